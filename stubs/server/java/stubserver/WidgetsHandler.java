package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The widget carousels shown inside a news list (appservices/widgets.json?identificador=<menu
 * item>): the groups that widgets.json of the "news" data set lists for that identifier, each with
 * its stored articles as list items. An identifier with no groups answers an empty array.
 */
final class WidgetsHandler implements Handler {

    @Override
    public Response handle(Request r) throws Exception {
        if (!r.path.endsWith("/appservices/widgets.json")) {
            return null;
        }
        Noticias n = Noticias.cargar();
        Object grupos = DatosJson.objeto(Noticias.leer("widgets.json")).get(String.valueOf(r.param("identificador")));
        List<Object> res = new ArrayList<>();
        for (Map<String, Object> g : Noticias.objetos(grupos)) {
            List<Object> items = new ArrayList<>();
            for (Object id : DatosJson.lista(g.get("articulos"))) {
                Map<String, Object> a = n.articulo(DatosJson.texto(id));
                if (a != null) {
                    items.add(n.resumen(a, true));
                }
            }
            res.add(DatosJson.mapa("titulo", Noticias.txt(g, "titulo"), "color", Noticias.txt(g, "color"),
                    "background", Noticias.txt(g, "background"), "posicion", g.get("posicion"),
                    "colorCintillo", Noticias.txt(g, "colorCintillo"), "items", items));
        }
        return NewsHandler.json(res);
    }
}
