package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.utils.ADBrightcoveVideoView;
import com.lanvatix.tableta.fragmento.PantallaTableta;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The phone's on-demand TV reached from the side menu: a video of a playlist plays the server's
 * Brightcove video (the Media API's playlist and video answers).
 */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentDetalleBCVideoTest {

    private ADMainActivity principal;

    @Test
    public void aVideoOfAnOnDemandPlaylistPlaysTheServersVideo() throws Exception {
        Map<?, ?> lista = PantallaTableta.registro("endemanda.json", "5100001");
        Fragment programas = menu("milenioTVEnDemanda");
        Fragment programa = tocarFila(programas, 0);
        assertTrue(programa instanceof ADFragmentDetalleADVideoEnDemanda);
        ListView videos = (ListView) programa.getView().findViewById(R.id.listaNoticias);
        List<?> ids = (List<?>) lista.get("videos");
        // the playlist's second video, below the header (find_playlist_by_id gives it its Brightcove id)
        Fragment detalle = tocarFila(programa, videos.getHeaderViewsCount() + 1);
        assertTrue(detalle instanceof ADFragmentDetalleBCVideo);
        reproduce(detalle, PantallaTableta.registro("articulos.json", (String) ids.get(1)));
    }

    @Test
    public void aVideoLeftForAnotherScreenPlaysAgainAfterBack() throws Exception {
        Map<?, ?> lista = PantallaTableta.registro("endemanda.json", "5100001");
        Fragment programa = tocarFila(menu("milenioTVEnDemanda"), 0);
        ListView videos = (ListView) programa.getView().findViewById(R.id.listaNoticias);
        Fragment detalle = tocarFila(programa, videos.getHeaderViewsCount() + 1);
        assertTrue(detalle instanceof ADFragmentDetalleBCVideo);
        Map<?, ?> articulo = PantallaTableta.registro("articulos.json", (String) ((List<?>) lista.get("videos")).get(1));
        reproduce(detalle, articulo);
        // another screen from the side menu, then Back: the same screen comes back with a new view
        Fragment acerca = Pantallas.abrir(principal, "milenioAcercaDe");
        assertTrue(acerca instanceof ADFragmentAcercade);
        principal.onBackPressed();
        assertTrue(StartApp.esperarHasta(() -> actual() == detalle && detalle.isResumed() && detalle.getView() != null));
        reproduce(detalle, articulo);
    }

    // ------------------------------------------------------------------------------------------

    /** Taps the preview and waits until the player holds the video the Media API answered. */
    private static void reproduce(Fragment detalle, Map<?, ?> articulo) throws Exception {
        View preview = detalle.getView().findViewById(R.id.contenedorPreview);
        ADBrightcoveVideoView video = (ADBrightcoveVideoView) detalle.getView().findViewById(R.id.bc_video_view);
        StartApp.tocar(detalle.getView().findViewById(R.id.img_play));
        long fin = System.currentTimeMillis() + 10000;
        while (video.getDuration() <= 0 && System.currentTimeMillis() < fin) {
            esperar();
        }
        assertEquals(video.getDuration() <= 0 ? "no video played" : "the player's video is not the playlist's", ((Number) articulo.get("duracion")).intValue(), video.getDuration());
        assertEquals("no player after ▶", View.VISIBLE, video.getVisibility());
        assertEquals("the preview stays over the playing video", View.GONE, preview.getVisibility());
    }

    /** Starts the app and selects that side-menu entry, as the side menu does. */
    private Fragment menu(String identificador) throws Exception {
        principal = (ADMainActivity) StartApp.iniciar();
        Object item = StartApp.itemMenu(identificador);
        Fragment antes = actual();
        principal.onMenuItemSelected(item);
        return siguiente(antes);
    }

    /** Taps the list's row at that position (its own click listener) and returns the screen it opens. */
    private Fragment tocarFila(Fragment pantalla, int posicion) throws Exception {
        ListView lista = Pantallas.lista(pantalla.getView());
        View fila = lista.getAdapter().getView(posicion, null, lista);
        fila.performClick();
        return siguiente(pantalla);
    }

    private Fragment siguiente(Fragment antes) throws Exception {
        long fin = System.currentTimeMillis() + 10000;
        while (actual() == antes && System.currentTimeMillis() < fin) {
            esperar();
        }
        esperar();
        return actual();
    }

    private Fragment actual() {
        return principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    private static void esperar() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(50);
    }
}
