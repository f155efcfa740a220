package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Small JSON reader and writer for the replacement server (JDK only). Objects are read as
 * LinkedHashMap (key order kept), arrays as ArrayList, numbers as Long or Double.
 */
public final class Json {
    private final String texto;
    private int pos;

    private Json(String texto) {
        this.texto = texto;
    }

    public static Object parse(String texto) {
        Json json = new Json(texto);
        json.espacios();
        Object valor = json.valor();
        json.espacios();
        if (json.pos != texto.length()) {
            throw json.error("texto sobrante");
        }
        return valor;
    }

    private IllegalArgumentException error(String motivo) {
        return new IllegalArgumentException("JSON inválido (" + motivo + ") en la posición " + pos);
    }

    private void espacios() {
        while (pos < texto.length() && Character.isWhitespace(texto.charAt(pos))) {
            pos++;
        }
    }

    private Object valor() {
        if (pos >= texto.length()) {
            throw error("fin inesperado");
        }
        char c = texto.charAt(pos);
        switch (c) {
            case '{':
                return objeto();
            case '[':
                return arreglo();
            case '"':
                return cadena();
            case 't':
                return literal("true", Boolean.TRUE);
            case 'f':
                return literal("false", Boolean.FALSE);
            case 'n':
                return literal("null", null);
            default:
                return numero();
        }
    }

    private Object literal(String palabra, Object valor) {
        if (!texto.startsWith(palabra, pos)) {
            throw error("se esperaba " + palabra);
        }
        pos += palabra.length();
        return valor;
    }

    private Map<String, Object> objeto() {
        Map<String, Object> mapa = new LinkedHashMap<>();
        pos++;
        espacios();
        if (texto.charAt(pos) == '}') {
            pos++;
            return mapa;
        }
        while (true) {
            espacios();
            if (texto.charAt(pos) != '"') {
                throw error("se esperaba una llave");
            }
            String llave = cadena();
            espacios();
            if (texto.charAt(pos++) != ':') {
                throw error("se esperaba ':'");
            }
            espacios();
            mapa.put(llave, valor());
            espacios();
            char c = texto.charAt(pos++);
            if (c == '}') {
                return mapa;
            }
            if (c != ',') {
                throw error("se esperaba ',' o '}'");
            }
        }
    }

    private List<Object> arreglo() {
        List<Object> lista = new ArrayList<>();
        pos++;
        espacios();
        if (texto.charAt(pos) == ']') {
            pos++;
            return lista;
        }
        while (true) {
            espacios();
            lista.add(valor());
            espacios();
            char c = texto.charAt(pos++);
            if (c == ']') {
                return lista;
            }
            if (c != ',') {
                throw error("se esperaba ',' o ']'");
            }
        }
    }

    private String cadena() {
        StringBuilder sb = new StringBuilder();
        pos++;
        while (true) {
            if (pos >= texto.length()) {
                throw error("cadena sin cerrar");
            }
            char c = texto.charAt(pos++);
            if (c == '"') {
                return sb.toString();
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char e = texto.charAt(pos++);
            switch (e) {
                case 'n': sb.append('\n'); break;
                case 't': sb.append('\t'); break;
                case 'r': sb.append('\r'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'u':
                    sb.append((char) Integer.parseInt(texto.substring(pos, pos + 4), 16));
                    pos += 4;
                    break;
                default: sb.append(e); break;
            }
        }
    }

    private Object numero() {
        int inicio = pos;
        while (pos < texto.length() && "+-0123456789.eE".indexOf(texto.charAt(pos)) >= 0) {
            pos++;
        }
        String n = texto.substring(inicio, pos);
        if (n.isEmpty()) {
            throw error("valor desconocido");
        }
        if (n.contains(".") || n.contains("e") || n.contains("E")) {
            return Double.valueOf(n);
        }
        return Long.valueOf(n);
    }

    public static String write(Object valor) {
        StringBuilder sb = new StringBuilder();
        escribir(sb, valor);
        return sb.toString();
    }

    private static void escribir(StringBuilder sb, Object valor) {
        if (valor == null) {
            sb.append("null");
        } else if (valor instanceof String) {
            escribirCadena(sb, (String) valor);
        } else if (valor instanceof Number || valor instanceof Boolean) {
            sb.append(valor);
        } else if (valor instanceof Map) {
            sb.append('{');
            boolean primero = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) valor).entrySet()) {
                if (!primero) {
                    sb.append(',');
                }
                primero = false;
                escribirCadena(sb, String.valueOf(e.getKey()));
                sb.append(':');
                escribir(sb, e.getValue());
            }
            sb.append('}');
        } else if (valor instanceof Iterable) {
            sb.append('[');
            boolean primero = true;
            for (Object o : (Iterable<?>) valor) {
                if (!primero) {
                    sb.append(',');
                }
                primero = false;
                escribir(sb, o);
            }
            sb.append(']');
        } else {
            escribirCadena(sb, valor.toString());
        }
    }

    private static void escribirCadena(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }
}
