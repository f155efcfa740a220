package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored data of the markets, sports, compass, job-board and print areas (JSON files under
 * the data folder, read with {@link Json}) and small helpers to pick values out of it.
 */
final class DatosJson {
    private DatosJson() {
    }

    /** The folder of one area inside the data folder of this run. */
    static Path carpeta(String area) {
        return ReplacementServer.dataDir().toPath().resolve(area);
    }

    static Object leer(String area, String archivo) throws IOException {
        String texto = new String(Files.readAllBytes(carpeta(area).resolve(archivo)), StandardCharsets.UTF_8);
        return Json.parse(texto);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> objeto(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> lista(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static String texto(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double) {
            double d = (Double) o;
            if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                return Long.toString((long) d);
            }
        }
        return o.toString();
    }

    static double numero(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        try {
            return Double.parseDouble(texto(o).replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> mapa(Object... claveValor) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < claveValor.length; i += 2) {
            m.put((String) claveValor[i], claveValor[i + 1]);
        }
        return m;
    }

    static String escribir(Object o) {
        return Json.write(o);
    }
}
