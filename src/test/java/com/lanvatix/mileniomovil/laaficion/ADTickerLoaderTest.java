/*
 * Runs ADTickerLoader's loadInBackground directly on the test thread and checks the four results.
 * The first is over, marked "Final"; the third is running at minute 67, with Cruz Azul at home
 * holding one goal.
 */
package com.lanvatix.mileniomovil.laaficion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The goals/results ticker: the current matchday, with the minute of the match being played. */
@RunWith(RobolectricTestRunner.class)
public class ADTickerLoaderTest {

    @Test
    public void theTickerShowsTheCurrentMatchday() {
        ADResultadoPartido[] partidos = new ADTickerLoader(RuntimeEnvironment.getApplication()).loadInBackground();
        assertNotNull(partidos);
        assertEquals(4, partidos.length);
        assertEquals("Final", partidos[0].getTiempo());
        ADResultadoPartido enJuego = partidos[2];
        assertEquals("67'", enJuego.getTiempo());
        assertEquals("Cruz Azul", enJuego.getLocal());
        assertEquals(1, enJuego.getGolesLocal());
    }
}
