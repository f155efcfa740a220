/*
 * Turns a JSON array of indicator objects into a titled vertical table and hands the finished view
 * to a listener. setJson refills the shared list and passes it to a TasasIndicadoresTableAdapter,
 * which it creates on first use. mostrar then rebuilds the frame from the adapter's header and one
 * row per item, and calls the listener with it. setJson with a non-null array and
 * setOnADTasasBolsaFinishedListener must both run before mostrar, because buildUI reads _adapter
 * and mostrar calls the listener without checking either.
 */
package com.lanvatix.tableta.mercados;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.calvidex.Milenio.R;

import java.util.LinkedList;

import org.json.JSONArray;

public class ADTasasBolsa
{
    private String _titulo;
    private LinkedList<ADIndicador> _lista;
    private Context _ctx;
    private TasasIndicadoresTableAdapter _adapter;
    
    protected LinearLayout _frame;
    
    public ADTasasBolsa(Context ctx, String titulo)
    {
        _ctx = ctx;
        _titulo = titulo;
        _lista = new LinkedList<ADIndicador>();
    }
    
    public void setJson(JSONArray nJson)
    {
        ADIndicador indicador;
        // A null array leaves the previous list and adapter as they were. A non-null one refills
        // the same list object in place, so the adapter, which holds that object, sees the new
        // items.
        if(nJson != null)
        {
            _lista.clear();
            for(int j = 0; j < nJson.length(); j++)
            {
                indicador = new ADIndicador(nJson.optJSONObject(j));
                _lista.add(indicador);
            }
            
            if(_adapter == null)
            {
                _adapter = new TasasIndicadoresTableAdapter(_ctx, _titulo);
            }
            _adapter.setList(_lista);
        }
    }
    
    public void mostrar()
    {
        buildUI();
        mOnADTasasBolsaFinishedListener.onADTasasBolsaFinishedListener(_frame);
    }
    
    protected void buildUI()
    {
        // The frame is inflated only once and then reused. Every call empties it first, so
        // repeated mostrar calls don't stack duplicate rows.
        if(_frame == null)
            _frame = (LinearLayout)View.inflate(_ctx, R.layout.admilenio_mercados_titulo_tabla_tableta, null);
        _frame.removeAllViewsInLayout();
        _frame.addView(_adapter.getHeader(), new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        
        for(int i = 0; i < _adapter.getCount(); ++i)
        {
            // Passing null as convertView makes the adapter inflate a fresh row for each position,
            // so no row view is shared between positions.
            _frame.addView(_adapter.getView(i, null, _frame), new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
    
    public interface OnADTasasBolsaFinishedListener
    {
        void onADTasasBolsaFinishedListener(View view);
    }
    
    private OnADTasasBolsaFinishedListener mOnADTasasBolsaFinishedListener;
    
    public void setOnADTasasBolsaFinishedListener(OnADTasasBolsaFinishedListener listener)
    {
        mOnADTasasBolsaFinishedListener = listener;
    }
}
