/*
 * Lists ADPremiumDispositivo entries, each row showing the device name and a delete label that
 * reports its device to the OnDispositivoItemClicked callback. setLista supplies both the list and
 * the callback and then refreshes the view, so it must be called before rows are drawn. The
 * _activo flag, set through setMostrar, hides the delete labels when true.
 */
package com.lanvatix.tableta.adaptador;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatix.tableta.gigya.ADPremiumDispositivo;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADColeccionDispositivosAdapterTableta extends BaseAdapter{

    private boolean _activo;
    private LinkedList<ADPremiumDispositivo> _dispositivos;
    private Typeface _fuente;
    private OnDispositivoItemClicked _onDispositivoItemClicked;

    public interface OnDispositivoItemClicked{
        void dispositivoClicked(ADPremiumDispositivo d);
    }

    public void setLista(LinkedList<ADPremiumDispositivo> dis, OnDispositivoItemClicked listener){
        this._dispositivos=dis;
        // Each new list starts with the delete labels visible.
        this._activo = false;
        _onDispositivoItemClicked = listener;
        notifyDataSetChanged();
    }
    /**
     * Does not refresh the list itself, so rows already drawn keep their label state until the
     * adapter is notified.
     */
    public void setMostrar(boolean valor){this._activo = valor;}
    public View getHeaderView(Context context){
        return View.inflate(context, R.layout.admilenio_dispositivos_header_tableta, null);
    }

    @Override
    public int getCount() {
        return _dispositivos!=null?_dispositivos.size():0;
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
        // A fresh row is inflated on every call and convertView is ignored, so no state from a
        // previous item can carry over.
        View view= View.inflate(parent.getContext(), R.layout.admilenio_dispositivos_row_tableta, null);

        if(_fuente==null)
            _fuente = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/AMPLITUR.OTF");

        TextView txtDispositivo=(TextView)view.findViewById(R.id.txtDispositivo);
        txtDispositivo.setText(_dispositivos.get(position).nombre());

        TextView btnBorrar =(TextView) view.findViewById(R.id.txtBorrarItem);
        btnBorrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device comes from the tag set on the label below, not from the position, so
                // the callback receives the item of the row that was tapped.
                _onDispositivoItemClicked.dispositivoClicked((ADPremiumDispositivo)v.getTag());
            }
        });
        btnBorrar.setTag(_dispositivos.get(position));
        // Labels are visible while _activo is false and gone while it is true.
        if(!_activo)
            btnBorrar.setVisibility(View.VISIBLE);
        else
            btnBorrar.setVisibility(View.GONE);

        txtDispositivo.setTypeface(_fuente);
        btnBorrar.setTypeface(_fuente);
        return view;
    }

    public boolean activo()
    {
        return _activo;

    }

    public void clear()
    {
        _dispositivos.clear();
        notifyDataSetChanged();
    }
}
