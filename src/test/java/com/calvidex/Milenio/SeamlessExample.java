/*
 * Runs a Robolectric test that plays a video from the data through the seamless video library. An
 * activity builds a SeamlessVideoView and a FreeWheelController that share one EventEmitter. The
 * test subscribes to playback events, triggers surface creation by hand, and looks the video up
 * with Catalog. It then registers each source's duration with ShadowMediaPlayer, starts playback
 * and pumps the main looper until three PROGRESS events arrive or twenty seconds pass. It passes
 * only with source, duration, play and progress events and no ERROR.
 */
package com.calvidex.Milenio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brightcove.freewheel.controller.FreeWheelController;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.EventType;
import com.brightcove.player.media.Catalog;
import com.brightcove.player.media.VideoListener;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.SeamlessVideoView;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * An example of the project's seamless video library (com.brightcove): an activity holds a
 * SeamlessVideoView with a FreeWheelController, looks a video of the replacement server's data up
 * on the Media API by its id, plays it and prints the events it gets:
 * {@code mvn -B test -Dtest=SeamlessExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class SeamlessExample {

    /** The Brightcove id of a video of the data (stubs/server/data/news/articulos.json, videoId). */
    private static final String VIDEO_ID = "4820001";

    /** The account the player is told it plays for (SeamlessVideoDisplayComponent asks for one). */
    private static final String CUENTA = "1000001";

    /** The activity: a SeamlessVideoView, its emitter and a FreeWheelController on it. */
    public static class Reproductor extends Activity {
        SeamlessVideoView video;
        EventEmitter emisor = new EventEmitter();

        @Override
        protected void onCreate(Bundle estado) {
            super.onCreate(estado);
            video = new SeamlessVideoView(this);
            // The view and the FreeWheelController below get the same emitter, so both ad and
            // playback events reach listeners added on emisor.
            video.setEventEmitter(emisor);
            setContentView(video);
            FreeWheelController anuncios = new FreeWheelController(this, video, emisor);
            anuncios.setAdURL("http://ads.example/ad/g/1");
            anuncios.setAdNetworkId(1);
            anuncios.setProfile("perfil");
            anuncios.setSiteSectionId("videos");
            anuncios.enable();
            // ACCOUNT is emitted last, once the view and the controller are attached, with CUENTA
            // under Event.VALUE.
            emisor.emit(EventType.ACCOUNT, Collections.<String, Object>singletonMap(Event.VALUE, CUENTA));
        }
    }

    @Test
    public void playsAVideoOfTheData() throws Exception {
        // Android sets this for every process; the display component reads it.
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + " Build/" + Build.ID + ")");
        final Reproductor actividad = Robolectric.buildActivity(Reproductor.class).setup().get();
        // The list is thread-safe because the wait loop reads it while event callbacks add to it.
        final List<String> eventos = new CopyOnWriteArrayList<>();
        for (String tipo : new String[] { EventType.DID_SET_SOURCE, EventType.VIDEO_DURATION_CHANGED,
                EventType.DID_PLAY, EventType.PROGRESS, EventType.ERROR,
                "freewheelWillSubmitAdRequest", "freewheelDidSubmitAdRequest" }) {
            actividad.emisor.on(tipo, new EventListener() {
                @Override
                public void processEvent(Event event) {
                    eventos.add(event.getType());
                    System.out.println(event.getType() + " " + resumen(event.properties));
                }
            });
        }
        // The window's surface, as Android creates it once the view is on screen.
        SurfaceView superficie = (SurfaceView) actividad.video.getChildAt(0);
        SurfaceHolder holder = superficie.getHolder();
        // Robolectric creates no surface by itself, so every callback registered on the fake
        // holder is told surfaceCreated here.
        for (SurfaceHolder.Callback callback : shadowOf(superficie).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        // Results come back through the VideoListener callbacks, which the wait loop below gives
        // time to run.
        new Catalog("token").findVideoByID(VIDEO_ID, new VideoListener() {
            @Override
            public void onVideo(Video video) {
                System.out.println("video " + video.getId() + " " + video.getStringProperty(Video.Fields.NAME));
                // Robolectric's MediaPlayer decodes nothing: each source lasts what the catalog says.
                for (Source source : video.getSources()) {
                    // Each source is registered before add and start, so the shadow player already
                    // knows its duration when playback begins.
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source.getUrl()),
                            new ShadowMediaPlayer.MediaInfo(video.getDuration(), 0));
                }
                actividad.video.add(video);
                actividad.video.start();
            }

            @Override
            public void onError(String error) {
                System.out.println("catalog error " + error);
            }
        });
        // The loop polls for at most 20000 ms. Each round advances the main looper's clock by 500
        // ms, running the tasks now due, then sleeps 100 ms of real time so background work can
        // post back.
        long fin = System.currentTimeMillis() + 20000;
        while (Collections.frequency(eventos, EventType.PROGRESS) < 3 && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        // Playback stops whether or not three PROGRESS events came, before the assertions read the
        // list.
        actividad.video.stopPlayback();

        // eventos.toString() is the failure message, so a failure lists every event received in
        // order.
        assertTrue(eventos.toString(), eventos.contains(EventType.DID_SET_SOURCE));
        assertTrue(eventos.toString(), eventos.contains(EventType.VIDEO_DURATION_CHANGED));
        assertTrue(eventos.toString(), eventos.contains(EventType.DID_PLAY));
        assertTrue(eventos.toString(), Collections.frequency(eventos, EventType.PROGRESS) >= 3);
        assertTrue(eventos.toString(), !eventos.contains(EventType.ERROR));
    }

    /**
     * Builds a one-line summary from the five listed keys in order, replacing a Video by its id
     * and a Source by its URL and skipping absent keys. For example, a map holding only a Video
     * with id 4820001 yields that key, '=', then 4820001.
     */
    private static String resumen(Map<String, Object> propiedades) {
        StringBuilder res = new StringBuilder();
        for (String clave : new String[] { Event.VIDEO, Event.SOURCE, Event.DURATION, Event.PLAYHEAD_POSITION,
                "errorMessage" }) {
            Object valor = propiedades.get(clave);
            if (valor instanceof Video) {
                valor = ((Video) valor).getId();
            } else if (valor instanceof Source) {
                valor = ((Source) valor).getUrl();
            }
            if (valor != null) {
                res.append(clave).append('=').append(valor).append(' ');
            }
        }
        // trim drops the space after the last pair, and a map with none of the keys yields an
        // empty string.
        return res.toString().trim();
    }
}
