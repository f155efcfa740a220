/*
 * Checks the two live-TV rows of the top bar's drop-down menu. Each test starts the app, opens the
 * drop-down by tapping the bar's title, and taps the row whose title text matches a label. For EN
 * VIVO, the test polls until another fragment fills the content container, checks that the label
 * shows, taps play, and expects a stream address ending in .m3u8 with the label now hidden. For
 * MINI TV, it reads the static flag ADMenuSuperior.miniTvActiva(), which must start false and flip
 * with each tap.
 */
package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Live TV from the top bar's drop-down menu: "EN VIVO" opens the live screen, whose play button
 * starts the live stream; "MINI TV" shows the floating mini TV and a second tap hides it.
 */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentDetalleMilenioEnVivoTest {

    private ADMainActivity principal;

    @Test
    public void enVivoFromTheDropDownOpensTheLiveScreenAndPlayStartsTheStream() throws Exception {
        principal = (ADMainActivity) StartApp.iniciar();
        // The fragment shown before the tap; the loop below waits until the container holds a
        // different one.
        Fragment antes = actual();
        tocarOpcion("EN VIVO");
        // Allows up to 10 s of real time, with each wait also running the main looper's due tasks.
        long fin = System.currentTimeMillis() + 10000;
        while (actual() == antes && System.currentTimeMillis() < fin) {
            esperar();
        }
        Fragment vivo = actual();
        // If the found fragment is not the live screen, it is printed as the failure message.
        assertTrue(String.valueOf(vivo), vivo instanceof ADFragmentDetalleMilenioEnVivo);
        StartApp.sinSustitutos(vivo.getView());
        View play = vivo.getView().findViewById(R.id.imgPlay);
        VideoView video = (VideoView) vivo.getView().findViewById(R.id.video_view);
        View etiqueta = vivo.getView().findViewById(R.id.txtTvVivo);
        // The EN VIVO label must show while nothing plays.
        assertTrue("no EN VIVO before playing", etiqueta.isShown());
        StartApp.tocar(play);
        esperar();
        // The shadow records the address handed to the VideoView, and that address is also the
        // failure message. The .m3u8 ending is the HLS playlist extension.
        assertTrue(shadowOf(video).getVideoURIString(), shadowOf(video).getVideoURIString().endsWith(".m3u8"));
        assertFalse("EN VIVO stays over the playing stream", etiqueta.isShown());
    }

    @Test
    public void miniTvFromTheDropDownShowsAndASecondTapHidesIt() throws Exception {
        principal = (ADMainActivity) StartApp.iniciar();
        // The flag is static, so this line also checks that a new app start begins with the mini
        // TV off.
        assertFalse(ADMenuSuperior.miniTvActiva());
        tocarOpcion("MINI TV");
        assertTrue(ADMenuSuperior.miniTvActiva());
        // The same row is tapped a second time, and it must switch the mini TV off again.
        tocarOpcion("MINI TV");
        assertFalse(ADMenuSuperior.miniTvActiva());
    }

    /** Opens the top bar's drop-down (a tap on its title) and taps the row with that label. */
    private void tocarOpcion(String etiqueta) throws Exception {
        // Tapping the top bar's title opens the drop-down that holds the listaMenu list.
        principal.findViewById(R.id.txt_titulo_menu).performClick();
        esperar();
        ListView lista = (ListView) principal.findViewById(R.id.listaMenu);
        assertNotNull("no drop-down menu", lista);
        View fila = null;
        // Stops at the first row whose title equals the label; if none matches, fila stays null
        // and the assert below fails with that label.
        for (int i = 0; i < lista.getAdapter().getCount() && fila == null; i++) {
            // The adapter builds a fresh row here, with no recycled view. performClick on it
            // reaches only a click listener the adapter sets on the row itself, not the ListView's
            // item-click listener.
            View v = lista.getAdapter().getView(i, null, lista);
            if (etiqueta.equals(((TextView) v.findViewById(R.id.txtTitulo)).getText().toString())) {
                fila = v;
            }
        }
        assertNotNull(etiqueta, fila);
        fila.performClick();
        esperar();
    }

    private Fragment actual() {
        return principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    private static void esperar() throws InterruptedException {
        // Runs the main looper's tasks that fall due in the next 300 ms of clock time, then lets
        // 50 ms of real time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(50);
    }
}
