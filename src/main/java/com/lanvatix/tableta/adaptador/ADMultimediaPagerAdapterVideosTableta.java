/*
 * Shows one pager page per media item: Brightcove video items get a thumbnail preview over a
 * player, YouTube items get a thumbnail that opens the video, and other types get an empty frame.
 * Pressing a preview reads that page's media id from the preview's tag and requests the video
 * record on an ADDownloadThread. onADDownloadThreadFinished then plays the returned URL in that
 * page's player and hides the preview. The players, previews and play icons of video pages sit in
 * three lists at matching indexes, which instantiateItem appends to and destroyItem trims
 * together. Playback start and pause reach the OnADMultimediaIsPlaying listener given at
 * construction.
 */
package com.lanvatix.tableta.adaptador;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvatix.tableta.interfaces.OnADMultimediaIsPlaying;
import com.lanvatix.tableta.menu.ADMultimedia;
import com.lanvatix.tableta.modelos.ADMediaNoticia;
import com.lanvatix.tableta.modelos.ADTipoMedia;
import com.lanvatix.tableta.utilis.ADDownloadThread;
import com.lanvatix.tableta.utilis.ADVideoView;
import com.lanvatix.tableta.utilis.ADVideoViewFullScreen;
import com.brightcove.player.edge.Catalog;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pager adapter that shows a tappable preview for Brightcove videos and a thumbnail for YouTube
 * items. Tapping a Brightcove preview fetches the playable URL on a download thread, then plays it
 * in that page's player.
 */
