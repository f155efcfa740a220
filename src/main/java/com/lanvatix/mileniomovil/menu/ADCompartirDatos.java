/*
 * Holds the title and URL used to share whatever is on screen. One of three setSource overloads
 * fills them: a template note, an app note model, or a candidate. Callers then read titulo() and
 * urlCompartir(). Each call replaces both fields, and both are null until the first call.
 */
package com.lanvatix.mileniomovil.menu;

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPL;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoCandidato;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioMoneros;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioRadio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioVideo;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioVideoDemanda;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;

/**
 * Titulo y URL para compartir la nota o el candidato que se esta viendo. Cada setSource
 * sobreescribe los valores de la fuente anterior.
 */
public class ADCompartirDatos
{
    private String _titulo;
    private String _urlNota;

    public ADCompartirDatos() {}

    /**
     * Las firmas y los moneros anteponen el autor al titulo: autor "A" y titulo "B" dan "A - B".
     */
    public void setSource(ADNoticiaTPL fuente)
    {
        // Reset first so that a null or unmatched source never keeps the previous note's values.
        _titulo = "";
        _urlNota = "";
        if(fuente == null) return;
        _titulo = fuente.titulo();
        // Templates that are not ADNoticiaTPLMilenio keep their title, but the URL stays "".
        if(fuente instanceof ADNoticiaTPLMilenio)
        {
            ADNoticiaTPLMilenio nota = (ADNoticiaTPLMilenio)fuente;
            _urlNota = nota.urlCompartir();
            ADTipoNoticia tipo = fuente.obtenerTipo();
            if(tipo == ADTipoNoticia.ADTipoNoticiaFirmas || tipo == ADTipoNoticia.ADTipoNoticiaFirmaAnterior
                    || tipo == ADTipoNoticia.ADTipoNoticiaFirmasLaAficion || tipo == ADTipoNoticia.ADTipoNoticiaMoneros)
                _titulo = nota.autor() + " - " + fuente.titulo();
        }
    }

    /**
     * Only the subclasses checked below produce values; any other ADNoticia leaves both fields as
     * "". Because the checks form an else-if chain, the first matching branch wins.
     */
    public void setSource(ADNoticia fuente)
    {
        _titulo = "";
        _urlNota = "";
        if(fuente == null) return;
        if(fuente instanceof ADNoticiaMilenio)
        {
            ADNoticiaMilenio nota = (ADNoticiaMilenio)fuente;
            ADTipoNoticia tipo = fuente.tipo();
            _titulo = nota.titulo();
            // In this model the author comes from credito(). Cartoonists are handled by their own
            // branch below, so they are not listed here.
            if(tipo == ADTipoNoticia.ADTipoNoticiaFirmas || tipo == ADTipoNoticia.ADTipoNoticiaFirmaAnterior
                    || tipo == ADTipoNoticia.ADTipoNoticiaFirmasLaAficion)
                _titulo = nota.credito() + " - " + nota.titulo();
            _urlNota = nota.urlCompartir();
        }
        else if(fuente instanceof ADNoticiaMilenioMoneros)
        {
            ADNoticiaMilenioMoneros monero = (ADNoticiaMilenioMoneros)fuente;
            // Cartoons always get the author prefix, for example author "A" and title "B" give "A
            // - B".
            _titulo = monero.autor() + " - " + monero.titulo();
            _urlNota = monero.urlCompartir();
        }
        else if(fuente instanceof ADNoticiaMilenioVideo)
        {
            _titulo = ((ADNoticiaMilenioVideo)fuente).titulo();
            _urlNota = ((ADNoticiaMilenioVideo)fuente).urlCompartir();
        }
        else if(fuente instanceof ADNoticiaMilenioVideoDemanda)
        {
            _titulo = ((ADNoticiaMilenioVideoDemanda)fuente).titulo();
            _urlNota = ((ADNoticiaMilenioVideoDemanda)fuente).urlCompartir();
        }
        else if(fuente instanceof ADNoticiaMilenioRadio)
        {
            _titulo = ((ADNoticiaMilenioRadio)fuente).titulo();
            _urlNota = ((ADNoticiaMilenioRadio)fuente).urlCompartir();
        }
    }

    /**
     * tipo 0 comparte la ficha del candidato; tipo 1 su cuestionario.
     */
    public void setSource(ADCuadrantePoliticoCandidato fuente, int tipo)
    {
        // There is no null check here, so a null candidate throws NullPointerException. Any tipo
        // other than 1, for example 2, shares the profile URL.
        _titulo = fuente.get_nombre();
        _urlNota = (tipo == 1) ? fuente.get_urlCompartirCuestionario() : fuente.get_urlCompartir();
    }

    /**
     * Both getters return whatever the last setSource call stored.
     */
    public String titulo() { return _titulo; }
    public String urlCompartir() { return _urlNota; }
}
