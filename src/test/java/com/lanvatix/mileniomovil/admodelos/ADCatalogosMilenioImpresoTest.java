package com.lanvatix.mileniomovil.admodelos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvatix.mileniomovil.impreso.ADMilenioImpresoItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerMilenioImpresoFinished;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The printed edition's list of editions, as the phone's menu item asks for it. */
@RunWith(RobolectricTestRunner.class)
public class ADCatalogosMilenioImpresoTest {

    @Test
    public void theLatestEditionComesFirstWithItsPdfAndSupplements() throws Exception {
        final Object[] res = new Object[1];
        ADCatalogosMilenio.obtenerImpreso("digitalMonterrey", "Monterrey", new ADListenerMilenioImpresoFinished() {
            @Override
            public void onADMilenioImpresoSucces(String nombre, String id, LinkedList<ADMilenioImpresoItem> items) {
                res[0] = items;
            }

            @Override
            public void onADMilenooImpresoError(String id) {
                res[0] = "error";
            }
        }, "http://servicios2.diario.example/mobile/impreso/obtener_datos.php?id=3", "3");
        long fin = System.currentTimeMillis() + 15000;
        while (res[0] == null && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(res[0]);
        @SuppressWarnings("unchecked")
        LinkedList<ADMilenioImpresoItem> ediciones = (LinkedList<ADMilenioImpresoItem>) res[0];
        assertEquals(4, ediciones.size());
        ADMilenioImpresoItem ultima = ediciones.getFirst();
        assertEquals("17/12", ultima.fecha());
        assertEquals("/mty-20261217.pdf", ultima.nombreDocumento());
        assertTrue(ediciones.getLast().is_hasSuplements());
    }
}
