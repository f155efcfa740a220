/*
 * Shows a titled pager of printed-edition items received in the fragment arguments, and shows a
 * paywall dialog when asked. onCreate reads the "iden", "titulo" and "lista" arguments. It builds
 * the pager adapter, passing this fragment to it, and fills in supplement data and tracker tags
 * from the "objeto" menu item. It also sets the comScore base tag from the cleaned title.
 * onCreateView attaches that adapter to the pager and opens it on its last page. When
 * mostrarPayWall is called, the base class's progress dialog is dismissed and a paywall dialog
 * takes its place.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADMilenioImpresoPagerAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.impreso.ADMilenioImpresoItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerPayWall;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class ADFragmentMilenioImpreso extends ADFragment implements ADListenerPayWall
{
	/**
	 * Built in onCreate only when the "lista" argument is present; onCreateView reads it to fill
	 * the pager.
	 */
	private PagerAdapter _adater;
	/**
	 * Holds the dialog currently shown, so the click listener on its content can dismiss it.
	 */
	private Dialog _paywallDialog;
	private String _titulo;
	@Override
	public void onCreate(Bundle saveInstance)
	{
		super.onCreate(saveInstance);
		_context = getActivity();
		Bundle bundle = getArguments();
		if (bundle != null) 
		{
			_identifier = bundle.getString("iden");
			_titulo = bundle.getString("titulo");
			ArrayList<ADMilenioImpresoItem> items = bundle.getParcelableArrayList("lista");
			
			if (items != null)
			{
				// Copies the parcelled ArrayList into a LinkedList, the list type the adapter
				// constructor takes.
				LinkedList<ADMilenioImpresoItem> lista = new LinkedList<ADMilenioImpresoItem>(items);
				ADMilenioImpresoPagerAdapter adapter = new ADMilenioImpresoPagerAdapter(lista, _identifier, this, _context, _titulo);
				// "Leer" fills the edition's detail trackers, taken from the menu item as the
				// all-editions screen does; "Suplementos" takes its data and trackers from the
				// edition's first child, and answers to the activity.
				ADMainMenuItem item = bundle.getParcelable("objeto");
				// Only the text after the first hyphen is passed on: "x-123" gives "123". An
				// identifier with no hyphen goes through whole, since indexOf returns -1 and the
				// substring starts at 0.
				String edicion = item.items().getFirst().identifier();
				// The supplement is the first child of the first edition, so the menu item needs
				// at least one edition with at least one child; otherwise getFirst throws
				// NoSuchElementException.
				ADMainMenuItem suplemento = item.items().getFirst().items().getFirst();
				// The hosting activity must implement OnADMilenioSuplementosFinishedListener, or
				// this cast throws ClassCastException.
				adapter.setListener((ADCatalogosMilenio.OnADMilenioSuplementosFinishedListener) getActivity());
				adapter.setDatosSuplemento(suplemento.identificadorPadre(), suplemento.getUrlBase(), suplemento.identifier(), edicion.substring(edicion.indexOf("-") + 1));
				String analyticDetalle = item.get_tagueoAplicacion().get_analytics().get_detalle();
				String comscoreDetalle = item.get_tagueoAplicacion().get_comscore().get_detalle();
				String analyticListadoSuplemento = suplemento.get_tagueoAplicacion().get_analytics().get_listado();
				String analyticDetalleSuplemento = suplemento.get_tagueoAplicacion().get_analytics().get_detalle();
				String comscoreListadoSuplemento = suplemento.get_tagueoAplicacion().get_comscore().get_listado();
				String comscoreDetalleSuplemento = suplemento.get_tagueoAplicacion().get_comscore().get_detalle();
				adapter.setTrackers(analyticDetalle, comscoreDetalle, analyticListadoSuplemento, analyticDetalleSuplemento, comscoreListadoSuplemento, comscoreDetalleSuplemento);
				_adater = adapter;
				// Like the adapter, this tag is only set when the list argument exists; it joins a
				// fixed prefix to the cleaned title.
				COMSCORE_BASE_TAG = "menuimpreso.portadaplaza." + ADCatalogosMilenio.limpiarCadena(_titulo);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		_context = inflater.getContext();
		ViewGroup portada = (ViewGroup)inflater.inflate(R.layout.admilenio_impreso_portada, container, false);
		TextView txtTitulo = (TextView)portada.findViewById(R.id.txt_titulo_impreso);
		ViewPager _pagerImpreso = (ViewPager)portada.findViewById(R.id.pager_impreso);
		txtTitulo.setText(_titulo);
		txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		_pagerImpreso.setAdapter(_adater);
		// Opens on the last page: with 3 items the pager starts at index 2. A count of zero gives
		// -1, which ViewPager clamps to the first position.
		_pagerImpreso.setCurrentItem(_adater.getCount()- 1);
		
		return portada;
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Runs on every resume, so coming back to this screen restores the top menu title.
		ADMenuSuperior.setTitulo("PERIÓDICO DIGITAL", ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);
	}
	
	@Override
	protected void marcarGoogle()
	{
		
	}
	
	@Override
	public void mostrarPayWall(boolean valor)
	{
		muestraPaywall(valor);
	}
	
	// Paywall
	private void muestraPaywall(boolean suscripcion)
	{
		// The progress dialog from the base class is closed before the paywall replaces it.
		_pd.dismiss();
		View vistaDialog;
		
		// true picks the log-in paywall layout, false picks the plain one.
		if(suscripcion)
		{
			vistaDialog = View.inflate(_context,R.layout.admilenio_premium_digital_paywall_log_in, null);
		}
		else
		{
			vistaDialog = View.inflate(_context,R.layout.admilenio_premium_digital_paywall, null);
		}
					
		// A tap anywhere on the content closes the dialog.
		vistaDialog.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{	
				if(_paywallDialog!=null)
					_paywallDialog.dismiss();
			}
		});
		final View contenido = vistaDialog;
		
		// The content view is set in the dialog's own onCreate, which runs on the first show; that
		// is why the view is copied into the final local contenido.
		_paywallDialog = new Dialog(_context,R.style.DialogLoginTheme)
		{
		    @Override
		    protected void onCreate(Bundle savedInstanceState) 
		    {
		        super.onCreate(savedInstanceState);
		        setContentView(contenido);
		    }
		};
		// Touching outside the dialog also closes it.
		_paywallDialog.setCanceledOnTouchOutside(true);
		_paywallDialog.show();
	}
}
