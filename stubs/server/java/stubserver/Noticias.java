/*
 * Loads every news file in the constructor and sorts the articles newest first by the text "fecha
 * hora". Lookups by id scan the lists in order, and the shape builders copy fields into new
 * LinkedHashMaps, so the answers do not share maps with the loaded data. An article belongs to a
 * section when one of its "secciones" entries, as text, equals the section's id. Text matching
 * goes through limpiar, which strips accents and keeps only a–z and 0–9. urlWeb turns a
 * 19-character "MIL" id into (days from 2013-01-01) × 599940 + type index × 9999 + counter; for
 * example, "MILNWS20130102_0005" gives 1 × 599940 + 0 + 5 = 599945. Ids of any other shape fall
 * back to the cleaned id. actorDetalle rounds each verdict's share of the actor's fact checks to a
 * whole percent.
 */
package stubserver;

import java.io.IOException;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The news data set (JSON files in the "news" folder of the data folder) and the shapes the app's
 * parsers read, built from it: summaries (list items), details, columns, debates, actors,
 * stations, playlists, topics. Field names are the ones the plists in res/raw map the app's keys
 * to, plus the literal keys the template (tablet and phone) parsers read.
 */
final class Noticias {
    static final String AREA = "news";
    static final String BASE = "http://www.diario.example/";

    private final List<Map<String, Object>> articulos;
    private final List<Map<String, Object>> secciones;
    private final List<Map<String, Object>> columnistas;
    private final List<Map<String, Object>> temas;
    private final List<Map<String, Object>> debates;
    private final List<Map<String, Object>> actores;
    private final Map<String, Object> veredictos;

    private Noticias() throws IOException {
        articulos = objetos(leer("articulos.json"));
        secciones = objetos(leer("secciones.json"));
        columnistas = objetos(leer("columnistas.json"));
        temas = objetos(leer("temas.json"));
        debates = objetos(leer("debates.json"));
        actores = objetos(leer("actores.json"));
        veredictos = DatosJson.objeto(leer("veredictos.json"));
        articulos.sort(Comparator.comparing((Map<String, Object> a) -> txt(a, "fecha") + " " + txt(a, "hora")).reversed());
    }

    /** Reads the data set again on every request, so a run may change its files while it serves. */
    static Noticias cargar() throws IOException {
        return new Noticias();
    }

    static Object leer(String archivo) throws IOException {
        return DatosJson.leer(AREA, archivo);
    }

    static List<Map<String, Object>> objetos(Object o) {
        List<Map<String, Object>> res = new ArrayList<>();
        for (Object x : DatosJson.lista(o)) {
            res.add(DatosJson.objeto(x));
        }
        return res;
    }

    static String txt(Map<String, Object> m, String k) {
        return DatosJson.texto(m.get(k));
    }

    // ---------------------------------------------------------------- lookups

    List<Map<String, Object>> articulos() {
        return articulos;
    }

    List<Map<String, Object>> secciones() {
        return secciones;
    }

    List<Map<String, Object>> columnistas() {
        return columnistas;
    }

    List<Map<String, Object>> temas() {
        return temas;
    }

    List<Map<String, Object>> debates() {
        return debates;
    }

    List<Map<String, Object>> actores() {
        return actores;
    }

    Map<String, Object> veredictos() {
        return veredictos;
    }

