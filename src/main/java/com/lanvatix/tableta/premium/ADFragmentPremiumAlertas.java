/*
 * Lists the user's premium keyword alerts and lets them add, edit and delete alerts. onCreateView
 * builds the views, starts a loading animation in the _contAll overlay and prepares the frequency
 * dialog. Each onResume shows the overlay and asks ADGigyaConexion for the alerts, with this
 * fragment as listener. alertasSucces then installs a new adapter and hides the overlay. Adding
 * and deleting both change the adapter's own list and send the whole list back through
 * actualizarAlertas.
 */
package com.lanvatix.tableta.premium;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.ADPremiumAlerta;
import com.lanvatix.tableta.gigya.interfaces.OnADAlertasListener;
import com.lanvatix.tableta.gigya.interfaces.OnAlertaBotonesClickedListener;
import com.lanvatix.tableta.modelos.ADCatalogosMilenio;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADFragmentPremiumAlertas extends Fragment implements OnADAlertasListener, OnAlertaBotonesClickedListener,ADColeccionAlertasAdapter.OnAlertaBorrarClicked{

	private ListView _lista;
	private TextView _btnFrecuencia;
	private ADColeccionAlertasAdapter _adapter;
	private Typeface _fuente;
	private TextView _txtEditar;
	private AlertDialog _dialogFrecuencia;
	/**
	 * A new alert is refused once the list already holds this many entries.
	 */
	private static final int LIMITE = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View principal = inflater.inflate(R.layout.admilenio_premium_alertas_fragment_tableta, null);

		_lista = (ListView) principal.findViewById(R.id.listaAlertas);
		_txtEditar = (TextView) principal.findViewById(R.id.btnEditar);
		
		TextView txtInfo = (TextView)principal.findViewById(R.id.tvInformacion);
		TextView txtTitulo = (TextView)principal.findViewById(R.id.tvTitulo);
		
		// The font is cached in the fragment, so recreating the view reuses it.
		if (_fuente == null) {
			_fuente = Typeface.createFromAsset(container.getContext().getAssets(), "fonts/AMPLITUM.OTF");
		}
		
		// Loading overlay: shown on every resume and hidden only when a non-null alert list
		// arrives.
		_contAll = (FrameLayout) principal.findViewById(R.id.contenedorTodo);
		ImageView _imagenAnimacion = (ImageView) _contAll.findViewById(R.id.imagenAnimacion);
		
		_imagenAnimacion.setBackgroundResource(R.drawable.animacionprogress_tableta);
		AnimationDrawable animation = (AnimationDrawable) _imagenAnimacion.getBackground();
		
		if (_fuente == null) {
			_fuente = Typeface.createFromAsset(container.getContext().getAssets(), "fonts/AMPLITUM.OTF");
		}
		
		if (animation != null) {
			animation.start();
		}
		
		_txtEditar.setTypeface(_fuente);
		txtInfo.setTypeface(_fuente);
		txtTitulo.setTypeface(_fuente);
		
		_txtEditar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				verBotones();
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Selecciona frecuencia.");
		// The selected index reads the same string array again, and setValor writes the chosen
		// text into the frequency TextView that was tapped last.
		builder.setItems(R.array.alertas_frecuencua, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				String[] valores = getActivity().getResources().getStringArray(R.array.alertas_frecuencua);
				setValor(valores[which]);
			}
		});
		_dialogFrecuencia = builder.create();
		
		ADTracker.marcarVista(getActivity(), "premiumAlertas");

		return principal;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume refetches the alerts, so the list is rebuilt after returning to the screen.
		_contAll.setVisibility(View.VISIBLE);
		ADGigyaConexion.obtenerAlertas(getActivity(), this);
	}

	@Override
	public void alertasSucces(LinkedList<ADPremiumAlerta> lista) {
		
		// The old adapter leaves edit mode and the button label resets before the adapter is
		// replaced.
		if(_adapter!=null)
			_adapter.setactivo(false);
		
		_txtEditar.setText("Editar");
		
		// A null list leaves the overlay visible and keeps the previous adapter.
		if (lista != null) {
			 _adapter = new ADColeccionAlertasAdapter(lista,this);
			
			// Header and footer are added only before the first adapter is set; later refreshes
			// keep the views made by that first adapter.
			if( _lista.getAdapter() == null ){
				
			
				View _headerView = _adapter.getHeaderView(getActivity());
				
				View _footerView = _adapter.getFooterView(getActivity(),this);
				
				if (_headerView != null) {
					_lista.addHeaderView(_headerView);
				}
				
				if(_footerView != null){
					_lista.addFooterView(_footerView);
				}
				
				
			}
			
			_lista.setAdapter(_adapter);
			
			_contAll.setVisibility(View.GONE);
		}
	}

	private void esconderTeclado() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(_txtEditar.getWindowToken(), 0);
	}

	 @Override
	 public void frecuenciaClicked(View v) {
	 esconderTeclado();
	 // Keeps the tapped view so that setValor and guardarAlertaClicked can read and write the
	 // chosen frequency.
	 _btnFrecuencia = (TextView)v;
	 _dialogFrecuencia.show();
	 }

	@Override
	public void guardarAlertaClicked(View v, String valor) {

		// The term is split on single spaces, the empty pieces are dropped and the rest are joined
		// with a trailing space. For example, "  rio  bravo" becomes "rio bravo ", while " "
		// splits into zero pieces and reaches the else branch.
		String [] cadenas = valor.split(" ");
		
		if(cadenas.length>0){
			
			esconderTeclado();
			
			String nCadena = "";
			for(int i = 0;i < cadenas.length;i++){
				Log.e("Valor "+String.valueOf(i)+": ",cadenas[i]);
				nCadena += (!cadenas[i].equals("") ? cadenas[i]+" " : "");
			}
			
			if(nCadena.equals("")){
				Toast.makeText(getActivity(), "Debes escribir un término para las alertas", Toast.LENGTH_SHORT).show();
			}else{
			
				String frecuencia = ""; 
				if(_btnFrecuencia != null) frecuencia = _btnFrecuencia.getText().toString();
				
				// "Frecuencia" is treated as the unset label, so the user must pick a frequency
				// first.
				if (frecuencia.equals("") || frecuencia.equals("Frecuencia")) {
					Toast.makeText(getActivity(), "Debes elegir una frecuencia para tu alerta", Toast.LENGTH_SHORT).show();
				} else {
					LinkedList<ADPremiumAlerta> listaAlertas = _adapter.lista();
					if(listaAlertas.size()>=LIMITE){
						Toast.makeText(getActivity(), "Has excedido el límite de términos en tus alertas.", Toast.LENGTH_SHORT).show();
					}else{
						// The new alert is appended to the adapter's own list, and the full list
						// is sent to be stored.
						listaAlertas.add(new ADPremiumAlerta(nCadena,frecuencia));
						ADGigyaConexion.actualizarAlertas(getActivity(), this, listaAlertas);
						
						// The event label is the term with spaces changed to underscores ("rio
						// bravo " becomes "rio_bravo_" before limpiarCadena). The value is 2 for
						// Semana, 1 for Día and 0 for any other frequency.
						ADTracker.marcarEvento("milenio_alertas", "keywords", ADCatalogosMilenio.limpiarCadena(nCadena.replace(" ", "_")), (frecuencia.equals("Semana") ? 2 : (frecuencia.equals("Día") ? 1 : 0)) );
					}
				}
				
			}
	
		}
		else{
			Toast.makeText(getActivity(), "Debes escribir un término para las alertas", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void setValor(String valor) {
		if(_btnFrecuencia!=null)
			_btnFrecuencia.setText(valor);
	}
	
	private FrameLayout _contAll;
	
	/**
	 * Toggles edit mode and swaps the button label between Editar and Listo; nothing happens
	 * before the alerts have loaded.
	 */
	private void verBotones() {
		
		if(_adapter!=null){
			if (_adapter.activo()) {
				_adapter.setactivo(false);
				_txtEditar.setText("Editar");
			} else {
				_adapter.setactivo(true);
				_txtEditar.setText("Listo");
		
			}
		}

	}

	@Override
	public void onAlertaClick(int pos) {
		// Removes the entry at pos from the adapter's list and sends the shortened list to be
		// stored.
		LinkedList<ADPremiumAlerta> lista = _adapter.lista();
		lista.remove(pos);
		
		ADGigyaConexion.actualizarAlertas(getActivity(), this, lista);
		
	}
}
