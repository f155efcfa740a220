package stubserver;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Push registration (notificaciones/registro.php): keeps the registered device ids while it runs. */
final class PushHandler implements Handler {
    private final Set<String> registrados = ConcurrentHashMap.newKeySet();

    @Override
    public Response handle(Request r) {
        if (!r.path.endsWith("/notificaciones/registro.php")) {
            return null;
        }
        String regId = r.param("regId");
        String accion = r.param("accion");
        if (regId == null || regId.isEmpty()) {
            return Response.text(400, "text/plain; charset=utf-8", "sin regId");
        }
        if ("alta".equals(accion)) {
            registrados.add(regId);
        } else if ("baja".equals(accion)) {
            registrados.remove(regId);
        } else {
            return Response.text(400, "text/plain; charset=utf-8", "accion desconocida");
        }
        return Response.text(200, "text/plain; charset=utf-8", accion + " " + regId);
    }
}