public class ADMultimediaPagerAdapterVideosTableta extends ADMultimediaPagerAdapterTableta 
																		implements View.OnClickListener, ADVideoView.ADPlayPauseListener, ADDownloadThread.OnADDownloadThreadFinished {
	
	/**
	 * Players of the live video pages; index i here matches index i in _previews and _plays.
	 */
	private LinkedList<ADVideoViewFullScreen> _vistas = new LinkedList<ADVideoViewFullScreen>();
	private LinkedList<ImageView> _previews = new LinkedList<ImageView>();
	private LinkedList<ImageView> _plays = new LinkedList<ImageView>();
	private Catalog _catalog;
	private Context _context;
	private String _idVideo;
	/**
	 * Built once, on the first instantiateItem, from the first container's context.
	 */
	private ProgressDialog _pd;
	private OnADMultimediaIsPlaying _onADMultimediaIsPlaying;
	private View.OnClickListener _listener;
	private FrameLayout _contenedorPreview;
	/**
	 * Player that setController stops and onADDownloadThreadFinished plays into.
	 */
	private ADVideoViewFullScreen _videofull;

	/**
	 * iden only seeds _idVideo; instantiateItem and onClick replace it before any request is
	 * built.
	 */
	public ADMultimediaPagerAdapterVideosTableta(LinkedList<ADMediaNoticia> media, String iden, OnADMultimediaIsPlaying listener) {
		super(media);
		_onADMultimediaIsPlaying = listener;
		_idVideo = iden;
	}
	
	public LinkedList<ADVideoViewFullScreen> getListVideos() {
		return _vistas;
	}

	public void setListener(View.OnClickListener listener) {
		_listener = listener;
	}

	/**
	 * Stops the latest video view if it is playing and hides its controller. Only the last
	 * instantiated view, or the last pressed page's once a preview is pressed, is affected.
	 */
	public void setController() {
		
		if (_vistas != null && _videofull != null) {
			if (_videofull.isPlaying()) {
				_videofull.stopPlayback();
			}
			_videofull.hideController();
		}
	}
	

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		View vista = null;
		final ADMediaNoticia media = _listaMedia.get(position);
		
		final Context context = container.getContext();
		final int pos = position;
		
		// The first container's context is kept and used for the dialog and for inflating video
		// layouts.
		if (_context == null)
			_context = container.getContext();

		if (_pd == null) {
			_pd = new ProgressDialog(_context);
			_pd.setTitle(_context.getResources()
					.getString(R.string.progress_dialog_titulo));
			_pd.setMessage(_context.getResources().getString(
					R.string.progress_dialog_mensaje));
		}

		ADTipoMedia tipo = media.tipoMedia();
		
		if (tipo == ADTipoMedia.ADTipoMediaVideo) {

			vista = (FrameLayout) View.inflate(_context,
					R.layout.admilenio_noticia_detalle_video_detalle_tableta, null);

			_contenedorPreview = (FrameLayout) vista.findViewById(R.id.contenedorPreview);
			
			_vistas.add(_vistas.size(), (ADVideoViewFullScreen) vista.findViewById(R.id.bc_video_view));
			// _videofull points at the most recently instantiated video page until a preview is pressed.
			_videofull = _vistas.get(_vistas.size()-1);
			
			// While the lists are in step, _vistas.size()-1 equals _previews.size(), so this
			// appends the preview under the same index as the player just added.
			_previews.add(_vistas.size()-1, (ImageView) vista.findViewById(R.id.img_prev));
			_previews.get(_previews.size()-1).setOnClickListener(this);
			_previews.get(_previews.size()-1).setVisibility(View.VISIBLE);
			// The tag holds the page position so onClick can look up this page's media in
			// _listaMedia.
			_previews.get(_previews.size()-1).setTag(pos);
				
			// Each video page overwrites _idVideo; onClick takes the pressed page's id from the tag.
			_idVideo = media.idMedia();
			
			ImageLoader.getInstance().displayImage(
					_listaMedia.get(position).urlThumbnail(), _previews.get(_previews.size()-1));
			
			_plays.add(_plays.size(), (ImageView) vista.findViewById(R.id.img_play));
			
		} else if (tipo == ADTipoMedia.ADTipoMediaVideoYoutube) {
			
			vista = (FrameLayout) View.inflate(container.getContext(),
					R.layout.admilenio_video_youtube_item_tableta, null);
			
			ImageView imagen = (ImageView) vista.findViewById(R.id.fotogaleria_fotos_imagen);
			
			ImageLoader.getInstance().displayImage(
					_listaMedia.get(position).urlThumbnail(), imagen);
			
			vista.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Below API level 17 the video opens in an external viewer; from 17 on the
					// click goes to the listener set by setListener, with the media object as the
					// view's tag.
					if (Build.VERSION.SDK_INT < 17) {

						String id = media.idMedia();
						
						// Everything from the first "?" on is cut from the id, so "abc?t=10"
						// becomes "abc".
						if (id.contains("?"))
							id = id.substring(0, id.indexOf("?"));
						
						String url = "http://www.youtube.com/watch?v="+id;
						
						Intent intento = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						// The flag lets the activity start from a context that need not be an
						// activity.
						intento.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intento);
						
					}else {
						
						if (_listener != null) {
							
							v.setTag(media);
							_listener.onClick(v);
						}
					}
										
				}
			});
			
		}

		// Item types other than the two video kinds get an empty frame, so the pager always
		// receives a view to add.
		if (vista == null) {
			vista = new FrameLayout(container.getContext());
		}

		container.addView(vista, 0);

		return vista;
		
	}

	@Override
	public void onClick(View v) {

		
		ADDownloadThread adDownloadThread;
		
		
		URI absolute = null;
		
		// The pressed preview's page: its media (the tag is its position), its player and its preview.
		_idVideo = _listaMedia.get((Integer) v.getTag()).idMedia();
		// The preview's parent is the preview container hidden once playback starts, and that
		// container's parent is the page, which holds the player.
		_contenedorPreview = (FrameLayout) v.getParent();
		_videofull = (ADVideoViewFullScreen) ((View) v.getParent().getParent()).findViewById(R.id.bc_video_view);
		
		try {
			
			absolute = new URI("http://api.brightcove.com/services/library?command=find_video_by_id&video_id=" 
				+ _idVideo 
				+ "&media_delivery=http"
				+ "&video_fields=FLVURL"
				+ "&media_delivery=default"
				+ "&callback=BCL.onSearchResponse"
				+ "&token=YOUR_BRIGHTCOVE_TOKEN");

		} catch (URISyntaxException e) {}
		
		// The thread hands the response text to onADDownloadThreadFinished on this adapter.
		adDownloadThread = new ADDownloadThread(this);	
		
		adDownloadThread.execute(absolute);
	}

    @Override
    public void onVideoPlay() {
    	_onADMultimediaIsPlaying.isPlaying();
    }

    @Override
    public void onVideoPause() {
    	_onADMultimediaIsPlaying.isPause();
    }

	@Override
	public void onADDownloadThreadFinished(String res) {
		
		// Null responses or ones without "{" are ignored. In the trimming below, Math.max keeps
		// the end index from falling before the start: for "cb({" the start is 3 and lastIndexOf
		// gives -1, so substring(3,3) is empty and JSONObject throws, ending the handler without
		// playing.
		if (res != null && res.indexOf("{") > -1) {
		
			// The response is wrapped in a JSONP callback; keep only the JSON object
			res = res.substring(res.indexOf("{"), Math.max(res.lastIndexOf("}") + 1, res.indexOf("{")));

			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(res);

		        // optString yields an empty string when the response lacks FLVURL.
		        Uri uri = Uri.parse(jsonObject.optString("FLVURL"));
		        _videofull.setVisibility(View.VISIBLE);
		        _videofull.setVideoURI(uri);
		        _videofull.requestFocus();
		        _videofull.setClickable(false);
		        _videofull.start();
		        
		        // The player is registered with ADMultimedia before the preview is hidden and the
		        // listener told.
		        ADMultimedia.asignaPlayer(_videofull);
		        _contenedorPreview.setVisibility(View.GONE);
		        
		        _onADMultimediaIsPlaying.isPlaying();

				
			} catch (JSONException e) {}							
			  				
		}
		
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// YouTube and empty pages hold no bc_video_view, so indexOf finds nothing and the lists
		// stay as they are.
		int i = _vistas.indexOf(((View) object).findViewById(R.id.bc_video_view));
		if (i >= 0) {
			// Removing the same index from all three lists keeps players, previews and play icons
			// aligned for detenerVideos.
			_vistas.remove(i);
			_previews.remove(i);
			_plays.remove(i);
		}
	}

	/**
	 * Stops every tracked player and returns each page to its preview state, with picture and play
	 * icon showing.
	 */
	public void detenerVideos(int pos) {
		
		if (_vistas != null) {
			
			for (int i = 0; i < _vistas.size(); i++) {
				_vistas.get(i).stopPlayback();
				_vistas.get(i).setVisibility(View.GONE);
				// the preview's container, hidden on play, holds the picture and ▶
				((View) _previews.get(i).getParent()).setVisibility(View.VISIBLE);
				_previews.get(i).setVisibility(View.VISIBLE);
				_plays.get(i).setVisibility(View.VISIBLE);
			}		
		}
	}
		
}
