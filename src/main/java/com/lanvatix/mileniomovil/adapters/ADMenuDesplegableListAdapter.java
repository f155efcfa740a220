/*
 * Feeds a drop-down list. setDatos rebuilds its items as an "En vivo" TV entry, then a "Mini TV"
 * entry on newer API levels, then every given item in order. getView shows each label and a
 * marker. The marker shows when the media service reports the item's url as playing, or, for Mini
 * TV, when ADMenuSuperior reports the mini TV as active. Each row carries its item as tag and
 * shares the one click listener passed to the constructor.
 */
package com.lanvatix.mileniomovil.adapters;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.radio.ADMediaPlayerService;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class ADMenuDesplegableListAdapter extends BaseAdapter {

    private LinkedList<ADMainMenuItem> _listaItems;

    /**
     * Shared by all rows; a handler finds the clicked entry in the view's tag.
     */
    private View.OnClickListener _onClickListener;


    public ADMenuDesplegableListAdapter(View.OnClickListener onClickListener) {

        _onClickListener = onClickListener;
    }


    public void setDatos(LinkedList<ADMainMenuItem> lista) {

        JSONObject jsonTV = new JSONObject();

        try {
            jsonTV.put("identificador", "milenioEnVivo");
            jsonTV.put("titulo", "En vivo");
            jsonTV.put("etiqueta", "EN VIVO");
            jsonTV.put("tipoContenido", 1);

        } catch (JSONException ex) {

        }

        if (_listaItems == null) {

            _listaItems = new LinkedList<ADMainMenuItem>();
        }

        // Cleared on every call, so the list is replaced rather than added to, and the fixed TV
        // entries always come first.
        _listaItems.clear();

        _listaItems.add(new ADMainMenuItem(jsonTV, "mileniotv"));
        // Mini TV is added only above GINGERBREAD_MR1, that is API 11 and up. On older devices the
        // given items start at position 1 instead of 2.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {

            jsonTV = new JSONObject();

            try {
                jsonTV.put("identificador", "milenioMiniTV");
                jsonTV.put("titulo", "Mini TV");
                jsonTV.put("etiqueta", "MINI TV");
                jsonTV.put("tipoContenido", 1);

            } catch (JSONException ex) {

            }

            _listaItems.add(new ADMainMenuItem(jsonTV, "mileniotv"));
        }

        // Items are copied one by one into the adapter's own list, so later changes to lista are
        // not seen; lista must not be null.
        for (int i = 0; i < lista.size(); i++) {

            _listaItems.add(lista.get(i));
        }

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {

        return _listaItems != null ? _listaItems.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        return _listaItems != null ? _listaItems.get(position) : null;
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = View.inflate(parent.getContext(), R.layout.admilenio_menu_desplegable_lista_item, null);
        }

        TextView txtTitulo = (TextView) convertView.findViewById(R.id.txtTitulo);

        txtTitulo.setText(_listaItems.get(position).etiqueta());

        ImageView imgBot = (ImageView) convertView.findViewById(R.id.imgRep);

        // Playback status wins. Otherwise only the Mini TV entry can show the marker, and only
        // while the mini TV is active.
        if (ADMediaPlayerService.reproduciendo(_listaItems.get(position).url())) {

            imgBot.setVisibility(View.VISIBLE);
        }
        else {

            if (_listaItems.get(position).identifier().equals("milenioMiniTV")) {

                if (ADMenuSuperior.miniTvActiva()) {

                    imgBot.setVisibility(View.VISIBLE);

                } else {

                    imgBot.setVisibility(View.GONE);
                }
            } else {

                imgBot.setVisibility(View.GONE);
            }
        }

        convertView.setTag(_listaItems.get(position));

        // The listener is set on every bind, so recycled views keep the same handler.
        convertView.setOnClickListener(_onClickListener);

        txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        return convertView;
    }
}
