/*
 * Expands the menu files recursively: lists and maps are rebuilt with their values expanded, and
 * each list item holding "expandir" is replaced by its "plantilla", filled once for each record of
 * the named source. A record is kept only when the text of each "filtro" value equals the text of
 * the record's field of that name, and it gains "clave" and "TITULO" before filling. A source name
 * outside the switch throws IllegalArgumentException.
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone menu ({"menu":[...]}) and the tablet menu ({"barraMilenio", "menuMilenio",
 * "menuWidgets"}) built from news/menu_telefono.json and news/menu_tableta.json. An entry of the
 * form {"expandir": source, "filtro": {...}, "plantilla": {...}} is replaced by one item per
 * record of the source (ediciones, secciones, radio, temas, veredictos, columnistas), the
 * template's "{campo}" marks filled from the record.
 */
final class Menus {
    /** seccion_edicion values: the order of the app's ADTipoSeccionEdicion. */
    private static final List<String> TIPOS_SECCION = List.of("seccion", "edicion", "tema");

    private Menus() {
    }

    static int seccionEdicion(Map<String, Object> s) {
        return TIPOS_SECCION.indexOf(Noticias.txt(s, "tipo"));
    }

    static Map<String, Object> telefono(Noticias n) throws IOException {
        return DatosJson.mapa("menu", expandir(n, Noticias.leer("menu_telefono.json")));
    }

    static Map<String, Object> tableta(Noticias n) throws IOException {
        return DatosJson.objeto(expandir(n, Noticias.leer("menu_tableta.json")));
    }

    private static Object expandir(Noticias n, Object o) throws IOException {
        if (o instanceof List) {
            List<Object> res = new ArrayList<>();
            for (Object x : (List<?>) o) {
                Map<String, Object> m = DatosJson.objeto(x);
                if (m.containsKey("expandir")) {
                    for (Map<String, Object> registro : registros(n, Noticias.txt(m, "expandir"), DatosJson.objeto(m.get("filtro")))) {
                        res.add(expandir(n, llenar(m.get("plantilla"), registro)));
                    }
                } else {
                    res.add(expandir(n, x));
                }
            }
            return res;
        }
        if (o instanceof Map) {
            Map<String, Object> res = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                res.put(String.valueOf(e.getKey()), expandir(n, e.getValue()));
            }
            return res;
        }
        return o;
    }

    /** The records of a source, each with its "clave" (the key the app derives from the title) and "TITULO". */
    private static List<Map<String, Object>> registros(Noticias n, String fuente, Map<String, Object> filtro) throws IOException {
        List<Map<String, Object>> lista;
        switch (fuente) {
            case "secciones":
                lista = n.secciones();
                break;
            case "radio":
                lista = Noticias.objetos(Noticias.leer("radio.json"));
                break;
            case "temas":
                lista = n.temas();
                break;
            case "columnistas":
                lista = n.columnistas();
                break;
            case "veredictos":
                lista = new ArrayList<>();
                for (Map.Entry<String, Object> e : n.veredictos().entrySet()) {
                    lista.add(DatosJson.mapa("id", e.getKey(), "titulo", DatosJson.texto(e.getValue())));
                }
                break;
            default:
                throw new IllegalArgumentException("Fuente de menú desconocida: " + fuente);
        }
        List<Map<String, Object>> res = new ArrayList<>();
        for (Map<String, Object> r : lista) {
            boolean pasa = true;
            for (Map.Entry<String, Object> f : filtro.entrySet()) {
                pasa &= DatosJson.texto(f.getValue()).equals(DatosJson.texto(r.get(f.getKey())));
            }
            if (pasa) {
                Map<String, Object> m = new LinkedHashMap<>(r);
                m.put("clave", Noticias.clave(Noticias.txt(r, "titulo")));
                m.put("TITULO", Noticias.txt(r, "titulo").toUpperCase());
                res.add(m);
            }
        }
        return res;
    }

    private static Object llenar(Object plantilla, Map<String, Object> registro) {
        if (plantilla instanceof String) {
            String s = (String) plantilla;
            // a template value that is exactly one mark keeps the record's type (number, object)
            if (s.startsWith("{") && s.endsWith("}") && s.indexOf('{', 1) < 0 && registro.containsKey(s.substring(1, s.length() - 1))) {
                return registro.get(s.substring(1, s.length() - 1));
            }
            for (Map.Entry<String, Object> e : registro.entrySet()) {
                s = s.replace("{" + e.getKey() + "}", DatosJson.texto(e.getValue()));
            }
            return s;
        }
        if (plantilla instanceof List) {
            List<Object> res = new ArrayList<>();
            for (Object x : (List<?>) plantilla) {
                res.add(llenar(x, registro));
            }
            return res;
        }
        if (plantilla instanceof Map) {
            Map<String, Object> res = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) plantilla).entrySet()) {
                res.put(String.valueOf(e.getKey()), llenar(e.getValue(), registro));
            }
            return res;
        }
        return plantilla;
    }
}
