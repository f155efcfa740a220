/*
 * Resolves ad unit path strings for app sections from three static tables: one full-screen unit
 * per section, one single unit per section, and an ordered list of units per section. Every public
 * lookup first calls inicializaDatos, which fills each table the first time it is found null, so
 * callers need no setup call or call order. The tables are shared by all callers and are not
 * changed after they are filled. Each lookup falls back differently on an unknown section: an
 * empty string, null or the generic entry, or always the generic list.
 */
package com.lanvatix.mileniomovil.admodelos;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Identifica los "adUnits" por sección.
 */
public class ADCatalogoAdUnits {
    /**
     * Esta coleccion almacena la relación
     * AdUnit - ente acutal
     * N - 1
     */
    private static HashMap<String, String> _AdUnitDetalle;
    /**
     * Esta coleccion hace lo mismo que la anterior,
     * sin embargo almacena como valor una lista de adUnit, esto
     * con el propósito de tener ciertos adUnit que se repitan
     * en diferentes secciones de la app
     * N - N
     */
    private static HashMap<String, LinkedList<String>> _AdUnitColeccion;
    /**
     * Coleccion que almacena los adUnit de pantalla completa
     * de las secciones de impreso, radio, enVivo, mercados y videos
     */
    private static HashMap<String, String> _AdUnitFullScreen;
    /**
     * Key of the fallback entry in both _AdUnitDetalle and _AdUnitColeccion; _AdUnitFullScreen has
     * no entry under it, so full-screen lookups have no generic fallback.
     */
    private final static String DEFAULT_ID = "generico";

    /**
     * Only the five keys filled in inicializaDatos match here, and keys are case-sensitive. Any
     * other key, including null, gives an empty string rather than null. For example, "radio"
     * returns the radio unit, while "titularesNacional" returns "" because it exists only in the
     * other two tables.
     */
    public static String obtenerAdScreen(final String seccion) {
        inicializaDatos();
        return _AdUnitFullScreen.containsKey(seccion) ? _AdUnitFullScreen.get(seccion) : "";
    }

    /**
     * For a known section, the stored unit is returned whatever forzar is. For an unknown one,
     * forzar picks between the generic unit and null. For example, "titularesMundial" has a list
     * in _AdUnitColeccion but no entry here, so it yields null with forzar false and the generic
     * unit with forzar true.
     */
    public static String obtenerAdUnit(final String seccion, boolean forzar) {
        inicializaDatos();
        return _AdUnitDetalle.containsKey(seccion)
                ? _AdUnitDetalle.get(seccion)
                : (forzar ? _AdUnitDetalle.get(DEFAULT_ID) : null);
    }

    /**
     * This never returns null while the generic list exists, because any unmapped key, such as
     * "radio", falls back to that list. The list is returned as stored, not as a copy, so any add
     * or remove by a caller changes what later lookups for the same section get.
     */
    public static LinkedList<String> obtenerPublicidadColeccion(final String seccion) {
        inicializaDatos();
        return _AdUnitColeccion.containsKey(seccion)
                ? _AdUnitColeccion.get(seccion)
                : _AdUnitColeccion.get(DEFAULT_ID);
    }

