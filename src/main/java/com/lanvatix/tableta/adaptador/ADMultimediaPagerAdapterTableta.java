package com.lanvatix.tableta.adaptador;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanvatix.tableta.modelos.ADMediaNoticia;

import java.util.LinkedList;

/**
 * Base de los adaptadores de audios y videos del detalle en tableta (la tableta de
 * mileniomovil.adapters.ADMultimediaPagerAdapter): guarda la lista de media; cada subclase crea
 * sus paginas.
 */
public abstract class ADMultimediaPagerAdapterTableta extends PagerAdapter {

    /**
     * Protected so subclasses can read the items in their own page builders.
     */
    protected LinkedList<ADMediaNoticia> _listaMedia;

    public ADMultimediaPagerAdapterTableta(LinkedList<ADMediaNoticia> lista)
    {
        _listaMedia = lista;
    }

    @Override
    public int getCount() {
        return _listaMedia != null ? _listaMedia.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt on notifyDataSetChanged, as in the phone adapter.
        return POSITION_NONE;
    }
}
