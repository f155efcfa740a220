/*
 * Pages through a news item's photo gallery, one page per ADMediaNoticia, each with a zoomable
 * image, a title and a credit line. Only media of image type get their picture loaded, through the
 * Universal Image Loader singleton. Each page's zoom view reports whether zoom is active, and the
 * adapter passes that on to the hosting pager to turn swiping on or off. setFullScreen is read
 * only when a page is built. setViewPapa just stores a pager that get_view returns.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.tableta.modelos.ADMediaNoticia;
import com.lanvatix.tableta.modelos.ADTipoMedia;
import com.lanvatix.tableta.utilis.ADCustomerViewPager;
import com.lanvatix.tableta.utilis.ADImageViewFullScreen;
import com.lanvatix.tableta.utilis.ADZoomView;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

public class ADDetalleNoticiaFotogaleriaViewPagerTableta extends PagerAdapter{

	private Typeface _fuente;
	private Typeface _fuenteSub;
	private ViewPager _viewM;
	/**
	 * The constructor replaces this list with its argument, so passing null leaves the list null
	 * and the count 0.
	 */
	private LinkedList<ADMediaNoticia> _listaMedia = new LinkedList<ADMediaNoticia>();
	private ImageLoader _imageLoader = ImageLoader.getInstance();

	/**
	 * Passed to each new page's zoom view through setiScroll. Pages built earlier keep the value
	 * they were built with.
	 */
	private boolean _fullScreen = false;
		public LinkedList<ADMediaNoticia> get_listaMedia() {
			return _listaMedia;
		}


		public ADDetalleNoticiaFotogaleriaViewPagerTableta(LinkedList<ADMediaNoticia> _listaMedia)
		{
			this._listaMedia=_listaMedia;
		}
		
		@Override
		public int getCount() {
			return _listaMedia != null && _listaMedia.size() > 0 ? 
				 _listaMedia.size() :0;
		}
		public void setFullScreen(boolean fullScreen)
		{
			_fullScreen = fullScreen;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
            return view == object;
	        
		}
		 @Override
	     public void destroyItem(ViewGroup container, int position, Object object) {
			 // Removes the same view that instantiateItem added and returned for this position.
			 container.removeView((View)object);
	    }
		 
		 public void setViewPapa(ViewPager viewM)
		{
			this._viewM=viewM;
		}	 
		public ViewPager get_view() {
			return _viewM;
		}

		@Override
		public Object instantiateItem(final ViewGroup container, int position) {
			View view = View.inflate(container.getContext(), R.layout.admilenio_detalle_fotogaleria_pager_nuevo_tableta, null);
			ADZoomView zoom =(ADZoomView) view.findViewById(R.id.zoomFoto);
			zoom.setiScroll(_fullScreen);
			zoom.setListner(new ADZoomView.ZoomViewListener() {
				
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
				public void onZoomEnable(boolean enable) {
					 // The host must be an ADCustomerViewPager or an ADImageViewFullScreen. Any
					 // other container type makes the cast throw when the zoom view reports.
					 if(container instanceof ADCustomerViewPager)
					 {
						((ADCustomerViewPager)container).setPagingEnabled(enable);	 
					 }
					 else
					 {
						 ((ADImageViewFullScreen)container).setPagingEnabled(enable);
					 }
				}
			});		
			// Both fonts are loaded together on the first page built, then reused by every later
			// page.
			if(_fuente == null || _fuenteSub == null)
			{
				_fuente = Typeface.createFromAsset(container.getContext().getAssets(),"fonts/AMPLITUR.OTF");
				_fuenteSub = Typeface.createFromAsset(container.getContext().getAssets(),"fonts/AMPLITUM.OTF");
			}	
			
			TextView tituloImagen = (TextView)view.findViewById(R.id.tituloImagen);
			TextView pieImagen =  (TextView)view.findViewById(R.id.pieImagen);
			ImageView imageDetalle= (ImageView)view.findViewById(R.id.imageDetalleNoticiaViewPager);
			
			// Media of other types get no image load, only the title and credit text.
			if(_listaMedia.get(position).tipoMedia() == ADTipoMedia.ADTipoMediaImagen) 
			   { 
				_imageLoader.displayImage(_listaMedia.get(position).urlMedia(),imageDetalle); 
			   } 
						
			tituloImagen.setTypeface(_fuente);
        	pieImagen.setTypeface(_fuenteSub);
        	        	
        	tituloImagen.setText(_listaMedia.get(position).titulo());
			pieImagen.setText(_listaMedia.get(position).credito());

        	// The view is both attached and returned, which is what the identity check in
        	// isViewFromObject expects.
        	container.addView(view);

			return view;
		}

}
