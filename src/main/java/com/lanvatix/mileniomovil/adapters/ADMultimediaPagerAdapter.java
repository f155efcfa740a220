package com.lanvatix.mileniomovil.adapters;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

/**
 * Clase adaptar para mostrar los elementos multimedia
 */
public class ADMultimediaPagerAdapter extends PagerAdapter {

    /**
     * Protected so subclasses can read the items in their own page builders.
     */
    protected LinkedList<ADMediaNoticia> _listaMedia;
    private ViewPager _viewM;
    public boolean _isShow;
    private View.OnClickListener _listener;

    public ADMultimediaPagerAdapter(LinkedList<ADMediaNoticia> lista)
    {
        _listaMedia = lista;
    }

    /**
     * Establecer la lista de media
     * @param media
     */
    public void setListaOnPadre(LinkedList<ADMediaNoticia> media)
    {
        _listaMedia = media;
    }

    /**
     * Obtener la lista de media
     * @return
     */
    public LinkedList<ADMediaNoticia> get_listaMedia()
    {
        return  _listaMedia;
    }

    /**
     * Activar o desactivar el texto resumen
     * @param isShow
     */
    public void setTextResumen(boolean isShow)
    {
        _isShow = isShow;
    }

    /**
     * Obtener un objeto ViewPager
     * @return
     */
    public ViewPager get_view(){
        return _viewM;
    }

    /**
     * Establecer el ViewPager
     * @param viewM
     */
    public void setViewPapa(ViewPager viewM) {
        _viewM = viewM;
    }

    /**
     * Obtener el numero de filas de la lista de Media
     * @return
     */
    @Override
    public int getCount() {
        // A null list counts as empty.
        return _listaMedia != null ? _listaMedia.size() : 0;
    }

    /**
     * Verifica que la vista es del mismo objeto
     * @param view
     * @param object
     * @return
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity comparison is enough.
        return view == object;
    }

    /**
     * Elimina el objeto
     * @param collection
     * @param position
     * @param view
     */
    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Only these three layout types are removed. Pages built here are LinearLayout, and pages
        // built in the audio subclass are FrameLayout.
        if(view instanceof FrameLayout)
            collection.removeView((FrameLayout) view);
        else if(view instanceof LinearLayout)
            collection.removeView((LinearLayout) view);
        else if(view instanceof RelativeLayout)
            collection.removeView((RelativeLayout) view);
    }

    /**
     * Indica que la posicion de los objetos siempre debe recalcularse
     * @param object
     * @return
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a replaced
        // list shows up at once.
        return POSITION_NONE;
    }

    /**
     * Retornar el layout baza para el elemento multimedia
     * @param collection
     * @param position
     * @return
     */
    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        LinearLayout pagina = (LinearLayout)View.inflate(collection.getContext(), R.layout.admilenio_fotogaleria_foto_item_nuevo, null);

        ImageView imagen    = (ImageView)pagina.findViewById(R.id.fotogaleria_fotos_imagen);
        LinearLayout linearTexto = (LinearLayout)pagina.findViewById(R.id.linearTexto);

        // Items without a thumbnail URL get no image request and keep the layout's default image.
        if(_listaMedia.get(position).urlThumbnail() != null && !_listaMedia.get(position).urlThumbnail().equals("")) {
            Picasso.with(collection.getContext()).load(_listaMedia.get(position).urlThumbnail()).placeholder(R.drawable.img_imagen_no_encontrada).into(imagen);
        }

        TextView _txtResumen = (TextView)pagina.findViewById(R.id.txtResumen);
        // Caption format is "title (credit)".
        _txtResumen.setText(_listaMedia.get(position).titulo() + " (" + _listaMedia.get(position).credito() + ")");
        _txtResumen.setTypeface(ADFuentes.get_fuenteAMPLITUM());


        // The text block is shown only when setTextResumen(true) has been called before the page
        // is built.
        if(_isShow)
            linearTexto.setVisibility(View.VISIBLE);
        else
            linearTexto.setVisibility(View.GONE);

        pagina.setTag(position);
        pagina.setOnClickListener(_listener);

        // Child index 0 does not affect page order; ViewPager places pages by position.
        collection.addView(pagina, 0);

        return pagina;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) { }

    public void setOnClickListener(View.OnClickListener listener) {
        _listener = listener;
    }
}
