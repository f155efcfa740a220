/*
 * Holds one entry of a contextual menu: an id, a prefixed identifier, titles, a section type, and
 * optionally the news item and raw JSON of the section it came from. The three constructors build
 * it either from raw values or from an ADSeccionEdicion, and any field a constructor does not set
 * stays null.
 */
package com.lanvatix.mileniomovil.menu;

import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADSeccionEdicion;
import com.lanvatix.mileniomovil.admodelos.ADTipoSeccionEdicion;

import org.json.JSONObject;

public class ADMenuContextualItem {

  private ADTipoSeccionEdicion _tipo;
  private String _identifier;
  private String _titulo;
  private String _tituloMostrar;
  private int _id;
  private ADNoticia _noticia;
  private JSONObject _jsonRaw;

  public ADMenuContextualItem(int id, String identifier, String titulo, ADTipoSeccionEdicion tipo, String prefijo) {
    _id = id;
    // The prefix is simply placed before the identifier, so prefix "sec_" and identifier "42" give
    // "sec_42". A null prefix becomes the text "null".
    _identifier = String.format("%1$s%2$s", prefijo, identifier);
    _titulo = titulo;
    _tipo = tipo;
  }

  public ADMenuContextualItem(ADSeccionEdicion dato, String prefijo) {
    _id = dato.id();
    // Topic sections keep their identifier unprefixed, and every other type gets the prefix in
    // front. Neither the news item nor the display title is copied here.
    _identifier = dato.tipo() == ADTipoSeccionEdicion.ADTipoTopico
        ? dato.identificador()
        : String.format("%1$s%2$s", prefijo, dato.identificador());
    _titulo = dato.titulo();
    _tipo = dato.tipo();
    _jsonRaw = dato.jsonRaw();
  }

  /**
   * Unlike the two-argument form, this one prefixes topic sections too. It is the only constructor
   * that copies the news item and sets the display title.
   */
  public ADMenuContextualItem(ADSeccionEdicion dato, String prefijo, String tituloMostrar) {
    _id = dato.id();
    _identifier = String.format("%1$s%2$s", prefijo, dato.identificador());
    _titulo = dato.titulo();
    _tipo = dato.tipo();
    _noticia = dato.noticia();
    _tituloMostrar = tituloMostrar;
    _jsonRaw = dato.jsonRaw();
  }

  public int id() {
    return _id;
  }

  public String identifier() {
    return _identifier;
  }

  public String titulo() {
    return _titulo;
  }

  public ADTipoSeccionEdicion tipo() {
    return _tipo;
  }

  public String tituloMostrar() {
    return _tituloMostrar;
  }

  public ADNoticia noticia() {
    return _noticia;
  }

  public JSONObject jsonRaw() {
    return _jsonRaw;
  }

  public String descripcion() {
    String desc = "";
    desc += " \n/ ----------------------------- Menu contextual item ------------------------------ /";
    desc += String.format(" \n/ id:%1$s", String.valueOf(id()));
    desc += String.format(" \n/ identifier:%1$s", identifier());
    // The type is required to be non-null, since toString is called on it directly. The first
    // constructor stores whatever tipo it was given.
    desc += String.format(" \n/ tipo:%1$s", _tipo.toString());
    desc += String.format(" \n/ titulo:%1$s", titulo());
    return desc;
  }
}