    /**
     * Each table is checked for null on its own, so a table is built only while it is still null
     * and an already filled table is left as it is. The calls that fill one table do not depend on
     * the other two.
     */
    private static void inicializaDatos() {
        // Creación de valores por segmento
        if (_AdUnitFullScreen == null) {
            // Keys here are exact strings that callers must pass: "envivo" is all lowercase, while
            // "videosLaaficion" is mixed case.
            _AdUnitFullScreen = new HashMap<>();
            _AdUnitFullScreen.put("impreso", "/7198/M_Mobile_Android/MDigital_320x460");
            _AdUnitFullScreen.put("radio", "/7198/M_Mobile_Android/Radio_320x460");
            _AdUnitFullScreen.put("envivo", "/7198/M_Mobile_Android/TvVivo_320x460");
            _AdUnitFullScreen.put("mercados", "/7198/M_Mobile_Android/Full_Mercado_320x460");
            _AdUnitFullScreen.put("videosLaaficion", "/7198/M_Mobile_Android/AVideos_320x460");
        }
        if (_AdUnitDetalle == null) {
            // The keys follow a prefix plus place or topic pattern, such as "titulares" or
            // "firmas". Most keys also appear in _AdUnitColeccion with a two-item list, so the two
            // tables stay parallel by key. "titularesMundial" appears only in the list table.
            _AdUnitDetalle = new HashMap<>();
            /**
             * Segmento LaAficion
             */
            _AdUnitDetalle.put("titularesLaaficion", "/7198/M_Mobile_Android/APortada_Notas");
            _AdUnitDetalle.put("firmasLaaficion", "/7198/M_Mobile_Android/AFirmas_Notas");
            _AdUnitDetalle.put("alMinutoLaaficion", "/7198/M_Mobile_Android/ATiempo_320x50");
            /**
             * Segmento Estaods
             */
            _AdUnitDetalle.put("titularesCddemexico", "/7198/M_Mobile_Android/ECdMexico_notas");
            _AdUnitDetalle.put("titularesEdodemexico", "/7198/M_Mobile_Android/EEdomex_Notas");
            _AdUnitDetalle.put("titularesPuebla", "/7198/M_Mobile_Android/EPuebla_Notas");
            _AdUnitDetalle.put("titularesJalisco", "/7198/M_Mobile_Android/Ejalisco_Notas");
            _AdUnitDetalle.put("titularesMonterrey", "/7198/M_Mobile_Android/EMty_Notas");
            _AdUnitDetalle.put("titularesLaguna", "/7198/M_Mobile_Android/ELaguna_Notas");
            _AdUnitDetalle.put("titularesTamaulipas", "/7198/M_Mobile_Android/Etamaulipas_Notas");
            _AdUnitDetalle.put("titularesLeon", "/7198/M_Mobile_Android/ELeon_Notas");
            _AdUnitDetalle.put("titularesHidalgo", "/7198/M_Mobile_Android/EHidalgo_Notas");
            _AdUnitDetalle.put("titularesBajacalifornia", "/7198/M_Mobile_Android/EBC_320x50_notas");
            /**
             * Segmento Mundo
             */
            _AdUnitDetalle.put("titularesNacional", "/7198/M_Mobile_Android/Nacional_320x50_notas");
            _AdUnitDetalle.put("firmasNacional", "/7198/M_Mobile_Android/MFirmas_Notas");
            _AdUnitDetalle.put("titularesPolitica", "/7198/M_Mobile_Android/Politica_320x50_notas");
            _AdUnitDetalle.put("titularesPolicia", "/7198/M_Mobile_Android/Policia_320x50_notas");
            _AdUnitDetalle.put("titularesHey", "/7198/M_Mobile_Android/Hey_320x50_notas");
            _AdUnitDetalle.put("titularesEstados", "/7198/M_Mobile_Android/Estados_320x50_notas");
            _AdUnitDetalle.put("titularesTendencias", "/7198/M_Mobile_Android/Tendencias_320x50_notas");
            _AdUnitDetalle.put("titularesInternacional", "/7198/M_Mobile_Android/Internacional_320x50_notas");
            _AdUnitDetalle.put("titularesNegocios", "/7198/M_Mobile_Android/Negocios_320x50_notas");
            _AdUnitDetalle.put("titularesCultura", "/7198/M_Mobile_Android/Cultura_320x50_notas");
            /**
             * Segmento Generico: La que se usa siempre que una sección/tópico esté indefinida
             */
            _AdUnitDetalle.put("topicos", "/7198/M_Mobile_Android/Topicos_Notas");
            // Forced lookups in obtenerAdUnit read this entry. Removing it would make
            // obtenerAdUnit return null for unknown sections even when forzar is true.
            _AdUnitDetalle.put(DEFAULT_ID, "/7198/M_Mobile_Android/Generico_notas");
        }
        if (_AdUnitColeccion == null) {
            // Each section gets a newly built list: first unit, then second unit, in insertion
            // order. Callers that read by position therefore see index 0 and index 1 in that
            // order.
            _AdUnitColeccion = new HashMap<>();
            /**
             * Segmento Mundo
             */
            LinkedList<String> _nacFirma = new LinkedList<>();
            _nacFirma.add("/7198/M_Mobile_Android/Nacional_btn1");
            _nacFirma.add("/7198/M_Mobile_Android/Nacional_btn2");
            // firmasNacional and titularesNacional hold equal contents but separate list objects.
            // A change made through one lookup does not show up in the other.
            _AdUnitColeccion.put("firmasNacional", _nacFirma);

            LinkedList<String> _nacNotas = new LinkedList<>();
            _nacNotas.add("/7198/M_Mobile_Android/Nacional_btn1");
            _nacNotas.add("/7198/M_Mobile_Android/Nacional_btn2");
            _AdUnitColeccion.put("titularesNacional", _nacNotas);

            LinkedList<String> _poliNotas = new LinkedList<>();
            _poliNotas.add("/7198/M_Mobile_Android/Politica_320x50_btn1");
            _poliNotas.add("/7198/M_Mobile_Android/Politica_320x50_btn2");
            _AdUnitColeccion.put("titularesPolitica", _poliNotas);

            LinkedList<String> _poliPNotas = new LinkedList<>();
            _poliPNotas.add("/7198/M_Mobile_Android/Policia_320x50_btn1");
            _poliPNotas.add("/7198/M_Mobile_Android/Policia_320x50_btn2");
            _AdUnitColeccion.put("titularesPolicia", _poliPNotas);

            LinkedList<String> _heyNotas = new LinkedList<>();
            _heyNotas.add("/7198/M_Mobile_Android/Hey_320x50_btn1");
            _heyNotas.add("/7198/M_Mobile_Android/Hey_320x50_btn2");
            _AdUnitColeccion.put("titularesHey", _heyNotas);

            LinkedList<String> _estNotas = new LinkedList<>();
            _estNotas.add("/7198/M_Mobile_Android/Estados_320x50_btn1");
            _estNotas.add("/7198/M_Mobile_Android/Estados_320x50_btn2");
            _AdUnitColeccion.put("titularesEstados", _estNotas);

            LinkedList<String> _tendencNotas = new LinkedList<>();
            _tendencNotas.add("/7198/M_Mobile_Android/Tendencias_320x50_btn1");
            _tendencNotas.add("/7198/M_Mobile_Android/Tendencias_320x50_btn2");
            _AdUnitColeccion.put("titularesTendencias", _tendencNotas);

            LinkedList<String> _intNotas = new LinkedList<>();
            _intNotas.add("/7198/M_Mobile_Android/Internacional_320x50_btn1");
            _intNotas.add("/7198/M_Mobile_Android/Internacional_320x50_btn2");
            _AdUnitColeccion.put("titularesInternacional", _intNotas);

            LinkedList<String> _negNotas = new LinkedList<>();
            _negNotas.add("/7198/M_Mobile_Android/Negocios_320x50_btn1");
            _negNotas.add("/7198/M_Mobile_Android/Negocios_320x50_btn2");
            _AdUnitColeccion.put("titularesNegocios", _negNotas);

            LinkedList<String> _cultNotas = new LinkedList<>();
            _cultNotas.add("/7198/M_Mobile_Android/Cultura_320x50_btn1");
            _cultNotas.add("/7198/M_Mobile_Android/Cultura_320x50_btn2");
            _AdUnitColeccion.put("titularesCultura", _cultNotas);
            /**
             * Generico
             */
            LinkedList<String> _genicoNotas = new LinkedList<>();
            _genicoNotas.add("/7198/M_Mobile_Android/Generico_btn1");
            _genicoNotas.add("/7198/M_Mobile_Android/Generico_btn2");
            // This list is what obtenerPublicidadColeccion returns for every key not put in this
            // table. Without it, those lookups would return null instead of a list.
            _AdUnitColeccion.put(DEFAULT_ID, _genicoNotas);
            /**
             * Estados
             */
            LinkedList<String> _edoNotas1 = new LinkedList<>();
            _edoNotas1.add("/7198/M_Mobile_Android/ECdMexico_320x50btn1");
            _edoNotas1.add("/7198/M_Mobile_Android/ECdMexico_320x50btn2");
            // The state sections mirror the "titulares" keys of the state block in _AdUnitDetalle
            // one for one, each with its own two-item list.
            _AdUnitColeccion.put("titularesCddemexico", _edoNotas1);

            LinkedList<String> _edoNotas2 = new LinkedList<>();
            _edoNotas2.add("/7198/M_Mobile_Android/EEdomex_320x50btn1");
            _edoNotas2.add("/7198/M_Mobile_Android/EEdomex_320x50btn2");
            _AdUnitColeccion.put("titularesEdodemexico", _edoNotas2);

            LinkedList<String> _edoNotas3 = new LinkedList<>();
            _edoNotas3.add("/7198/M_Mobile_Android/EPuebla_320x50btn1");
            _edoNotas3.add("/7198/M_Mobile_Android/EPuebla_320x50btn2");
            _AdUnitColeccion.put("titularesPuebla", _edoNotas3);

            LinkedList<String> _edoNotas4 = new LinkedList<>();
            _edoNotas4.add("/7198/M_Mobile_Android/Ejalisco_320x50btn");
            _edoNotas4.add("/7198/M_Mobile_Android/Ejalisco_320x50btn2");
            _AdUnitColeccion.put("titularesJalisco", _edoNotas4);

            LinkedList<String> _edoNotas5 = new LinkedList<>();
            _edoNotas5.add("/7198/M_Mobile_Android/EMty_320x50btn1");
            _edoNotas5.add("/7198/M_Mobile_Android/EMty_300x50btn2");
            _AdUnitColeccion.put("titularesMonterrey", _edoNotas5);

            LinkedList<String> _edoNotas6 = new LinkedList<>();
            _edoNotas6.add("/7198/M_Mobile_Android/ELaguna_320x50btn1");
            _edoNotas6.add("/7198/M_Mobile_Android/ELaguna_320x50btn2");
            _AdUnitColeccion.put("titularesLaguna", _edoNotas6);

            LinkedList<String> _edoNotas7 = new LinkedList<>();
            _edoNotas7.add("/7198/M_Mobile_Android/ETamaulipas_320x50btn1");
            _edoNotas7.add("/7198/M_Mobile_Android/ETamaulipas_320x50btn2");
            _AdUnitColeccion.put("titularesTamaulipas", _edoNotas7);

            LinkedList<String> _edoNotas8 = new LinkedList<>();
            _edoNotas8.add("/7198/M_Mobile_Android/ELeon_320x50btn1");
            _edoNotas8.add("/7198/M_Mobile_Android/ELeon_320x50_btn2");
            _AdUnitColeccion.put("titularesLeon", _edoNotas8);

            LinkedList<String> _edoNotas9 = new LinkedList<>();
            _edoNotas9.add("/7198/M_Mobile_Android/EHidalgo_320x50btn1");
            _edoNotas9.add("/7198/M_Mobile_Android/EHidalgo_320x50btn2");
            _AdUnitColeccion.put("titularesHidalgo", _edoNotas9);

            LinkedList<String> _edoNotas10 = new LinkedList<>();
            _edoNotas10.add("/7198/M_Mobile_Android/EBC_320x50btn1");
            _edoNotas10.add("/7198/M_Mobile_Android/EBC_320x50btn2");
            _AdUnitColeccion.put("titularesBajacalifornia", _edoNotas10);
            /**
             * Segmento La Afición
             */
            LinkedList<String> _afNotas1 = new LinkedList<>();
            _afNotas1.add("/7198/M_Mobile_Android/APortada_320x50btn1");
            _afNotas1.add("/7198/M_Mobile_Android/APortada_320x50btn2");
            _AdUnitColeccion.put("titularesLaaficion", _afNotas1);

            LinkedList<String> _afNotas2 = new LinkedList<>();
            _afNotas2.add("/7198/M_Mobile_Android/AFirmas_320x50btn1");
            _afNotas2.add("/7198/M_Mobile_Android/AFirmas_320x50btn2");
            _AdUnitColeccion.put("firmasLaaficion", _afNotas2);

            // This list is built with a single add, so it has size 1, unlike the two-item lists
            // around it. Code that reads index 1 from the result must not assume a second element
            // here.
            LinkedList<String> _afNotas3 = new LinkedList<>();
            _afNotas3.add("/7198/M_Mobile_Android/AFirmas_320x50btn1");
            _AdUnitColeccion.put("alMinutoLaaficion", _afNotas3);
            /**
             * Topicos / Lateral
             */
            LinkedList<String> _generalNotas1 = new LinkedList<>();
            _generalNotas1.add("/7198/M_Mobile_Android/Topicos_320x50btn1");
            _generalNotas1.add("/7198/M_Mobile_Android/Topicos_320x50btn2");
            // "topicos" has both a single unit and a list, so it resolves in both tables without
            // falling back to the generic entries.
            _AdUnitColeccion.put("topicos", _generalNotas1);
            /**
             * Mundial
             */
            LinkedList<String> _generalNotas2 = new LinkedList<>();
            _generalNotas2.add("/7198/M_Mobile_Android/AMundial_320x50btn1");
            _generalNotas2.add("/7198/M_Mobile_Android/AMundial_320x50btn2");
            // This key is filled only in this table. obtenerAdUnit therefore treats
            // "titularesMundial" as unknown, and obtenerAdScreen returns "" for it.
            _AdUnitColeccion.put("titularesMundial", _generalNotas2);
        }
    }
}
