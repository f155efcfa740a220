package com.lanvatix.tableta.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
    public void theUpperBarStartsWithTheFrontPageAndTheSideMenuHoldsTheCartoons() throws Exception {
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
        long fin = System.currentTimeMillis() + 15000;
        while (res[0] == null && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(res[0]);
        @SuppressWarnings("unchecked")
        LinkedList<ADMainMenuParentItem> barra = (LinkedList<ADMainMenuParentItem>) res[0];
        assertEquals("titularesNacional", barra.getFirst().identifier());
        assertEquals(5, barra.size());
        ADMainMenuParentItem moneros = null;
        @SuppressWarnings("unchecked")
        LinkedList<ADMainMenuParentItem> lateral = (LinkedList<ADMainMenuParentItem>) res[1];
        for (ADMainMenuParentItem item : lateral) {
            if (item.identifier().equals("milenioMoneros")) {
                moneros = item;
            }
        }
        assertNotNull(moneros);
        assertEquals(ADTipoNoticia.ADTipoNoticiaMoneros, moneros.get_tipoClase());
        assertEquals("http://www.diario.example/appservices/headlines_board/moneros.json", moneros.url());
    }
}
