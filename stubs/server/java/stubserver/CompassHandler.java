/*
 * Answers every /cuadrante/ request from the single file cuadrante.json, which is read again on
 * each request, so edits to it show without a restart. Image paths never read a file: each one
 * gets a generated PNG whose colour comes from the path, 64x64 for party logos and 300x400
 * otherwise. Every URL inside an answer is built from the request's Host header, so the links
 * point back at whichever host was asked.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The political compass, on any host, from data/compass/cuadrante.json (states, parties,
 * candidates with their coordinates, profile and questionnaire answers, and the texts):
 * <ul>
 * <li>/cuadrante/estados.json: the states, each with the URL of its detail;</li>
 * <li>/cuadrante/partidos.json: the same shape grouped by party (every candidate of the party);</li>
 * <li>/cuadrante/estados/ID.json and /cuadrante/partidos/ID.json: description and candidates;</li>
 * <li>/cuadrante/candidatos/ID.json: one candidate in full; .../ID/cuestionario.json: the answers;</li>
 * <li>/cuadrante/textos/ID.json ("queescuadrante", "metodologia"): title, legend, text, image;</li>
 * <li>/cuadrante/imagenes/...: photos and logos as placeholder images.</li>
 * </ul>
 */
final class CompassHandler implements Handler {
    private static final String RAIZ = "/cuadrante/";

    @Override
    public Response handle(Request request) throws Exception {
        String p = request.path;
        if (!p.startsWith(RAIZ)) {
            return null;
        }
        String base = "http://" + request.host + RAIZ;
        String resto = p.substring(RAIZ.length());
        if (resto.startsWith("imagenes/")) {
            boolean logo = resto.startsWith("imagenes/partidos/");
            return Response.bytes("image/png", ImagenMuestra.png(resto, logo ? 64 : 300, logo ? 64 : 400));
        }
        if (!resto.endsWith(".json")) {
            return null;
        }
        resto = resto.substring(0, resto.length() - ".json".length());
        Map<String, Object> datos = DatosJson.objeto(DatosJson.leer("compass", "cuadrante.json"));
        Object res = null;
        if (resto.equals("estados")) {
            res = grupos(base, datos, false);
        } else if (resto.equals("partidos")) {
            res = grupos(base, datos, true);
        } else if (resto.startsWith("estados/")) {
            res = detalleGrupo(base, datos, false, resto.substring("estados/".length()));
        } else if (resto.startsWith("partidos/")) {
            res = detalleGrupo(base, datos, true, resto.substring("partidos/".length()));
        } else if (resto.startsWith("candidatos/") && resto.endsWith("/cuestionario")) {
            String id = resto.substring("candidatos/".length(), resto.length() - "/cuestionario".length());
            Map<String, Object>[] c = candidato(datos, id);
            if (c != null) {
                res = DatosJson.mapa("identificador", id, "respuestasCuestionario", respuestas(c[0]));
            }
        } else if (resto.startsWith("candidatos/")) {
            Map<String, Object>[] c = candidato(datos, resto.substring("candidatos/".length()));
            if (c != null) {
                res = candidatoJson(base, datos, c[1], c[0], true);
            }
        } else if (resto.startsWith("textos/")) {
            Object texto = DatosJson.objeto(datos.get("textos")).get(resto.substring("textos/".length()));
            if (texto != null) {
                Map<String, Object> t = new LinkedHashMap<>(DatosJson.objeto(texto));
                t.put("imagen", base + "imagenes/textos/" + resto.substring("textos/".length()) + ".png");
                res = t;
            }
        }
        // A .json path under /cuadrante/ that matches no route, or an id that is not in the file,
        // ends here as a 404 rather than falling through to the handlers after this one.
        if (res == null) {
            return Response.text(404, "text/plain; charset=utf-8", "no existe en el cuadrante");
        }
        return Response.json(DatosJson.escribir(res));
    }

    private static List<Object> estados(Map<String, Object> datos) {
        return DatosJson.lista(datos.get("estados"));
    }

