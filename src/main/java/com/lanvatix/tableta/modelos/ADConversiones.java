/*
 * Looks up per-section configuration maps read from four plist files in the app's raw resources,
 * each parsed on first use and kept in a static cache. setContext must be called before any
 * lookup, since the resources are opened through the stored Context. obtenerConversion falls back
 * to a copy of a base entry when the identifier is unknown, while the other three lookups return
 * null in that case. A failed or empty parse leaves the cache empty, so the next call reads the
 * file again.
 */
package com.lanvatix.tableta.modelos;

import android.content.Context;

import com.lanvatix.tableta.utilis.PListParser;
import com.calvidex.Milenio.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

public class ADConversiones {

    /**
     * Static and shared by all lookups; it is null until setContext runs.
     */
    private static Context _ctx;

    private static Map<String, Object> _mapaConversiones;
    private static Map<String, Object> _mapaConversionesDetalle;
    private static Map<String, Object> _mapaConversionesNoticia;
    private static Map<String, Object> _mapaConversionesMedia;

    /**
     * Expects at least one argument: the identifier, plus an optional parent identifier. The
     * parent is used only by the fallback and defaults to an empty string.
     */
    public static Map<String, Object> obtenerConversion (String ... identificadorArray) {
        String mIdentificadorPadre = "";
        String mIdentificador = identificadorArray[0];
        if (identificadorArray.length > 1) {
            mIdentificadorPadre = identificadorArray[1];
        }
        if (_mapaConversiones == null) {
            _mapaConversiones = new HashMap<String, Object>();
        }
        Map<String, Object> res;
        res = new HashMap<String, Object>();
        // Parses on the first call, or on any call while the cache is still empty.
        if (_mapaConversiones.isEmpty()) {
            InputStream inputStream = _ctx.getResources().openRawResource(R.raw.url_modelos);
            try {
                PListParser pListParser = new PListParser();
                _mapaConversiones = pListParser.readDictionary(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether or not parsing succeeded.
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // Entries are cast to nested dictionaries. An unknown identifier goes to obtenerDefault,
        // which returns an empty map rather than null when nothing matches.
        res = (Map<String, Object>) _mapaConversiones.get(mIdentificador);
        if (res == null) {
            res = obtenerDefault(mIdentificador, mIdentificadorPadre);
        }
        return res;
    }
    /**
     * Same lazy load for the noticias_conversiones resource, but an unknown identifier returns
     * null.
     */
    public static Map<String, String> obtenerConversionNoticia (String identificador) {
        if (_mapaConversionesNoticia == null) {
            _mapaConversionesNoticia = new HashMap<String, Object>();
        }
        Map<String, String> res;
        res = new HashMap<String, String>();
        if (_mapaConversionesNoticia.isEmpty()) {
            InputStream inputStream = _ctx.getResources().openRawResource(R.raw.noticias_conversiones);
            try {
                PListParser pListParser = new PListParser();
                _mapaConversionesNoticia = pListParser.readDictionary(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        res = (Map<String, String>) _mapaConversionesNoticia.get(identificador);
        return res;
    }
    /**
     * Same pattern for the media_conversiones resource, returning null for an unknown identifier.
     */
    public static Map<String, String> obtenerConversionMedia (String identificador) {
        if (_mapaConversionesMedia == null) {
            _mapaConversionesMedia = new HashMap<String, Object>();
        }
        Map<String, String> res;
        res = new HashMap<String, String>();
        if (_mapaConversionesMedia.isEmpty()) {
            InputStream inputStream = _ctx.getResources().openRawResource(R.raw.media_conversiones);
            try {
                PListParser pListParser = new PListParser();
                _mapaConversionesMedia = pListParser.readDictionary(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        res = (Map<String, String>) _mapaConversionesMedia.get(identificador);
        return res;
    }
    /**
     * Same pattern for the noticia_detalle_conversiones resource, returning null for an unknown
     * identifier.
     */
    public static Map<String, String> obtenerConversionesDetalle(String identificador) {
        if (_mapaConversionesDetalle == null) {
            _mapaConversionesDetalle = new HashMap<String, Object>();
        }
        Map<String, String> res;
        res = new HashMap<String, String>();
        if (_mapaConversionesDetalle.isEmpty()) {
            InputStream inputStream = _ctx.getResources().openRawResource(R.raw.noticia_detalle_conversiones);
            try {
                PListParser pListParser = new PListParser();
                _mapaConversionesDetalle = pListParser.readDictionary(inputStream);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        res = (Map<String, String>) _mapaConversionesDetalle.get(identificador);
        return res;
    }

    public static void setContext(Context ctx) {
        _ctx = ctx;
    }

    /**
     * Picks a base entry by substring, checked in the order titulares, alMinuto, fotogalerias,
     * firmas, so the first match wins; with no match the result is an empty map. The entry is
     * copied key by key, so replacing url does not touch the cached map. Example: identifier
     * titularesDeportes with parent deportes copies the titulares entry and replaces each # in its
     * url with deportes. Relies on the base entry existing and holding a url value.
     */
    private static Map<String, Object> obtenerDefault(String identificador, String padre) {
        Map<String, Object> res = new HashMap<String, Object>();

        String defaultIdentifier = null;

        if (identificador.contains("titulares")) {
            defaultIdentifier = "titulares";
        } else if (identificador.contains("alMinuto")) {
            defaultIdentifier = "alMinuto";
        } else if (identificador.contains("fotogalerias")) {
            defaultIdentifier = "fotogalerias";
        } else if (identificador.contains("firmas")) {
            defaultIdentifier = "firmas";
        }

        if (defaultIdentifier != null) {
            Map<String, Object> ori = (Map<String, Object>) _mapaConversiones.get(defaultIdentifier);
            Set<String> mapKeys = ori.keySet();
            Iterator<String> iterator = mapKeys.iterator();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                res.put(key, ori.get(key));
            }
            // "#" en la url se sustituye por el identificador padre
            String nUrl = res.get("url").toString().replace("#",padre);
            res.put("url", nUrl);
        }

        return res;
    }
}
