/*
 * Serves the job board from three JSON files (catalogs, vacancies, notifications), which are read
 * again on each request, and keeps per-user state in a static map that every request locks while
 * it works. The user is taken only from the UID form field, and a missing UID falls to one shared
 * anonymous CV. Each api.php answer wraps the step or catalog result together with the CV's
 * progress, computed after the step ran, so a save shows in the same response. Nothing is written
 * to disk: a restart empties every CV, application and photo.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The job board: every ".../api.php" that carries a "step" or "catalog" form field, whatever the
 * host and path before it (the app posts to a dozen of them), reaches this one service.
 * Catalogs, vacancies and the first notifications are stored in data/jobboard/; what a user saves
 * (one CV per user) is kept in memory for the life of the server. The CV photo and the publicity
 * image are served under /bolsadetrabajo/fotos/ and /bolsadetrabajo/publicidad/.
 */
final class JobBoardHandler implements Handler {
    private static final String AREA = "jobboard";

    /** Steps whose content makes up the CV; progress counts how many of them are filled. */
    private static final String[] PASOS_CV = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /** Steps stored as a list of records, with the name of their id field. */
    private static final Map<String, String> ID_REGISTRO = Map.of(
            "2", "ref_id", "4", "fa_id", "5", "emp_id", "6", "exp_id", "7", "cur_id", "8", "idi_id");

    /** Field prefix of each step. */
    private static final Map<String, String> PREFIJO = Map.ofEntries(
            Map.entry("1", "sol_"), Map.entry("2", "ref_"), Map.entry("3", "sol_"), Map.entry("4", "fa_"),
            Map.entry("5", "emp_"), Map.entry("6", "exp_"), Map.entry("7", "cur_"), Map.entry("8", "idi_"),
            Map.entry("9", "sol_"), Map.entry("13", "sol_"));

    /** Description fields added on read: field -> catalog (the subarea is looked up under its area). */
    private static final Map<String, String[]> DESCRIPCIONES = Map.of(
            "4", new String[] {"fa_grado_academico", "16", "fa_profesion", "17", "fa_instituto", "18",
                "fa_titulo_recibido", "19"},
            "6", new String[] {"exp_area", "4", "exp_subarea", "5"},
            "8", new String[] {"idi_idioma", "3", "idi_nivel_dominio", "15", "idi_dominio_hablado", "15",
                "idi_dominio_escrito", "15", "idi_dominio_comprension", "15", "idi_dominio_lectura", "15"});

    /** Application origins: a vacancy last seen among the suggestions counts as suggested. */
    private static final String ORIGEN_BUSQUEDA = "1";
    private static final String ORIGEN_SUGERENCIA = "2";

    private static final Map<String, Curriculum> CURRICULUMS = new LinkedHashMap<>();

    /** One user's CV, applications, last suggestions and notifications. */
    private static final class Curriculum {
        final String token;
        final Map<String, Map<String, String>> unicos = new LinkedHashMap<>();
        final Map<String, Map<String, Map<String, String>>> registros = new LinkedHashMap<>();
        final List<Map<String, String>> postulaciones = new ArrayList<>();
        final Set<String> sugeridas = new HashSet<>();
        List<Object> notificaciones;
        byte[] foto;
        int version;
        int siguienteId = 1;

        Curriculum(String token) {
            this.token = token;
        }
    }

    @Override
    public Response handle(Request request) throws Exception {
        if (request.path.startsWith("/bolsadetrabajo/fotos/")) {
            return foto(request.path.substring("/bolsadetrabajo/fotos/".length()));
        }
        if (request.path.startsWith("/bolsadetrabajo/publicidad/")) {
            return Response.bytes("image/png", ImagenMuestra.png(request.path, 320, 100));
        }
        if (!request.path.endsWith("/api.php")) {
            return null;
        }
        String paso = request.param("step");
        String catalogo = request.param("catalog");
        if (paso == null && catalogo == null) {
            return null;
        }
        String base = "http://" + request.host;
        synchronized (CURRICULUMS) {
            Curriculum cv = curriculum(usuario(request));
            Object datos;
            if (paso == null) {
                datos = catalogo(catalogo, request.param("extra"), base);
            } else {
                datos = paso(cv, paso, valor(request.param("action")), request, base);
            }
            return Response.json(DatosJson.escribir(DatosJson.mapa("progress", progreso(cv), "data", datos)));
        }
    }

