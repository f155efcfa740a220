package com.lanvatix.mileniomovil.iMenu;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Callbacks for the Milenio digital menu data. Sections, editions, minute items, signatures and
 * radios arrive as lists of ADMainMenuItem, while digital and supplement data arrive as raw JSON.
 * The base URLs for photos, signatures and minute items come through separate callbacks.
 * itemsBusqueda receives one result per call, and null when nothing was found.
 */
public interface ADListenerMilenioDigitalItems {
    /**
     * Secciones obtenidas del servidor
     * @param secciones Información de las secciones obtenidas
     */
    void itemsSecciones(LinkedList<ADMainMenuItem> secciones);

    /**
     * Ediciones (fecha, edición, id) obtenidas del servidor
     * @param ediciones Información de las contenidas obtenidas
     */
    void itemsEdiciones(LinkedList<ADMainMenuItem> ediciones);

    /**
     * Información disponible de los digitales más buscados en el día
     * @param digital Información general de todos los digitales
     */
    void itemsDigital(JSONObject digital);

    /**
     * Información disponible de los digitales suplementos más buscados al día
     * @param digital Información general de todos los digitales
     */
    void itemsDigitalSuplementos(JSONObject digital);

    /**
     * Todo al minuto obtenido del servidor
     * @param ultimaHora Información de la última hora
     */
    void itemsAlMinuto(LinkedList<ADMainMenuItem> ultimaHora);

    /**
     * Firmas obtenidas directamente del servidor
     * @param firmas Información de las firmas + información
     */
    void itemsFirmas(LinkedList<ADMainMenuItem> firmas);

    /**
     * Resultados de una búsqueda
     * @param noticia Una noticia encontrada, null si no se encontraron datos
     */
    void itemsBusqueda(ADMainMenuItem noticia);

    /**
     * URL de donde se encuentran alojados todos los digitales del día
     * @param urlBaseFotos URL base para cada fotografía
     */
    void urlBaseFotos(String urlBaseFotos);

    /**
     * URL de donde se encuentran alojadas todas las firmas disponibles dentro del servidor
     * @param urlBaseFirmas URL base para cada fotografía
     */
    void urlBaseFirmas(String urlBaseFirmas);

    /**
     * URL base de todo al minuto para ser usada para llenar todos los items
     * @param urlBaseMinuto URL base para cada item
     */
    void urlBaseMinuto(String urlBaseMinuto);

    /**
     * Radios obtenidos directamente del servidor
     * @param radios Información del título, autor URL de los audios adicionales
     */
    void itemsRadio(LinkedList<ADMainMenuItem> radios);
}
