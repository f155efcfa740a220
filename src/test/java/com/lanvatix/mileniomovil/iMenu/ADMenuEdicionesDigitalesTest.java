package com.lanvatix.mileniomovil.iMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvatix.mileniomovil.admodelos.ADTipoContenidoMenu;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone menu holds a list item of digital editions (listing + digital type, which
 * ADMainActivity.descargaColeccion opens as ADFragmentPremiumPeriodicoDigital): each edition child
 * "edicion-N" with the publications URL and marcaApp, and its own first child with the supplements
 * URL and marcaApp.
 */
@RunWith(RobolectricTestRunner.class)
public class ADMenuEdicionesDigitalesTest {

    @Test
    public void theDigitalEditionsListReachesThePrintedEditionWithEverythingItReads() throws Exception {
        final Object[] res = new Object[1];
        ADMenuManagerContent.obtenerMenuContenido(RuntimeEnvironment.getApplication(), null,
                new ADMenuManagerContent.ADListenerMenuContent() {
                    @Override
                    public void menuContentSucces(LinkedList<ADMainMenuItem> lista) {
                        res[0] = lista;
                    }

                    @Override
                    public void menuContentItem(Object elemento) {
                    }

                    @Override
                    public void menuContextError() {
                        res[0] = "error";
                    }
                }, true);
        long fin = System.currentTimeMillis() + 15000;
        while (res[0] == null && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(res[0]);
        @SuppressWarnings("unchecked")
        LinkedList<ADMainMenuItem> menu = (LinkedList<ADMainMenuItem>) res[0];
        ADMainMenuItem ediciones = null;
        for (ADMainMenuItem item : menu) {
            if (item.identifier().equals("milenioDigital")) {
                for (ADMainMenuItem hijo : item.items()) {
                    if (hijo.tipoContenido() == ADTipoContenidoMenu.TipoListado && hijo.tipoNoticia() == ADTipoNoticia.ADTipoNoticiaDigital) {
                        ediciones = hijo;
                    }
                }
            }
        }
        assertNotNull(ediciones);
        ADMainMenuItem primera = ediciones.items().getFirst();
        String identificador = primera.identifier();
        // the edition number the fragment takes from "edicion-N"
        assertEquals("1", identificador.substring(identificador.indexOf("-") + 1));
        assertEquals("http://beta.services.epaper.news.example/publications.json", primera.getUrlBase());
        assertNotNull(primera.get_tagueoAplicacion().get_analytics().get_listado());
        assertNotNull(primera.get_tagueoAplicacion().get_comscore().get_detalle());
        ADMainMenuItem suplementos = primera.items().getFirst();
        assertEquals("http://beta.services.epaper.news.example/newspaper.json", suplementos.getUrlBase());
        assertNotNull(suplementos.get_tagueoAplicacion().get_analytics().get_detalle());
        assertNotNull(suplementos.get_tagueoAplicacion().get_comscore().get_listado());
    }
}
