/*
 * Pages through headline images for a list of news items, with one inflated view per page and the
 * item's thumbnail loaded by Picasso. Each page is tagged with its news item, so the single shared
 * click listener can read which headline was tapped.
 */
package com.lanvatix.mileniomovil.laaficion;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class ADTitularesLaAficionPagerAdapter extends PagerAdapter   {

    private LinkedList<ADNoticiaMilenio> _lista;
    private View.OnClickListener _onClickListener;

    public ADTitularesLaAficionPagerAdapter(LinkedList<ADNoticiaMilenio> lista){
        _lista = lista;
    }

    /**
     * Only pages created after this call get the listener, because it is attached in
     * instantiateItem.
     */
    public void setOnClickListener(View.OnClickListener l){
        _onClickListener = l;
    }

    public void actualizaLista(LinkedList<ADNoticiaMilenio> nLista){
        _lista = nLista;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return _lista.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        View vista = View.inflate(collection.getContext(), R.layout.admilenio_fotogaleria_foto_item, null);
        ImageView imagen = (ImageView)vista.findViewById(R.id.fotogaleria_fotos_imagen);
        // No image load is started for an item without a thumbnail.
        if(_lista.get(position).thumbnail() != null)
            Picasso.with(collection.getContext())
                    .load(_lista.get(position).thumbnail().urlMedia())
                    .placeholder(R.drawable.img_imagen_no_encontrada).into(imagen);

        collection.addView(vista, 0);
        vista.setTag(_lista.get(position));
        vista.setOnClickListener(_onClickListener);
        return vista;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }
}
