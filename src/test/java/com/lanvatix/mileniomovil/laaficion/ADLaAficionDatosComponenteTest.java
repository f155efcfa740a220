/*
 * Loads ADLaAficionDatosComponente and ADColeccionMedallero through their asynchronous updates and
 * checks the data they build. componente and elemento each start a call whose listener fills a
 * one-element array, and esperar idles the main looper until it is filled. The tests then check
 * the standings rule, that a bad refresh keeps the matchdays already loaded, and the medal table's
 * order.
 */
package com.lanvatix.mileniomovil.laaficion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvatix.mileniomovil.interfaces.ADListenerGolesDatosComponente;
import com.lanvatix.mileniomovil.interfaces.ADListenerGolesItem;
import com.lanvatix.mileniouniversal.models.ADColeccionMedallero;
import com.lanvatix.mileniouniversal.models.ADItemMedallero;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under the goals screen: the table's order and points, and the medal table's order. */
@RunWith(RobolectricTestRunner.class)
public class ADLaAficionDatosComponenteTest {

    /**
     * Polls for up to 15 seconds, idling the main looper and sleeping 20 ms each round so work on
     * other threads can post its result. It fails with "sin respuesta" if the array is still
     * empty.
     */
    private static void esperar(Object[] res) throws InterruptedException {
        long fin = System.currentTimeMillis() + 15000;
        while (res[0] == null && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("sin respuesta", res[0]);
    }

    private static ADLaAficionDatosComponente componente(String identificador) throws InterruptedException {
        final Object[] res = new Object[1];
        new ADLaAficionDatosComponente(identificador).actualizaDatos(new ADListenerGolesDatosComponente() {
            @Override
            public void onADGolesDatosComponenteFinished(ADLaAficionDatosComponente datos) {
                res[0] = datos;
            }

            @Override
            public void onADDatosMedallero(ADColeccionMedallero datosMedallero) {
            }
        });
        esperar(res);
        return (ADLaAficionDatosComponente) res[0];
    }

    /**
     * Asks mostrarElemento to load the entry at indice, waits for its callback, then returns that
     * entry from datos.lista().
     */
    private static ADGolesItem elemento(ADLaAficionDatosComponente datos, int indice) throws InterruptedException {
        final Object[] res = new Object[1];
        datos.mostrarElemento(indice, new ADListenerGolesItem() {
            @Override
            public void onADGolesItenFinished() {
                res[0] = Boolean.TRUE;
            }
        });
        esperar(res);
        return datos.lista().get(indice);
    }

    @Test
    public void theTableIsOrderedByPointsAndCountsOnlyFinishedMatches() throws Exception {
        ADLaAficionDatosComponente datos = componente("portabla");
        ADGolesItem tabla = elemento(datos, datos.indiceActual());
        int jugados = 0;
        for (int i = 0; i < tabla.lista().size(); i++) {
            ADGolesTablaRow fila = (ADGolesTablaRow) tabla.lista().get(i);
            // Each row's points must equal three per win plus one per draw: 4 won and 2 drawn give
            // 14.
            assertEquals(3 * fila.jg() + fila.je(), fila.pts());
            if (i > 0) {
                // Rows must run from most points to fewest; rows with equal points may sit in
                // either order.
                assertTrue(((ADGolesTablaRow) tabla.lista().get(i - 1)).pts() >= fila.pts());
            }
            jugados += fila.jj();
        }
        // 3 full matchdays of 4 matches plus 2 finished in the 4th, two teams each.
        assertEquals(2 * (3 * 4 + 2), jugados);
    }

    @Test
    public void aRefreshThatAnswersNoListKeepsTheMatchdays() throws Exception {
        ADLaAficionDatosComponente datos = componente("porfecha");
        int jornadas = datos.lista().size();
        // Feeds an HTML error page straight to the download callback, on the test thread, in place
        // of the data.
        datos.onADDownloadThreadFinished("<html>Servicio no disponible</html>");
        assertEquals(jornadas, datos.lista().size());
        // With no matchdays the equal sizes above would prove nothing, so at least one must have
        // loaded.
        assertTrue(jornadas > 0);
    }

    @Test
    public void theMedalTableComesSortedByGoldThenSilver() throws Exception {
        final Object[] res = new Object[1];
        // Only onADDatosMedallero is used here; the identifier, the JSON URL and false go to
        // actualizaDatos.
        new ADColeccionMedallero("milenioRio2016Medallero").actualizaDatos(new ADListenerGolesDatosComponente() {
            @Override
            public void onADGolesDatosComponenteFinished(ADLaAficionDatosComponente datos) {
            }

            @Override
            public void onADDatosMedallero(ADColeccionMedallero datosMedallero) {
                res[0] = datosMedallero;
            }
        }, "http://services.example/render/olimpicos/medallero.json", false);
        esperar(res);
        ArrayList<ADItemMedallero> lista = ((ADColeccionMedallero) res[0]).get_listaMedallero();
        // Two countries tie on gold; the one with more silver goes first.
        assertEquals("Estados Unidos", lista.get(0).get_nombrePais());
        assertEquals("China", lista.get(1).get_nombrePais());
        assertEquals("2", lista.get(1).get_position());
        assertEquals("126", lista.get(0).get_medallasTotal());
    }
}
