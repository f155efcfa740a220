/*
 * Binds grid cells, each a title over an image, for ADNoticiaTPLMilenio items, and on click opens
 * the item according to the type of the row's tag: template news, plain news or widget item. Items
 * that must be downloaded first show a single progress dialog, built on first use, not cancelable,
 * and kept in _pogDia for later clicks. The download then calls back into this adapter, which
 * closes the dialog. Finished template news goes to the listener set through setNoticiasInterfase,
 * and widget downloads are turned into template news using the widget item saved at click time.
 */
package com.lanvatix.mileniomovil.adapters;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.mileniowidgets.ADListenerNoticiaWidget;
import com.lanvatix.admodelostpls.mileniowidgets.ADModeloItemWidget;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPL;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticiaWidget;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

import org.json.JSONObject;

public class ADColeccionGridAdapter extends ADColeccionTPLBaseAdapter
        implements ADNoticiaTPLMilenio.OnADNoticiaListener, ADListenerNoticiaWidget {

    /**
     * Created on the first click that starts a download. Every download callback dismisses it, so
     * those callbacks rely on onClick having run first.
     */
    private ProgressDialog _pogDia;
    /**
     * May be null; in that case noticiaSucces only closes the dialog.
     */
    private ADNoticiaTPLMilenio.OnADNoticiaListener _onADNoticiaListener;

    /**
     * Widget item from the latest widget click, read back in descargaSuccess for the image URL of
     * WTipoMonero items.
     */
    private ADModeloItemWidget _itemWidget;

    public ADColeccionGridAdapter(LinkedList<? super ADNoticiaTPLMilenio> nLista,
            ADListenerNoticiaClicked listenerNoticia, String[] pubColeccion) {
        super(nLista, listenerNoticia, pubColeccion);
    }

    /**
     * Sets the receiver of finished news; call it before any click so noticiaSucces has a target.
     */
    public void setNoticiasInterfase(ADNoticiaTPLMilenio.OnADNoticiaListener nListener) {
        _onADNoticiaListener = nListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_bellaaficion_item_row, null);
        }

        TextView txtTitulo = (TextView)convertView.findViewById(R.id.txtTitulo);
        ImageView imgThumb = (ImageView)convertView.findViewById(R.id.imgThumb);
        // Items must be ADNoticiaTPLMilenio, or these casts throw.
        txtTitulo.setText(((ADNoticiaTPLMilenio)_listaNoticias.get(position)).titulo());
        Picasso.with(parent.getContext())
                .load(((ADNoticiaTPLMilenio)_listaNoticias.get(position)).urlImagen())
                .placeholder(R.drawable.img_imagen_no_encontrada)
                .into(imgThumb);
        convertView.setOnClickListener(this);
        convertView.setTag(_listaNoticias.get(position));
        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        // Color.red(10) takes bits 16 to 23 of the int 10, which are all zero, so the background
        // becomes color 0, which is fully transparent.
        txtTitulo.setBackgroundColor(Color.red(10));

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Si es ADNoticiaTPLMilenio
        if (view.getTag() instanceof ADNoticiaTPLMilenio) {
            // Forum items go straight to the listener with no download. Other items need a usable
            // id, and an id that is null, empty or the text "null" makes the click do nothing.
            ADNoticiaTPLMilenio noticia = (ADNoticiaTPLMilenio) view.getTag();


            // Evitamos una nota que sea del tipo Foros.Debates
            if (noticia.obtenerTipo() == ADTipoNoticia.ADTipoForos) {
                // Delegamos la navegación a cada uno de los diferentes listeners
                // Averigüar sobre el uso correcto delegate, protocol, etc.
                _onADNoticiaClickedListener.onADNoticiaContenidoClick(noticia);
            }
            // Si la noticia es distinta de nula, de vacio, y de "null"
            else if (noticia.id() != null && !noticia.id().equals("null")
                    && !noticia.id().isEmpty()) {
                // Built once with the view's context and reused by all later clicks.
                if (_pogDia == null) {
                    _pogDia = new ADCustomProgressDialog(view.getContext());
                    _pogDia.setCancelable(false);
                    _pogDia.setTitle(view.getContext().getResources().getString(
                            R.string.progress_dialog_titulo));
                    _pogDia
                            .setMessage(view.getContext().getResources().getString(
                                    R.string.progress_dialog_mensaje));
                }
                _pogDia.show();
                noticia.descargaNoticia(this);
            }
        }
        // Si es ADNoticia
        else if (view.getTag() instanceof ADNoticia) {
            // ADTipoNoticiaPersonalizarPortada items go straight to the listener. Title rows,
            // local more-content rows and rows without a usable id do nothing on click.
            ADNoticia noticia = (ADNoticia) view.getTag();

            if (noticia.tipo() == ADTipoNoticia.ADTipoNoticiaPersonalizarPortada) {
                _onADNoticiaClickedListener.onADNoticiaContenidoClick(noticia);
            }

            // Evitamos una noticia que sea del tipo ADTipoNoticiaMasContenidosLocales o ADTipoNoticiaTitulo
            else if (noticia.idNoticia() != null && !noticia.idNoticia().equals("null")
                    && !noticia.idNoticia().isEmpty()
                    && noticia.tipo() != ADTipoNoticia.ADTipoNoticiaMasContenidosLocales
                    && noticia.tipo() != ADTipoNoticia.ADTipoNoticiaTitulo) {
                if (_pogDia == null) {
                    _pogDia = new ADCustomProgressDialog(view.getContext());
                    _pogDia.setCancelable(false);
                    _pogDia.setTitle(view.getContext().getResources().getString(
                            R.string.progress_dialog_titulo));
                    _pogDia
                            .setMessage(view.getContext().getResources().getString(
                                    R.string.progress_dialog_mensaje));
                }
                _pogDia.show();
                noticia.descargaNoticia(this);
            }
        } else if (view.getTag() instanceof ADModeloItemWidget) {
            if (_pogDia == null) {
                _pogDia = new ADCustomProgressDialog(view.getContext());
                _pogDia.setCancelable(false);
                _pogDia.setTitle(view.getContext().getResources().getString(
                        R.string.progress_dialog_titulo));
                _pogDia
                        .setMessage(view.getContext().getResources().getString(
                                R.string.progress_dialog_mensaje));

            }
            _pogDia.show();
            // Saved before the download starts so descargaSuccess can read this item's image URL.
            _itemWidget = (ADModeloItemWidget)view.getTag();
            ((ADModeloItemWidget)view.getTag()).descargarNoticiaWidget(this);
        }
    }

    @Override
    public void noticiaSucces(ADNoticiaTPL noticia) {
        // Assumes _pogDia exists, which holds because onClick shows it before the download starts.
        _pogDia.dismiss();
        if (_onADNoticiaListener != null)
            _onADNoticiaListener.noticiaSucces(noticia);
    }

    @Override
    public void noticiaError() {
        _pogDia.dismiss();
    }

    @Override
    public void descargaSuccess(JSONObject jsonObject, ADTipoNoticiaWidget tipoNoticiaWidget, String identificador, String idDebate) {
        // Built from the downloaded JSON, with empty strings and null for the other constructor
        // arguments; the full detail is set below.
        ADNoticiaTPLMilenio noticiaTPLMilenio = new ADNoticiaTPLMilenio(jsonObject, "", "", "", "", null );

        // WTipoMonero items take their image from the widget item saved in onClick.
        if (tipoNoticiaWidget == ADTipoNoticiaWidget.WTipoMonero)
            noticiaTPLMilenio.setImagenMoneroWidget(_itemWidget.get_urlImagen());

        // Igual para todas las noticias
        noticiaTPLMilenio.setDetalleNoticiaCompleto(jsonObject, identificador,
                _onADNoticiaListener, idDebate);
        _pogDia.dismiss();
    }

    @Override
    public void descargaFailed() {
        _pogDia.dismiss();
    }
}
