package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Football and the Olympic medal table, on any host:
 * render/futbol/MX_LMP_PPJ_L.json (goals by date), MX_LMP_LPE.json (by team), MX_LMP_TGT_L.json
 * (table) and the documents their entries point to; ADGolesTicker/ticker.php (goals/results
 * ticker of the current matchday); render/olimpicos/medallero.json; crests and flags as
 * placeholder images. Built from data/sports/futbol.json (teams and matches by matchday) and
 * data/sports/medallero.json (countries and their medals).
 */
final class SportsHandler implements Handler {
    private static final String FUTBOL = "/render/futbol/";

    @Override
    public Response handle(Request request) throws Exception {
        String p = request.path;
        String base = "http://" + request.host;
        if (p.startsWith(FUTBOL + "escudos/") || p.startsWith("/render/olimpicos/banderas/")) {
            return Response.bytes("image/png", ImagenMuestra.png(p, 64, 64));
        }
        if (p.endsWith("/render/olimpicos/medallero.json")) {
            return Response.json(DatosJson.escribir(medallero(base)));
        }
        boolean ticker = p.endsWith("/ADGolesTicker/ticker.php");
        if (!ticker && !p.startsWith(FUTBOL)) {
            return null;
        }
        Map<String, Object> futbol = DatosJson.objeto(DatosJson.leer("sports", "futbol.json"));
        if (ticker) {
            return Response.json(DatosJson.escribir(ticker(futbol)));
        }
        String resto = p.substring(FUTBOL.length());
        Object res;
        if (resto.equals("MX_LMP_PPJ_L.json")) {
            res = indiceJornadas(futbol, base + FUTBOL + "MX_LMP_PPJ_L/", false);
        } else if (resto.equals("MX_LMP_TGT_L.json")) {
            res = indiceJornadas(futbol, base + FUTBOL + "MX_LMP_TGT_L/", true);
        } else if (resto.equals("MX_LMP_LPE.json")) {
            res = indiceEquipos(futbol, base);
        } else if (resto.startsWith("MX_LMP_PPJ_L/jornada_")) {
            Map<String, Object> jornada = jornada(futbol, numero(resto));
            if (jornada == null) {
                return null;
            }
            res = partidosJornada(futbol, jornada, base);
        } else if (resto.startsWith("MX_LMP_TGT_L/jornada_")) {
            res = tabla(futbol, (int) numero(resto), base);
        } else if (resto.startsWith("MX_LMP_LPE/")) {
            String id = resto.substring("MX_LMP_LPE/".length()).replace(".json", "");
            if (!equipos(futbol).containsKey(id)) {
                return null;
            }
            res = partidosEquipo(futbol, id, base);
        } else {
            return null;
        }
        return Response.json(DatosJson.escribir(res));
    }

    private static double numero(String resto) {
        return DatosJson.numero(resto.substring(resto.lastIndexOf('_') + 1).replace(".json", ""));
    }

    private static Map<String, Map<String, Object>> equipos(Map<String, Object> futbol) {
        Map<String, Map<String, Object>> m = new LinkedHashMap<>();
        for (Object o : DatosJson.lista(futbol.get("equipos"))) {
            Map<String, Object> e = DatosJson.objeto(o);
            m.put(DatosJson.texto(e.get("id")), e);
        }
        return m;
    }

    private static String nombreEquipo(Map<String, Object> futbol, Object id) {
        Map<String, Object> e = equipos(futbol).get(DatosJson.texto(id));
        return e == null ? DatosJson.texto(id) : DatosJson.texto(e.get("nombre"));
    }

    private static String escudo(String base, Object id, boolean chico) {
        return base + FUTBOL + "escudos/" + DatosJson.texto(id) + (chico ? "_chico" : "") + ".png";
    }

    private static int jornadaActual(Map<String, Object> futbol) {
        return (int) DatosJson.numero(futbol.get("jornada_actual"));
    }

    private static Map<String, Object> jornada(Map<String, Object> futbol, double numero) {
        for (Object o : DatosJson.lista(futbol.get("jornadas"))) {
            Map<String, Object> j = DatosJson.objeto(o);
            if (DatosJson.numero(j.get("numero")) == numero) {
                return j;
            }
        }
        return null;
    }

    private static boolean jugado(Map<String, Object> partido) {
        return partido.get("goles_local") != null && partido.get("goles_visitante") != null;
    }

    private static boolean terminado(Map<String, Object> partido) {
        return jugado(partido) && "Final".equals(DatosJson.texto(partido.get("status")));
    }

