/*
 * Builds an actor's contextual menu from the remotely loaded "milenioActorContextual" entry
 * instead of the fixed edition items, copying each child of that entry with its author set to
 * idenMilenio.
 */
package com.lanvatix.mileniomovil.menu;

import android.content.Context;

import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent;

import java.util.LinkedList;

public class ADMenuContextualColeccionActor extends ADMenuContextualColeccionEdicion {
    private Context _contex;
    private LinkedList<ADMainMenuItem> _copiaLista;
    public ADMenuContextualColeccionActor(String identifier, String titulo, String idenMilenio, String actor, Context contex){
        super(identifier, titulo, idenMilenio);
        _contex = contex;
        // The superclass constructor already called this override while _contex was still null, so
        // that call returned at once. This call does the loading, and lista() stays null until
        // menuContentItem fires.
        agregaItems();
    }

    @Override
    protected void agregaItems(){
        if(_contex == null){
            return;
        }
        if(_copiaLista == null){
            _copiaLista = new LinkedList<>();
        }
        // _items may point to this same list, so clearing it also empties lista() until the
        // callback refills it.
        _copiaLista.clear();
        ADMenuManagerContent.obtenerMenuContenido(_contex, "milenioActorContextual", new ADMenuManagerContent.ADListenerMenuContent(){
            @Override
            public void menuContentSucces(LinkedList<ADMainMenuItem> lista){

            }
            @Override
            public void menuContextError(){

            }
            @Override
            public void menuContentItem(Object item){
                if(item != null){
                    ADMainMenuItem itemPadre = (ADMainMenuItem)item;

                    for(int i=0; i<itemPadre.items().size(); i++){
                        ADMainMenuItem nuevoItem = new ADMainMenuItem(itemPadre.items().get(i).json(), itemPadre.items().get(i).identifier());
                        nuevoItem.setAutor(_idenMilenio);
                        _copiaLista.add(nuevoItem);
                    }
                    _items = _copiaLista;
                }
            }
        }, false);
    }
}
