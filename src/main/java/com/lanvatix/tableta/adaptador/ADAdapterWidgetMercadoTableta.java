/*
 * Binds a list of ADAlzaBaja market rows into an Android list, with each row showing a description
 * and one value column chosen by the identifier string. A caller fills the list with setLista and
 * must call setIdentificador before the list is drawn, because getView reads the identifier for
 * every row. The typeface is loaded from assets on the first getView call and then reused for both
 * text views of every row.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.tableta.nmercado.ADAlzaBaja;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADAdapterWidgetMercadoTableta extends BaseAdapter{

    public ADAdapterWidgetMercadoTableta() {}

    private String _identificador;

    /**
     * Public and replaceable through setLista. getCount treats a null list as empty, but getView
     * indexes it directly.
     */
    public LinkedList<ADAlzaBaja> _listaBajas = new LinkedList<ADAlzaBaja>();
    private Typeface _fuente;

    @Override
    public int getCount() {
        return _listaBajas!=null?_listaBajas.size():0;
    }

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setLista(LinkedList<ADAlzaBaja> listaBajas){
        this._listaBajas=listaBajas;
    }
    public void setIdentificador(String iden){
        this._identificador=iden;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null)
            convertView= View.inflate(parent.getContext(), R.layout.ad_layout_listview_raw_mercado_tableta, null);

        if(_fuente==null)
            _fuente = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/AMPLITUM.OTF");
        TextView textoEtiqueta = (TextView)convertView.findViewById(R.id.textoEtiqueta);
        TextView valorActual = (TextView)convertView.findViewById(R.id.valorActual);

        textoEtiqueta.setTypeface(_fuente);
        valorActual.setTypeface(_fuente);

        textoEtiqueta.setText(_listaBajas.get(position).get_descripcion());
        // The column is picked by substring match in this order. An identifier such as
        // "tablaPrecioAnterior" shows get_precioAnterior, and one that matches none of the five
        // keys falls back to the percentage variation.
        if(_identificador.contains("precioActual"))
            valorActual.setText(_listaBajas.get(position).get_precioActual());
        else if(_identificador.contains("precioAnterior"))
            valorActual.setText(_listaBajas.get(position).get_precioAnterior());
        else if(_identificador.contains("variacionUnitaria"))
            valorActual.setText(_listaBajas.get(position).get_variacionUnitaria());
        else if(_identificador.contains("variacionPorcentual"))
            valorActual.setText(_listaBajas.get(position).get_variacionPorcentual());
        else if(_identificador.contains("volumenTotal"))
            valorActual.setText(_listaBajas.get(position).get_volumenTotal());
        else valorActual.setText(_listaBajas.get(position).get_variacionPorcentual());

        return convertView;
    }
}
