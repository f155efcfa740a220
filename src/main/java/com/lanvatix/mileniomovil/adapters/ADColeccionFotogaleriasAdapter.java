/*
 * Binds photo gallery items into the general headline row layout and turns off every section of
 * that layout except the news block. Each row shows section, title and summary, plus a thumbnail
 * with a media-type icon when the item has one. Row clicks go to the adapter itself. When the
 * finished callback fires, the item is forwarded to the listener's multimedia handler and the
 * progress dialog, if any, is closed.
 */
package com.lanvatix.mileniomovil.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADTipoMediaNoticia;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADColeccionFotogaleriasAdapter extends ADColeccionBaseAdapter {


    public ADColeccionFotogaleriasAdapter(LinkedList<? super ADNoticia> nLista, ADListenerNoticiaClicked listenerNoticia, String[] pubColeccion) {
        super(nLista, listenerNoticia, pubColeccion);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        inicializaDialog(parent.getContext());

        // Items must be ADNoticiaMilenio; the cast fails for any other type.
        ADNoticiaMilenio noticia = (ADNoticiaMilenio)_listaNoticias.get(position);

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_titulares_noticia_row, null);
        }

        //Separador streaming - contenierdor noticia
        TextView separadorTitulo = (TextView) convertView.findViewById(R.id.separadorTitulo);
        LinearLayout contenedorFirma = (LinearLayout) convertView.findViewById(R.id.contenedorFirma);
        LinearLayout contenedorNoticia = (LinearLayout) convertView.findViewById(R.id.contenedorNoticia);
        LinearLayout contenedorMasContenidos = (LinearLayout) convertView.findViewById(R.id.masContenidos);
        FrameLayout contenedorEntrevista = (FrameLayout) convertView.findViewById(R.id.contenedorEntrevista);
        // Every optional section is hidden on each bind, because a recycled row may have shown it
        // for another item.
        separadorTitulo.setVisibility(View.GONE);
        contenedorFirma.setVisibility(View.GONE);
        contenedorNoticia.setVisibility(View.GONE);
        contenedorMasContenidos.setVisibility(View.GONE);

        contenedorNoticia.setVisibility(View.VISIBLE);
        contenedorEntrevista.setVisibility(View.GONE);
        contenedorNoticia.setTag(noticia);

        //Thumbnail de la imagen (si tiene)
        FrameLayout contenedorImagen = (FrameLayout) convertView.findViewById(R.id.contenedorImagen);

        // Without a thumbnail the whole image frame is hidden, so no stale image from a recycled
        // row stays on screen.
        if(noticia.thumbnail() != null) {
            contenedorImagen.setVisibility(View.VISIBLE);
            ImageView imgThumbnail = (ImageView)convertView.findViewById(R.id.imgThumbnail);
            imgThumbnail.setTag(noticia);
            Picasso.with(parent.getContext())
                    .load(noticia.thumbnail().urlThumbnail())
                    .placeholder(R.drawable.img_imagen_no_encontrada)
                    .into(imgThumbnail);
            ImageView imgIndicador = (ImageView) convertView.findViewById(R.id.imgIndicador);
            ponerIndicador(noticia.tipoMediaNoticia(), imgIndicador);
        } else {
            contenedorImagen.setVisibility(View.GONE);
        }

        //Seccion y titulo de la noticia
        TextView txtSeccion = (TextView) convertView.findViewById(R.id.txtSeccion);
        txtSeccion.setText(noticia.seccion());
        TextView txtTitulo = (TextView) convertView.findViewById(R.id.txtTitulo);
        txtTitulo.setText(noticia.titulo());
        TextView txtResumen = (TextView) convertView.findViewById(R.id.txtResumen);
        txtResumen.setText(noticia.resumen());

        convertView.setTag(noticia);
        convertView.setOnClickListener(this);

        separadorTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtSeccion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUR());

        return convertView;
    }


    /**
     * Sends the finished item to the listener's multimedia handler, then closes the progress
     * dialog when one exists.
     */
    @Override
    public void onADNoticiaFinishedSucces(Object obj) {
        _onADNoticiaClickedListener.onADNoticiaMultimediaClick(obj);
        if (_pd != null)
            _pd.dismiss();
    }


    /**
     * Maps the media type to its row icon: audio, multimedia and video get their own icons, and
     * every other type gets the photo icon. tipoMedia must not be null, because a switch on a null
     * enum throws NullPointerException.
     */
    private void ponerIndicador(ADTipoMediaNoticia tipoMedia, ImageView imgIndic) {
        switch (tipoMedia) {
            case ADTipoMediaNoticiaAudio:
                imgIndic.setImageResource(R.drawable.ind_audio);
                break;
            case ADTipoMediaNoticiaMultimedia:
                imgIndic.setImageResource(R.drawable.ind_mult);
                break;
            case ADTipoMediaNoticiaVideo:
                imgIndic.setImageResource(R.drawable.ind_video);
                break;
            default:
                imgIndic.setImageResource(R.drawable.ind_foto);
                break;
        }
    }

}
