/*
 * Collects the title, summary, share link, image and prefix used when sharing an item. The
 * overloaded setSource methods fill these from one of three kinds of source, and plain getters
 * expose them. Each setSource call overwrites the shared fields in place, so the getters reflect
 * whichever call ran last, and any field a call skips keeps its earlier value. Article sources are
 * dispatched on their news type enum and cast to the subtype that type implies, so the type and
 * the runtime class must agree or a ClassCastException follows. decripcion joins the stored values
 * into a readable multi-line text.
 */
package com.lanvatix.tableta.menu;

import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoCandidato;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenio;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioActor;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioFirmas;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioMoneros;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioVideo;
import com.lanvatix.tableta.modelos.ADNoticiaTPL;
import com.lanvatix.tableta.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.tableta.modelos.ADTipoNoticia;

public class ADCompartirDatos
{
    //Imagen usada cuando la fuente no trae una propia
    private static String _urlImagenDefault = "http://www.diario.example/static/images/default_mobiles/img_default_red.png";

    private String  _titulo;
    private String  _resumen;
    private String  _urlNota;
    /**
     * Set to null by every recognized type and by the candidate overload, and to an empty string
     * only in the default branches.
     */
    private Object  _adjunto;
    private String  _urlImagen;
    private ADTipoNoticia _tipoNoticia;

    /**
     * Text to put before the title when sharing, picked per type from a few fixed strings, or
     * empty for unrecognized types.
     */
    private String _prefijo;

    public ADCompartirDatos() {}

    /**
     * Fills the fields from a template article. If obtenerTipo returns null, nothing is assigned,
     * so the object keeps all the data of the previous source.
     */
    public void setSource(ADNoticiaTPL fuente)
    {
        _tipoNoticia = fuente.obtenerTipo();
        if(_tipoNoticia != null)
        {
            switch (_tipoNoticia)
            {
                // These types share one mapping: title, summary and share link are copied
                // directly, and the image falls back to the default when the source has none.
                case ADTipoNoticiaMilenio:
                case ADTipoNoticiaATiempo:
                case ADTipoNoticiaBusqueda:
                case ADTipoNoticiaRelacionada:
                case ADTipoNoticiaTopicosRelacionada:
                case ADTipoNoticiaGaleria:
                case ADTipoNoticiaAficion:
                case ADTipoNoticiaReportaje:
                case ADTipoNoticiaCronica:
                case ADTipoNoticiaEntrevista:
                case ADTipoNoticiaTribunaInvitado:
                case ADTipoNoticiaFinancialTimes:
                case ADTipoNoticiaVideo:
                case ADTipoNoticiaBlog:
                    _titulo = fuente.titulo();
                    _resumen = ((ADNoticiaTPLMilenio)fuente).resumen();
                    _urlNota = ((ADNoticiaTPLMilenio)fuente).urlCompartir();
                    _adjunto = null;
                    _urlImagen = (((ADNoticiaTPLMilenio)fuente).urlImagen() != null) ? ((ADNoticiaTPLMilenio)fuente).urlImagen() : _urlImagenDefault;
                    _prefijo = "Milenio - ";
                    break;
                // Signed types put the author before the title, e.g. author "A" and title "B" give
                // "A - B". A null summary becomes an empty string instead of null.
                case ADTipoNoticiaFirmas:
                case ADTipoNoticiaFirmaAnterior:
                case ADTipoNoticiaFirmasLaAficion:
                    _titulo = ((ADNoticiaTPLMilenio)fuente).autor() + " - " + fuente.titulo();
                    _resumen = (((ADNoticiaTPLMilenio)fuente).resumen() != null) ? ((ADNoticiaTPLMilenio)fuente).resumen() : "";
                    _urlNota = ((ADNoticiaTPLMilenio)fuente).urlCompartir();
                    _adjunto = null;
                    _urlImagen = (((ADNoticiaTPLMilenio)fuente).urlImagen() != null) ? ((ADNoticiaTPLMilenio)fuente).urlImagen() : _urlImagenDefault;
                    // Only this one signed type switches to the second prefix; the other two
                    // signed types keep the first one.
                    _prefijo = (_tipoNoticia == ADTipoNoticia.ADTipoNoticiaFirmasLaAficion) ? "La Afición - " : "Milenio - ";
                    break;
                case ADTipoNoticiaBellaAficion:
                    _titulo = fuente.titulo();
                    _resumen = ((ADNoticiaTPLMilenio)fuente).resumen();
                    _urlNota = ((ADNoticiaTPLMilenio)fuente).urlCompartir();
                    _adjunto = null;
                    _urlImagen = (((ADNoticiaTPLMilenio)fuente).urlImagen() != null) ? ((ADNoticiaTPLMilenio)fuente).urlImagen() : _urlImagenDefault;
                    _prefijo = "La Afición - ";
                    break;
                // This type carries no summary, so it is always set to empty. The title gets the
                // author in front, as with the signed types.
                case ADTipoNoticiaMoneros:
                    _titulo = ((ADNoticiaTPLMilenio)fuente).autor() +  " - " + fuente.titulo();
                    _resumen = "";
                    _urlNota = ((ADNoticiaTPLMilenio)fuente).urlCompartir();
                    _adjunto = null;
                    _urlImagen = (((ADNoticiaTPLMilenio)fuente).urlImagen() != null) ? ((ADNoticiaTPLMilenio)fuente).urlImagen() : _urlImagenDefault;
                    _prefijo = "Milenio - ";
                    break;
                // Unlisted types blank every field with empty strings, the attachment included,
                // unlike the null used by the other branches.
                default:
                    _titulo = "";
                    _resumen = "";
                    _urlNota = "";
                    _adjunto = "";
                    _urlImagen = "";
                    _prefijo = "";
                    break;
            }
        }
    }