    /** Matchdays in order; the current one is marked actual. The table lists only matchdays begun. */
    private static List<Object> indiceJornadas(Map<String, Object> futbol, String documentos, boolean soloJugadas) {
        List<Object> r = new ArrayList<>();
        int actual = jornadaActual(futbol);
        for (Object o : DatosJson.lista(futbol.get("jornadas"))) {
            Map<String, Object> j = DatosJson.objeto(o);
            int n = (int) DatosJson.numero(j.get("numero"));
            if (soloJugadas && n > actual) {
                continue;
            }
            r.add(DatosJson.mapa(
                    "nombre", "Jornada " + n,
                    "actual", n == actual,
                    "documento", documentos + "jornada_" + n + ".json"));
        }
        return r;
    }

    private static List<Object> indiceEquipos(Map<String, Object> futbol, String base) {
        List<Object> r = new ArrayList<>();
        for (Map<String, Object> e : equipos(futbol).values()) {
            String id = DatosJson.texto(e.get("id"));
            r.add(DatosJson.mapa(
                    "nombre", DatosJson.texto(e.get("nombre")),
                    "actual", false,
                    "img", escudo(base, id, false),
                    "documento", base + FUTBOL + "MX_LMP_LPE/" + id + ".json"));
        }
        return r;
    }

    private static String marcador(Map<String, Object> partido, String clave) {
        return jugado(partido) ? DatosJson.texto(partido.get(clave)) : "";
    }

    /** One match as the date and team documents carry it. */
    private static Map<String, Object> partido(Map<String, Object> futbol, Map<String, Object> p, String base) {
        String fecha = DatosJson.texto(p.get("fecha"));
        String[] partes = fecha.split("-");
        return DatosJson.mapa(
                "startdate", fecha,
                "starttime", DatosJson.texto(p.get("hora")),
                "fecha_corta", partes.length == 3 ? partes[2] + "/" + partes[1] : fecha,
                "status", DatosJson.texto(p.get("status")),
                "home_team", nombreEquipo(futbol, p.get("local")),
                "img_home", escudo(base, p.get("local"), false),
                "img_home_small", escudo(base, p.get("local"), true),
                "home_score", marcador(p, "goles_local"),
                "away_team", nombreEquipo(futbol, p.get("visitante")),
                "img_away", escudo(base, p.get("visitante"), false),
                "img_away_small", escudo(base, p.get("visitante"), true),
                "away_score", marcador(p, "goles_visitante"));
    }

    private static List<Object> partidosJornada(Map<String, Object> futbol, Map<String, Object> jornada, String base) {
        List<Object> r = new ArrayList<>();
        for (Object o : DatosJson.lista(jornada.get("partidos"))) {
            r.add(partido(futbol, DatosJson.objeto(o), base));
        }
        return r;
    }

    private static List<Object> partidosEquipo(Map<String, Object> futbol, String id, String base) {
        List<Object> r = new ArrayList<>();
        for (Object j : DatosJson.lista(futbol.get("jornadas"))) {
            for (Object o : DatosJson.lista(DatosJson.objeto(j).get("partidos"))) {
                Map<String, Object> p = DatosJson.objeto(o);
                if (id.equals(DatosJson.texto(p.get("local"))) || id.equals(DatosJson.texto(p.get("visitante")))) {
                    r.add(partido(futbol, p, base));
                }
            }
        }
        return r;
    }

