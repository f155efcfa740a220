/*
 * Shows the news entries of a contextual section menu. The list may hold objects of any type, but
 * only `ADNoticiaTPLMilenio` items get a real row; any other item gets an empty placeholder view.
 * Tapping a row shows a shared blocking progress dialog, starts that news item's download with
 * this adapter as its listener, and hides the right-hand menu. A successful download is passed on
 * to the outer listener before the dialog is dismissed; an error only dismisses the dialog.
 */
package com.lanvatix.admodelostpls.adapter;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPL;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio.OnADNoticiaListener;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.fragments.ADFragmentMenuContextualSeccion;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionTPLNoticiasMenuContextualAdapter extends BaseAdapter implements View.OnClickListener, ADNoticiaTPLMilenio.OnADNoticiaListener {
    /**
     * One dialog is shared by all rows and created lazily in `getView`. Because it is not
     * cancelable, the user waits until a download callback dismisses it.
     */
    protected ProgressDialog _pd;
    /**
     * May hold any type; items that are not `ADNoticiaTPLMilenio` render as an empty view.
     */
    protected LinkedList<Object> _listaNoticias;
    /**
     * Receives each downloaded news item; `noticiaSucces` calls it without a null check.
     */
    protected OnADNoticiaListener _onADNoticiaListener;
    /**
     * Optional; when it is null, a click skips hiding the menu.
     */
    protected ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar _onADMenuDerechoOcultar;

    public ADColeccionTPLNoticiasMenuContextualAdapter(LinkedList<Object> nLista, OnADNoticiaListener listenerNoticia) {
        _listaNoticias               = nLista;
        _onADNoticiaListener         = listenerNoticia;
    }

    public void setMenuDerechoListener(ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar listener) {
        _onADMenuDerechoOcultar = listener;
    }

    @Override
    public int getCount() {
        return _listaNoticias != null ? _listaNoticias.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return _listaNoticias.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // This empty view is what non-news positions return.
        View nuevaVista = new View(parent.getContext());
        if (_listaNoticias.get(position) instanceof ADNoticiaTPLMilenio)  {
            ADNoticiaTPLMilenio noticia = (ADNoticiaTPLMilenio)_listaNoticias.get(position);

            if (_pd == null) {
                _pd = new ProgressDialog(parent.getContext());
                _pd.setTitle(parent.getContext().getString(R.string.titulo_progress));
                _pd.setMessage(parent.getContext().getString(R.string.mensaje_progress));
                _pd.setCancelable(false);
            }
            // A recycled view without `contenedorNoticia`, such as an empty placeholder from a
            // non-news position, cannot be reused and is replaced by a fresh inflation.
            if (view == null || view.findViewById(R.id.contenedorNoticia) == null) {
                view = view.inflate(parent.getContext(), R.layout.admilenio_titulares_noticia_contextual_row, null);
            }

            //  Oculta el thumb
            ImageView imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
            // Each lookup is null-checked, so a layout lacking one of these views still binds the
            // rest.
            if (imgThumb != null) {
                imgThumb.setVisibility(View.GONE);
            }

            // Carga informacion standard de la Noticia
            TextView txtSeccion= (TextView) view.findViewById(R.id.txtSeccion);
            if (txtSeccion != null) {
                txtSeccion.setText(noticia.seccion());
                txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            }

            TextView txtTitulo = (TextView) view.findViewById(R.id.txtTitulo);
            if (txtTitulo != null) {
                txtTitulo.setText(noticia.titulo());
                txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
            }

            TextView txtResumen = (TextView) view.findViewById(R.id.txtResumen);
            if (txtResumen != null) {
                txtResumen.setText(noticia.resumen());
                txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());
            }

            // `onClick` casts the tag back to `ADNoticiaTPLMilenio` to know which news item to
            // download.
            view.setTag(noticia);
            view.setOnClickListener(this);

            // These four types, or a news item whose title and summary are both null or empty,
            // hide the content block. For example, title "" with summary null is hidden, but the
            // row is still returned with its click listener.
            if (noticia.obtenerTipo() == ADTipoNoticia.ADTipoNoticiaPersonalizarPortada ||
                    noticia.obtenerTipo() == ADTipoNoticia.ADTipoNoticiaTitulo ||
                    noticia.obtenerTipo() == ADTipoNoticia.ADTipoNoticiaMoneros ||
                    noticia.obtenerTipo() == ADTipoNoticia.ADTipoNoticiaFirmas ||
                    ((noticia.titulo() == null || noticia.titulo().isEmpty()) &&
                     	(noticia.resumen() == null || noticia.resumen().isEmpty()))) {
            	view.findViewById(R.id.contenedorNoticia).setVisibility(View.GONE);
            } else {
	            View vista = view.findViewById(R.id.contenedorNoticia);
	            if (vista != null)  {
	                vista.setVisibility(View.VISIBLE);
	            }
            }

            nuevaVista = view;
        }
        return nuevaVista;
    }

    @Override
    public void onClick(View v) {
        // The dialog appears before the download starts and is closed by either `noticiaSucces` or
        // `noticiaError`.
        if (_pd != null) {
            _pd.show();
        }
        ADNoticiaTPLMilenio noticia = (ADNoticiaTPLMilenio)v.getTag();
        // Passing `this` routes the download's result through this adapter, so it can dismiss the
        // dialog.
        noticia.descargaNoticia(this);
        if (_onADMenuDerechoOcultar != null) {
            _onADMenuDerechoOcultar.ocultarMenuDerecho();
        }
    }

    @Override
    public void noticiaSucces(ADNoticiaTPL noticia) {
        // The outer listener gets the news item first, and the dialog is dismissed afterwards.
        _onADNoticiaListener.noticiaSucces(noticia);
        if (_pd != null) {
            _pd.dismiss();
        }
    }

    @Override
    public void noticiaError() {
        if (_pd != null) {
            _pd.dismiss();
        }
    }
}
