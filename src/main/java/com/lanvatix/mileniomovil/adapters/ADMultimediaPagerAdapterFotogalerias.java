/*
 * Shows one photo page per ADMediaNoticia in a ViewPager. Each page's image is loaded with Picasso
 * from the item's urlMedia, using a placeholder image. The list can be replaced with
 * setListaMedia, and getCount treats a null list as empty. Tapping a page opens the fullscreen
 * dialog, but only when the pager hosting the pages is an ADImageViewFullscreen and a listener has
 * been set. destroyItem removes exactly the view that instantiateItem added.
 */
package com.lanvatix.mileniomovil.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.interfaces.ADListenerCerrarFullscreenGaleria;
import com.lanvatix.mileniomovil.utils.ADImageViewFullscreen;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADMultimediaPagerAdapterFotogalerias extends PagerAdapter{

	private LinkedList<ADMediaNoticia> _lista;
	private ADListenerCerrarFullscreenGaleria _listenerDialgoFullscreen;
	private ViewPager _viewPager;

	public ADMultimediaPagerAdapterFotogalerias() {
		_lista=new LinkedList<ADMediaNoticia>();		
	}

	public void setListaMedia(LinkedList<ADMediaNoticia> listaMedia) {
		_lista= listaMedia;
	}

	public LinkedList<ADMediaNoticia> getListaMedia() {
		return _lista;
	}

	public void setListenerDialogFullscreen(ADListenerCerrarFullscreenGaleria listenerDialogFullscreen)
	{
		_listenerDialgoFullscreen= listenerDialogFullscreen;
	}



	public void setViewPagerPadre(ViewPager viewPager)
	{
		_viewPager=viewPager;
	}

	public ViewPager getViewPagerPadre()
	{
		return _viewPager;
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 pages, so instantiateItem is never asked for a position in
		// a missing list.
		return _lista!=null && _lista.size()>0? _lista.size():0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated page itself as the key, so comparing identity is
		// enough.
		return view==object;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, int position) {

		FrameLayout vista= (FrameLayout)View.inflate(container.getContext(), R.layout.admilenio_fotogaleria_foto_item, null);
		ImageView imagen= (ImageView)vista.findViewById(R.id.imageDetalleNoticiaViewPager);

		// A null or empty urlMedia skips loading entirely, and the ImageView keeps whatever the
		// layout inflated.
		if(_lista.get(position).urlMedia()!=null && !_lista.get(position).urlMedia().equals(""))
		{
			Picasso.with(container.getContext())
			.load((_lista.get(position).urlMedia()!=null && !_lista.get(position).urlMedia().equals(""))?_lista.get(position).urlMedia():_lista.get(position).urlThumbnail())
			.placeholder(R.drawable.img_imagen_no_encontrada)
			.into(imagen);
		}

		vista.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The container passed in is the pager itself, so a tap does nothing unless that
				// pager is an ADImageViewFullscreen and setListenerDialogFullscreen was called.
				if(container instanceof ADImageViewFullscreen)
				{
					if(_listenerDialgoFullscreen!=null)
						((ADImageViewFullscreen)container).openDialog(_listenerDialgoFullscreen);
				}
			}
		});
		container.addView(vista,0);
		return vista;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