    /**
     * Who is asking: the Gigya account id that ADHiloDescarga adds to the form fields (UID, with
     * signatureTimestamp and UIDSignature); a request sent without it shares one anonymous CV.
     */
    private static String usuario(Request request) {
        String uid = request.param("UID");
        return uid == null || uid.isEmpty() ? "anonimo" : uid;
    }

    private static Curriculum curriculum(String usuario) {
        // The token is the user's hashCode in hex followed by the map size at creation (0 for the
        // first user, 1 for the second), so two users whose hashes collide still get different
        // photo URLs.
        return CURRICULUMS.computeIfAbsent(usuario,
                u -> new Curriculum(Integer.toHexString(u.hashCode()) + Integer.toHexString(CURRICULUMS.size())));
    }

    private static String valor(String s) {
        return s == null ? "" : s;
    }

    private static String hoy() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(new Date());
    }

    // ---------------------------------------------------------------- catalogs

    private static Map<String, Object> catalogos() throws Exception {
        return DatosJson.objeto(DatosJson.leer(AREA, "catalogos.json"));
    }

    /** A catalog's items; a dependent one (its stored value is an object) by the parent in extra. */
    private static List<Object> itemsCatalogo(Map<String, Object> catalogos, String catalogo, String extra) {
        Object c = catalogos.get(catalogo);
        if (c instanceof Map) {
            return DatosJson.lista(DatosJson.objeto(c).get(valor(extra)));
        }
        return DatosJson.lista(c);
    }

    private static List<Object> catalogo(String catalogo, String extra, String base) throws Exception {
        List<Object> r = new ArrayList<>();
        boolean dependiente = catalogos().get(catalogo) instanceof Map;
        for (Object o : itemsCatalogo(catalogos(), catalogo, extra)) {
            Map<String, Object> item = new LinkedHashMap<>(DatosJson.objeto(o));
            item.put("maestro_id", catalogo);
            item.put("parent_id", dependiente ? valor(extra) : "0");
            Object imagen = item.get("imagen");
            if (imagen instanceof String && ((String) imagen).startsWith("/")) {
                item.put("imagen", base + imagen);
            }
            r.add(item);
        }
        return r;
    }

    /** The description of a catalog id ("" when unknown). */
    private static String descripcion(Map<String, Object> catalogos, String catalogo, String extra, String id) {
        for (Object o : itemsCatalogo(catalogos, catalogo, extra)) {
            Map<String, Object> item = DatosJson.objeto(o);
            if (DatosJson.texto(item.get("detalle_id")).equals(id)) {
                return DatosJson.texto(item.get("descripcion"));
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- CV steps

    private static Object paso(Curriculum cv, String paso, String accion, Request request, String base) throws Exception {
        switch (paso) {
            case "10":
                if (accion.equals("save")) {
                    String foto = valor(request.param("sol_fotografia"));
                    // The MIME decoder skips line breaks in the posted Base64. Raising the version
                    // changes the ?v= query, so the app sees a new URL after each save.
                    cv.foto = Base64.getMimeDecoder().decode(foto);
                    cv.version++;
                }
                return cv.foto == null ? "" : base + "/bolsadetrabajo/fotos/" + cv.token + ".png?v=" + cv.version;
            case "14":
                return busqueda(cv, request, false);
            case "18":
                return busqueda(cv, request, true);
            case "16":
                return vacanteDetalle(cv, valor(request.param("vac_id")));
            case "17":
                if (accion.equals("save")) {
                    postular(cv, valor(request.param("pos_vac_id")));
                }
                return postulaciones(cv);
            case "19":
                return notificaciones(cv, accion, valor(request.param("not_id")));
            default:
                break;
        }
        String prefijo = PREFIJO.get(paso);
        if (prefijo == null) {
            return new ArrayList<>();
        }
        String idCampo = ID_REGISTRO.get(paso);
        if (idCampo == null) {
            // A step of one record: save replaces what was stored.
            if (accion.equals("save")) {
                cv.unicos.put(paso, campos(request, prefijo));
            } else if (accion.equals("delete")) {
                cv.unicos.remove(paso);
            }
            Map<String, String> guardado = cv.unicos.get(paso);
            if (guardado == null) {
                // Step 9 (equipment and packages) reads back empty lists before the first save.
                return paso.equals("9") ? DatosJson.mapa("sol_equipo", "", "sol_paquete", "") : new ArrayList<>();
            }
            return guardado;
        }
        Map<String, Map<String, String>> lista = cv.registros.computeIfAbsent(paso, k -> new LinkedHashMap<>());
        if (accion.equals("save")) {
            Map<String, String> registro = campos(request, prefijo);
            String id = registro.remove(idCampo);
            // A record sent with no id, or with an id that is not stored, gets a fresh one from
            // siguienteId. Applications draw from the same counter, so ids are unique across all
            // steps of one CV.
            if (id == null || !lista.containsKey(id)) {
                id = Integer.toString(cv.siguienteId++);
            }
            Map<String, String> nuevo = new LinkedHashMap<>();
            nuevo.put(idCampo, id);
            nuevo.putAll(registro);
            lista.put(id, nuevo);
        } else if (accion.equals("delete")) {
            for (String id : valor(request.param(idCampo)).split(",")) {
                lista.remove(id.trim());
            }
        }
        Map<String, Object> catalogos = catalogos();
        List<Object> r = new ArrayList<>();
        for (Map<String, String> registro : lista.values()) {
            r.add(conDescripciones(catalogos, paso, registro));
        }
        return r;
    }

    /** The request's fields of one step (those with its prefix). */
    private static Map<String, String> campos(Request request, String prefijo) {
        Map<String, String> r = new LinkedHashMap<>();
        Map<String, String> todos = new LinkedHashMap<>(request.query);
        todos.putAll(request.form);
        for (Map.Entry<String, String> e : todos.entrySet()) {
            if (e.getKey().startsWith(prefijo)) {
                r.put(e.getKey(), e.getValue());
            }
        }
        return r;
    }

    private static Map<String, String> conDescripciones(Map<String, Object> catalogos, String paso, Map<String, String> registro) {
        Map<String, String> r = new LinkedHashMap<>(registro);
        String[] pares = DESCRIPCIONES.get(paso);
        if (pares != null) {
            for (int i = 0; i < pares.length; i += 2) {
                String extra = pares[i].equals("exp_subarea") ? registro.get("exp_area") : null;
                r.put(pares[i] + "_descripcion", descripcion(catalogos, pares[i + 1], extra, valor(registro.get(pares[i]))));
            }
        }
        return r;
    }

    /** Completeness of the CV: the share of steps 1-9 that hold something; 100 only with all. */
    private static int progreso(Curriculum cv) {
        int llenos = 0;
        for (String paso : PASOS_CV) {
            if (ID_REGISTRO.containsKey(paso)) {
                Map<String, Map<String, String>> lista = cv.registros.get(paso);
                if (lista != null && !lista.isEmpty()) {
                    llenos++;
                }
            } else {
                Map<String, String> guardado = cv.unicos.get(paso);
                if (guardado != null && guardado.values().stream().anyMatch(v -> !v.isEmpty())) {
                    llenos++;
                }
            }
        }
        // Integer division: with 4 of the 9 steps filled, 4 * 100 / 9 gives 44, and only all 9
        // filled reach 100.
        return llenos * 100 / PASOS_CV.length;
    }

    private Response foto(String nombre) {
        synchronized (CURRICULUMS) {
            String token = nombre.replace(".png", "");
            for (Curriculum cv : CURRICULUMS.values()) {
                if (cv.token.equals(token) && cv.foto != null) {
                    return Response.bytes("image/png", cv.foto);
                }
            }
        }
        return Response.text(404, "text/plain; charset=utf-8", "sin fotografía");
    }

    // ---------------------------------------------------------------- vacancies

    private static List<Object> vacantes() throws Exception {
        return DatosJson.lista(DatosJson.leer(AREA, "vacantes.json"));
    }

    private static boolean filtro(String valor) {
        return valor != null && !valor.isEmpty() && !valor.equals("hint");
    }

    /**
     * Search (14) keeps the stored vacancies that meet every vac_* field sent. Suggestions (18)
     * apply the same filters, leave out the vacancies already applied to, and keep those in the
     * areas of the user's CV (areas of interest, experience) when the CV names any.
     */
    private static List<Object> busqueda(Curriculum cv, Request request, boolean sugerencias) throws Exception {
        String texto = request.param("vac_busqueda");
        String localidad = request.param("vac_localidad");
        String categoria = request.param("vac_categoria");
        String subcategoria = request.param("vac_subcategoria");
        String salario = request.param("vac_salario");
        Set<String> areasCv = new HashSet<>();
        Set<String> postuladas = new HashSet<>();
        if (sugerencias) {
            Map<String, String> deseado = cv.unicos.get("3");
            if (deseado != null) {
                for (String a : valor(deseado.get("sol_area_interes")).split(",")) {
                    if (!a.isEmpty()) {
                        areasCv.add(a.trim());
                    }
                }
            }
            Map<String, Map<String, String>> experiencia = cv.registros.get("6");
            if (experiencia != null) {
                for (Map<String, String> e : experiencia.values()) {
                    areasCv.add(valor(e.get("exp_area")));
                }
            }
            for (Map<String, String> p : cv.postulaciones) {
                postuladas.add(p.get("pos_vac_id"));
            }
            cv.sugeridas.clear();
        }
        Map<String, Object> catalogos = catalogos();
        List<Object> r = new ArrayList<>();
        for (Object o : vacantes()) {
            Map<String, Object> v = DatosJson.objeto(o);
            String id = DatosJson.texto(v.get("id"));
            if (filtro(texto)) {
                String t = texto.toLowerCase(Locale.ROOT);
                String donde = (DatosJson.texto(v.get("nombre")) + " " + DatosJson.texto(v.get("resumen")) + " "
                        + DatosJson.texto(v.get("detalle")) + " " + DatosJson.texto(v.get("empresa"))).toLowerCase(Locale.ROOT);
                if (!donde.contains(t)) {
                    continue;
                }
            }
            if (filtro(localidad) && !localidad.equals(DatosJson.texto(v.get("localidad")))
                    || filtro(categoria) && !categoria.equals(DatosJson.texto(v.get("area")))
                    || filtro(subcategoria) && !subcategoria.equals(DatosJson.texto(v.get("subarea")))
                    || filtro(salario) && !salario.equals(DatosJson.texto(v.get("salario")))) {
                continue;
            }
            if (sugerencias) {
                if (postuladas.contains(id) || !areasCv.isEmpty() && !areasCv.contains(DatosJson.texto(v.get("area")))) {
                    continue;
                }
                cv.sugeridas.add(id);
            }
            r.add(filaVacante(catalogos, v));
        }
        return r;
    }

    private static Map<String, Object> filaVacante(Map<String, Object> catalogos, Map<String, Object> v) {
        String area = DatosJson.texto(v.get("area"));
        return DatosJson.mapa(
                "id", DatosJson.texto(v.get("id")),
                "localidad", DatosJson.texto(v.get("localidad")),
                "localidad_status", descripcion(catalogos, "8", null, DatosJson.texto(v.get("localidad"))),
                "nombre", DatosJson.texto(v.get("nombre")),
                "fecha", DatosJson.texto(v.get("fecha")),
                "area", area,
                "area_status", descripcion(catalogos, "4", null, area),
                "detalle", textoPlano(DatosJson.texto(v.get("detalle"))),
                "empresa", DatosJson.texto(v.get("empresa")),
                "telefono", DatosJson.texto(v.get("telefono")),
                "correo", DatosJson.texto(v.get("correo")),
                "tipo_empleo", DatosJson.texto(v.get("tipo_empleo")),
                "tipo_empleo_status", descripcion(catalogos, "22", null, DatosJson.texto(v.get("tipo_empleo"))),
                "subarea", DatosJson.texto(v.get("subarea")),
                "subarea_status", descripcion(catalogos, "5", area, DatosJson.texto(v.get("subarea"))),
                "resumen", DatosJson.texto(v.get("resumen")));
    }

    /** A list row shows the description in a plain text view; only the vacancy detail (a WebView) gets the HTML. */
    private static String textoPlano(String html) {
        return html.replaceAll("</p>\\s*<p>", " ").replaceAll("<[^>]*>", "").trim();
    }

    private static Map<String, Object> buscarVacante(String id) throws Exception {
        for (Object o : vacantes()) {
            if (DatosJson.texto(DatosJson.objeto(o).get("id")).equals(id)) {
                return DatosJson.objeto(o);
            }
        }
        return null;
    }

    private static boolean postulado(Curriculum cv, String vacId) {
        for (Map<String, String> p : cv.postulaciones) {
            if (p.get("pos_vac_id").equals(vacId)) {
                return true;
            }
        }
        return false;
    }

    /** One vacancy with vac_* fields; postulado is "1" once the user applied to it. */
    private static Object vacanteDetalle(Curriculum cv, String id) throws Exception {
        Map<String, Object> v = buscarVacante(id);
        if (v == null) {
            return new ArrayList<>();
        }
        Map<String, Object> fila = filaVacante(catalogos(), v);
        Map<String, Object> r = DatosJson.mapa("postulado", postulado(cv, id) ? "1" : "0");
        r.put("vac_id", fila.get("id"));
        r.put("vac_localidad", fila.get("localidad"));
        r.put("vac_localidad_descripcion", fila.get("localidad_status"));
        r.put("vac_contacto", DatosJson.texto(v.get("contacto")));
        r.put("vac_nombre", fila.get("nombre"));
        r.put("vac_fecha", fila.get("fecha"));
        r.put("vac_area", fila.get("area"));
        r.put("vac_area_descripcion", fila.get("area_status"));
        r.put("vac_status", DatosJson.texto(v.get("status")));
        r.put("vac_detalle", DatosJson.texto(v.get("detalle")));
        r.put("vac_empresa", fila.get("empresa"));
        r.put("vac_telefono", fila.get("telefono"));
        r.put("vac_correo", fila.get("correo"));
        r.put("vac_tipo_empleo", fila.get("tipo_empleo"));
        r.put("vac_tipo_empleo_descripcion", fila.get("tipo_empleo_status"));
        r.put("vac_subarea", fila.get("subarea"));
        r.put("vac_subarea_descripcion", fila.get("subarea_status"));
        r.put("vac_resumen", fila.get("resumen"));
        return r;
    }

    /** Applying twice to one vacancy keeps the first application. */
    private static void postular(Curriculum cv, String vacId) throws Exception {
        if (buscarVacante(vacId) == null || postulado(cv, vacId)) {
            return;
        }
        Map<String, String> p = new LinkedHashMap<>();
        p.put("pos_id", Integer.toString(cv.siguienteId++));
        p.put("pos_vac_id", vacId);
        p.put("pos_fecha", hoy());
        p.put("pos_origen", cv.sugeridas.contains(vacId) ? ORIGEN_SUGERENCIA : ORIGEN_BUSQUEDA);
        cv.postulaciones.add(p);
    }

    private static List<Object> postulaciones(Curriculum cv) throws Exception {
        Map<String, Object> catalogos = catalogos();
        List<Object> r = new ArrayList<>();
        for (Map<String, String> p : cv.postulaciones) {
            Map<String, Object> v = buscarVacante(p.get("pos_vac_id"));
            if (v == null) {
                continue;
            }
            Map<String, Object> fila = filaVacante(catalogos, v);
            Map<String, Object> m = DatosJson.mapa(
                    "id", fila.get("id"),
                    "localidad_descripcion", fila.get("localidad_status"),
                    "localidad", fila.get("localidad"),
                    "contacto", DatosJson.texto(v.get("contacto")),
                    "nombre", fila.get("nombre"),
                    "area_descripcion", fila.get("area_status"),
                    "area", fila.get("area"),
                    "fecha", fila.get("fecha"),
                    "detalle", fila.get("detalle"),
                    "empresa", fila.get("empresa"),
                    "telefono", fila.get("telefono"),
                    "correo", fila.get("correo"),
                    "tipo_empleo_descripcion", fila.get("tipo_empleo_status"),
                    "tipo_empleo", fila.get("tipo_empleo"),
                    "subarea_descripcion", fila.get("subarea_status"),
                    "subarea", fila.get("subarea"));
            m.putAll(p);
            m.put("pos_origen_descripcion", p.get("pos_origen").equals(ORIGEN_SUGERENCIA) ? "Sugerencia" : "Búsqueda");
            r.add(m);
        }
        return r;
    }

    // ---------------------------------------------------------------- notifications

    /** The user's notifications (first the stored ones); delete takes comma-joined not_id values. */
    private static List<Object> notificaciones(Curriculum cv, String accion, String ids) throws Exception {
        if (cv.notificaciones == null) {
            // Each CV gets its own copy of the stored notifications on first use, so one user's
            // deletes leave every other user's list as it was.
            cv.notificaciones = new ArrayList<>(DatosJson.lista(DatosJson.leer(AREA, "notificaciones.json")));
        }
        if (accion.equals("delete")) {
            Set<String> borrar = new HashSet<>();
            for (String id : ids.split(",")) {
                borrar.add(id.trim());
            }
            cv.notificaciones.removeIf(n -> borrar.contains(DatosJson.texto(DatosJson.objeto(n).get("not_id"))));
        }
        return new ArrayList<>(cv.notificaciones);
    }
}
