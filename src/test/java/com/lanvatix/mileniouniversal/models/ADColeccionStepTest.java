package com.lanvatix.mileniouniversal.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvidex.Milenio.LauncherActivity;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.lanvatix.tableta.ADMainActivityTableta;

import java.net.URI;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The job board through the app's own transport: writes go to the hosts the fragments name,
 * reads through ADStepsBolsaTrabajoManager, and what one host saved is read back from another.
 * The tablet's progress indicator receives the CV's completeness.
 */
@RunWith(RobolectricTestRunner.class)
public class ADColeccionStepTest {

    @Before
    public void tableta() {
        LauncherActivity._isTablet = true;
    }

    private static void esperar(Object[] res) throws InterruptedException {
        long fin = System.currentTimeMillis() + 20000;
        while (res[0] == null && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("sin respuesta", res[0]);
    }

    private static String enviar(String url, String... campos) throws InterruptedException {
        HashMap<String, String> mapa = new HashMap<>();
        for (int i = 0; i < campos.length; i += 2) {
            mapa.put(campos[i], campos[i + 1]);
        }
        final String[] res = new String[1];
        new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String cadena) {
                res[0] = cadena == null ? "" : cadena;
            }
        }, mapa).execute(URI.create(url));
        esperar(res);
        return res[0];
    }

    private static ADColeccionStep leer(String key, String... campos) throws InterruptedException {
        HashMap<String, String> mapa = new HashMap<>();
        for (int i = 0; i < campos.length; i += 2) {
            mapa.put(campos[i], campos[i + 1]);
        }
        final Object[] res = new Object[1];
        ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
            @Override
            public void onColeccionSuccess(ADColeccionStep coleccionActual) {
                res[0] = coleccionActual;
            }

            @Override
            public void onColeccionFail() {
                res[0] = "fallo";
            }
        }, mapa, key);
        esperar(res);
        assertTrue("la lectura falló", res[0] instanceof ADColeccionStep);
        return (ADColeccionStep) res[0];
    }

    @Test
    public void aReferenceSavedOnOneHostIsReadBackWithItsId() throws Exception {
        enviar("https://api.example/bolsadetrabajo/api.php", "step", "2", "action", "save",
                "ref_nombre", "Ana Ruiz", "ref_telefono", "5551234567");
        ADColeccionStep step = leer("2", "step", "2", "action", "read");
        ADStepReferenciasBolsaTrabajo ref = (ADStepReferenciasBolsaTrabajo) step.get_listaStep().getLast();
        assertEquals("Ana Ruiz", ref.get_refNombre());
        assertTrue(ref.get_refId().length() > 0);
        // Some steps of the CV are filled, not all of them.
        assertTrue(ADMainActivityTableta.get_progress() > 0);
        assertTrue(ADMainActivityTableta.get_progress() < 100);
    }

    @Test
    public void aVacancyShowsAppliedOnceTheUserApplied() throws Exception {
        enviar("http://api.bolsa.example/bolsadetrabajo/api.php", "step", "17", "action", "save", "pos_vac_id", "105");
        ADStepVacanteDetalleBolsaTrabajo aplicada = (ADStepVacanteDetalleBolsaTrabajo)
                leer("16", "step", "16", "action", "read", "vac_id", "105").get_listaStep().getFirst();
        assertEquals("1", aplicada.get_postulado());
        ADStepVacanteDetalleBolsaTrabajo otra = (ADStepVacanteDetalleBolsaTrabajo)
                leer("16", "step", "16", "action", "read", "vac_id", "110").get_listaStep().getFirst();
        assertEquals("0", otra.get_postulado());
    }

    @Test
    public void searchKeepsOnlyVacanciesMeetingEveryFilter() throws Exception {
        ADColeccionStep step = leer("14", "step", "14", "action", "search", "vac_localidad", "1", "vac_categoria", "7");
        assertEquals(1, step.get_listaStep().size());
        assertEquals("Reportero", ((ADStepBusquedaVacantesBolsaTrabajo) step.get_listaStep().getFirst()).get_nombre());
    }

    @Test
    public void aDeletedNotificationIsNoLongerListed() throws Exception {
        enviar("http://api.example/bolsadetrabajo/api.php", "step", "19", "action", "delete", "not_id", "3");
        ADColeccionStep step = leer("19", "step", "19", "action", "read");
        for (Object o : step.get_listaStep()) {
            assertTrue(((ADStepNotificaciones) o).get_id() != 3);
        }
        assertTrue(step.get_listaStep().size() > 0);
    }
}