    /**
     * The table after a matchday: finished matches up to it, 3 points a win and 1 a draw, ordered
     * by points, then goal difference, then goals for.
     */
    private static List<Object> tabla(Map<String, Object> futbol, int hasta, String base) {
        Map<String, int[]> filas = new LinkedHashMap<>();
        for (String id : equipos(futbol).keySet()) {
            filas.put(id, new int[7]);
        }
        for (Object j : DatosJson.lista(futbol.get("jornadas"))) {
            Map<String, Object> jornada = DatosJson.objeto(j);
            if (DatosJson.numero(jornada.get("numero")) > hasta) {
                continue;
            }
            for (Object o : DatosJson.lista(jornada.get("partidos"))) {
                Map<String, Object> p = DatosJson.objeto(o);
                if (!terminado(p)) {
                    continue;
                }
                int gl = (int) DatosJson.numero(p.get("goles_local"));
                int gv = (int) DatosJson.numero(p.get("goles_visitante"));
                sumar(filas.computeIfAbsent(DatosJson.texto(p.get("local")), k -> new int[7]), gl, gv);
                sumar(filas.computeIfAbsent(DatosJson.texto(p.get("visitante")), k -> new int[7]), gv, gl);
            }
        }
        List<Map.Entry<String, int[]>> orden = new ArrayList<>(filas.entrySet());
        // f: jj, jg, je, jp, gf, gc, pts
        orden.sort((a, b) -> {
            int[] x = a.getValue();
            int[] y = b.getValue();
            if (x[6] != y[6]) {
                return y[6] - x[6];
            }
            if (x[4] - x[5] != y[4] - y[5]) {
                return (y[4] - y[5]) - (x[4] - x[5]);
            }
            return y[4] - x[4];
        });
        List<Object> r = new ArrayList<>();
        int pos = 1;
        for (Map.Entry<String, int[]> e : orden) {
            int[] f = e.getValue();
            r.add(DatosJson.mapa(
                    "pos", pos++,
                    "equipo", nombreEquipo(futbol, e.getKey()),
                    "img_small", escudo(base, e.getKey(), true),
                    "jj", f[0], "jg", f[1], "je", f[2], "jp", f[3],
                    "gf", f[4], "gc", f[5], "dif", f[4] - f[5], "pts", f[6]));
        }
        return r;
    }

    private static void sumar(int[] f, int favor, int contra) {
        f[0]++;
        if (favor > contra) {
            f[1]++;
            f[6] += 3;
        } else if (favor == contra) {
            f[2]++;
            f[6] += 1;
        } else {
            f[3]++;
        }
        f[4] += favor;
        f[5] += contra;
    }

    /** The ticker: the current matchday's matches, with the minute for those being played. */
    private static List<Object> ticker(Map<String, Object> futbol) {
        List<Object> r = new ArrayList<>();
        Map<String, Object> jornada = jornada(futbol, jornadaActual(futbol));
        if (jornada == null) {
            return r;
        }
        for (Object o : DatosJson.lista(jornada.get("partidos"))) {
            Map<String, Object> p = DatosJson.objeto(o);
            String tiempo;
            if (terminado(p)) {
                tiempo = "Final";
            } else if (jugado(p)) {
                tiempo = DatosJson.texto(p.get("minuto")) + "'";
            } else {
                tiempo = DatosJson.texto(p.get("hora"));
            }
            r.add(DatosJson.mapa(
                    "time", tiempo,
                    "home_team", nombreEquipo(futbol, p.get("local")),
                    "away_team", nombreEquipo(futbol, p.get("visitante")),
                    "home_score", (int) DatosJson.numero(p.get("goles_local")),
                    "away_score", (int) DatosJson.numero(p.get("goles_visitante"))));
        }
        return r;
    }

    /**
     * The medal table: the client shows it in the order received, so it is sorted here by gold,
     * then silver, then bronze; countries with the same three counts share a position.
     */
    private static List<Object> medallero(String base) throws Exception {
        List<Object> paises = new ArrayList<>(DatosJson.lista(DatosJson.leer("sports", "medallero.json")));
        paises.sort((a, b) -> {
            Map<String, Object> x = DatosJson.objeto(a);
            Map<String, Object> y = DatosJson.objeto(b);
            for (String k : new String[] {"oro", "plata", "bronce"}) {
                int c = Double.compare(DatosJson.numero(y.get(k)), DatosJson.numero(x.get(k)));
                if (c != 0) {
                    return c;
                }
            }
            return DatosJson.texto(x.get("name")).compareTo(DatosJson.texto(y.get("name")));
        });
        List<Object> r = new ArrayList<>();
        int posicion = 0;
        int[] anterior = null;
        for (int i = 0; i < paises.size(); i++) {
            Map<String, Object> m = DatosJson.objeto(paises.get(i));
            int[] medallas = {(int) DatosJson.numero(m.get("oro")), (int) DatosJson.numero(m.get("plata")),
                (int) DatosJson.numero(m.get("bronce"))};
            if (anterior == null || !java.util.Arrays.equals(anterior, medallas)) {
                posicion = i + 1;
            }
            anterior = medallas;
            String id = DatosJson.texto(m.get("id"));
            r.add(DatosJson.mapa(
                    "id", id,
                    "name", DatosJson.texto(m.get("name")),
                    "flag", base + "/render/olimpicos/banderas/" + id + ".png",
                    "position", Integer.toString(posicion),
                    "oro", medallas[0], "plata", medallas[1], "bronce", medallas[2],
                    "total", medallas[0] + medallas[1] + medallas[2]));
        }
        return r;
    }
}
