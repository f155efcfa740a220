package com.lanvatix.tableta.modelos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.menu.ADMenuManagerContent;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tablet's lists without a cover page and its story detail, as its models fetch them. */
@RunWith(RobolectricTestRunner.class)
public class ADModeloTPLNoticiasTabletaTest {

    private static void esperar(Object[] res) throws InterruptedException {
        long fin = System.currentTimeMillis() + 15000;
        while (res[0] == null && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("sin respuesta", res[0]);
    }

    private static ADColecionTPLNoticias coleccion(String identificador) throws InterruptedException {
        final Object[] item = new Object[1];
        ADMenuManagerContent.obtenerMenuContenido(RuntimeEnvironment.getApplication(), identificador, new ADMenuManagerContent.ADMenuContentListener() {
            @Override
            public void menuContentItem(Object obj) {
                item[0] = obj;
            }

            @Override
            public void menuContentSucces(LinkedList<ADMainMenuParentItem> inferior, LinkedList<ADMainMenuParentItem> superior) {
            }

            @Override
            public void menuContextError() {
                item[0] = "error";
            }
        });
        esperar(item);
        final Object[] res = new Object[1];
        ADModeloTPLNoticias.obtenerColeccionNoticiasConItem((ADMainMenuParentItem) item[0], new ADColecionTPLNoticias.ADColeccionInterface() {
            @Override
            public void coleccionSuccess(ADColecionTPLNoticias coleccion) {
                res[0] = coleccion;
            }

            @Override
            public void coleccionError() {
                res[0] = "error";
            }
        });
        esperar(res);
        return (ADColecionTPLNoticias) res[0];
    }

    @Test
    public void anEditionsColumnsListWithTheirColumn() throws Exception {
        ADColecionTPLNoticias firmas = coleccion("firmasNacional");
        assertTrue(firmas instanceof ADColeccionNoticiaSinPortada);
        assertEquals(3, firmas.listaNoticias().size());
        ADNoticiaMilenioFirmas columna = (ADNoticiaMilenioFirmas) firmas.listaNoticias().get(1);
        assertEquals("N\u00fameros rojos", columna.columna());
    }

    @Test
    public void anInterviewOpensByIdWithTheInterviewee() throws Exception {
        final Object[] res = new Object[1];
        ADModeloTPLNoticias.obtenerNoticiaConIdentificador("MILENT20161216_0001", ADTipoNoticia.ADTipoNoticiaEntrevista,
                new ADNoticia.OnADNoticiaFinishedListener() {
                    @Override
                    public void onADNoticiaFinishedSucces(Object noticia) {
                        res[0] = noticia;
                    }

                    @Override
                    public void onADNoticiaFinishedFailed() {
                        res[0] = "error";
                    }
                });
        esperar(res);
        ADNoticiaMilenio entrevista = (ADNoticiaMilenio) res[0];
        assertEquals("ELENA GARZA", entrevista.nombreEntrevistado());
        assertEquals("Novelista", entrevista.profesionEntrevistado());
        assertTrue(entrevista.contenido().contains("libreta"));
        assertEquals(1, entrevista.media().size());
    }
}
