package stubserver;

import java.nio.file.Files;
import java.nio.file.Path;

/** The static pages the app opens in web views (/static/NAME.html): news/paginas/NAME.html. */
final class PaginasHandler implements Handler {

    @Override
    public Response handle(Request r) throws Exception {
        if (!r.path.startsWith("/static/") || !r.path.endsWith(".html")) {
            return null;
        }
        String nombre = r.path.substring("/static/".length());
        if (nombre.contains("/") || nombre.contains("..")) {
            return null;
        }
        Path pagina = DatosJson.carpeta(Noticias.AREA).resolve("paginas").resolve(nombre);
        if (!Files.isRegularFile(pagina)) {
            return null;
        }
        return Response.bytes("text/html; charset=utf-8", Files.readAllBytes(pagina));
    }
}
