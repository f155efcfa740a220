package stubserver;

/** The analytics marks (POST / and /equiv/ on the ping host): accepted and dropped. */
final class AnaliticaHandler implements Handler {

    @Override
    public Response handle(Request r) {
        if (!"POST".equals(r.method) || !(r.path.equals("/") || r.path.equals("/equiv/"))) {
            return null;
        }
        return new Response(200, "text/plain; charset=utf-8", new byte[0]);
    }
}
