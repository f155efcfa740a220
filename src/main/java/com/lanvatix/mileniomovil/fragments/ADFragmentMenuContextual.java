/*
 * Base for the contextual-menu fragments, which retains its instance across configuration changes.
 * When recreated from a saved state, it restores title, prefix and news type through guardarEstado
 * and reestablecerEstado, which subclasses override to change what is kept.
 */
package com.lanvatix.mileniomovil.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;

import com.lanvatix.admodelostpls.modelos.ADColecionTPLNoticias;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;

public class ADFragmentMenuContextual extends Fragment {

    protected ADColecionTPLNoticias _coleccion;
    protected ADTipoNoticia _tipo;
    protected String _titulo;
    protected String _prefijo;
    protected BaseAdapter _adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        
        // savedInstanceState is null on first creation, so restoring only happens on recreation.
        if(savedInstanceState != null){
            reestablecerEstado(savedInstanceState);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle data) {
        super.onSaveInstanceState(data);
        guardarEstado(data);
    }

    protected void guardarEstado(Bundle data){
        data.putString("titulo", _titulo);
        data.putString("prefijo", _prefijo);
        data.putParcelable("tipo", _tipo);
    }
    
    /**
     * Reads the same keys guardarEstado writes; a key that was not written comes back null.
     */
    protected void reestablecerEstado(Bundle data){
        _titulo = data.getString("titulo");
        _prefijo = data.getString("prefijo");
        _tipo = data.getParcelable("tipo");
    }
}
