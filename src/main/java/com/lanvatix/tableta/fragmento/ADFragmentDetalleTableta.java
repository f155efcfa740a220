/*
 * Base for detail fragments. On detach it tells the ADDetalleRemovido listener, which subclasses
 * assign, that a detail was removed.
 */
package com.lanvatix.tableta.fragmento;

public class ADFragmentDetalleTableta extends ADFragmentTableta {

    protected ADDetalleRemovido _listenerRemoverDetalle;


    @Override
    public void onDetach() {
        if(_listenerRemoverDetalle!= null){
            _listenerRemoverDetalle.setQuitoUnDEtalle();
        }
        super.onDetach();
    }

    public interface ADDetalleRemovido{
        void setQuitoUnDEtalle();
    }
}
