/*
 * Routes each request by the end of its path. The fixed launcher, menu, search and Mi Milenio
 * endpoints are checked first; any other .json path under /appservices/ or /milappservices/ goes
 * to responder, with the last path segment as the id. responder returns the AJENO marker for paths
 * that match none of its patterns, and handle turns that into null, while a null result becomes a
 * plain-text 404. Each data-backed request reloads the data set through Noticias.cargar. When the
 * endemanda or radio file cannot be read, the IOException is rethrown as IllegalStateException.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The news area: launcher endpoints (ad codes, block check, columnists, moderation), the phone and
 * tablet menus, sections and editions, topics, every collection (headlines, a_tiempo, firmas,
 * photogalleries, headlines_board) and every detail by id, Mi Milenio, search and the about
 * links. Answers are built from the "news" data set on each request, whatever the host.
 */
final class NewsHandler implements Handler {
    private static final Pattern ULTIMO = Pattern.compile(".*/([^/]+)\\.json$");
    /** What responder answers for a path that is not this area's. */
    private static final Object AJENO = new Object();

    @Override
    public Response handle(Request r) throws Exception {
        String p = r.path;
        if (p.endsWith("/publicidadFullScreen/ADNuevaPublicidad.php")) {
            Object codigos = DatosJson.objeto(Noticias.leer("publicidad.json")).get(String.valueOf(r.param("dispositivo")));
            return codigos == null ? noEncontrado(p) : json(codigos);
        }
        if (p.endsWith("/json_block_app.php")) {
            Object estado = DatosJson.objeto(Noticias.leer("bloqueo.json")).get(String.valueOf(r.param("plataforma")));
            return json(estado != null ? estado : DatosJson.mapa("status", 0));
        }
        if (p.endsWith("/json_moderacion.php")) {
            return json(Noticias.leer("moderacion.json"));
        }
        if (p.endsWith("/json_acerca.php")) {
            return json(Noticias.leer("acerca.json"));
        }
        if (p.endsWith("/servicioMenuAndroid/menuPrincipal.php")) {
            return json(Menus.telefono(Noticias.cargar()));
        }
        if (p.endsWith("/servicioMenuTabletaAndroid/menu.php")) {
            return json(Menus.tableta(Noticias.cargar()));
        }
        if (p.endsWith("/json_busqueda.php")) {
            return json(DatosJson.mapa("results", buscar(Noticias.cargar(), r.param("q"), r.param("type"))));
        }
        if (p.endsWith("/appservices/personalizado.json") || p.endsWith("/milappservices/personalizado.json")) {
            return json(personalizado(Noticias.cargar(), r));
        }
        if (!p.endsWith(".json") || !(p.contains("/appservices/") || p.contains("/milappservices/"))) {
            return null;
        }
        Matcher ultimo = ULTIMO.matcher(p);
        if (!ultimo.matches()) {
            return null;
        }
        String id = ultimo.group(1);
        Noticias n = Noticias.cargar();
        Object res = responder(n, p, id, r);
        if (res == AJENO) {
            return null;
        }
        return res == null ? noEncontrado(p) : json(res);
    }

    private Object responder(Noticias n, String p, String id, Request r) {
        if (p.endsWith("/sections_editions.json")) {
            List<Object> res = new ArrayList<>();
            for (Map<String, Object> s : n.secciones()) {
                res.add(DatosJson.mapa("id", s.get("id"), "titulo", Noticias.txt(s, "titulo"),
                        "seccion_edicion", Menus.seccionEdicion(s)));
            }
            return res;
        }
        if (p.endsWith("/columnistas.json")) {
            List<Object> res = new ArrayList<>();
            for (Map<String, Object> c : n.columnistas()) {
                res.add(DatosJson.mapa("id", Noticias.txt(c, "id"), "autor", Noticias.txt(c, "autor"),
                        "columna", Noticias.txt(c, "columna"), "thumbnail", Noticias.txt(c, "foto")));
            }
            return res;
        }
        if (p.contains("/temas/")) {
            return temas(n, id);
        }
        if (p.contains("/headlines/")) {
            Map<String, Object> s = n.seccion(id);
            return s == null ? null : n.resumenes(n.de(null, s));
        }
        if (p.contains("/headlines_board/")) {
            return tablero(n, id, r);
        }
        if (p.contains("/a_tiempo/")) {
            return alMinuto(n, id);
        }
        if (p.contains("/firmas/")) {
            Map<String, Object> s = n.seccion(id);
            return s == null ? null : n.resumenes(n.de("columna", s));
        }
        if (p.contains("/photogalleries/")) {
            Map<String, Object> s = n.seccion(id);
            if (s == null) {
                return null;
            }
            // each gallery with its photos, which the sports section's photo grid shows without a detail download
            List<Object> res = new ArrayList<>();
            for (Map<String, Object> a : n.de("galeria", s)) {
                Map<String, Object> m = conMiniatura(n.resumen(a, true));
                m.put("media", Noticias.media(a));
                res.add(m);
            }
            return res;
        }
        if (p.contains("/poligrafoe/actor/")) {
            Map<String, Object> a = n.actor(id);
            return a == null ? null : n.actorDetalle(a);
        }
        if (p.contains("/tribuna/debatedetail/") || p.contains("/tribunanoticias/debatedetail/")) {
            Map<String, Object> d = n.debate(id);
            return d == null ? null : Noticias.debateDetalle(d);
        }
        if (p.contains("/tribuna/postdetail/")) {
            return n.invitadoDetalle(id);
        }
        if (p.contains("/television/endemanda/")) {
            Map<String, Object> lista = lista(n, id);
            if (lista == null) {
                return null;
            }
            List<Object> videos = new ArrayList<>();
            for (Object v : DatosJson.lista(lista.get("videos"))) {
                Map<String, Object> a = n.articulo(DatosJson.texto(v));
                if (a != null) {
                    videos.add(n.resumen(a, false));
                }
            }
            return videos;
        }
        if (p.contains("/new_ws/content/") || p.contains("/new_ws/contente/") || p.contains("/firmae/")
                || p.contains("/firma/") || p.contains("/poligrafoe/") || p.contains("/poligrafo/")
                || p.contains("/blogs/thematic/detail/")) {
            Map<String, Object> a = n.articulo(id);
            if (a != null) {
                return n.detalle(a);
            }
            Map<String, Object> t = n.tema(id);
            return t == null ? null : Noticias.temaDetalle(t);
        }
        return AJENO;
    }

