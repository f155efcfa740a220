package stubserver;

import java.util.Locale;

/** Any image path (.jpg, .jpeg, .png, .gif, .webp), on any host: a plain placeholder PNG. */
final class ImagenHandler implements Handler {

    @Override
    public Response handle(Request r) throws Exception {
        String p = r.path.toLowerCase(Locale.ROOT);
        if (!(p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".gif") || p.endsWith(".webp"))) {
            return null;
        }
        return Response.bytes("image/png", ImagenMuestra.png(r.path, 320, 180));
    }
}
