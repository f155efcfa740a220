/*
 * Starts the tablet app and finds the interview record MILENT20161216_0001 in the article data. It
 * taps that record's headline in the shown list whose adapter class is
 * ADExpandibleMenuContextualAdapterTableta. It then polls the fragment manager until a detail
 * fragment has a view, and checks that the view shows the title and the "entrevistado" name from
 * infoExtra.
 */
package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.calvidex.Milenio.StartApp;
import com.lanvatix.tableta.ADMainActivityTableta;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The tablet's "Al minuto" list: an interview tapped there opens with its interviewee. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentNoticiaDetalleEntrevistaTabletaTest {

    private ADMainActivityTableta principal;

    @Test
    public void anInterviewFromTheAlMinutoListOpensWithItsInterviewee() throws Exception {
        principal = (ADMainActivityTableta) StartApp.iniciar();
        Map<?, ?> entrevista = PantallaTableta.registro("articulos.json", "MILENT20161216_0001");
        ListView lista = PantallaTableta.listaDe(principal.getWindow().getDecorView(), "ADExpandibleMenuContextualAdapterTableta");
        assertNotNull("no Al minuto list", lista);
        int posicion = -1;
        // Only the rows laid out as children are searched, and the loop ends at the first match
        // because posicion turns non-negative.
        for (int i = 0; i < lista.getChildCount() && posicion < 0; i++) {
            if (StartApp.contiene(lista.getChildAt(i), (String) entrevista.get("titulo"))) {
                // Child indexes count from the first row on screen, so the adapter position adds
                // getFirstVisiblePosition: with row 3 first on screen and a match at child 2, the
                // click goes to position 5.
                posicion = lista.getFirstVisiblePosition() + i;
                lista.performItemClick(lista.getChildAt(i), posicion, 0);
            }
        }
        assertTrue("not in the list", posicion >= 0);
        ADFragmentNoticiaDetalleTableta detalle = null;
        long fin = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds of wall time. Each round moves the paused main looper's clock
        // on by 300 ms and sleeps 50 ms, so work off the main thread can post its results.
        while ((detalle = detalle()) == null && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
        assertNotNull("no detail", detalle);
        assertTrue(StartApp.contiene(detalle.getView(), (String) entrevista.get("titulo")));
        assertTrue(StartApp.contiene(detalle.getView(), (String) ((Map<?, ?>) entrevista.get("infoExtra")).get("entrevistado")));
    }

    private ADFragmentNoticiaDetalleTableta detalle() {
        // Returns the first detail fragment whose view is created, or null so the waiting loop
        // keeps polling.
        for (Fragment f : principal.getSupportFragmentManager().getFragments()) {
            if (f instanceof ADFragmentNoticiaDetalleTableta && f.getView() != null) {
                return (ADFragmentNoticiaDetalleTableta) f;
            }
        }
        return null;
    }
}