    /** temas/dia, recientes, destacados and contents_tema_<id>. */
    private Object temas(Noticias n, String id) {
        if (id.startsWith("contents_tema_")) {
            String tema = id.substring("contents_tema_".length());
            return n.tema(tema) == null ? null : n.resumenes(n.deTema(tema));
        }
        List<Map<String, Object>> lista = new ArrayList<>(n.temas());
        switch (id) {
            case "dia":
                lista.removeIf(t -> !Boolean.TRUE.equals(t.get("dia")));
                break;
            case "destacados":
                lista.removeIf(t -> !Boolean.TRUE.equals(t.get("destacado")));
                break;
            case "recientes":
                lista.sort((a, b) -> Noticias.txt(b, "fecha").compareTo(Noticias.txt(a, "fecha")));
                break;
            default:
                return null;
        }
        List<Object> res = new ArrayList<>();
        for (Map<String, Object> t : lista) {
            res.add(Noticias.temaResumen(t));
        }
        return res;
    }

    /** Latest items of a section or edition, as time and headline. */
    private Object alMinuto(Noticias n, String id) {
        Map<String, Object> s = n.seccion(id);
        if (s == null) {
            // the Financial Times list (a_tiempo/18000.json): the stories whose second section names it
            List<Object> res = new ArrayList<>();
            for (Map<String, Object> a : n.articulos()) {
                if (Noticias.limpiar(Noticias.txt(a, "seccion2")).contains("financial") && id.equals("18000")) {
                    res.add(conMiniatura(n.resumen(a, false)));
                }
            }
            return id.equals("18000") ? res : null;
        }
        List<Object> res = new ArrayList<>();
        for (Map<String, Object> a : n.de(null, s)) {
            if (Noticias.esTipo(a, "nota", "entrevista", "cronica", "reportaje", "video")) {
                res.add(n.resumen(a, false));
            }
        }
        return res;
    }

