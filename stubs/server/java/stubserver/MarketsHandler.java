package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Markets: json_mercados.php?name=... and json_mercados_chart.php?period=...&type=..., on any
 * host. Every answer is built from data/markets/mercados.json: quotes carry the current and
 * previous values, and the variations, signs, gainers/losers and chart bounds are computed.
 */
final class MarketsHandler implements Handler {

    @Override
    public Response handle(Request request) throws Exception {
        if (request.path.endsWith("/json_mercados_chart.php")) {
            Map<String, Object> datos = DatosJson.objeto(DatosJson.leer("markets", "mercados.json"));
            String tipo = indice(datos, request.param("type"));
            String periodo = "today".equals(request.param("period")) ? "today" : "5days";
            return Response.json(DatosJson.escribir(grafica(datos, tipo, periodo)));
        }
        if (!request.path.endsWith("/json_mercados.php")) {
            return null;
        }
        Map<String, Object> datos = DatosJson.objeto(DatosJson.leer("markets", "mercados.json"));
        String nombre = request.param("name");
        if (nombre == null) {
            return Response.text(400, "text/plain; charset=utf-8", "name requerido");
        }
        Object res;
        switch (nombre) {
            case "tickerbolsas":
                res = ticker(datos);
                break;
            case "bolsascompleto":
                res = bolsa(datos, indice(datos, request.param("type")));
                break;
            case "accionesbmv":
                res = indicadores(DatosJson.lista(datos.get("acciones")));
                break;
            case "muestraipc":
                res = indicadores(muestraIpc(datos));
                break;
            case "adrs":
                res = indicadores(DatosJson.lista(datos.get("adrs")));
                break;
            case "mayoresalzas":
                res = mayores(datos, true);
                break;
            case "mayoresbajas":
                res = mayores(datos, false);
                break;
            case "tasasmercadoprimario":
                res = indicadores(DatosJson.lista(DatosJson.objeto(datos.get("tasas")).get("primario")));
                break;
            case "tasasmercadosecundario":
                res = indicadores(DatosJson.lista(DatosJson.objeto(datos.get("tasas")).get("secundario")));
                break;
            case "tasasmercadointernacional":
                res = indicadores(DatosJson.lista(DatosJson.objeto(datos.get("tasas")).get("internacional")));
                break;
            case "metales":
            case "petroleogas":
                res = indicadores(DatosJson.lista(datos.get(nombre)));
                break;
            case "siefores":
                res = siefores(datos);
                break;
            case "fondosalza":
                res = fondos(datos, true);
                break;
            case "fondosbaja":
                res = fondos(datos, false);
                break;
            default:
                return Response.text(404, "text/plain; charset=utf-8", "mercado desconocido: " + nombre);
        }
        return Response.json(DatosJson.escribir(res));
    }

    /** The stored index for a type; an unknown or missing type is ipc. */
    private static String indice(Map<String, Object> datos, String tipo) {
        for (Object o : DatosJson.lista(datos.get("indices"))) {
            if (DatosJson.texto(DatosJson.objeto(o).get("clave")).equals(tipo)) {
                return tipo;
            }
        }
        return "ipc";
    }

    private static Map<String, Object> datosIndice(Map<String, Object> datos, String clave) {
        for (Object o : DatosJson.lista(datos.get("indices"))) {
            Map<String, Object> m = DatosJson.objeto(o);
            if (DatosJson.texto(m.get("clave")).equals(clave)) {
                return m;
            }
        }
        return DatosJson.mapa();
    }

