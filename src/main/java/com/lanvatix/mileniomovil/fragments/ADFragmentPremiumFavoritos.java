/*
 * Shows the user's saved favorite articles and lets them delete some while in editing mode. Each
 * onResume shows progress and asks ADGigyaConexion for the favorites, with this fragment as
 * listener. onFavoritosSucces hands the favorites to ADMenuCompartir and installs a new adapter.
 * onFavoritosError dismisses the progress and shows a toast. Deletes from the adapter go to
 * borrarFavorito with the same listener.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionFavoritosAdapter;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerFavoritos;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADFragmentPremiumFavoritos extends ADFragment implements ADListenerFavoritos, ADColeccionFavoritosAdapter.OnFavoritoDeleteClickListener {

	
	private ADColeccionFavoritosAdapter _adapter;
	private TextView _btnEditar;
	private ListView _listaNoticias;
	/**
	 * Taken from the container's context, so the host activity must implement
	 * ADListenerNoticiaClicked. It is passed to each new adapter to handle article taps.
	 */
	private ADListenerNoticiaClicked _onADNoticiaClickedListener;
	@Override
	public void onCreate(Bundle saveInstance)
	{
		super.onCreate(saveInstance);
		Bundle bundle = getArguments();
		_context = getActivity();
		if (bundle != null) 
		{
			_identifier = bundle.getString("iden");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View principal = inflater.inflate(R.layout.admilenio_favoritos_fragment, container, false);
		TextView txtFavoritosHeader = (TextView)principal.findViewById(R.id.txtFavoritosHeader);
		TextView txtTextoMarcaFavorito = (TextView)principal.findViewById(R.id.txtTextoMarcaFavorito);
		_onADNoticiaClickedListener = (ADListenerNoticiaClicked) container.getContext();
		_btnEditar = (TextView)principal.findViewById(R.id.btnEditar);
		_listaNoticias = (ListView)principal.findViewById(R.id.listaFavoritos);
		_btnEditar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				mostrarBotones();
				
			}
		});
		_btnEditar.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtFavoritosHeader.setTypeface(ADFuentes.get_fuenteAMPLIT01());
		txtTextoMarcaFavorito.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		return principal;
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		_pd.show();
		ADGigyaConexion.obtenerFavoritos(_context, this);
		ADMenuCompartir.ocultar();
	}
	
	@Override
	protected void marcarGoogle()
	{
		ADTracker.marcarVista(getActivity(), identifier());
	}
	
  	@Override
	public void onFavoritosSucces(final LinkedList<ADNoticia> favs)
	{
  		// Every load resets the edit label before the adapter is replaced.
  		_btnEditar.setText("Editar");
  		_pd.dismiss();
  		// The share menu gets the same list the adapter shows.
  		ADMenuCompartir.setFavoritos(favs);
  		_adapter = new ADColeccionFavoritosAdapter(favs, _onADNoticiaClickedListener, this, null);
  		((Activity)_context).runOnUiThread(new Runnable() {
			
			@Override
			public void run()
			{
		  		// runOnUiThread runs this at once when already on the UI thread and queues it
		  		// otherwise; _context must be an Activity for the cast above.
		  		_listaNoticias.setAdapter(_adapter);
				
			}
		});
  		
	}
  	
  	/**
  	 * Needs the adapter from onFavoritosSucces, so it does nothing until favorites have loaded at least once.
  	 */
  	private void mostrarBotones()
  	{
  		if (_adapter == null)
  		{
  			return;
  		}
  		// Toggles editing mode and switches the label between "Editar" and "Listo".
  		if (_adapter.activo())
		{
  			_btnEditar.setText("Editar");
			_adapter.setActivo(false);
		}
		else
		{
			_btnEditar.setText("Listo");
			_adapter.setActivo(true);
			
			
		}
  	}

	@Override
	public void deleteFavorito(String id)
	{
		// This progress dialog is closed by onFavoritosSucces or onFavoritosError, whichever the
		// delete call triggers.
		_pd.show();
		ADGigyaConexion.borrarFavorito(_context, this, id);
	}

	@Override
	public void onFavoritosError()
	{
		_pd.dismiss();
		Toast.makeText(_context, "Ha ocurrido un error, favor de intentarlo mas tarde.", Toast.LENGTH_SHORT).show();
	}
  	

}