    //----------------------PARTIDOS POLITICOS----------------------
    // Funcion para compartir datos acerca de los candidatos en partidos polititicos
    public void setSource(ADCuadrantePoliticoCandidato fuente, int tipo) {
        _titulo = fuente.get_nombre();
        _resumen = fuente.get_descripcion();

        if (tipo == 0) {
            _urlNota = fuente.get_urlCompartir();
        } else if (tipo == 1) {
            _urlNota = fuente.get_urlCompartirCuestionario();
        }
        _adjunto = null;
        _urlImagen = (fuente.get_urlImagen() != null) ? fuente.get_urlImagen() : _urlImagenDefault;
        _prefijo = "Milenio - ";
    }


    /**
     * Fills the fields from an article model. Unlike the template overload there is no null check,
     * so a null type makes the switch throw NullPointerException.
     */
    public void setSource(ADNoticia fuente)
    {
        _tipoNoticia = fuente.tipo();
        switch (_tipoNoticia)
        {
            case ADTipoNoticiaMilenio:
            case ADTipoNoticiaATiempo:
            case ADTipoNoticiaBusqueda:
            case ADTipoNoticiaRelacionada:
            case ADTipoNoticiaTopicosRelacionada:
            case ADTipoNoticiaGaleria:
            case ADTipoNoticiaAficion:
            case ADTipoNoticiaReportaje:
            case ADTipoNoticiaCronica:
            case ADTipoNoticiaEntrevista:
            case ADTipoNoticiaTribunaInvitado:
            case ADTipoNoticiaFinancialTimes:
            case ADTipoNoticiaBlog:
            case ADTipoNoticiaElPoligrafo:
                _titulo = ((ADNoticiaMilenio)fuente).titulo();
                _resumen = ((ADNoticiaMilenio)fuente).resumen();
                _urlNota = ((ADNoticiaMilenio)fuente).urlCompartir();
                _adjunto = null;
                // The image is the thumbnail's media URL. A missing thumbnail falls back to the
                // default, but a thumbnail whose URL is null leaves _urlImagen null.
                _urlImagen = (fuente.thumbnail() != null) ? fuente.thumbnail().urlMedia() : _urlImagenDefault;
                _prefijo = "Milenio - ";
                break;
            // Video differs from the general group in two ways: the cast to the video subtype, and
            // the image, which uses the thumbnail's preview URL instead of its media URL.
            case ADTipoNoticiaVideo:
                _titulo = ((ADNoticiaMilenioVideo)fuente).titulo();
                _resumen = ((ADNoticiaMilenioVideo)fuente).resumen();
                _urlNota = ((ADNoticiaMilenioVideo)fuente).urlCompartir();
                _adjunto = null;
                _urlImagen = (fuente.thumbnail() != null) ? fuente.thumbnail().urlThumbnail() : _urlImagenDefault;
                _prefijo = "Milenio - ";
                break;
            case ADTipoNoticiaFirmas:
            case ADTipoNoticiaFirmaAnterior:
            case ADTipoNoticiaFirmasLaAficion:
                // In this overload the name before the title comes from credito rather than from
                // an author field.
                _titulo = ((ADNoticiaMilenioFirmas)fuente).credito() + " - " + ((ADNoticiaMilenioFirmas)fuente).titulo();
                _resumen = (((ADNoticiaMilenioFirmas)fuente).resumen() != null) ? ((ADNoticiaMilenioFirmas)fuente).resumen() : "";
                _urlNota = ((ADNoticiaMilenioFirmas)fuente).urlCompartir();
                _adjunto = null;
                _urlImagen = (fuente.thumbnail() != null) ? fuente.thumbnail().urlMedia() : _urlImagenDefault;
                _prefijo = (_tipoNoticia == ADTipoNoticia.ADTipoNoticiaFirmasLaAficion) ? "La Afición - " : "Milenio - ";
                break;
            case ADTipoNoticiaBellaAficion:
                    _titulo = ((ADNoticiaMilenio)fuente).titulo();
                    _resumen = ((ADNoticiaMilenio)fuente).resumen();
                    _urlNota = ((ADNoticiaMilenio)fuente).urlCompartir();
                    _adjunto = null;
                    _urlImagen = (fuente.thumbnail() != null) ? fuente.thumbnail().urlMedia() : _urlImagenDefault;
                    _prefijo = "La Afición - ";
                    break;
            case ADTipoNoticiaMoneros:
                _titulo = ((ADNoticiaMilenioMoneros)fuente).autor() +  " - " + ((ADNoticiaMilenioMoneros)fuente).titulo();
                _resumen = "";
                _urlNota = ((ADNoticiaMilenioMoneros)fuente).urlCompartir();
                _adjunto = null;
                _urlImagen = (fuente.thumbnail() != null) ? fuente.thumbnail().urlMedia() : _urlImagenDefault;
                _prefijo = "Milenio - ";
                break;
            // The summary holds the actor text, and the image comes from the actor's own image
            // field instead of the thumbnail.
            case ADTipoNoticiaActor:
                _titulo = ((ADNoticiaMilenioActor)fuente).titulo();
                _resumen = ((ADNoticiaMilenioActor)fuente).get_actor();
                _urlNota = ((ADNoticiaMilenioActor)fuente).urlCompartir();
                _adjunto = null;
                _urlImagen = (((ADNoticiaMilenioActor)fuente).get_imagenActor() != null) ? ((ADNoticiaMilenioActor)fuente).get_imagenActor() : _urlImagenDefault;
                _prefijo = "Milenio - ";
                break;
            default:
                _titulo = "";
                _resumen = "";
                _urlNota = "";
                _adjunto = "";
                _urlImagen = "";
                _prefijo = "";
                break;
        }
    }


    //Getters
    public String titulo() { return _titulo; }
    public String resumen() { return _resumen; }
    public String urlCompartir() { return _urlNota; }
    public Object adjunto() { return _adjunto; }
    public String urlImagen() { return _urlImagen; }
    public String prefijo() { return _prefijo; }
    /**
     * Builds a debug text with one labeled line per field. The attachment and the type are left
     * out.
     */
    public String decripcion() {
        String res = "----------Compartir datos----------";
        res += "\nTitulo: " + _titulo;
        res += "\nResumen: " + _resumen;
        res += "\nUrlNota: " + _urlNota;
        res += "\nUrlImage: " + _urlImagen;
        res += "\nPrefijo: " + _prefijo;
        return res;
    }
    public ADTipoNoticia tipoNoticia() { return _tipoNoticia; }


}
