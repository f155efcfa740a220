/*
 * Lists earlier signed columns as rows of title and publication date, and passes the tapped row's
 * item to an OnADChangeFragment listener. Each bound row stores its list item as the view tag, and
 * onClick reads it back. Because the tag is reset on every bind, a recycled row reports the item
 * it now shows rather than the one it held before.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioFirmas;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADAdapterFirmasDetalleTableta extends BaseAdapter implements View.OnClickListener{

    private LinkedList<ADNoticia> _listaAnteriores = new LinkedList<>();
    private OnADChangeFragment _listener;
    private Typeface _fuente;

    public ADAdapterFirmasDetalleTableta(LinkedList<ADNoticia> lista, OnADChangeFragment listener) {
        this._listaAnteriores = lista;
        this._listener = listener;
    }

    @Override
    public int getCount() {
        return (_listaAnteriores!=null && _listaAnteriores.size()>0) ? _listaAnteriores.size():0;
    }

    @Override
    public Object getItem(int position) {
        return _listaAnteriores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_adapter_firmas_detalle_tableta,null);
        }
        // The font is loaded from assets once, on the first bind, and shared by every row after
        // that.
        if(_fuente==null){
            _fuente = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/AMPLIT02.OTF");
        }

        TextView tvTitulo,tvFecha;

        tvTitulo = (TextView)convertView.findViewById(R.id.tvTitulo);
        tvFecha = (TextView)convertView.findViewById(R.id.tvFecha);

        tvTitulo.setTypeface(_fuente);
        tvFecha.setTypeface(_fuente);

        // Every element is cast to ADNoticiaMilenioFirmas, so the list must hold only that subtype
        // even though it is typed as ADNoticia.
        tvTitulo.setText(((ADNoticiaMilenioFirmas)_listaAnteriores.get(position)).titulo());
        tvFecha.setText(((ADNoticiaMilenioFirmas)_listaAnteriores.get(position)).fechaPublicacion());

        convertView.setTag(_listaAnteriores.get(position));
        convertView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if(_listener!=null) {
            _listener.onChangeFragmentDetalleListener(v.getTag());
        }
    }
}
