/*
 * Holds a section name and its URL, set once by the constructor and read through two getters, with
 * no setters.
 */
package com.lanvatix.admodelostpls.modelos;

public class ADModeloSeccionesEdge {

    private String _seccion;
    private String _url;

    public ADModeloSeccionesEdge(String seccion, String url){
        _seccion=seccion;
        _url = url;
    }

    public String get_Seccion(){
        return _seccion;
    }

    public String get_url(){
        return _url;
    }
}
