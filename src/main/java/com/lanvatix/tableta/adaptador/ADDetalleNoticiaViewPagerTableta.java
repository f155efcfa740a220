/*
 * Supplies ViewPager pages for a news item's media, one page per entry, each with an optional
 * subtitle, a zoom view and a full screen button. instantiateItem inflates the page, adds it to
 * the container and returns the view itself as the page key, which isViewFromObject and
 * destroyItem rely on. The full screen flag must be set before pages are created, because each
 * page reads it to choose button visibility and zoom scrolling. Zoom changes switch paging on the
 * container off or on, and the button opens a dialog only when the container is an
 * ADImageViewFullScreen.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.tableta.modelos.ADMediaNoticia;
import com.lanvatix.tableta.modelos.ADTipoMedia;
import com.lanvatix.tableta.utilis.ADCustomerViewPager;
import com.lanvatix.tableta.utilis.ADImageViewFullScreen;
import com.lanvatix.tableta.utilis.ADZoomView;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.LinkedList;

public class ADDetalleNoticiaViewPagerTableta extends PagerAdapter{

	private LinkedList<ADMediaNoticia> _listaMedia = new LinkedList<ADMediaNoticia>();
	private ViewPager _viewM;
	
	private ImageLoader _imageLoader;

	private boolean _fullScreen = false;
	
	public ADDetalleNoticiaViewPagerTableta(LinkedList<ADMediaNoticia> media) {
		this._listaMedia	= media;
		// Uses the shared loader singleton, so it must be configured before the first page loads
		// an image.
		this._imageLoader		= ImageLoader.getInstance();
	}
	
	
	public LinkedList<ADMediaNoticia> get_listaMedia() {
		return _listaMedia;
	}

	@Override
	public int getCount() {
		return (_listaMedia != null && _listaMedia.size() > 0)?_listaMedia.size():0;
	}

	/**
	 * Only stores the pager for get_view; nothing else in this adapter reads it.
	 */
	public void setViewPapa(ViewPager _view) {
		_viewM = _view;
	}

	public void setFullScreen(boolean _fullScreen) {
		this._fullScreen = _fullScreen;
	}


	public ViewPager get_view() {
		return _viewM;
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	
	@Override
	public Object instantiateItem(final ViewGroup container,final  int position) {
		View view = View.inflate(container.getContext(), R.layout.admilenio_detalle_noticia_viewpager_tableta, null);
		
		ImageView _imageDetalle = (ImageView) view.findViewById(R.id.imageDetalleNoticiaViewPager);
		ADZoomView _zoom		= (ADZoomView) view.findViewById(R.id.zoomFoto);
		// This local button shadows the _fullScreen field, so the flag is read through
		// this._fullScreen below.
		Button _fullScreen		= (Button) view.findViewById(R.id.fullScreen);
		
		TextView txtSubtitulo = (TextView) view.findViewById(R.id.txtSubtitulo);
		
		// the full screen button is only offered outside full screen mode
		if(!this._fullScreen){
			_fullScreen.setVisibility(View.VISIBLE);
		}
		else{
			_fullScreen.setVisibility(View.GONE);
		}

		
		
		if(view != null){
			// The subtitle is set only when the media has a title; otherwise the text view keeps
			// what the layout gives it. The font is loaded from assets again for each page that
			// has a title.
			if(_listaMedia != null && _listaMedia.get(position).titulo() != null){
				Typeface fuente = Typeface.createFromAsset(container.getContext().getAssets(), "fonts/AMPLITUM.OTF");
				txtSubtitulo.setText(_listaMedia.get(position).titulo());
				txtSubtitulo.setTypeface(fuente);
			}

			_zoom.setiScroll(this._fullScreen);
			
			_zoom.setListner(new ADZoomView.ZoomViewListener() {
				

				@Override
				public void onZoomStarted(float zoom, float zoomx, float zoomy) {
							
				}
				
				@Override
				public void onZooming(float zoom, float zoomx, float zoomy) {
					
				}
				
				@Override
				public void onZoomEnded(float zoom, float zoomx, float zoomy) {

				}

				@Override
				public void onZoomEnable(boolean _enable) {
					
					// The container must be an ADCustomerViewPager or an ADImageViewFullScreen;
					// any other container makes this cast throw when zoom toggles paging.
					if(container instanceof ADCustomerViewPager)
						((ADCustomerViewPager) container).setPagingEnabled(_enable);
					else
						((ADImageViewFullScreen) container).setPagingEnabled(_enable);

				}
				
			});
		}
		
		// Only image media load into the image view; other media types leave it as inflated.
		if(_listaMedia.get(position).tipoMedia() == ADTipoMedia.ADTipoMediaImagen){
			this._imageLoader.displayImage(_listaMedia.get(position).urlMedia(), _imageDetalle, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View loadedView) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View loadedView, FailReason failReason) {
					
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View loadedView, Bitmap bitmap) {
					
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View loadedView) {
					
				}
			});
		}
		
		_fullScreen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In any other container the button does nothing.
				if(container instanceof ADImageViewFullScreen)
					((ADImageViewFullScreen) container).openDialog();
			}
		});

		container.addView(view);
		return view;
	}
	
	

	
}
