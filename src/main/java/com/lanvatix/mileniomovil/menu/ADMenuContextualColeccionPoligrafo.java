/*
 * Builds a contextual collection menu whose items are either passed in or fetched through
 * ADMenuManagerContent, using the inherited identifier and the stored Context. Both constructors
 * run the superclass constructor, then store the context (and the list, if one is given), and only
 * then call agregaItems.
 */
package com.lanvatix.mileniomovil.menu;

import android.content.Context;

import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent;

import java.util.LinkedList;

public class ADMenuContextualColeccionPoligrafo extends ADMenuContextualColeccionEdicion {

  private Context _contex;

  public ADMenuContextualColeccionPoligrafo(String identifier, String titulo, String idenMilenio, Context ontex) {
    super(identifier, titulo, idenMilenio);
    _contex = ontex;
    agregaItems();
  }

  public ADMenuContextualColeccionPoligrafo(String identifier, String titulo, String idenMilenio, Context ontex, LinkedList<ADMainMenuItem> lista) {
    super(identifier, titulo, idenMilenio);
    _items = lista;
    _contex = ontex;
    agregaItems();
  }

  protected void agregaItems() {
    // A fetch happens only when _items is still null and a context exists. The items come from the
    // menuContentItem callback, which replaces _items with that item's children; the success and
    // error callbacks do nothing.
    if (_items == null && _contex != null) {
      ADMenuManagerContent.obtenerMenuContenido(_contex, _identifier, new ADMenuManagerContent.ADListenerMenuContent() {
        @Override
        public void menuContentSucces(LinkedList<ADMainMenuItem> lista) {

        }

        @Override
        public void menuContextError() {

        }

        @Override
        public void menuContentItem(Object objeto) {
          if (objeto != null) {
            _items = ((ADMainMenuItem)objeto).items();
          }
        }
      }, false);
    }
  }

}
