package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The printed edition, on any host: the edition lists (obtener_datos.php?id=, publications.json?id=),
 * the supplements (newspaper.json?id=&date=, published_suplements.json?edicion=), the PDF and
 * page-image downloads at the URLs those lists give (/epaper/...), and the covers
 * (/archivos/portadas/...). Built from data/print/ediciones.json; the files themselves are small
 * plain placeholders (a one-page PDF, PNG images).
 *
 * An edition is named in requests by its number ("3"), its key ("mty"), its e-paper name
 * ("monterrey") or its menu identifier ("digitalMonterrey"), as the app's different calls do.
 * Dates are dd-MM-yyyy.
 */
final class PrintHandler implements Handler {

    @Override
    public Response handle(Request request) throws Exception {
        String p = request.path;
        String base = "http://" + request.host;
        if (p.startsWith("/archivos/portadas/")) {
            return rango(request, "image/png", ImagenMuestra.png(p.contains("_chica") ? p.replace("_chica", "") : p,
                    p.contains("_chica") ? 150 : 600, p.contains("_chica") ? 240 : 960));
        }
        if (p.startsWith("/epaper/")) {
            return descarga(request, p);
        }
        boolean lista = p.endsWith("/obtener_datos.php") || p.endsWith("/publications.json");
        boolean suplementosFecha = p.endsWith("/newspaper.json");
        boolean suplementosEdicion = p.endsWith("/published_suplements.json");
        if (!lista && !suplementosFecha && !suplementosEdicion) {
            return null;
        }
        Map<String, Object> edicion = edicion(suplementosEdicion ? request.param("edicion") : request.param("id"));
        if (edicion == null) {
            return Response.text(404, "text/plain; charset=utf-8", "edición desconocida");
        }
        // Stored oldest first; served newest first: the app reverses the list so that its last
        // page, labelled "HOY", is the latest edition.
        List<Object> publicaciones = new ArrayList<>(DatosJson.lista(edicion.get("publicaciones")));
        java.util.Collections.reverse(publicaciones);
        if (lista) {
            List<Object> r = new ArrayList<>();
            for (Object o : publicaciones) {
                r.add(publicacion(base, edicion, DatosJson.objeto(o)));
            }
            return Response.json(DatosJson.escribir(DatosJson.mapa("data", r)));
        }
        if (suplementosEdicion) {
            List<Object> r = new ArrayList<>();
            for (Object o : publicaciones) {
                r.addAll(suplementos(base, edicion, DatosJson.objeto(o)));
            }
            return Response.json(DatosJson.escribir(r));
        }
        String fecha = request.param("date");
        for (Object o : publicaciones) {
            Map<String, Object> pub = DatosJson.objeto(o);
            if (DatosJson.texto(pub.get("fecha")).equals(fecha)) {
                return Response.json(DatosJson.escribir(DatosJson.mapa("data", DatosJson.mapa(
                        "label", "Suplementos " + DatosJson.texto(edicion.get("nombre")) + " " + fecha.replace('-', '/'),
                        "suplements", suplementos(base, edicion, pub)))));
            }
        }
        return Response.text(404, "text/plain; charset=utf-8", "sin edición en esa fecha");
    }

    private static Map<String, Object> edicion(String id) throws Exception {
        if (id == null) {
            return null;
        }
        for (Object o : DatosJson.lista(DatosJson.leer("print", "ediciones.json"))) {
            Map<String, Object> e = DatosJson.objeto(o);
            if (id.equals(DatosJson.texto(e.get("numero"))) || id.equals(DatosJson.texto(e.get("clave")))
                    || id.equals(DatosJson.texto(e.get("epaper"))) || id.equals(DatosJson.texto(e.get("identificador")))) {
                return e;
            }
        }
        return null;
    }

    /** "17-12-2026" gives "20261217". */
    private static String fechaClave(String fecha) {
        String[] f = fecha.split("-");
        return f.length == 3 ? f[2] + f[1] + f[0] : fecha;
    }

