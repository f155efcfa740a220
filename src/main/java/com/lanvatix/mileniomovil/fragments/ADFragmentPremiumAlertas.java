/*
 * Lists the user's saved alert terms, lets them add a term with a chosen frequency or delete one,
 * and saves the whole list through ADGigyaConexion. Each onResume shows the progress dialog and
 * requests the alerts. alertasSucces rebuilds the adapter, adds the header and footer once, and
 * dismisses the dialog. The button passed to frecuenciaClicked opens a chooser, the pick is
 * written onto that button, and guardarAlertaClicked reads it back from there. Adding and deleting
 * both change the adapter's list in place and send it to actualizarAlertas, with this fragment as
 * the listener.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionAlertasAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.gigya.ADPremiumAlerta;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerAlertaBotonesClicked;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerAlertas;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADFragmentPremiumAlertas extends ADFragment implements ADListenerAlertas,
																	ADListenerAlertaBotonesClicked,
																	ADColeccionAlertasAdapter.ADListenerAlertaBorrarClicked
{
	
	private ADColeccionAlertasAdapter _adapter;		
	private TextView _txtEditar;
	private AlertDialog _dialogFrecuencia;
	/**
	 * Last button passed to frecuenciaClicked; its text is the only place the chosen frequency is
	 * stored between picking and saving.
	 */
	private Button _btnFrecuencia;
	private ListView _lista;
	/**
	 * An add is refused once the list already holds this many terms.
	 */
	private final static int LIMITE = 10;
	@Override
	public void onCreate(Bundle saveInstance)
	{
		super.onCreate(saveInstance);
		_context = getActivity();
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			_identifier = bundle.getString("iden");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View principal = inflater.inflate(R.layout.admilenio_premium_alertas_fragment, null);
		_lista = (ListView)principal.findViewById(R.id.listaAlertas);
		_txtEditar = (TextView)principal.findViewById(R.id.btnEditar);
		TextView txtAlertaHeader = (TextView)principal.findViewById(R.id.txtAlertaHeader);
		TextView txtTextoConfigura = (TextView)principal.findViewById(R.id.txtTextoConfigura);
		TextView txtAdministrarTareas = (TextView)principal.findViewById(R.id.txtAdministrarTareas);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(_context);
		builder.setTitle("Selecciona frecuencia.");
		builder.setItems(R.array.alertas_frecuencua,new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// which indexes the same string array the chooser shows, so the button gets
				// exactly the label that was tapped.
				String[] valores = _context.getResources().getStringArray(R.array.alertas_frecuencua);
				setValor(valores[which]);
				
			}
		});
		
		_txtEditar.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				verBotones();
				
			}
		});
		
		// Created once per view and shown again on each frecuenciaClicked.
		_dialogFrecuencia = builder.create();
		
		_txtEditar.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtAlertaHeader.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtTextoConfigura.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		txtAdministrarTareas.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		return principal;
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		ADMenuCompartir.ocultar();
		_pd.setTitle("Alertas...");
		_pd.show();
		ADGigyaConexion.obtenerAlertas(_context, this);
	}

	@Override
	public void alertasSucces(LinkedList<ADPremiumAlerta> alertas)
	{
		// The old adapter leaves editing mode and the label is reset, so every reload ends in the
		// non-editing state.
		if (_adapter != null)
		{
			_adapter.setactivo(false);
			
		}
		_txtEditar.setText("Editar");
		if (alertas != null)
		{
			_adapter = new ADColeccionAlertasAdapter(alertas, this);
			// Header and footer are added only while no adapter is set yet. Later loads just swap
			// the adapter and keep the views built from the first one, so they are never added
			// twice.
			if (_lista.getAdapter() == null)
			{
				View _headerView = _adapter.getHeaderView(_context);
				View _footerView = _adapter.getFooterView(_context, this);
				
				_lista.addHeaderView(_headerView);
				_lista.addFooterView(_footerView);
				
			}
			
			
			_lista.setAdapter(_adapter);
		}
		
		// Dismissed even when alertas is null.
		_pd.dismiss();
	}
	
	@Override
	protected void marcarGoogle()
	{
		ADTracker.marcarVista(getActivity(), identifier());
	}
	
	private void esconderTeclado()
	{
		InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(_txtEditar.getWindowToken(), 0);
	}
	
	@Override
	public void frecuenciaClicked(View v)
	{
		esconderTeclado();
		_btnFrecuencia = (Button)v;
		_dialogFrecuencia.show();
		
	}
	
	@Override
	public void guardarAlertaClicked(View v, String valor)
	{
		// split(" ") leaves empty strings for repeated spaces, and the loop drops them: "a  b"
		// gives ["a","","b"] and nCadena "a b ". An all-space input gives an empty array and ends
		// in the final else; "" gives [""], leaves nCadena empty and shows the toast below.
		String[]  cadenas = valor.split(" ");
		
			if (cadenas.length > 0)
			{
				esconderTeclado();
				String nCadena = "";
				
				for (int i = 0; i < cadenas.length; i++)
				{
					Log.e("Valor " + String.valueOf(i) + ": ", cadenas[i]);
					nCadena += !cadenas[i].equals("") ? cadenas[i] + " " : "";
				}
				
				if( nCadena.equals("") )
				{
					Toast.makeText(_context, "Debes escribir un término para las alertas", Toast.LENGTH_SHORT).show();
				}
				else
				{
					String frecuencia = "";
					if (_btnFrecuencia != null)
					{
						frecuencia = _btnFrecuencia.getText().toString(); 
					}
					// The frequency must be set and must differ from "Frecuencia", the button's
					// unchosen text.
					if (!frecuencia.equals("") && !frecuencia.equals("Frecuencia"))
					{
						LinkedList<ADPremiumAlerta> listaAlertas =  _adapter.lista();
						
						if (listaAlertas.size() >= LIMITE)
						{
							Toast.makeText(_context, "Has excedido el límite de términos en tus alertas.", Toast.LENGTH_SHORT).show();
						}
						else
						{	 
							_pd.show();
							
							// The term is added to the adapter's own list, so the saved list is
							// the shown list plus this entry.
							listaAlertas.add(new ADPremiumAlerta(nCadena, frecuencia));
							// "Día" maps to 1, "Semana" to 2 and any other label to 0, sent as the
							// event value.
							int freq = 0;
							if(frecuencia.equals("Día"))
								freq = 1;
							else if(frecuencia.equals("Semana"))
								freq = 2;
							// The trailing space of nCadena turns into a trailing underscore
							// before the label is cleaned.
							ADTracker.marcarEvento(v.getContext(), "milenio_alertas", 
															"keywords", 
															ADCatalogosMilenio.limpiarCadena(nCadena.replace(" ", "_")),freq);
							
							ADGigyaConexion.actualizarAlertas(_context, this, listaAlertas);
						}
					}
					else
					{
						Toast.makeText(_context, "Debes elegir una frecuencia para tu alerta", Toast.LENGTH_SHORT).show();
						
					}
				}
			}
			else
			{
				Toast.makeText(_context, "Debes escribir un término para las alertas", Toast.LENGTH_SHORT).show();
			}
	}
	
	private void setValor(String valor)
	{
		if (_btnFrecuencia != null)
		{
			_btnFrecuencia.setText(valor);
		}
	}
	
	/**
	 * Toggles editing mode and switches the label between "Editar" and "Listo". It does nothing
	 * until the first load has built an adapter.
	 */
	private void verBotones()
	{
		if (_adapter != null)
		{
			if (_adapter.activo())
			{
				_adapter.setactivo(false);
				_txtEditar.setText("Editar");
			}
			else
			{
				_adapter.setactivo(true);
				_txtEditar.setText("Listo");
				
			}
		}
	}
	@Override
	public void onAlertaClick(int pos)
	{
		LinkedList<ADPremiumAlerta> lista = _adapter.lista();
		
		// Removes by position from the adapter's list, so pos must index that list and not the
		// ListView, which has a header row.
		lista.remove(pos);
		_pd.show();
		ADGigyaConexion.actualizarAlertas(_context, this, lista);
	}
	

}