    /** States, or parties: identifier, name, short description and the URL of the detail. */
    private static List<Object> grupos(String base, Map<String, Object> datos, boolean porPartido) {
        List<Object> r = new ArrayList<>();
        for (Object o : DatosJson.lista(datos.get(porPartido ? "partidos" : "estados"))) {
            Map<String, Object> g = DatosJson.objeto(o);
            String id = DatosJson.texto(g.get("id"));
            r.add(DatosJson.mapa(
                    "identificador", id,
                    "nombre", DatosJson.texto(g.get("nombre")),
                    "descripcion", DatosJson.texto(g.get("descripcion")),
                    "url", base + (porPartido ? "partidos/" : "estados/") + id + ".json"));
        }
        return r;
    }

    private static Object detalleGrupo(String base, Map<String, Object> datos, boolean porPartido, String id) {
        for (Object o : DatosJson.lista(datos.get(porPartido ? "partidos" : "estados"))) {
            Map<String, Object> g = DatosJson.objeto(o);
            if (!DatosJson.texto(g.get("id")).equals(id)) {
                continue;
            }
            List<Object> candidatos = new ArrayList<>();
            for (Object e : estados(datos)) {
                Map<String, Object> estado = DatosJson.objeto(e);
                if (!porPartido && !DatosJson.texto(estado.get("id")).equals(id)) {
                    continue;
                }
                for (Object c : DatosJson.lista(estado.get("candidatos"))) {
                    Map<String, Object> cand = DatosJson.objeto(c);
                    if (porPartido && !DatosJson.lista(cand.get("partidos")).contains(id)) {
                        continue;
                    }
                    candidatos.add(candidatoJson(base, datos, estado, cand, false));
                }
            }
            return DatosJson.mapa("descripcion", DatosJson.texto(g.get("descripcion")), "candidatos", candidatos);
        }
        return null;
    }

    /** The candidate with that id and its state, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object>[] candidato(Map<String, Object> datos, String id) {
        for (Object e : estados(datos)) {
            Map<String, Object> estado = DatosJson.objeto(e);
            for (Object c : DatosJson.lista(estado.get("candidatos"))) {
                if (DatosJson.texto(DatosJson.objeto(c).get("id")).equals(id)) {
                    return new Map[] {DatosJson.objeto(c), estado};
                }
            }
        }
        return null;
    }

    /**
     * A candidate as the lists carry it (short description) or in full (the profile). The point
     * on the chart is the stored position on the two axes (0 to 10).
     */
    private static Map<String, Object> candidatoJson(String base, Map<String, Object> datos, Map<String, Object> estado,
                                                     Map<String, Object> c, boolean completo) {
        String id = DatosJson.texto(c.get("id"));
        List<Object> logos = new ArrayList<>();
        for (Object partido : DatosJson.lista(c.get("partidos"))) {
            logos.add(base + "imagenes/partidos/" + DatosJson.texto(partido) + ".png");
        }
        String compartir = DatosJson.texto(datos.get("urlCompartir")) + id;
        return DatosJson.mapa(
                "identificador", id,
                "nombre", DatosJson.texto(c.get("nombre")),
                "estado", DatosJson.texto(estado.get("nombre")),
                "descripcion", DatosJson.texto(completo ? c.get("perfil") : c.get("descripcion")),
                "thumb", base + "imagenes/candidatos/" + id + "_chica.png",
                "imagen", base + "imagenes/candidatos/" + id + ".png",
                "partidos", logos,
                "posturaPolitica", DatosJson.mapa("x", c.get("x"), "y", c.get("y")),
                "urlDetalle", base + "candidatos/" + id + ".json",
                "urlCuestionario", base + "candidatos/" + id + "/cuestionario.json",
                "urlCompartir", compartir,
                "urlCompartirCuestionario", compartir + "/cuestionario");
    }

    /** The questionnaire answers as the text the screen shows: each question, then its answer. */
    private static String respuestas(Map<String, Object> c) {
        StringBuilder sb = new StringBuilder();
        for (Object o : DatosJson.lista(c.get("respuestas"))) {
            Map<String, Object> r = DatosJson.objeto(o);
            if (sb.length() > 0) {
                sb.append("\n\n");
            }
            sb.append(DatosJson.texto(r.get("pregunta"))).append('\n').append(DatosJson.texto(r.get("respuesta")));
        }
        return sb.toString();
    }
}