    /** One list item; a supplement passes its own key, label and page count. */
    private static Map<String, Object> item(String base, Map<String, Object> edicion, Map<String, Object> pub,
                                            String idPublicacion, String carpeta, String label, Object paginas,
                                            boolean tieneSuplementos) {
        String fecha = DatosJson.texto(pub.get("fecha"));
        String numero = DatosJson.texto(edicion.get("numero"));
        return DatosJson.mapa(
                "id_edition", numero,
                "id_publication", idPublicacion,
                "entity", DatosJson.texto(edicion.get("nombre")),
                "label", label,
                "publication_date", fecha,
                "cover", base + "/archivos/portadas/" + idPublicacion + ".png",
                "thumbnail", base + "/archivos/portadas/" + idPublicacion + "_chica.png",
                "thumbs", base + carpeta + "miniaturas/",
                "images", base + carpeta + "paginas/",
                "pdf", base + carpeta + idPublicacion + ".pdf",
                "zip", "",
                "url", base + "/newspaper.json?id=" + numero + "&date=" + fecha,
                "total_pages", DatosJson.texto(paginas),
                "has_suplements", tieneSuplementos);
    }

    private static Map<String, Object> publicacion(String base, Map<String, Object> edicion, Map<String, Object> pub) {
        String fecha = DatosJson.texto(pub.get("fecha"));
        String clave = DatosJson.texto(edicion.get("clave"));
        String id = clave + "-" + fechaClave(fecha);
        Map<String, Object> publicacion = item(base, edicion, pub, id, "/epaper/" + clave + "/" + fecha + "/",
                DatosJson.texto(edicion.get("nombre")) + " " + fecha.replace('-', '/'),
                edicion.get("paginas"), !DatosJson.lista(pub.get("suplementos")).isEmpty());
        // The app keeps an edition under its URL's file name and lists it back as <date>-<code>.pdf.
        publicacion.put("pdf", base + "/epaper/" + clave + "/" + fecha + "/" + pdfEdicion(clave, fecha));
        return publicacion;
    }

    /** An edition's PDF as the downloaded list reads it: "17-12-2026-Mty.pdf" for mty on 17-12-2026. */
    private static String pdfEdicion(String clave, String fecha) {
        return fecha + "-" + Character.toUpperCase(clave.charAt(0)) + clave.substring(1) + ".pdf";
    }

    private static List<Object> suplementos(String base, Map<String, Object> edicion, Map<String, Object> pub) {
        String fecha = DatosJson.texto(pub.get("fecha"));
        String clave = DatosJson.texto(edicion.get("clave"));
        List<Object> r = new ArrayList<>();
        for (Object o : DatosJson.lista(pub.get("suplementos"))) {
            Map<String, Object> s = DatosJson.objeto(o);
            String id = clave + "-" + fechaClave(fecha) + "-" + DatosJson.texto(s.get("clave"));
            Map<String, Object> suplemento = item(base, edicion, pub, id, "/epaper/" + clave + "/" + fecha + "/suplementos/" + DatosJson.texto(s.get("clave")) + "/",
                    DatosJson.texto(s.get("label")), s.get("paginas"), false);
            // A supplement's caption (entity) is its own name.
            suplemento.put("entity", DatosJson.texto(s.get("label")));
            r.add(suplemento);
        }
        return r;
    }

