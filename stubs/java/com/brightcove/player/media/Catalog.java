/*
 * Stand-in for the Brightcove Android player SDK's Media API catalog
 * (com.brightcove.player.media.Catalog). findVideoByID asks the Media API read service
 * (api.brightcove.com/services/library, command find_video_by_id) for the video with the token
 * given at construction, builds a Video from the reply (id, name, length, account, FLVURL and
 * renditions as sources) and answers the listener on the main thread.
 */
package com.brightcove.player.media;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each look-up runs on a new thread, and the listener is always answered on the main looper's
 * thread. onVideo is called only when the reply parses into a video with at least one source. Any
 * other HTTP status than 200, an error member in the reply, or a network or JSON failure ends in
 * onError with that message. A reply without an object or without sources gives "Video <id> not
 * found". Rendition URLs equal to FLVURL are not added twice.
 */
public class Catalog {

    private static final String URL_MEDIA_API = "http://api.brightcove.com/services/library";

    private final String token;
    private final Handler principal = new Handler(Looper.getMainLooper());

    public Catalog(String token) {
        this.token = token;
    }

    public void findVideoByID(final String videoId, final VideoListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Video video = null;
                String error;
                try {
                    String respuesta = leer(URL_MEDIA_API + "?command=find_video_by_id"
                            + "&video_id=" + URLEncoder.encode(String.valueOf(videoId), "UTF-8")
                            + "&video_fields=id,name,length,publisherId,FLVURL,renditions"
                            + "&media_delivery=http"
                            + "&token=" + URLEncoder.encode(String.valueOf(token), "UTF-8"));
                    video = aVideo(respuesta);
                    error = video == null ? "Video " + videoId + " not found" : null;
                } catch (Exception e) {
                    error = e.toString();
                }
                final Video encontrado = video;
                final String mensaje = error;
                principal.post(new Runnable() {
                    @Override
                    public void run() {
                        if (encontrado != null) {
                            listener.onVideo(encontrado);
                        } else {
                            listener.onError(mensaje);
                        }
                    }
                });
            }
        }).start();
    }

    private static String leer(String url) throws Exception {
        HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
        try {
            int codigo = conexion.getResponseCode();
            if (codigo != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("Media API answered HTTP " + codigo);
            }
            InputStream in = conexion.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conexion.disconnect();
        }
    }

    /**
     * The Media API answers a JSON object (or "null" for an unknown id); a JSONP wrapper, if any,
     * is cut away. An "error" member is reported as an error.
     */
    private static Video aVideo(String respuesta) throws Exception {
        int inicio = respuesta.indexOf('{');
        int fin = respuesta.lastIndexOf('}');
        if (inicio < 0 || fin < inicio) {
            return null;
        }
        JSONObject json = new JSONObject(respuesta.substring(inicio, fin + 1));
        if (json.has("error")) {
            Object error = json.get("error");
            throw new IllegalStateException(error instanceof JSONObject
                    ? ((JSONObject) error).optString("message", error.toString()) : error.toString());
        }
        List<Source> sources = new ArrayList<Source>();
        String flv = json.optString("FLVURL", "");
        if (flv.length() > 0 && !flv.equals("null")) {
            sources.add(new Source(flv));
        }
        JSONArray renditions = json.optJSONArray("renditions");
        if (renditions != null) {
            for (int i = 0; i < renditions.length(); i++) {
                JSONObject r = renditions.optJSONObject(i);
                String url = r != null ? r.optString("url", "") : "";
                if (url.length() > 0 && !url.equals(flv)) {
                    sources.add(new Source(url));
                }
            }
        }
        if (sources.isEmpty()) {
            return null;
        }
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put(Video.Fields.ID, json.optString("id", ""));
        properties.put(Video.Fields.NAME, json.optString("name", ""));
        if (json.has("length")) {
            properties.put(Video.Fields.DURATION, json.optInt("length", 0));
        }
        if (json.has("publisherId")) {
            properties.put("pubId", json.optString("publisherId"));
        }
        return new Video(properties, sources);
    }
}
