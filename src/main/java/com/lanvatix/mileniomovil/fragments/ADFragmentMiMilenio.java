/*
 * Lets the user personalize the front page by picking from three catalogs: sections, editions and
 * signatures. A radio group selects the catalog, and the first request for each one shows a
 * non-cancelable progress dialog while ADCatalogosMilenio fetches it. The success callback builds
 * an adapter and caches it by tag, so later selections of the same catalog reuse it without a
 * fetch. The callback relies on _tag and _limite still holding the values set by the selection
 * that started the request.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADPersonalizarPortadaAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADPersonalizaItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerCatalogoPersonalizar;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.calvidex.Milenio.R;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Fragmento de configuracion de la portada
 */
public class ADFragmentMiMilenio extends ADFragment implements RadioGroup.OnCheckedChangeListener, ADListenerCatalogoPersonalizar
{

	private Context _context;
	/**
	 * Keyed by the tags "mimilenio_secciones", "mimilenio_ediciones" and "mimilenio_firmas". Each
	 * adapter is created once per fragment instance.
	 */
	private HashMap<String, ADPersonalizarPortadaAdapter> _adapters;
	private RadioButton _opcSecciones, _opcEdiciones, _opcFirmas;
	private ListView _listaOpciones;
	private TextView _txtInstrucciones;
	private ProgressDialog _pd;
	private String _tag;
	/**
	 * Passed to the adapter for the chosen catalog: 3 for sections, 1 for editions, 5 for
	 * signatures.
	 */
	private int _limite;
	/**
	 * Lets onCheckedChanged skip its first call, which normally comes from the default check in
	 * onCreateView.
	 */
	private boolean _inicio = true;
	
	
	@Override
	public void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		_context = getActivity();
		_adapters = new HashMap<String, ADPersonalizarPortadaAdapter>();
		
		_pd = new ADCustomProgressDialog(_context);
		_pd.setTitle(_context.getResources().getString(R.string.progress_dialog_titulo));
		_pd.setMessage(_context.getResources().getString(R.string.progress_dialog_mensaje));
		// The dialog can only be closed by onADCatalogoPersonalizarSuccess, so the screen stays
		// blocked until a catalog arrives.
		_pd.setCancelable(false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		/*inicializando los componentes*/
		View principal = inflater.inflate(R.layout.admilenio_personalizar_portada_fragment, null);
		_context = inflater.getContext();
		TextView txtpersonalizahead = (TextView)principal.findViewById(R.id.personalizahead);
		RadioGroup _grupoPersonalizar = (RadioGroup)principal.findViewById(R.id.grupoPersonalizar);
		_grupoPersonalizar.setOnCheckedChangeListener(this);
		_opcSecciones = (RadioButton)principal.findViewById(R.id.opcSecciones);
		_opcEdiciones = (RadioButton)principal.findViewById(R.id.opcEdiciones);
		_opcFirmas = (RadioButton)principal.findViewById(R.id.opcFirmas);
		_txtInstrucciones = (TextView)principal.findViewById(R.id.txtIntrucciones);
		_listaOpciones = (ListView)principal.findViewById(R.id.listaOpciones);
		
		// The listener is already attached, so this check triggers onCheckedChanged, which skips
		// this first call.
		_grupoPersonalizar.check(_opcSecciones.getId()); //Se elige la opcion de secciones por omision
		
		
		_opcEdiciones.setTypeface( ADFuentes.get_fuenteAMPLIT01());
		_opcFirmas.setTypeface( ADFuentes.get_fuenteAMPLIT01());
		_opcSecciones.setTypeface( ADFuentes.get_fuenteAMPLIT01());
		
		_txtInstrucciones.setTypeface( ADFuentes.get_fuenteAMPLIT01());
		
		txtpersonalizahead.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		return principal;
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		ADMenuSuperior.desactivarBoton();
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		if(_inicio)
			_inicio = false;
		else
		{
			String idenCatalogo = "";
			if(checkedId == _opcSecciones.getId())
			{
				_tag = "mimilenio_secciones";
				idenCatalogo = "secciones";
				_txtInstrucciones.setText(_context.getString(R.string.personaliza__secc_texto));
				_limite = 3;
			}
			else if(checkedId == _opcEdiciones.getId())
			{
				_tag = "mimilenio_ediciones";
				_txtInstrucciones.setText(_context.getString(R.string.personaliza_edic_texto));
				idenCatalogo = "ediciones";
				_limite = 1;
			}
			else if(checkedId == _opcFirmas.getId())
			{
				_tag = "mimilenio_firmas";
				_txtInstrucciones.setText(_context.getString(R.string.personaliza_firm_texto));
				idenCatalogo = "firmas";
				_limite = 5;
			}
			// For example, the first time Firmas is chosen, the dialog is shown and the catalog is
			// requested. When Firmas is chosen again, the cached adapter is set directly.
			if(_adapters.containsKey(_tag))
				_listaOpciones.setAdapter(_adapters.get(_tag));
			else
			{
				_pd.show();
				/*obteniendo el catalogo*/
				ADCatalogosMilenio.obtenerListaPersonalizar(idenCatalogo, this);
			}
		}
		
	}

	@Override
	public void onADCatalogoPersonalizarSuccess(LinkedList<ADPersonalizaItem> lista) 
	{
		// The adapter uses the current _tag and _limite, so they must not change between the
		// request and this callback.
		_adapters.put(_tag, new ADPersonalizarPortadaAdapter(_context, _tag, lista, _limite));
		_listaOpciones.setAdapter(_adapters.get(_tag));
		_pd.dismiss();
	}
}