    private static Map<String, Object> lista(Noticias n, String id) throws RuntimeException {
        try {
            for (Map<String, Object> l : Noticias.objetos(Noticias.leer("endemanda.json"))) {
                if (Noticias.txt(l, "id").equals(id)) {
                    return l;
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    /**
     * headlines_board/<board>.json: a section's headlines, or one of the lists that have no other
     * address in the app (tribuna, blogs, poligrafo, actores, moneros, videos, endemanda, radio).
     */
    private Object tablero(Noticias n, String id, Request r) {
        List<Object> res = new ArrayList<>();
        switch (id) {
            case "tribuna":
                for (Map<String, Object> d : n.debates()) {
                    res.add(Noticias.debateResumen(d));
                }
                return res;
            case "blogs":
                return n.resumenes(n.de("blog", null));
            case "moneros":
                return n.resumenes(n.de("monero", null));
            case "videos": {
                // with ?seccion=<id or title>, that section's videos (none for a section that has none,
                // known to the data set or not); without it, all
                String seccion = r.param("seccion");
                if (seccion == null) {
                    return n.resumenes(n.de("video", null));
                }
                Map<String, Object> s = n.seccion(seccion);
                return s == null ? new ArrayList<>() : n.resumenes(n.de("video", s));
            }
            case "poligrafo": {
                String veredicto = r.param("tipoPoligrafo");
                String actor = r.param("authorId");
                for (Map<String, Object> a : n.de("poligrafo", null)) {
                    if ((veredicto == null || veredicto.equals(Noticias.txt(a, "tipoPoligrafo")))
                            && (actor == null || actor.equals(Noticias.txt(a, "actorId")))) {
                        res.add(n.resumen(a, true));
                    }
                }
                return res;
            }
            case "actores":
                for (Map<String, Object> a : n.actores()) {
                    res.add(n.actorResumen(a));
                }
                return res;
            case "endemanda":
                try {
                    for (Map<String, Object> l : Noticias.objetos(Noticias.leer("endemanda.json"))) {
                        Map<String, Object> m = new LinkedHashMap<>(l);
                        m.remove("videos");
                        m.put("id_playlist", Noticias.txt(l, "id"));
                        m.put("title", Noticias.txt(l, "titulo"));
                        m.put("description", Noticias.txt(l, "resumen"));
                        m.put("author", Noticias.txt(l, "autor"));
                        res.add(m);
                    }
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                return res;
            case "radio":
                try {
                    for (Map<String, Object> e : Noticias.objetos(Noticias.leer("radio.json"))) {
                        Map<String, Object> m = new LinkedHashMap<>(e);
                        m.put("urlCompartir", Noticias.BASE + "radio/" + Noticias.txt(e, "id") + ".html");
                        res.add(m);
                    }
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                return res;
            default:
                Map<String, Object> s = n.seccion(id);
                return s == null ? null : n.resumenes(n.de(null, s));
        }
    }

    /** The stored articles whose text holds every word of the query (accents and case aside). */
    static List<Object> buscar(Noticias n, String q, String tipo) {
        List<Object> res = new ArrayList<>();
        if (q == null || q.isBlank()) {
            return res;
        }
        String[] palabras = Noticias.sinEtiquetas(q).toLowerCase(Locale.ROOT).split("\\s+");
        for (Map<String, Object> a : n.articulos()) {
            if (tipo != null && !tipo.isEmpty() && !Noticias.txt(a, "id").contains(tipo)) {
                continue;
            }
            String texto = Noticias.limpiar(Noticias.txt(a, "titulo")) + " " + Noticias.limpiar(Noticias.txt(a, "resumen"))
                    + " " + Noticias.limpiar(Noticias.sinEtiquetas(Noticias.txt(a, "contenido"))) + " "
                    + Noticias.limpiar(String.valueOf(a.get("tags")));
            boolean todas = true;
            for (String palabra : palabras) {
                String limpia = Noticias.limpiar(palabra);
                if (!limpia.isEmpty() && !texto.contains(limpia)) {
                    todas = false;
                }
            }
            if (todas) {
                res.add(conMiniatura(n.resumen(a, false)));
            }
        }
        return res;
    }

    /**
     * A list item whose "thumbnail" is its picture object, as the tablet's gallery, search and FT lists and its
     * related stories read it (the phone's read the same object under "miniatura").
     */
    static Map<String, Object> conMiniatura(Map<String, Object> m) {
        m.put("thumbnail", m.getOrDefault("miniatura", ""));
        return m;
    }

    /** Mi Milenio: the latest items of the chosen sections and edition, and the chosen columnists' latest columns. */
    private static Map<String, Object> personalizado(Noticias n, Request r) {
        Map<String, Object> res = new LinkedHashMap<>();
        List<Object> secciones = new ArrayList<>();
        for (String id : ids(r.param("seccion"))) {
            Map<String, Object> s = n.seccion(id);
            if (s != null) {
                secciones.add(bloque(n, s));
            }
        }
        res.put("seccion", secciones);
        List<Object> firmas = new ArrayList<>();
        for (String id : ids(r.param("firma"))) {
            for (Map<String, Object> a : n.de("columna", null)) {
                if (Noticias.txt(a, "autorId").equals(id)) {
                    firmas.add(n.resumen(a, false));
                    break;
                }
            }
        }
        res.put("firma", firmas);
        for (String id : ids(r.param("edicion"))) {
            Map<String, Object> s = n.seccion(id);
            if (s != null) {
                res.put("edicion", bloque(n, s));
                break;
            }
        }
        return res;
    }

    private static Map<String, Object> bloque(Noticias n, Map<String, Object> s) {
        List<Object> notas = new ArrayList<>();
        for (Map<String, Object> a : n.de(null, s)) {
            if (Noticias.esTipo(a, "nota", "entrevista", "cronica", "reportaje") && notas.size() < 3) {
                notas.add(n.resumen(a, false));
            }
        }
        return DatosJson.mapa("id", s.get("id"), "titulo", Noticias.txt(s, "titulo"), "notas", notas);
    }

    private static List<String> ids(String lista) {
        List<String> res = new ArrayList<>();
        if (lista != null) {
            for (String s : lista.split(",")) {
                if (!s.isBlank()) {
                    res.add(s.trim());
                }
            }
        }
        return res;
    }

    static Response json(Object o) {
        return Response.json(Json.write(o));
    }

    static Response noEncontrado(String p) {
        return Response.text(404, "text/plain; charset=utf-8", "No hay datos para " + p);
    }
}
