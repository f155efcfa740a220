package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The old Brightcove media API the app calls (/services/library): find_video_by_id (the video's
 * FLVURL, as JSONP when a callback is given) and find_playlist_by_id (the on-demand playlists),
 * built from the news data set (video articles and news/endemanda.json).
 */
final class BrightcoveHandler implements Handler {

    @Override
    public Response handle(Request r) throws Exception {
        if (!r.path.equals("/services/library")) {
            return null;
        }
        String comando = String.valueOf(r.param("command"));
        Noticias n = Noticias.cargar();
        Object res;
        if (comando.equals("find_video_by_id")) {
            Map<String, Object> v = video(n, String.valueOf(r.param("video_id")));
            res = v == null ? null : campos(v, r.param("video_fields"));
        } else if (comando.equals("find_playlist_by_id")) {
            res = null;
            for (Map<String, Object> l : Noticias.objetos(Noticias.leer("endemanda.json"))) {
                if (Noticias.txt(l, "id").equals(r.param("playlist_id"))) {
                    List<Object> videos = new ArrayList<>();
                    for (Object id : DatosJson.lista(l.get("videos"))) {
                        Map<String, Object> a = n.articulo(DatosJson.texto(id));
                        if (a != null) {
                            videos.add(campos(a, r.param("video_fields")));
                        }
                    }
                    res = DatosJson.mapa("id", Noticias.txt(l, "id"), "name", Noticias.txt(l, "titulo"),
                            "shortDescription", Noticias.txt(l, "resumen"), "videos", videos);
                }
            }
        } else {
            return Response.text(400, "text/plain; charset=utf-8", "command desconocido: " + comando);
        }
        String json = Json.write(res);
        String callback = r.param("callback");
        if (callback != null && !callback.isEmpty()) {
            return Response.text(200, "text/javascript; charset=utf-8", callback + "(" + json + ");");
        }
        return Response.json(json);
    }

    /**
     * The video article whose Brightcove id is the given one, or whose own id is (the video's
     * reference id: the phone's video board lists its videos by the article id).
     */
    static Map<String, Object> video(Noticias n, String id) {
        for (Map<String, Object> a : n.de("video", null)) {
            if (Noticias.txt(a, "videoId").equals(id) || Noticias.txt(a, "id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** The video's fields; with video_fields given, only those (named in any case), as the Media API answers. */
    private static Map<String, Object> campos(Map<String, Object> a, String pedidos) {
        Map<String, Object> res = todos(a);
        if (pedidos != null && !pedidos.isEmpty()) {
            List<String> lista = new ArrayList<>();
            for (String campo : pedidos.split(",")) {
                lista.add(campo.trim().toLowerCase());
            }
            res.keySet().removeIf(k -> !lista.contains(k.toLowerCase()));
        }
        return res;
    }

    private static Map<String, Object> todos(Map<String, Object> a) {
        String imagen = Noticias.imagen(a);
        return DatosJson.mapa("id", Noticias.txt(a, "videoId"), "name", Noticias.txt(a, "titulo"),
                "shortDescription", Noticias.txt(a, "resumen"), "SHORTDESCRIPTION", Noticias.txt(a, "resumen"),
                "THUMBNAILURL", imagen, "thumbnailURL", imagen, "videoStillURL", imagen,
                "tags", List.of(Noticias.txt(a, "tag")), "length", (long) DatosJson.numero(a.get("duracion")),
                "FLVURL", Noticias.txt(a, "videoUrl"),
                "renditions", List.of(DatosJson.mapa("url", Noticias.txt(a, "videoUrl"), "videoContainer", "MP4")));
    }
}