    static String cifra(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static double variacion(double actual, double anterior) {
        return anterior == 0 ? 0 : (actual - anterior) * 100 / anterior;
    }

    private static Map<String, Object> ticker(Map<String, Object> datos) {
        List<Object> valores = new ArrayList<>();
        for (Object o : DatosJson.lista(datos.get("indices"))) {
            Map<String, Object> m = DatosJson.objeto(o);
            double actual = DatosJson.numero(m.get("PrecioActual"));
            double anterior = DatosJson.numero(m.get("PrecioAnterior"));
            valores.add(DatosJson.mapa(
                    "Bolsa", DatosJson.texto(m.get("nombre")),
                    "IndiceCierre", cifra(actual),
                    "Signo", actual >= anterior ? "+" : "-",
                    "VariacionPorcentual", cifra(variacion(actual, anterior)) + "%",
                    "Active", Boolean.TRUE));
        }
        return DatosJson.mapa("Valores", valores);
    }

    /** One quote (share, rate, metal...) with its variations computed from the stored values. */
    static Map<String, Object> indicador(Map<String, Object> m) {
        boolean esValor = m.containsKey("ValorActual");
        double actual = DatosJson.numero(esValor ? m.get("ValorActual") : m.get("PrecioActual"));
        double anterior = DatosJson.numero(esValor ? m.get("ValorAnterior") : m.get("PrecioAnterior"));
        String descripcion = DatosJson.texto(m.containsKey("Descripcion") ? m.get("Descripcion") : m.get("Instrumento"));
        Map<String, Object> r = DatosJson.mapa("Descripcion", descripcion);
        if (m.containsKey("Instrumento")) {
            r.put("Instrumento", DatosJson.texto(m.get("Instrumento")));
        }
        if (esValor) {
            r.put("ValorActual", cifra(actual));
            r.put("ValorAnterior", cifra(anterior));
        } else {
            r.put("PrecioActual", cifra(actual));
            r.put("PrecioAnterior", cifra(anterior));
        }
        r.put("VariacionUnitaria", cifra(actual - anterior));
        r.put("VariacionPorcentual", cifra(variacion(actual, anterior)) + "%");
        if (m.containsKey("VolumenTotal")) {
            r.put("VolumenTotal", DatosJson.texto(m.get("VolumenTotal")));
        }
        return r;
    }

    private static List<Object> indicadores(List<Object> lista) {
        List<Object> r = new ArrayList<>();
        for (Object o : lista) {
            r.add(indicador(DatosJson.objeto(o)));
        }
        return r;
    }

    private static List<Object> muestraIpc(Map<String, Object> datos) {
        List<Object> r = new ArrayList<>();
        for (Object o : DatosJson.lista(datos.get("acciones"))) {
            if (Boolean.TRUE.equals(DatosJson.objeto(o).get("ipc"))) {
                r.add(o);
            }
        }
        return r;
    }

    private static double cambio(Object o) {
        Map<String, Object> m = DatosJson.objeto(o);
        return variacion(DatosJson.numero(m.get("PrecioActual")), DatosJson.numero(m.get("PrecioAnterior")));
    }

    /** The stored shares that rose (or fell), largest change first, at most "mayores" of them. */
    private static List<Object> mayores(Map<String, Object> datos, boolean alzas) {
        List<Object> acciones = new ArrayList<>();
        for (Object o : DatosJson.lista(datos.get("acciones"))) {
            double c = cambio(o);
            if (alzas ? c > 0 : c < 0) {
                acciones.add(o);
            }
        }
        Comparator<Object> orden = Comparator.comparingDouble(MarketsHandler::cambio);
        acciones.sort(alzas ? orden.reversed() : orden);
        int limite = (int) DatosJson.numero(datos.getOrDefault("mayores", 10.0));
        return indicadores(acciones.subList(0, Math.min(limite, acciones.size())));
    }

    private static List<Object> siefores(Map<String, Object> datos) {
        List<Object> r = new ArrayList<>();
        for (Object o : DatosJson.lista(datos.get("siefores"))) {
            Map<String, Object> m = DatosJson.objeto(o);
            double ultimo = DatosJson.numero(m.get("UltimoHecho"));
            r.add(DatosJson.mapa(
                    "Siefore", DatosJson.texto(m.get("Siefore")),
                    "UltimoHecho", String.format(Locale.US, "%.6f", ultimo),
                    "VariacionPorcentualDiaria", cifra(variacion(ultimo, DatosJson.numero(m.get("ValorDiaAnterior")))) + "%",
                    "VariacionPorcentual30Dias", cifra(variacion(ultimo, DatosJson.numero(m.get("Valor30Dias")))) + "%",
                    "VariacionPorcentual12Meses", cifra(variacion(ultimo, DatosJson.numero(m.get("Valor12Meses")))) + "%"));
        }
        return r;
    }

    private static double cambioFondo(Object o) {
        Map<String, Object> m = DatosJson.objeto(o);
        return variacion(DatosJson.numero(m.get("UltimoValor")), DatosJson.numero(m.get("ValorAnterior")));
    }

    /** Funds that rose (or fell) on the day, largest change first. */
    private static List<Object> fondos(Map<String, Object> datos, boolean alza) {
        List<Object> lista = new ArrayList<>();
        for (Object o : DatosJson.lista(datos.get("fondos"))) {
            double c = cambioFondo(o);
            if (alza ? c > 0 : c < 0) {
                lista.add(o);
            }
        }
        Comparator<Object> orden = Comparator.comparingDouble(MarketsHandler::cambioFondo);
        lista.sort(alza ? orden.reversed() : orden);
        List<Object> r = new ArrayList<>();
        for (Object o : lista) {
            Map<String, Object> m = DatosJson.objeto(o);
            r.add(DatosJson.mapa(
                    "Emisora", DatosJson.texto(m.get("Emisora")),
                    "Administrador", DatosJson.texto(m.get("Administrador")),
                    "TipoDeInversionista", DatosJson.texto(m.get("TipoDeInversionista")),
                    "UltimoValor", String.format(Locale.US, "%.6f", DatosJson.numero(m.get("UltimoValor"))),
                    "VariacionPorcentualDia", cifra(cambioFondo(o)) + "%"));
        }
        return r;
    }

    /** bolsascompleto: the index box and chart; IPC adds gainers/losers, rates, currencies and indicators. */
    private static Map<String, Object> bolsa(Map<String, Object> datos, String clave) {
        Map<String, Object> m = datosIndice(datos, clave);
        double actual = DatosJson.numero(m.get("PrecioActual"));
        double anterior = DatosJson.numero(m.get("PrecioAnterior"));
        Map<String, Object> iv = DatosJson.mapa(
                "PrecioActual", cifra(actual),
                "Signo", actual >= anterior ? "+" : "-",
                "VariacionUnitaria", cifra(actual - anterior),
                "VariacionPorcentual", cifra(variacion(actual, anterior)) + "%",
                "MaximoDia", cifra(DatosJson.numero(m.get("MaximoDia"))),
                "MinimoDia", cifra(DatosJson.numero(m.get("MinimoDia"))),
                "Maximo12Meses", cifra(DatosJson.numero(m.get("Maximo12Meses"))),
                "Minimo12Meses", cifra(DatosJson.numero(m.get("Minimo12Meses"))),
                "VariacionAnual", cifra(variacion(actual, DatosJson.numero(m.get("CierreAnioAnterior")))) + "%");
        // The IPC chart is the intraday one; every other index is drawn over five days.
        Map<String, Object> res = DatosJson.mapa(
                "Fecha", DatosJson.texto(datos.get("Fecha")),
                "Fuente", DatosJson.texto(datos.get("Fuente")),
                "Grafica", grafica(datos, clave, "ipc".equals(clave) ? "today" : "5days"),
                "IndiceVariacion", iv);
        if ("ipc".equals(clave)) {
            res.put("Mayores", DatosJson.mapa("Alzas", mayores(datos, true), "Bajas", mayores(datos, false)));
            res.put("Tasas", indicadores(DatosJson.lista(DatosJson.objeto(datos.get("tasas")).get("primario"))));
            res.put("Divisas", divisas(datos));
            res.put("Indicadores", indicadores(DatosJson.lista(datos.get("indicadores"))));
        }
        return res;
    }

    private static List<Object> divisas(Map<String, Object> datos) {
        List<Object> r = new ArrayList<>();
        for (Object o : DatosJson.lista(datos.get("divisas"))) {
            Map<String, Object> m = DatosJson.objeto(o);
            r.add(DatosJson.mapa(
                    "Descripcion", DatosJson.texto(m.get("Descripcion")),
                    "Compra", String.format(Locale.US, "%.4f", DatosJson.numero(m.get("Compra"))),
                    "Venta", String.format(Locale.US, "%.4f", DatosJson.numero(m.get("Venta")))));
        }
        return r;
    }

    /**
     * A chart: the stored series of the index for the period. Intraday points are
     * {indice,hour,minute,time}, five-day points {m,y}; max and min are those of the series and
     * the highlighted point is the last one (the current value).
     */
    static Map<String, Object> grafica(Map<String, Object> datos, String clave, String periodo) {
        Map<String, Object> m = datosIndice(datos, clave);
        List<Object> serie = DatosJson.lista(DatosJson.objeto(DatosJson.objeto(datos.get("series")).get(clave)).get(periodo));
        List<Object> valores = new ArrayList<>();
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        for (Object o : serie) {
            List<Object> p = DatosJson.lista(o);
            double v;
            if ("today".equals(periodo)) {
                int hora = (int) DatosJson.numero(p.get(0));
                int minuto = (int) DatosJson.numero(p.get(1));
                v = DatosJson.numero(p.get(2));
                valores.add(DatosJson.mapa(
                        "indice", cifra(v),
                        "hour", Integer.toString(hora),
                        "minute", String.format(Locale.US, "%02d", minuto),
                        "time", String.format(Locale.US, "%d:%02d", hora, minuto)));
            } else {
                v = DatosJson.numero(p.get(1));
                valores.add(DatosJson.mapa("m", DatosJson.texto(p.get(0)), "y", cifra(v)));
            }
            max = Math.max(max, v);
            min = Math.min(min, v);
        }
        Map<String, Object> g = DatosJson.mapa(
                "error", valores.isEmpty(),
                "type", DatosJson.texto(m.get("nombre")),
                "query", "period=" + periodo + "&type=" + clave,
                "date", DatosJson.texto(datos.get("FechaGrafica")),
                "date_format", DatosJson.texto(datos.get("Fecha")));
        if (!valores.isEmpty()) {
            g.put("max", cifra(max));
            g.put("min", cifra(min));
        }
        g.put("y_index", valores.size() - 1);
        g.put("y_values_number", 10);
        g.put("values", valores);
        return g;
    }
}
