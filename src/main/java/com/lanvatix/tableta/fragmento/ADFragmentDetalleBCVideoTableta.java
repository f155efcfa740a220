/*
 * Shows a single video item: a preview image with a close button, and a video view that plays the
 * item when the preview is tapped. Tapping the preview sends the item's id to a remote video
 * lookup on an ADDownloadThread. onADDownloadThreadFinished parses the reply and starts playback.
 * The id is stored by onCreateView, so reproduceVideo only works after the view has been created.
 */
package com.lanvatix.tableta.fragmento;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvatix.tableta.menu.ADMultimedia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioVideo;
import com.lanvatix.tableta.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.tableta.utilis.ADDownloadThread;
import com.lanvatix.tableta.utilis.ADVideoViewFullScreen;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The download thread reports back through onADDownloadThreadFinished.
 */
public class ADFragmentDetalleBCVideoTableta extends ADFragmentDetalleTableta implements ADDownloadThread.OnADDownloadThreadFinished
{

		private ADVideoViewFullScreen _videoView;
		private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _cerrarFrag;
		
		private String _idNoticia;
		private FrameLayout _contenedorPreview;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		
		
		ViewGroup vista = (ViewGroup) inflater.inflate(R.layout.admilenio_noticia_detalle_video_destacado_tableta, container, false);
		_cerrarFrag = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) vista.getContext();
		
		//obtenemos la instancia de la actividad padre.
		_listenerRemoverDetalle = (ADDetalleRemovido)inflater.getContext();
		
		// datos enviados al fragmento 
		Bundle datos = getArguments();
		
		Parcelable detalle = datos.getParcelable("video");

		if(detalle != null ) {

			_noticia = datos.getParcelable("video");
		}
		
		//tomar la noticia..
		
		ImageView imageCerrar = (ImageView) vista.findViewById(R.id.cerrarFragment);
		_videoView = (ADVideoViewFullScreen) vista.findViewById(R.id.bc_video_view);
		ImageView _vistaPrevia = (ImageView) vista.findViewById(R.id.img_prev);
		_contenedorPreview = (FrameLayout) vista.findViewById(R.id.contenedorPreview);
		
		{
			
			// With no "video" argument, _idNoticia stays null and no preview image is loaded.
			if(_noticia != null)
			{
				// Only the ADNoticiaMilenioVideo branch sets COMSCORE_BASE_TAG; TPL items take
				// their id from videoId instead of idNoticia.
				if(_noticia instanceof ADNoticiaMilenioVideo)
				{
					COMSCORE_BASE_TAG = (((ADNoticiaMilenioVideo)_noticia).get_marcarComscore());
					set_identifier("video/"+((ADNoticiaMilenioVideo)_noticia).titulo());
					_idNoticia = ((ADNoticiaMilenioVideo)_noticia).idNoticia();
					if(((ADNoticiaMilenioVideo)_noticia).thumbnail()!=null) ImageLoader.getInstance().displayImage(((ADNoticiaMilenioVideo)_noticia).thumbnail().urlMedia(), _vistaPrevia);
				}else{
					_idNoticia = ((ADNoticiaTPLMilenio)_noticia).videoId();
					set_identifier("video/"+((ADNoticiaTPLMilenio)_noticia).titulo());
					//prepara la imagen previa del video..
					if(((ADNoticiaTPLMilenio)_noticia).urlImagen() != null) ImageLoader.getInstance().displayImage(((ADNoticiaTPLMilenio)_noticia).urlImagen(), _vistaPrevia);
				}
			
			}
		}
		_vistaPrevia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				reproduceVideo();
			}
		});
		imageCerrar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if ( _cerrarFrag != null) _cerrarFrag.cerrarFragment();
			}
		});
	
		
		
		return vista;
	}
	
	/**
	 * The lookup runs in the background and its reply comes back through
	 * onADDownloadThreadFinished.
	 */
	public void reproduceVideo(){
		URI reproduccion = null;

		try 
		{
			 // The request asks only for the FLVURL field and names a callback, so the reply is
			 // JSON wrapped in a function call.
			 reproduccion = new URI("http://api.brightcove.com/services/library?command=find_video_by_id&video_id="+_idNoticia+"&media_delivery=http&video_fields=FLVURL&media_delivery=default&callback=BCL.onSearchResponse&token=YOUR_BRIGHTCOVE_TOKEN");
		} 
		catch (URISyntaxException e) {}
		
		ADDownloadThread descarga = new ADDownloadThread(this);
		
		descarga.execute(new URI[]{reproduccion});
		//se oculta el preview oara que muestre el videoview
		_contenedorPreview.setVisibility(View.GONE);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(_videoView!=null) _videoView.hideController();
	}
	@Override
	public void onPause() {
		super.onPause();
		
		if(_videoView!=null) _videoView.hideController();
	}
	@Override
	public void onADDownloadThreadFinished(String result) 
	{
		// When result is null or has no "{", the method returns without touching any view.
		if ( result != null && result.indexOf("{") > -1)
		{
			// This keeps the text from the first "{" up to the last "}". For example,
			// BCL.onSearchResponse({"FLVURL":"u"}) becomes {"FLVURL":"u"}.
			result = result.substring(result.indexOf("{"), Math.max(result.indexOf("{"), result.lastIndexOf("}")) + 1);
			try
			{
				JSONObject jsonObject = new JSONObject(result);
				Uri reproduccion = Uri.parse(jsonObject.optString("FLVURL"));
				
				_videoView.setVisibility(View.VISIBLE);
				_videoView.setVideoURI(reproduccion);
				_videoView.requestFocus();
				_videoView.start();
				// Playback is handed to ADMultimedia after the video view has started.
				_videoView.setClickable(false);
				//se oculta el preview oara que muestre el videoview
				_contenedorPreview.setVisibility(View.GONE);
				// Registers this video view with ADMultimedia.
				ADMultimedia.asignaPlayer(_videoView);
			}
			catch (JSONException e) 
			{
				//se muestra de nuevo el preview
				_contenedorPreview.setVisibility(View.VISIBLE);
			}
		}
	}
}
