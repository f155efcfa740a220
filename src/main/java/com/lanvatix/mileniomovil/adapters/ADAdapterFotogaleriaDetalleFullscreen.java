package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.interfaces.ADListenerOcultarControlesFullscreen;
import com.lanvatix.mileniomovil.utils.ADZoomView;

import java.util.LinkedList;

/**
 * Paginador de la galeria en el dialogo de pantalla completa: las paginas de
 * ADMultimediaPagerAdapter (foto y resumen) dentro de un ADZoomView, que solo acerca en pantalla
 * completa. Tocar la foto avisa al listener para ocultar o mostrar los controles del dialogo.
 */
public class ADAdapterFotogaleriaDetalleFullscreen extends ADMultimediaPagerAdapter {

	private boolean _fullscreen;
	private ADListenerOcultarControlesFullscreen _listenerOcultarControles;

	public ADAdapterFotogaleriaDetalleFullscreen(LinkedList<ADMediaNoticia> lista) {
		super(lista);
	}

	public void setFullscreen(boolean fullscreen) {
		_fullscreen = fullscreen;
	}

	public void setListenerOcultarControles(ADListenerOcultarControlesFullscreen listener) {
		_listenerOcultarControles = listener;
	}

	/**
	 * Rebuilds the pages so the ones on screen show or hide their summary at once.
	 */
	@Override
	public void setTextResumen(boolean isShow) {
		super.setTextResumen(isShow);
		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		View pagina = (View) super.instantiateItem(collection, position);
		collection.removeView(pagina);
		pagina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_listenerOcultarControles != null)
					_listenerOcultarControles.onOcultarBotonesFullscreen();
			}
		});
		ADZoomView zoom = new ADZoomView(collection.getContext());
		zoom.setiScroll(_fullscreen);
		zoom.addView(pagina, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		collection.addView(zoom, 0);
		return zoom;
	}
}