    /**
     * A PDF or page image of a stored edition. The downloaders POST the signed-in account's
     * UID, signatureTimestamp and UIDSignature (in the body, and for images also in the query)
     * with an X-Auth header; without them there is no file.
     */
    private Response descarga(Request request, String p) throws Exception {
        // /epaper/<clave>/<fecha>/[suplementos/<suplemento>/]<archivo>,
        // archivo = <fecha>-<Clave>.pdf (edition) | <id>.pdf (supplement) | paginas/<n>.png | miniaturas/<n>.png
        String[] partes = p.substring("/epaper/".length()).split("/");
        if (partes.length < 3) {
            return null;
        }
        Map<String, Object> edicion = edicion(partes[0]);
        Map<String, Object> pub = null;
        if (edicion != null) {
            for (Object o : DatosJson.lista(edicion.get("publicaciones"))) {
                if (DatosJson.texto(DatosJson.objeto(o).get("fecha")).equals(partes[1])) {
                    pub = DatosJson.objeto(o);
                }
            }
        }
        if (pub == null) {
            return Response.text(404, "text/plain; charset=utf-8", "edición desconocida");
        }
        List<String> resto = new ArrayList<>(Arrays.asList(partes).subList(2, partes.length));
        Object paginas = edicion.get("paginas");
        String nombre = DatosJson.texto(edicion.get("nombre")) + " " + partes[1];
        String id = partes[0] + "-" + fechaClave(partes[1]);
        String archivo = pdfEdicion(partes[0], partes[1]);
        if (resto.get(0).equals("suplementos") && resto.size() > 2) {
            Map<String, Object> suplemento = null;
            for (Object o : DatosJson.lista(pub.get("suplementos"))) {
                if (DatosJson.texto(DatosJson.objeto(o).get("clave")).equals(resto.get(1))) {
                    suplemento = DatosJson.objeto(o);
                }
            }
            if (suplemento == null) {
                return Response.text(404, "text/plain; charset=utf-8", "suplemento desconocido");
            }
            paginas = suplemento.get("paginas");
            nombre = DatosJson.texto(suplemento.get("label")) + " " + partes[1];
            id = id + "-" + resto.get(1);
            archivo = id + ".pdf";
            resto = resto.subList(2, resto.size());
        }
        if (resto.size() == 1 && !resto.get(0).equals(archivo)) {
            return Response.text(404, "text/plain; charset=utf-8", "documento desconocido");
        }
        if (!firmado(request)) {
            return Response.text(401, "text/plain; charset=utf-8", "se requiere una cuenta");
        }
        if (resto.size() == 1) {
            return rango(request, "application/pdf", ImagenMuestra.pdf(nombre));
        }
        if (resto.size() == 2 && (resto.get(0).equals("paginas") || resto.get(0).equals("miniaturas"))) {
            int pagina = (int) DatosJson.numero(resto.get(1).replace(".png", ""));
            if (pagina < 1 || pagina > (int) DatosJson.numero(paginas)) {
                return Response.text(404, "text/plain; charset=utf-8", "página desconocida");
            }
            boolean mini = resto.get(0).equals("miniaturas");
            return rango(request, "image/png", ImagenMuestra.png(p, mini ? 150 : 600, mini ? 240 : 960));
        }
        return Response.text(404, "text/plain; charset=utf-8", "documento desconocido");
    }

    private static boolean firmado(Request request) {
        for (String campo : new String[] {"UID", "signatureTimestamp", "UIDSignature"}) {
            String v = request.param(campo);
            if (v == null || v.isEmpty() || v.equals("null")) {
                return false;
            }
        }
        return true;
    }

    /**
     * A file answer honouring "Range: bytes=n-" (or n-m): from byte 0 the whole file (200); from
     * a later byte the rest with 206 and Content-Range; past the end 416.
     */
    static Response rango(Request request, String tipo, byte[] archivo) {
        String range = request.headers.get("range");
        if (range == null || !range.startsWith("bytes=")) {
            return Response.bytes(tipo, archivo);
        }
        String[] limites = range.substring("bytes=".length()).split("-", -1);
        long inicio;
        long fin = archivo.length - 1;
        try {
            inicio = limites[0].isEmpty() ? Math.max(0, archivo.length - Long.parseLong(limites[1])) : Long.parseLong(limites[0]);
            if (!limites[0].isEmpty() && limites.length > 1 && !limites[1].isEmpty()) {
                fin = Math.min(fin, Long.parseLong(limites[1]));
            }
        } catch (NumberFormatException e) {
            return Response.bytes(tipo, archivo);
        }
        if (inicio >= archivo.length || inicio > fin) {
            Response r = Response.text(416, "text/plain; charset=utf-8", "rango fuera del archivo");
            r.headers.put("Content-Range", "bytes */" + archivo.length);
            return r;
        }
        if (inicio == 0 && fin == archivo.length - 1) {
            Response r = Response.bytes(tipo, archivo);
            r.headers.put("Accept-Ranges", "bytes");
            return r;
        }
        Response r = new Response(206, tipo, Arrays.copyOfRange(archivo, (int) inicio, (int) fin + 1));
        r.headers.put("Content-Range", "bytes " + inicio + "-" + fin + "/" + archivo.length);
        r.headers.put("Accept-Ranges", "bytes");
        return r;
    }
}
