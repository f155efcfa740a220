package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** One request to the replacement server: query and form fields already decoded. */
public final class Request {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> query;
    public final Map<String, String> form;
    public final Map<String, String> headers;
    public final byte[] body;

    public Request(String method, String host, String path, Map<String, String> query,
                   Map<String, String> form, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = query;
        this.form = form;
        this.headers = headers;
        this.body = body;
    }

    /** A field from the query string, else from the form body, else null. */
    public String param(String name) {
        String v = query.get(name);
        return v != null ? v : form.get(name);
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
