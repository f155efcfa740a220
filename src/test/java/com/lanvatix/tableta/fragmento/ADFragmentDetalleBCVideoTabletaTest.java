/*
 * Drives the tablet's video screens through the running main activity and checks what the shadow
 * VideoView was given to play. Each test starts the activity and stores it in the shared field. It
 * then polls: buscar finds an attached fragment that has a view, and esperar advances the main
 * looper by 300 ms and sleeps 50 ms so queued UI work can run. Expected URLs are read from article
 * records, so the assertions compare against the data.
 */
package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.fragments.Pantallas;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.widgets.ADFragmentMilenioTVVivo;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tablet's video screens: the video board's first video plays the file the Media API names
 * for it (JSONP, FLVURL), and the live TV panel shown at start plays the live stream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentDetalleBCVideoTabletaTest {

    /**
     * Assigned at the start of each test; buscar reads fragments from it, so it must be set before
     * any lookup.
     */
    private ADMainActivityTableta principal;

    @Test
    public void theVideoBoardsFirstVideoPlaysTheServersFile() throws Exception {
        principal = (ADMainActivityTableta) StartApp.iniciar();
        StartApp.tocar(Pantallas.vistaConTexto(PantallaTableta.abrirMenu(principal), "VIDEO"));
        ListView lista = null;
        // Each wait loop has its own 10-second wall-clock deadline; when it runs out, the loop
        // ends with null and the assertNotNull that follows names the step that failed.
        long fin = System.currentTimeMillis() + 10000;
        while ((lista = PantallaTableta.listaDe(principal.getWindow().getDecorView(), "ADAdapterVideosDestacadosTableta")) == null && System.currentTimeMillis() < fin) {
            esperar();
        }
        assertNotNull("no video board", lista);
        // The expected URL below comes from one fixed article record, so the board's first row
        // must be that video.
        StartApp.tocar(lista.getChildAt(0));
        ADFragmentDetalleBCVideoTableta detalle = null;
        fin = System.currentTimeMillis() + 10000;
        while ((detalle = buscar(ADFragmentDetalleBCVideoTableta.class)) == null && System.currentTimeMillis() < fin) {
            esperar();
        }
        assertNotNull("no video screen", detalle);
        VideoView video = (VideoView) detalle.getView().findViewById(R.id.bc_video_view);
        View previa = detalle.getView().findViewById(R.id.img_prev);
        StartApp.tocar(previa);
        fin = System.currentTimeMillis() + 10000;
        // The VideoView has no URI until the preview tap above starts playback, so this loop polls
        // for it.
        while (shadowOf(video).getVideoURIString() == null && System.currentTimeMillis() < fin) {
            esperar();
        }
        assertEquals(PantallaTableta.registro("articulos.json", "MILVID20161216_0001").get("videoUrl"), shadowOf(video).getVideoURIString());
        assertEquals(View.GONE, detalle.getView().findViewById(R.id.contenedorPreview).getVisibility());
        assertFalse("the preview picture shows while the video plays", previa.isShown());
    }

    @Test
    public void theLiveTvPanelPlaysTheLiveStreamWhenPlayIsTapped() throws Exception {
        principal = (ADMainActivityTableta) StartApp.iniciar();
        ADFragmentMilenioTVVivo vivo = buscar(ADFragmentMilenioTVVivo.class);
        assertNotNull("no live TV panel", vivo);
        VideoView video = (VideoView) vivo.getView().findViewById(R.id.video_view);
        // the play button shows ▶ on its own image, big enough for a finger, and starts the stream by touch
        View play = vivo.getView().findViewById(R.id.imgPlay);
        assertTrue(StartApp.esBoton(play));
        StartApp.tocar(play);
        // Only one wait step runs before the URI is read. The assertion message is the URI itself,
        // so a failure shows what was set instead of an .m3u8 stream.
        esperar();
        assertTrue(String.valueOf(shadowOf(video).getVideoURIString()), shadowOf(video).getVideoURIString().endsWith(".m3u8"));
        assertEquals(View.GONE, vivo.getView().findViewById(R.id.contenedorImagenEnVivo).getVisibility());
    }

    // ------------------------------------------------------------------------------------------

    private <T extends Fragment> T buscar(Class<T> clase) {
        // Returns the first fragment of the requested class that has a view. A fragment whose view
        // is not yet created counts as not found, so callers keep polling.
        for (Fragment f : principal.getSupportFragmentManager().getFragments()) {
            if (clase.isInstance(f) && f.getView() != null) {
                return clase.cast(f);
            }
        }
        return null;
    }

    private static void esperar() throws InterruptedException {
        // idleFor runs main-looper tasks due within the next 300 ms of simulated time; the real 50
        // ms sleep gives other threads a moment to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(50);
    }

    @Test
    public void playOnTheFirstOfTwoVideosPlaysThatVideoInItsOwnPage() throws Exception {
        Map<?, ?> nota = PantallaTableta.registro("articulos.json", "MILNWS20161215_0041");
        principal = (ADMainActivityTableta) StartApp.iniciar();
        View derecha = PantallaTableta.abrirEnVideos(principal, (String) nota.get("titulo"), "SECCIONES", "CULTURA");
        // the pager builds both pages: page 0 on screen, page 1 to its right
        ViewPager pager = (ViewPager) StartApp.buscar(derecha.findViewById(R.id.adViewPagerVideos), v -> v instanceof ViewPager);
        assertEquals("the Videos tab does not hold the story's two videos", 2, pager.getChildCount());
        // A ViewPager's child order need not match page order, so the page on screen is the child
        // whose left edge equals the pager's scroll offset. For example, scrollX 0 picks the child
        // at left 0, and the other child is the page to its right.
        View primera = pager.getChildAt(0).getLeft() == pager.getScrollX() ? pager.getChildAt(0) : pager.getChildAt(1);
        View segunda = primera == pager.getChildAt(0) ? pager.getChildAt(1) : pager.getChildAt(0);
        View previa = primera.findViewById(R.id.img_prev);
        StartApp.desplazarHasta(previa);
        StartApp.tocar(previa);
        VideoView suyo = (VideoView) primera.findViewById(R.id.bc_video_view);
        VideoView otro = (VideoView) segunda.findViewById(R.id.bc_video_view);
        // Playback is checked page by page: the first page's VideoView must get its own record's
        // URL, and the second page's must stay null.
        assertTrue("▶ on the first video plays no video in its page", StartApp.esperarHasta(() -> shadowOf(suyo).getVideoURIString() != null));
        assertEquals("▶ on the first video plays another video", PantallaTableta.registro("articulos.json", "MILVID20161215_0003").get("videoUrl"), shadowOf(suyo).getVideoURIString());
        assertNull("▶ on the first video plays a video in the second page", shadowOf(otro).getVideoURIString());
        assertFalse("the first video's preview shows while it plays", previa.isShown());
    }
}
