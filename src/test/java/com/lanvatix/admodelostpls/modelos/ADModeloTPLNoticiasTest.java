package com.lanvatix.admodelostpls.modelos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvatix.mileniomovil.admodelos.ADConversiones;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The template front page the launcher opens ("titularesNacional") and a story opened from it. */
@RunWith(RobolectricTestRunner.class)
public class ADModeloTPLNoticiasTest {

    private static void esperar(Object[] res) throws InterruptedException {
        long fin = System.currentTimeMillis() + 15000;
        while (res[0] == null && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("sin respuesta", res[0]);
    }

    @Test
    public void theFrontPageListsTheNationalEditionAndAStoryOpensWithItsBody() throws Exception {
        ADConversiones.setContext(RuntimeEnvironment.getApplication());
        JSONObject json = new JSONObject().put("identificador", "titularesNacional").put("titulo", "Portada")
                .put("url", "http://www.diario.example/appservices/headlines/1.json").put("tipoContenido", 0).put("tipoClase", 0);
        final Object[] res = new Object[1];
        ADModeloTPLNoticias.obtenerColeccionNoticiasConItem(new ADMainMenuItem(json, ""), new ADColecionTPLNoticias.ADColeccionInterface() {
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
        ADColecionTPLNoticias portada = (ADColecionTPLNoticias) res[0];
        // the edition's 13 stories (a front-page screen shown earlier may have added its own rows)
        int historias = 0;
        ADNoticiaTPLMilenio reforma = null;
        for (Object o : portada.listaNoticias()) {
            if (o instanceof ADNoticiaTPLMilenio) {
                historias++;
                if (((ADNoticiaTPLMilenio) o).id().equals("MILNWS20161216_0001")) {
                    reforma = (ADNoticiaTPLMilenio) o;
                }
            }
        }
        assertEquals(13, historias);
        assertNotNull(reforma);
        assertEquals(ADTipoNoticia.ADTipoNoticiaMilenio, reforma.obtenerTipo());

        final Object[] detalle = new Object[1];
        reforma.descargaNoticia(new ADNoticiaTPLMilenio.OnADNoticiaListener() {
            @Override
            public void noticiaSucces(ADNoticiaTPL nuevaNoticia) {
                detalle[0] = nuevaNoticia;
            }

            @Override
            public void noticiaError() {
                detalle[0] = "error";
            }
        });
        esperar(detalle);
        assertTrue(reforma.contenido().contains("341 votos"));
        assertEquals(2, reforma.media().size());
        assertEquals(2, reforma.relacionadasDetalle().size());
    }
}
