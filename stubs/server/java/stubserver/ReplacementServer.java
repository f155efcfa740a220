package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement for every server the app names: listens on 127.0.0.1, port 80 (http) and 443
 * (https, own certificate), and asks each area of {@link Handlers#all()} in turn, whatever the
 * host. The JVM resolves the app's hosts to this machine through stubs/hosts.
 *
 * System properties: stubserver.data (data folder, default stubs/server/data),
 * stubserver.keystore (default stubs/server/keystore.p12), stubserver.keystorePassword
 * (default changeit), stubserver.httpPort (80) and stubserver.httpsPort (443).
 */
public final class ReplacementServer {
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService ejecutor;
    private static List<Handler> areas;

    private ReplacementServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Servidor de reemplazo en http://127.0.0.1:" + http.getAddress().getPort()
                + " y https://127.0.0.1:" + https.getAddress().getPort() + ", datos en " + dataDir());
    }

    /** The data folder of this run. */
    public static File dataDir() {
        return new File(System.getProperty("stubserver.data", "stubs/server/data"));
    }

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        areas = Handlers.all();
        InetAddress local = InetAddress.getByName("127.0.0.1");
        int puertoHttp = Integer.getInteger("stubserver.httpPort", 80);
        int puertoHttps = Integer.getInteger("stubserver.httpsPort", 443);
        ejecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });

        HttpServer nuevoHttp = HttpServer.create(new InetSocketAddress(local, puertoHttp), 0);
        nuevoHttp.createContext("/", ReplacementServer::atender);
        nuevoHttp.setExecutor(ejecutor);

        HttpsServer nuevoHttps = HttpsServer.create(new InetSocketAddress(local, puertoHttps), 0);
        nuevoHttps.setHttpsConfigurator(new HttpsConfigurator(contextoSsl()));
        nuevoHttps.createContext("/", ReplacementServer::atender);
        nuevoHttps.setExecutor(ejecutor);

        nuevoHttp.start();
        try {
            nuevoHttps.start();
        } catch (RuntimeException e) {
            nuevoHttp.stop(0);
            throw e;
        }
        http = nuevoHttp;
        https = nuevoHttps;
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            ejecutor.shutdownNow();
            http = null;
            https = null;
            ejecutor = null;
        }
    }

    private static SSLContext contextoSsl() throws Exception {
        String ruta = System.getProperty("stubserver.keystore", "stubs/server/keystore.p12");
        char[] clave = System.getProperty("stubserver.keystorePassword", "changeit").toCharArray();
        KeyStore almacen = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ruta)) {
            almacen.load(in, clave);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(almacen, clave);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Builds the TLS tables (named groups, signature schemes) now, with the JDK's own
        // providers: a test host may later put another provider first (Robolectric adds
        // Conscrypt), whose EC parameters the JDK's TLS code cannot use.
        ssl.createSSLEngine();
        return ssl;
    }

    private static void atender(HttpExchange intercambio) throws IOException {
        try {
            Request peticion = leer(intercambio);
            Response respuesta = null;
            for (Handler area : areas) {
                respuesta = area.handle(peticion);
                if (respuesta != null) {
                    break;
                }
            }
            if (respuesta == null) {
                respuesta = Response.text(404, "text/plain; charset=utf-8", "No encontrado: " + peticion.path);
            }
            responder(intercambio, respuesta, peticion.method);
        } catch (Exception e) {
            responder(intercambio, Response.text(500, "text/plain; charset=utf-8", String.valueOf(e)), "GET");
        } finally {
            intercambio.close();
        }
    }

    private static Request leer(HttpExchange intercambio) throws IOException {
        Map<String, String> cabeceras = new LinkedHashMap<>();
        intercambio.getRequestHeaders().forEach((k, v) -> {
            if (!v.isEmpty()) {
                cabeceras.put(k.toLowerCase(Locale.ROOT), v.get(0));
            }
        });
        String host = cabeceras.getOrDefault("host", "");
        int dosPuntos = host.lastIndexOf(':');
        if (dosPuntos > 0 && host.indexOf(']') < dosPuntos) {
            host = host.substring(0, dosPuntos);
        }
        byte[] cuerpo;
        try (InputStream in = intercambio.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            cuerpo = out.toByteArray();
        }
        Map<String, String> formulario = new LinkedHashMap<>();
        String tipo = cabeceras.getOrDefault("content-type", "");
        if (tipo.startsWith("application/x-www-form-urlencoded")) {
            campos(new String(cuerpo, StandardCharsets.UTF_8), formulario);
        }
        Map<String, String> consulta = new LinkedHashMap<>();
        campos(intercambio.getRequestURI().getRawQuery(), consulta);
        return new Request(intercambio.getRequestMethod(), host, intercambio.getRequestURI().getPath(),
                consulta, formulario, cabeceras, cuerpo);
    }

    /** Decodes "a=1&b=x%20y" into the map; a repeated name keeps its first value. */
    static void campos(String texto, Map<String, String> destino) {
        if (texto == null || texto.isEmpty()) {
            return;
        }
        for (String par : texto.split("&")) {
            if (par.isEmpty()) {
                continue;
            }
            int igual = par.indexOf('=');
            String nombre = igual < 0 ? par : par.substring(0, igual);
            String valor = igual < 0 ? "" : par.substring(igual + 1);
            destino.putIfAbsent(decodificar(nombre), decodificar(valor));
        }
    }

    private static String decodificar(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void responder(HttpExchange intercambio, Response respuesta, String metodo) throws IOException {
        respuesta.headers.forEach((k, v) -> intercambio.getResponseHeaders().set(k, v));
        if (respuesta.contentType != null) {
            intercambio.getResponseHeaders().set("Content-Type", respuesta.contentType);
        }
        byte[] cuerpo = respuesta.body == null ? new byte[0] : respuesta.body;
        boolean sinCuerpo = "HEAD".equals(metodo) || cuerpo.length == 0;
        intercambio.sendResponseHeaders(respuesta.status, sinCuerpo ? -1 : cuerpo.length);
        if (!sinCuerpo) {
            try (OutputStream out = intercambio.getResponseBody()) {
                out.write(cuerpo);
            }
        }
    }
}
