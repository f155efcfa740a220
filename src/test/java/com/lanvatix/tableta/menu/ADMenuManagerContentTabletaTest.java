/*
 * Robolectric test that fetches the tablet menu through ADMenuManagerContent.obtenerMenuContenido
 * with an anonymous listener that stores its result in an array. The test waits for a success or
 * error callback, then checks the upper bar: its first item, its size and the cartoons item's type
 * and URL.
 */
package com.lanvatix.tableta.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calvidex.Milenio.StartApp;
import com.lanvatix.tableta.modelos.ADTipoNoticia;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tablet's menu (https menu service): the upper bar, the side menu and the widgets. */
@RunWith(RobolectricTestRunner.class)
public class ADMenuManagerContentTabletaTest {

    @Test
    public void theUpperBarStartsWithTheFrontPageAndHoldsTheCartoonsForTheirWidget() throws Exception {
        // res[0] holds the upper bar, or "error" on failure, and res[1] the lower menu; an array
        // because the anonymous class may only capture final locals.
        final Object[] res = new Object[2];
        ADMenuManagerContent.obtenerMenuContenido(RuntimeEnvironment.getApplication(), null, new ADMenuManagerContent.ADMenuContentListener() {
            @Override
            public void menuContentItem(Object item) {
            }

            @Override
            public void menuContentSucces(LinkedList<ADMainMenuParentItem> inferior, LinkedList<ADMainMenuParentItem> superior) {
                res[0] = superior;
                res[1] = inferior;
            }

            @Override
            public void menuContextError() {
                res[0] = "error";
            }
        });
        // Either callback ends the wait, since both set res[0].
        assertTrue(StartApp.esperarHasta(() -> res[0] != null));
        @SuppressWarnings("unchecked")
        LinkedList<ADMainMenuParentItem> barra = (LinkedList<ADMainMenuParentItem>) res[0];
        assertEquals("titularesNacional", barra.getFirst().identifier());
        assertEquals(7, barra.size());
        ADMainMenuParentItem moneros = null;
        // If the identifier repeats, the last matching item is kept.
        for (ADMainMenuParentItem item : barra) {
            if (item.identifier().equals("milenioMoneros")) {
                moneros = item;
            }
        }
        assertNotNull(moneros);
        assertEquals(ADTipoNoticia.ADTipoNoticiaMoneros, moneros.get_tipoClase());
        // The cartoons item must carry this exact URL string.
        assertEquals("http://www.diario.example/appservices/headlines_board/moneros.json", moneros.url());
    }
}
