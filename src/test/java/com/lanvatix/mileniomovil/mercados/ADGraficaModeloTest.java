/*
 * Asks the chart model to draw one index and checks both the bitmap it hands to its ready listener
 * and the bounds it worked out. The listener writes into a one-slot array because an anonymous
 * class can capture only effectively final locals. The test then pumps the main looper until that
 * slot fills or the time runs out.
 */
package com.lanvatix.mileniomovil.mercados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's five-day chart: the stored series of the index, drawn by the app. */
@RunWith(RobolectricTestRunner.class)
public class ADGraficaModeloTest {

    @Test
    public void theFiveDayChartSpansTheStoredSeries() throws Exception {
        final Bitmap[] res = new Bitmap[1];
        ADGraficaModelo grafica = new ADGraficaModelo(true, new ADGraficaModelo.ADListenerGraficaReady() {
            @Override
            public void onGraficaReady(Bitmap chart) {
                res[0] = chart;
            }
        }, RuntimeEnvironment.getApplication());
        grafica.mostrarGrafica("DOW JONES");
        // The deadline is 15 seconds of real time. Each round idles the Robolectric main looper so
        // posted work, such as the listener call, can run, then sleeps 20 ms so any background
        // work can progress.
        long fin = System.currentTimeMillis() + 15000;
        while (res[0] == null && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A null here means the listener never ran before the deadline.
        assertNotNull(res[0]);
        assertEquals(600, res[0].getWidth());
        // The bounds are those of the five stored closes.
        assertTrue(grafica.max() > grafica.min());
        assertTrue(grafica.min() > 43000 && grafica.max() < 45000);
    }
}
