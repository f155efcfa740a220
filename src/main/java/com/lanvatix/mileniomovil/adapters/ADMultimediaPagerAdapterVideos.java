/*
 * Builds ViewPager pages for a news item's media. Brightcove videos get an inline player behind a
 * thumbnail, YouTube videos get a tappable thumbnail, and any other type gets an empty frame. A
 * tap on a Brightcove thumbnail shows a progress dialog and looks up the video by id in a lazily
 * created Catalog. When the lookup returns, it swaps the thumbnail for the playing view. Each
 * Brightcove page adds one entry to each of four parallel lists, and destroyItem removes them at a
 * shared index. Play and pause events from each player are forwarded to the
 * ADListenerMultimediaIsPlaying given at construction.
 */
package com.lanvatix.mileniomovil.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADTipoMedia;
import com.lanvatix.mileniomovil.interfaces.ADListenerMultimediaIsPlaying;
import com.lanvatix.mileniomovil.utils.ADBrightcoveVideoView;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.lanvatix.mileniomovil.utils.ADCustomVideoView;
import com.brightcove.player.media.Catalog;
import com.brightcove.player.media.VideoListener;
import com.brightcove.player.model.Video;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADMultimediaPagerAdapterVideos extends ADMultimediaPagerAdapter implements View.OnClickListener, ADCustomVideoView.ADListenerPlayPause {
	
	/**
	 * These four lists change together, one entry each per live Brightcove page. The same index in
	 * each refers to the same page.
	 */
	private LinkedList<ADBrightcoveVideoView> _vistas;
	private LinkedList<ImageView> _previews;
	private LinkedList<ImageView> _plays;
	private LinkedList<MediaController> _controllers;
	/**
	 * Created once from the first container's context and reused for every lookup. onClick
	 * requires that instantiateItem has already run.
	 */
	private ProgressDialog _pd;
	private Catalog _catalog;
	private View.OnClickListener _listener;
	private Context _context;
	private ViewPager _viewM;
	private ADListenerMultimediaIsPlaying _onADMultimediaIsPlaying;
	
	public ADMultimediaPagerAdapterVideos(LinkedList<ADMediaNoticia> listaMedia, ADListenerMultimediaIsPlaying interfaceIsPlaying) {
		super(listaMedia);
		_vistas= new LinkedList<ADBrightcoveVideoView>();
		_previews=new LinkedList<ImageView>();
		_plays= new LinkedList<ImageView>();
		_controllers=new LinkedList<MediaController>();
		_onADMultimediaIsPlaying= interfaceIsPlaying;
	}
	
	public void setListener(View.OnClickListener listener)
	{
		_listener=listener;
	}
	
	public ADListenerMultimediaIsPlaying getListenerPLaying()
	{
		return _onADMultimediaIsPlaying;
	}
	
	@Override
	public void setViewPapa(ViewPager viewM) {
		_viewM=viewM;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FrameLayout vista=null;
		final ADMediaNoticia media=_listaMedia.get(position);
		final Context context=container.getContext();
		if(_context==null)
			_context=container.getContext();
		if(_pd==null)
		{
			_pd=new ADCustomProgressDialog(_context);
			_pd.setTitle(_context.getResources().getString(R.string.progress_dialog_titulo));
			_pd.setMessage(_context.getResources().getString(R.string.progress_dialog_mensaje));
		}

		ADTipoMedia tipo= media.tipoMedia();
		if(tipo==ADTipoMedia.ADTipoMediaVideo)
		{
			
			vista=(FrameLayout)View.inflate(_context, R.layout.admilenio_noticia_detalle_video_destacado, null);
			_vistas.add(_vistas.size(),(ADBrightcoveVideoView)vista.findViewById(R.id.bc_video_view));
			_vistas.get(_vistas.size()-1).setPlayPauseListener(this);
			
			_previews.add(_previews.size(),(ImageView)vista.findViewById(R.id.img_prev));
			_previews.get(_previews.size()-1).setOnClickListener(this);
			_previews.get(_previews.size()-1).setVisibility(View.VISIBLE);
			// The position tag is how onClick finds the ADMediaNoticia to look up.
			_previews.get(_previews.size()-1).setTag(position);
			if((_listaMedia.get(position).urlThumbnail()!=null) && (!_listaMedia.get(position).urlThumbnail().equals("")))
			{
				Picasso.with(container.getContext())
				.load(_listaMedia.get(position).urlThumbnail())
				.placeholder(R.drawable.img_imagen_no_encontrada)
				.into(_previews.get(_previews.size()-1));
			}
			
			_plays.add(_plays.size(),(ImageView)vista.findViewById(R.id.img_play));
			_controllers.add(new MediaController(_vistas.get(_vistas.size()-1).getContext()));
		}
		else if(tipo==ADTipoMedia.ADTipoMediaVideoYoutube)
		{
			vista=(FrameLayout)View.inflate(container.getContext(), R.layout.admilenio_fotogaleria_videoyt_item, null);
			ImageView imagen= (ImageView)vista.findViewById(R.id.fotogaleria_fotos_imagen);
			
			if((_listaMedia.get(position).urlThumbnail()!=null) && (!_listaMedia.get(position).urlThumbnail().equals("")))
			{
				Picasso.with(container.getContext())
				.load(_listaMedia.get(position).urlThumbnail())
				.placeholder(R.drawable.img_imagen_no_encontrada)
				.into(imagen);
			}
			
			vista.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Older API levels open the video externally instead of using the listener
					if(Build.VERSION.SDK_INT<17)
					{
						String id=media.idMedia();
						// Drops any query suffix from the id. For example, "abc?t=5" becomes "abc"
						// before it is put into the watch URL.
						if(id.contains("?"))
							id=id.substring(0, id.indexOf("?"));
						
						String url="http://www.youtube.com/watch?v="+id;
						
						Intent intento=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						// The context comes from the container and may not be an Activity, so a
						// new task flag is set before startActivity.
						intento.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intento);
					}
					else
					{
						if(_listener!=null)
						{
							// The media is attached to the view so that the external listener can
							// tell which video was tapped.
							v.setTag(media);
							_listener.onClick(v);
						}
					}
				}
			});
		}
		// Types other than the two video kinds still need a view, because the pager requires a
		// non-null page for every position.
		if(vista==null)
			vista=new FrameLayout(container.getContext());
		
		container.addView(vista,0);
		return vista;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		if(object instanceof View)
		{
			// Only Brightcove pages contain a bc_video_view, so YouTube pages and empty frames
			// give -1 and leave the lists untouched. Removing the same index from all four lists
			// keeps them aligned.
			int i=_vistas.indexOf(((View)object).findViewById(R.id.bc_video_view));
			if(i>=0)
			{
				_vistas.remove(i);
				_previews.remove(i);
				_plays.remove(i);
				_controllers.remove(i);
			}
		}
	}
	
	public void detenerVideos(int pos)
	{
		
		if(_vistas!= null)
		{
			// Every live player is reset to its thumbnail and play-icon state, whatever page is
			// showing.
			for(int i=0;i<_vistas.size();i++)
			{
				_vistas.get(i).stopPlayback();
				_vistas.get(i).setVisibility(View.GONE);
				_previews.get(i).setVisibility(View.VISIBLE);
				_plays.get(i).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		_pd.show();
		
		int pos=(Integer)v.getTag();
		// The tapped preview's index gives its page's player, controller and play icon.
		final View preview=v;
		if(_catalog==null)
		{
			_catalog=new Catalog("YOUR_BRIGHTCOVE_POLICY_KEY");
		}
		// The lookup is asynchronous, and pages may be destroyed before it answers.
		_catalog.findVideoByID(_listaMedia.get(pos).idMedia(), new VideoListener() {
			
			@Override
			public void onVideo(Video video) {
				_pd.dismiss();
				// The index is found again at answer time, because destroyItem may have shifted
				// the lists. If the tapped page is gone, nothing is shown.
				int indice=_previews.indexOf(preview);
				if(indice<0)
					return;
				// The controller must be anchored and attached before the video is added and
				// started.
				_controllers.get(indice).setAnchorView(_vistas.get(indice));
				_vistas.get(indice).setVisibility(View.VISIBLE);
			    _vistas.get(indice).setMediaController(_controllers.get(indice));
			    _vistas.get(indice).add(video);
			    _vistas.get(indice).start();
			    _previews.get(indice).setVisibility(View.GONE);
			    _plays.get(indice).setVisibility(View.GONE);
			}
			
			@Override
			public void onError(String error) {
				// A failed lookup only closes the dialog, and the thumbnail stays visible.
				_pd.dismiss();
			}
		});
	}

	@Override
	public void onVideoPlay() {
		// Called by each ADBrightcoveVideoView, which was registered through setPlayPauseListener
		// in instantiateItem.
		_onADMultimediaIsPlaying.isPlaying();
	}

	@Override
	public void onVideoPause() {
		_onADMultimediaIsPlaying.isPause();
	}

}
