/*
 * Fetches news collections and single stories through ADModeloNoticias and checks how the
 * responses are typed. Before every test, the application context is handed to ADConversiones. The
 * helpers coleccion and noticia wrap the asynchronous calls. Each builds a listener that writes
 * either the success value or the string "error" into a one-element array, then blocks in esperar
 * until the array is filled. A failure therefore comes back as a value instead of ending the wait
 * with a timeout.
 */
package com.lanvatix.mileniomovil.admodelos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerColeccionFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Collections and details as the phone's models fetch them. */
@RunWith(RobolectricTestRunner.class)
public class ADModeloNoticiasTest {
    private Context _ctx;

    @Before
    public void conversiones() {
        _ctx = RuntimeEnvironment.getApplication();
        // Set before each test, ahead of any fetch the test makes.
        ADConversiones.setContext(_ctx);
    }

    private static void esperar(Object[] res) throws InterruptedException {
        assertTrue("sin respuesta", StartApp.esperarHasta(() -> res[0] != null));
    }

    private static ADMainMenuItem item(String identificador) throws Exception {
        // The menu item is looked up in the started app's menu by its identifier; the collection
        // fetch needs both the identifier and the item.
        return (ADMainMenuItem) StartApp.itemMenu(identificador);
    }

    private ADColeccionNoticias coleccion(String identificador) throws Exception {
        final Object[] res = new Object[1];
        ADModeloNoticias.obtenerColeccionConIdentificadorMenuItem(identificador, item(identificador), aLaColeccion(res), _ctx);
        esperar(res);
        return (ADColeccionNoticias) res[0];
    }

    private static ADListenerNoticiaFinished alResultado(final Object[] res) {
        return new ADListenerNoticiaFinished() {
            @Override
            public void onADNoticiaFinishedSucces(Object n) {
                res[0] = n;
            }

            @Override
            public void onADNoticiaFinishedFailed() {
                // The "error" marker ends the wait in esperar and lets a test assert failure by
                // plain equality.
                res[0] = "error";
            }
        };
    }

    private static ADListenerColeccionFinished aLaColeccion(final Object[] res) {
        return new ADListenerColeccionFinished() {
            @Override
            public void coleccionFinishedSuccess(ADColeccionNoticias coleccion) {
                res[0] = coleccion;
            }

            @Override
            public void coleccionFinishedError() {
                res[0] = "error";
            }
        };
    }

    private static Object noticia(String id, int tipo, String seccion) throws InterruptedException {
        final Object[] res = new Object[1];
        ADModeloNoticias.obtenerNoticiaConIdentificador(id, tipo, seccion, alResultado(res));
        esperar(res);
        return res[0];
    }

    @Test
    public void aSectionsHeadlinesAreTypedByTheirContent() throws Exception {
        // Expected is a collection typed as Milenio with eight items. Item 3 is a chronicle with
        // its upper-case label, and item 4 is a multimedia story with its thumbnail URL.
        ADColeccionNoticias politica = coleccion("titularesPolitica");
        assertEquals(ADTipoNoticia.ADTipoNoticiaMilenio, politica.tipo());
        assertEquals(8, politica.lista().size());
        ADNoticiaMilenio cronica = (ADNoticiaMilenio) politica.lista().get(3);
        assertEquals(ADTipoNoticia.ADTipoNoticiaCronica, cronica.tipo());
        assertEquals("CR\u00d3NICA", cronica.etiquetaContenido());
        ADNoticiaMilenio reforma = (ADNoticiaMilenio) politica.lista().get(4);
        assertEquals(ADTipoMediaNoticia.ADTipoMediaNoticiaMultimedia, reforma.tipoMediaNoticia());
        assertEquals("http://www.diario.example/static/images/2016/12/16/pensiones.jpg", reforma.thumbnail().urlThumbnail());
    }

    @Test
    public void aStoryTheServerDoesNotHoldReportsFailure() throws Exception {
        // An id the server does not hold, fetched with type 0 and no section, must reach the
        // failure callback rather than time out.
        assertEquals("error", noticia("MILNWS20160101_0999", 0, null));
    }

    @Test
    public void aVideoStoryByIdBringsItsBrightcoveId() throws Exception {
        // Type 2 with an empty section yields an ADNoticiaMilenioVideo whose idNoticia is the
        // video id, not the story id passed in.
        assertEquals("4820002", ((ADNoticiaMilenioVideo) noticia("MILVID20161216_0002", 2, "")).idNoticia());
    }
}
