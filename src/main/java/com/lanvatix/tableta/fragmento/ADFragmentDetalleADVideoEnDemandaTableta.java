/*
 * Shows the detail of an on-demand video item: a header with its title, summary and image, then a
 * list of related videos below it. onCreateView reads the item from the "detalle" argument and
 * handles two item types with matching steps. It fills the header and list from whichever type it
 * gets and records an analytics tag on the base class. The hosting activity is used three ways: to
 * close the fragment, to remove the detail, and to receive the video that was tapped in the list.
 */
package com.lanvatix.tableta.fragmento;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.tableta.adaptador.ADColeccionVideoDestacadoAdapterTableta;
import com.lanvatix.tableta.modelos.ADNoticiaMilenio;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioVideoDemanda;
import com.lanvatix.tableta.modelos.ADNoticiaTPLMilenio;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * List taps arrive in onItemClick because the fragment registers itself as the list's item-click
 * listener.
 */
public class ADFragmentDetalleADVideoEnDemandaTableta extends ADFragmentDetalleTableta implements AdapterView.OnItemClickListener{

	/**
	 * Implemented by the hosting activity, which receives the tag of the tapped list row.
	 */
	public interface ReProduceVideo{
		public void tocoVideoAReproducir(Object video);
	}
	
	private ListView _lista;
	private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _cerrar;
	private ReProduceVideo _listener;

	 //Estilo
		private Typeface _fuente;
		private Typeface _fuenteTitulo;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {


		//datos enviados al fragmento 
		Bundle datos = getArguments();


		// _noticia is only replaced when the argument exists, so a missing "detalle" keeps
		// whatever value it already had.
		Parcelable detalle = datos.getParcelable("detalle");

		if(detalle != null ) {

			_noticia = datos.getParcelable("detalle");
		}
		
		ViewGroup vista = (ViewGroup) inflater.inflate(R.layout.admilenio_titulares_fragment_tableta, container, false);
		// The view's context must implement CerrarFragmentoDetalle, or this cast throws
		// ClassCastException.
		_cerrar = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) vista.getContext();
		//Tipo de letra.
		if(_fuente == null || _fuenteTitulo ==null) 
		{
			// Both fonts are created only when either is still null, so a recreated view reuses
			// them.
			_fuenteTitulo = Typeface.createFromAsset(vista.getContext().getAssets(), "fonts/AMPLITUM.OTF");
			_fuente = Typeface.createFromAsset(vista.getContext().getAssets(), "fonts/AMPLIT02.OTF");
		}
		//Nuestra lista es una series de NOTICIAS.
		_lista = (ListView) vista.findViewById(R.id.listaNoticias);
		// Like the casts around it, this requires the hosting activity to implement
		// ReProduceVideo.
		_listener = (ReProduceVideo) inflater.getContext();
		
		//obtenemos la instancia de la actividad padre.
		_listenerRemoverDetalle = (ADDetalleRemovido)inflater.getContext();
		//El cabecero es el mismo para los dos casos.
		TextView txtHeader = (TextView) vista.findViewById(R.id.txtTituloSecEd);
		// Inflating with vista as parent but without attaching gives the header layout params,
		// which the next lines then replace.
		View header = inflater.inflate(R.layout.admilenio_video_en_demanda_header_tableta, vista, false);
		header.setClickable(false);
		header.setFocusable(false);
		header.setOnClickListener(null);
		// ListView headers need AbsListView.LayoutParams, so the params from inflation are swapped
		// out.
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.MATCH_PARENT));
		TextView txtTitulo = ((TextView)header.findViewById(R.id.mileniotv_endemanda_titulo));
		TextView txtResumen = ((TextView)header.findViewById(R.id.mileniotv_endemanda_abstract));
		ImageView imgThumbnail = ((ImageView)header.findViewById(R.id.mileniotv_endemanda_foto));
		ImageView imageCerrar = (ImageView) vista.findViewById(R.id.cerrarFragment);
		txtHeader.setTypeface(_fuente);
		txtTitulo.setTypeface(_fuente);
		txtResumen.setTypeface(_fuente);

		//-evalua el tipo de noticia.
		if(_noticia instanceof ADNoticiaTPLMilenio){
			COMSCORE_BASE_TAG = (((ADNoticiaMilenio)_noticia).get_marcarComscore());
			set_identifier("enDemanda");
			txtHeader.setText(((ADNoticiaTPLMilenio)_noticia).titulo());
			txtTitulo.setText(((ADNoticiaTPLMilenio)_noticia).titulo());
			txtResumen.setText(((ADNoticiaTPLMilenio)_noticia).resumen());
			// The header and adapter are attached only when there is an image, so with no image
			// the list stays empty.
			if(((ADNoticiaTPLMilenio)_noticia).urlImagen()!=null){
				ImageLoader.getInstance().displayImage(((ADNoticiaTPLMilenio)_noticia).urlImagen(), imgThumbnail);
				ADColeccionVideoDestacadoAdapterTableta adapter = new ADColeccionVideoDestacadoAdapterTableta(((ADNoticiaTPLMilenio)_noticia).relacionadasDetalle());
				// The header is added before setAdapter because older ListView versions throw
				// IllegalStateException when a header is added after the adapter.
				_lista.addHeaderView(header);
				_lista.setAdapter(adapter);
			}
			Log.e("Milenio ", "------marcado  "+ ((ADNoticiaTPLMilenio)_noticia).get_marcarAnalatyc());
			Log.e("Milenio ", "------marcado   "+ ((ADNoticiaTPLMilenio)_noticia).get_marcarComscore());
		}else{
			if(_noticia!=null){
				COMSCORE_BASE_TAG = (((ADNoticiaMilenioVideoDemanda)_noticia).get_marcarComscore());
				set_identifier("enDemanda");
				txtHeader.setText(((ADNoticiaMilenioVideoDemanda)_noticia).titulo());
				txtTitulo.setText(((ADNoticiaMilenioVideoDemanda)_noticia).titulo());
				txtResumen.setText(((ADNoticiaMilenioVideoDemanda)_noticia).resumen());
				if(((ADNoticiaMilenioVideoDemanda)_noticia).thumbnail()!=null){
					ImageLoader.getInstance().displayImage(((ADNoticiaMilenioVideoDemanda)_noticia).thumbnail().urlThumbnail(), imgThumbnail);
					ADColeccionVideoDestacadoAdapterTableta adapter = new ADColeccionVideoDestacadoAdapterTableta(((ADNoticiaMilenioVideoDemanda)_noticia).relacionadas());
					_lista.addHeaderView(header);
					_lista.setAdapter(adapter);
				}
				
				
			}
			if(_noticia!=null){
				// This cast expects every non-TPL item to also be an ADNoticiaMilenio.
				Log.e("Milenio ", "------marcado  "+ ((ADNoticiaMilenio)_noticia).get_marcarAnalatyc());
				Log.e("Milenio ", "------marcado   "+ ((ADNoticiaMilenio)_noticia).get_marcarComscore());
			}
		}
		_lista.setOnItemClickListener(this);
		imageCerrar.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				if ( _cerrar != null) _cerrar.cerrarFragment();
			}
		});
				
		// The root view carries the item as its tag.
		vista.setTag(_noticia);

		return vista;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position and id are ignored; the row's tag is passed on as it is.
		if(_listener!=null) _listener.tocoVideoAReproducir(view.getTag());
	}	
	
}
