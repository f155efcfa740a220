/*
 * Pages through gallery media, each page holding a zoomable image loaded by Picasso with a
 * placeholder, a caption panel with title and credit, and a full-screen button. Tapping an image
 * calls the listener from setListener and toggles the caption panel. The isVisible field keeps
 * that state, so pages built later open with the same panel visibility. Zoom activity turns paging
 * on or off on the hosting container. The full-screen button is hidden when _fullScreen is set and
 * otherwise asks an ADImageViewFullScreen host to open its dialog.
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
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADDetalleNoticiaFotogaleriaViewPagerTabletaFullScreen extends PagerAdapter {
    private Typeface _fuente;
    private Typeface _fuenteSub;
    private ViewPager _viewM;
    private LinkedList<ADMediaNoticia> _listaMedia = new LinkedList<ADMediaNoticia>();
    private boolean _fullScreen = false;
    /**
     * Called on each image tap before the caption toggles. While it is null, tapping does nothing.
     */
    private View.OnClickListener _listner;
    /**
     * Shared by every page: each image tap writes it, and instantiateItem reads it to set the
     * panel on new pages.
     */
    private boolean isVisible = true;

    public LinkedList<ADMediaNoticia> get_listaMedia() {
        return this._listaMedia;
    }

    public ADDetalleNoticiaFotogaleriaViewPagerTabletaFullScreen(LinkedList<ADMediaNoticia> listaMedia) {
        this._listaMedia = listaMedia;
    }

    public void setListener(View.OnClickListener listener) {
        this._listner = listener;
    }

    public int getCount() {
        // A null list and an empty list both give 0 pages.
        return (this._listaMedia == null || this._listaMedia.size() <= 0) ? 0 : this._listaMedia.size();
    }

    public void setFullScreen(boolean fullScreen) {
        this._fullScreen = fullScreen;
    }

    public void setViewPapa(ViewPager viewM) {
        this._viewM = viewM;
    }

    public ViewPager get_view() {
        return this._viewM;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    public Object instantiateItem(final ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.admilenio_detalle_fotogaleria_pager_nuevo_tableta_fullscreen, null);
        ADZoomView zoom = (ADZoomView) view.findViewById(R.id.zoomFoto);
        zoom.setiScroll(this._fullScreen);
        zoom.setListner(new ADZoomView.ZoomViewListener() {
            public void onZoomStarted(float zoom, float x, float y) {
            }

            public void onZooming(float zoom, float x, float y) {
            }

            public void onZoomEnded(float zoom, float x, float y) {
            }

            public void onZoomEnable(boolean enable) {
                // The host must be an ADCustomerViewPager or an ADImageViewFullScreen, or the cast
                // throws when the zoom view reports.
                if (container instanceof ADCustomerViewPager) {
                    ((ADCustomerViewPager) container).setPagingEnabled(enable);
                } else {
                    ((ADImageViewFullScreen) container).setPagingEnabled(enable);
                }
            }
        });
        // Both fonts load together on the first page built and are reused after that.
        if (this._fuente == null || this._fuenteSub == null) {
            this._fuente = Typeface.createFromAsset(container.getContext().getAssets(), "fonts/AMPLITUR.OTF");
            this._fuenteSub = Typeface.createFromAsset(container.getContext().getAssets(), "fonts/AMPLITUM.OTF");
        }
        TextView tituloImagen = (TextView) view.findViewById(R.id.tituloImagen);
        TextView pieImagen = (TextView) view.findViewById(R.id.pieImagen);
        ImageView imageDetalle = (ImageView) view.findViewById(R.id.imageDetalleNoticiaViewPager);
        ImageView fullScreen = (ImageView) view.findViewById(R.id.fullScreen);
        View contenedorTexto = view.findViewById(R.id.contenedorTexto);
        // New pages follow the last toggle, so the caption stays hidden or shown the same way
        // while swiping.
        if (this.isVisible) {
            contenedorTexto.setVisibility(View.VISIBLE);
        } else {
            contenedorTexto.setVisibility(View.GONE);
        }
        // The button shows only outside full-screen mode, and it is read once, when the page is
        // built.
        if (this._fullScreen) {
            fullScreen.setVisibility(View.GONE);
        } else {
            fullScreen.setVisibility(View.VISIBLE);
        }
        if (this._listaMedia.get(position).tipoMedia() == ADTipoMedia.ADTipoMediaImagen) {
            // Picasso shows the placeholder until the image arrives. Non-image media get no load
            // at all.
            Picasso.with(container.getContext()).load(this._listaMedia.get(position).urlMedia()).placeholder(R.drawable.icon_milenio_default).into(imageDetalle);
        }
        imageDetalle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Toggles the caption panel of the page that was tapped
                View contenedorTexto = ((ViewGroup) v.getParent().getParent()).findViewById(R.id.contenedorTexto);
                // The panel lookup climbs two parents up from the tapped image, so a different
                // layout nesting can give null, and then the tap does nothing. The listener runs
                // first, then the panel flips.
                if (ADDetalleNoticiaFotogaleriaViewPagerTabletaFullScreen.this._listner != null && contenedorTexto != null) {
                    ADDetalleNoticiaFotogaleriaViewPagerTabletaFullScreen.this._listner.onClick(v);
                    // isShown is true only when the panel and all its ancestors are visible. A
                    // shown panel is hidden and isVisible becomes false. Otherwise the panel is
                    // shown and isVisible becomes true.
                    if (contenedorTexto.isShown()) {
                        ADDetalleNoticiaFotogaleriaViewPagerTabletaFullScreen.this.isVisible = false;
                        contenedorTexto.setVisibility(View.GONE);
                        return;
                    }
                    ADDetalleNoticiaFotogaleriaViewPagerTabletaFullScreen.this.isVisible = true;
                    contenedorTexto.setVisibility(View.VISIBLE);
                }
            }
        });
        tituloImagen.setTypeface(this._fuente);
        pieImagen.setTypeface(this._fuenteSub);
        // A title T with a credit C becomes "T(C)" with no space before the parenthesis. pieImagen
        // gets its typeface here but no text.
        tituloImagen.setText(this._listaMedia.get(position).titulo() + "(" + this._listaMedia.get(position).credito() + ")");
        fullScreen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps do nothing unless the host is an ADImageViewFullScreen.
                if (container instanceof ADImageViewFullScreen) {
                    ((ADImageViewFullScreen) container).openDialog();
                }
            }
        });
        // The page is attached and returned as its own key, matching isViewFromObject and
        // destroyItem.
        container.addView(view);
        return view;
    }
}