    Map<String, Object> articulo(String id) {
        for (Map<String, Object> a : articulos) {
            if (txt(a, "id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** A section or edition by its numeric id or by its key (title without accents, spaces or case). */
    Map<String, Object> seccion(String clave) {
        for (Map<String, Object> s : secciones) {
            if (txt(s, "id").equals(clave) || limpiar(txt(s, "titulo")).equals(limpiar(clave))) {
                return s;
            }
        }
        return null;
    }

    Map<String, Object> columnista(String id) {
        for (Map<String, Object> c : columnistas) {
            if (txt(c, "id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    Map<String, Object> tema(String id) {
        for (Map<String, Object> t : temas) {
            if (txt(t, "id").equals(id)) {
                return t;
            }
        }
        return null;
    }

    Map<String, Object> actor(String id) {
        for (Map<String, Object> a : actores) {
            if (txt(a, "id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** A debate by its id, with or without the DEBID mark. */
    Map<String, Object> debate(String id) {
        String limpio = id.replace("DEBID", "").replaceFirst("^0+", "");
        for (Map<String, Object> d : debates) {
            if (txt(d, "id").replaceFirst("^0+", "").equals(limpio)) {
                return d;
            }
        }
        return null;
    }

    /** The articles of a kind ("nota", "columna"... or null for any) published in a section or edition (null for all). */
    List<Map<String, Object>> de(String tipo, Map<String, Object> seccion) {
        List<Map<String, Object>> res = new ArrayList<>();
        for (Map<String, Object> a : articulos) {
            if (tipo != null && !tipo.equals(txt(a, "tipo"))) {
                continue;
            }
            if (seccion != null && !enSeccion(a, seccion)) {
                continue;
            }
            res.add(a);
        }
        return res;
    }

    static boolean enSeccion(Map<String, Object> a, Map<String, Object> seccion) {
        for (Object s : DatosJson.lista(a.get("secciones"))) {
            if (DatosJson.texto(s).equals(txt(seccion, "id"))) {
                return true;
            }
        }
        return false;
    }

    static boolean esTipo(Map<String, Object> a, String... tipos) {
        for (String t : tipos) {
            if (t.equals(txt(a, "tipo"))) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- text helpers

    /** Lower case, no accents, only letters and digits: "Estado de México" gives "estadodemexico". */
    static String limpiar(String s) {
        String sin = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return sin.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    /** The key the app derives from a title (limpiarCadena then titleize): "Estado de México" gives "Estadodemexico". */
    static String clave(String titulo) {
        String l = limpiar(titulo);
        return l.isEmpty() ? l : Character.toUpperCase(l.charAt(0)) + l.substring(1);
    }

    static String sinEtiquetas(String html) {
        return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    private static final String[] TIPOS_URL = new String[20];

    static {
        String[][] tabla = {{"0", "NWS"}, {"18", "FIR"}, {"15", "ENT"}, {"16", "CHR"}, {"14", "RPG"}, {"17", "LIV"},
                {"1", "IMA"}, {"2", "AUD"}, {"3", "VID"}, {"4", "POL"}, {"5", "PGL"}, {"6", "PLG"}, {"7", "POS"},
                {"8", "FIL"}, {"9", "INF"}, {"11", "EXT"}, {"19", "CRT"}, {"13", "DEB"}};
        for (String[] t : tabla) {
            TIPOS_URL[Integer.parseInt(t[0])] = t[1];
        }
    }

    /**
     * The web address of an article, ending in _<number>.html where the number encodes the id the
     * way the app decodes it (utils.ADUrltoId and the launcher's deep links): counter, content
     * type and the day count from 2013-01-01. The app reads the day count from 2012-12-31 18:00
     * -0600 in the device's time zone and adds one day, which gives the article's date in that
     * zone (Mexico City).
     */
    static String urlWeb(Map<String, Object> a, String seccion) {
        String id = txt(a, "id");
        String slug = limpiar(txt(a, "titulo"));
        if (slug.length() > 40) {
            slug = slug.substring(0, 40);
        }
        String ruta = BASE + (seccion.isEmpty() ? "noticias" : limpiar(seccion)) + "/" + slug;
        if (id.length() == 19 && id.startsWith("MIL") && id.charAt(14) == '_') {
            int tipo = -1;
            for (int i = 0; i < TIPOS_URL.length; i++) {
                if (id.substring(3, 6).equals(TIPOS_URL[i])) {
                    tipo = i;
                }
            }
            try {
                LocalDate dia = LocalDate.of(Integer.parseInt(id.substring(6, 10)), Integer.parseInt(id.substring(10, 12)),
                        Integer.parseInt(id.substring(12, 14)));
                long dias = ChronoUnit.DAYS.between(LocalDate.of(2013, 1, 1), dia);
                int contador = Integer.parseInt(id.substring(15));
                if (tipo >= 0 && dias >= 0) {
                    return ruta + "_" + (dias * 599940L + tipo * 9999L + contador) + ".html";
                }
            } catch (RuntimeException ignorada) {
                // id with another shape: plain address below
            }
        }
        return ruta + "_" + limpiar(id) + ".html";
    }

    // ---------------------------------------------------------------- shapes

    /** Title of the first plain section of an article (else of its first edition). */
    String nombreSeccion(Map<String, Object> a) {
        String primera = "";
        for (Object s : DatosJson.lista(a.get("secciones"))) {
            Map<String, Object> sec = seccion(DatosJson.texto(s));
            if (sec == null) {
                continue;
            }
            if ("seccion".equals(txt(sec, "tipo"))) {
                return txt(sec, "titulo");
            }
            if (primera.isEmpty()) {
                primera = txt(sec, "titulo");
            }
        }
        return primera;
    }

    /** 0 none, 1 image, 2 audio, 3 video, 4 several kinds (the app's ADTipoMediaNoticia order). */
    static int tipoMedia(Map<String, Object> a) {
        boolean img = false;
        boolean aud = false;
        boolean vid = false;
        for (Object o : DatosJson.lista(a.get("media"))) {
            int t = (int) DatosJson.numero(DatosJson.objeto(o).get("tipo"));
            img |= t == 1;
            vid |= t == 2 || t == 3;
            aud |= t == 4;
        }
        int kinds = (img ? 1 : 0) + (aud ? 1 : 0) + (vid ? 1 : 0);
        if (kinds > 1) {
            return 4;
        }
        return img ? 1 : aud ? 2 : vid ? 3 : 0;
    }

    static String imagen(Map<String, Object> a) {
        String img = txt(a, "imagen");
        if (img.isEmpty()) {
            for (Object o : DatosJson.lista(a.get("media"))) {
                Map<String, Object> m = DatosJson.objeto(o);
                if (DatosJson.numero(m.get("tipo")) == 1) {
                    return txt(m, "url");
                }
            }
        }
        return img;
    }

    private static final Map<String, String> CINTILLOS = Map.of("entrevista", "ENTREVISTA", "cronica", "CRÓNICA",
            "reportaje", "REPORTAJE", "galeria", "FOTOGALERÍA", "video", "VIDEO", "columna", "FIRMAS", "blog", "BLOG",
            "poligrafo", "EL POLÍGRAFO", "monero", "MONEROS");

    /** A list item, as the collection parsers read it. */
    Map<String, Object> resumen(Map<String, Object> a, boolean conRelacionadas) {
        String tipo = txt(a, "tipo");
        String seccion = nombreSeccion(a);
        String imagen = imagen(a);
        String urlWeb = urlWeb(a, seccion);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", txt(a, "id"));
        m.put("titulo", txt(a, "titulo"));
        m.put("resumen", txt(a, "resumen"));
        m.put("seccion", seccion);
        m.put("seccion2", txt(a, "seccion2"));
        m.put("plantilla", a.containsKey("plantilla") ? a.get("plantilla") : 3);
        m.put("cintillo", txt(a, "cintillo").isEmpty() ? CINTILLOS.getOrDefault(tipo, "") : txt(a, "cintillo"));
        m.put("tipoMedia", tipoMedia(a));
        String miniatura = imagen;
        String autor = txt(a, "autor").isEmpty() ? txt(a, "credito") : txt(a, "autor");
        if ("columna".equals(tipo)) {
            Map<String, Object> c = columnista(txt(a, "autorId"));
            if (c != null) {
                autor = txt(c, "autor");
                miniatura = txt(c, "foto");
                m.put("columna", txt(c, "columna"));
            }
            m.put("autorId", txt(a, "autorId"));
        }
        m.put("imagen", imagen);
        m.put("thumbnail", miniatura);
        if (!miniatura.isEmpty()) {
            m.put("miniatura", DatosJson.mapa("thumbnail", miniatura, "medium", miniatura));
        }
        m.put("autor", autor);
        m.put("fecha", txt(a, "fecha"));
        m.put("hora", txt(a, "hora"));
        m.put("pubTime", txt(a, "hora"));
        m.put("pubTimeStr", txt(a, "hora"));
        m.put("lugar", txt(a, "lugar"));
        m.put("url", urlWeb);
        m.put("urlCompartir", urlWeb);
        m.put("tipoContenido", "entrevista".equals(tipo) ? "ent" : "cronica".equals(tipo) ? "chr" : "reportaje".equals(tipo) ? "rpg" : "");
        m.put("tipoTexto", "");
        Map<String, Object> extra = new LinkedHashMap<>(DatosJson.objeto(a.get("infoExtra")));
        if ("video".equals(tipo)) {
            extra.put("video", txt(a, "videoId"));
            m.put("videoId", txt(a, "videoId"));
            m.put("contentId", txt(a, "videoId"));
            m.put("title", txt(a, "titulo"));
            m.put("description", txt(a, "resumen"));
            m.put("image", imagen);
            m.put("tag", txt(a, "tag"));
            m.put("urlNoticia", urlWeb);
        }
        m.put("infoExtra", extra);
        m.put("entrevistado", txt(extra, "entrevistado"));
        if ("poligrafo".equals(tipo)) {
            Map<String, Object> actor = actor(txt(a, "actorId"));
            m.put("actor", actor == null ? "" : txt(actor, "actor"));
            m.put("actorId", txt(a, "actorId"));
            m.put("tipoPoligrafo", txt(a, "tipoPoligrafo"));
            m.put("veredicto", txt(veredictos, txt(a, "tipoPoligrafo")));
        }
        if ("blog".equals(tipo)) {
            m.put("blog", txt(a, "blog"));
        }
        if ("monero".equals(tipo)) {
            m.put("link", imagen);
            m.put("urlMedia", imagen);
        }
        if (conRelacionadas) {
            List<Object> rel = new ArrayList<>();
            for (Object id : DatosJson.lista(a.get("relacionadas"))) {
                Map<String, Object> r = articulo(DatosJson.texto(id));
                if (r != null) {
                    rel.add(NewsHandler.conMiniatura(resumen(r, false)));
                }
            }
            m.put("relacionadas", rel);
        }
        return m;
    }

    List<Object> resumenes(List<Map<String, Object>> lista) {
        List<Object> res = new ArrayList<>();
        for (Map<String, Object> a : lista) {
            res.add(resumen(a, true));
        }
        return res;
    }

    /** The media of an article, each with a thumbnail (an image is its own thumbnail, and its "imagen" too). */
    static List<Object> media(Map<String, Object> a) {
        List<Object> res = new ArrayList<>();
        for (Object o : DatosJson.lista(a.get("media"))) {
            Map<String, Object> m = new LinkedHashMap<>(DatosJson.objeto(o));
            if (txt(m, "thumbnail").isEmpty() && DatosJson.numero(m.get("tipo")) == 1) {
                m.put("thumbnail", txt(m, "url"));
            }
            if (DatosJson.numero(m.get("tipo")) == 1) {
                m.put("imagen", txt(m, "url"));
            }
            res.add(m);
        }
        return res;
    }

    /** The detail of an article: its list fields plus body, media and related items. */
    Map<String, Object> detalle(Map<String, Object> a) {
        Map<String, Object> m = resumen(a, false);
        String tipo = txt(a, "tipo");
        m.put("contenido", txt(a, "contenido"));
        m.put("credito", txt(a, "credito").isEmpty() ? txt(m, "autor") : txt(a, "credito"));
        m.put("media", media(a));
        List<Object> rel = new ArrayList<>();
        if ("poligrafo".equals(tipo)) {
            // related fact checks: the same actor's first
            List<Map<String, Object>> otros = new ArrayList<>(de("poligrafo", null));
            otros.sort(Comparator.comparing((Map<String, Object> o) -> txt(o, "actorId").equals(txt(a, "actorId")) ? 0 : 1));
            for (Map<String, Object> o : otros) {
                if (o != a) {
                    rel.add(resumen(o, false));
                }
            }
        } else {
            for (Object id : DatosJson.lista(a.get("relacionadas"))) {
                Map<String, Object> r = articulo(DatosJson.texto(id));
                if (r != null) {
                    rel.add(NewsHandler.conMiniatura(resumen(r, false)));
                }
            }
        }
        m.put("relacionadas", rel);
        if ("columna".equals(tipo) || "blog".equals(tipo)) {
            String llave = "columna".equals(tipo) ? "autorId" : "blog";
            List<Object> anteriores = new ArrayList<>();
            for (Map<String, Object> o : de(tipo, null)) {
                if (o != a && txt(o, llave).equals(txt(a, llave))) {
                    anteriores.add(resumen(o, false));
                }
            }
            m.put("anteriores", anteriores);
        }
        return m;
    }

    /** A topic as the topic lists and the menu read it. */
    static Map<String, Object> temaResumen(Map<String, Object> t) {
        return DatosJson.mapa("id", txt(t, "id"), "titulo", txt(t, "titulo"),
                "imagen", DatosJson.mapa("thumbnail", txt(t, "imagen"), "medium", txt(t, "imagen")));
    }

    /** The detail of a topic (its related news are at temas/contents_tema_<id>.json). */
    static Map<String, Object> temaDetalle(Map<String, Object> t) {
        Map<String, Object> m = temaResumen(t);
        m.put("resumen", txt(t, "resumen"));
        m.put("media", List.of(DatosJson.mapa("id", "tema-" + txt(t, "id"), "tipo", 1, "url", txt(t, "imagen"),
                "thumbnail", txt(t, "imagen"), "titulo", txt(t, "titulo"), "credito", "", "descripcion", txt(t, "resumen"))));
        m.put("urlCompartir", BASE + "temas/" + txt(t, "id") + ".html");
        return m;
    }

    /** The articles tagged with a topic. */
    List<Map<String, Object>> deTema(String id) {
        List<Map<String, Object>> res = new ArrayList<>();
        for (Map<String, Object> a : articulos) {
            for (Object tag : DatosJson.lista(a.get("tags"))) {
                if (DatosJson.texto(tag).equals(id)) {
                    res.add(a);
                    break;
                }
            }
        }
        return res;
    }

    static Map<String, Object> debateResumen(Map<String, Object> d) {
        String id = txt(d, "id");
        return DatosJson.mapa("id", "DEBID" + id, "idDebate", id, "titulo", txt(d, "titulo"),
                "contenido", txt(d, "contenido"), "resumen", sinEtiquetas(txt(d, "contenido")),
                "thumbnail", txt(d, "imagen"), "imagen", txt(d, "imagen"), "plantilla", 3, "cintillo", "TRIBUNA",
                "fecha", txt(d, "fecha"), "hora", txt(d, "fecha") + " " + txt(d, "hora"),
                "pubTime", txt(d, "fecha") + " " + txt(d, "hora"),
                "urlCompartir", BASE + "tribuna/debate_" + id + ".html");
    }

    static Map<String, Object> invitadoResumen(Map<String, Object> i) {
        return DatosJson.mapa("id", txt(i, "id"), "autor", txt(i, "autor"), "credito", txt(i, "autor"),
                "titulo", txt(i, "titulo"), "resumen", txt(i, "resumen"));
    }

    static Map<String, Object> debateDetalle(Map<String, Object> d) {
        Map<String, Object> m = debateResumen(d);
        List<Object> invitados = new ArrayList<>();
        for (Map<String, Object> i : objetos(d.get("invitados"))) {
            invitados.add(invitadoResumen(i));
        }
        m.put("relacionadas", invitados);
        return m;
    }

    /** A guest's post, with the debate's other posts as related items. */
    Map<String, Object> invitadoDetalle(String id) {
        for (Map<String, Object> d : debates) {
            List<Map<String, Object>> invitados = objetos(d.get("invitados"));
            for (Map<String, Object> i : invitados) {
                if (!txt(i, "id").equals(id)) {
                    continue;
                }
                Map<String, Object> m = invitadoResumen(i);
                m.put("contenido", txt(i, "contenido"));
                m.put("hora", txt(d, "fecha") + " " + txt(i, "hora"));
                m.put("pubTimeStr", txt(d, "fecha") + " " + txt(i, "hora"));
                m.put("idDebate", txt(d, "id"));
                m.put("urlCompartir", BASE + "tribuna/post_" + id + ".html");
                List<Object> otros = new ArrayList<>();
                for (Map<String, Object> o : invitados) {
                    if (o != i) {
                        otros.add(invitadoResumen(o));
                    }
                }
                m.put("relacionadas", otros);
                return m;
            }
        }
        return null;
    }

    Map<String, Object> actorResumen(Map<String, Object> a) {
        return DatosJson.mapa("id", a.get("id"), "actor", txt(a, "actor"), "titulo", txt(a, "titulo"),
                "resumen", txt(a, "resumen"), "lugar", txt(a, "lugar"), "thumbnail", txt(a, "imagen"));
    }

    /** An actor's page: the statement statistics are counted from the actor's fact checks. */
    Map<String, Object> actorDetalle(Map<String, Object> a) {
        Map<String, Object> m = actorResumen(a);
        m.put("contenido", txt(a, "contenido"));
        m.put("media", List.of(DatosJson.mapa("id", "actor-" + txt(a, "id"), "tipo", 1, "url", txt(a, "imagen"),
                "thumbnail", txt(a, "imagen"), "titulo", txt(a, "actor"), "credito", "", "descripcion", txt(a, "titulo"))));
        Map<String, Integer> cuenta = new LinkedHashMap<>();
        String fecha = "";
        String hora = "";
        int total = 0;
        for (Map<String, Object> p : de("poligrafo", null)) {
            if (!txt(p, "actorId").equals(txt(a, "id"))) {
                continue;
            }
            if (fecha.isEmpty()) {
                fecha = txt(p, "fecha");
                hora = txt(p, "hora");
            }
            cuenta.merge(txt(p, "tipoPoligrafo"), 1, Integer::sum);
            total++;
        }
        List<Object> declaraciones = new ArrayList<>();
        for (Map.Entry<String, Integer> e : cuenta.entrySet()) {
            declaraciones.add(DatosJson.mapa("etiqueta", txt(veredictos, e.getKey()), "tipoPoligrafo", e.getKey(),
                    "cantidad", e.getValue(), "porcentaje", Math.round(100.0 * e.getValue() / total)));
        }
        m.put("declaraciones", declaraciones);
        m.put("fecha", fecha);
        m.put("hora", hora);
        m.put("urlCompartir", BASE + "poligrafo/actor_" + txt(a, "id") + ".html");
        return m;
    }
}
