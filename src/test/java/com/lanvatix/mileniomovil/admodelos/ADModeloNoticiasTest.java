package com.lanvatix.mileniomovil.admodelos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent;
import com.lanvatix.mileniomovil.interfaces.ADListenerColeccionFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerColeccionMiMilenioFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;

import java.util.LinkedList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Collections, details, search, topics and Mi Milenio as the phone's models fetch them. */
@RunWith(RobolectricTestRunner.class)
public class ADModeloNoticiasTest {
    private Context _ctx;

    @Before
    public void conversiones() {
        _ctx = RuntimeEnvironment.getApplication();
        ADConversiones.setContext(_ctx);
    }

    private static void esperar(Object[] res) throws InterruptedException {
        long fin = System.currentTimeMillis() + 15000;
        while (res[0] == null && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("sin respuesta", res[0]);
    }

    private ADMainMenuItem item(String identificador) throws InterruptedException {
        final Object[] res = new Object[1];
        ADMenuManagerContent.obtenerMenuContenido(_ctx, identificador, new ADMenuManagerContent.ADListenerMenuContent() {
            @Override
            public void menuContentSucces(LinkedList<ADMainMenuItem> lista) {
            }

            @Override
            public void menuContentItem(Object elemento) {
                res[0] = elemento;
            }

            @Override
            public void menuContextError() {
                res[0] = "error";
            }
        }, false);
        esperar(res);
        return (ADMainMenuItem) res[0];
    }

    private ADColeccionNoticias coleccion(String identificador) throws InterruptedException {
        final Object[] res = new Object[1];
        ADModeloNoticias.obtenerColeccionConIdentificadorMenuItem(identificador, item(identificador), new ADListenerColeccionFinished() {
            @Override
            public void coleccionFinishedSuccess(ADColeccionNoticias coleccion) {
                res[0] = coleccion;
            }

            @Override
            public void coleccionFinishedError() {
                res[0] = "error";
            }
        }, _ctx);
        esperar(res);
        return (ADColeccionNoticias) res[0];
    }

    private static Object descargar(ADNoticia noticia) throws InterruptedException {
        final Object[] res = new Object[1];
        noticia.descargaNoticia(new ADListenerNoticiaFinished() {
            @Override
            public void onADNoticiaFinishedSucces(Object n) {
                res[0] = n;
            }

            @Override
            public void onADNoticiaFinishedFailed() {
                res[0] = "error";
            }
        });
        esperar(res);
        return res[0];
    }

    @Test
    public void anEditionsColumnsComeWithAuthorAndColumn() throws Exception {
        ADColeccionNoticias firmas = coleccion("firmasNacional");
        assertEquals(ADTipoNoticia.ADTipoNoticiaFirmas, firmas.tipo());
        assertEquals(3, firmas.lista().size());
        ADNoticiaMilenioFirmas primera = (ADNoticiaMilenioFirmas) firmas.lista().get(0);
        assertEquals("Agenda p\u00fablica", primera.columna());
        assertEquals("Las cuentas pendientes de la reforma", primera.titulo());
    }

    @Test
    public void aNewsDetailByIdBringsBodyMediaAndRelatedNews() throws Exception {
        final Object[] res = new Object[1];
        ADModeloNoticias.obtenerNoticiaConIdentificador("MILNWS20161216_0001", 0, null, new ADListenerNoticiaFinished() {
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
        ADNoticiaMilenio nota = (ADNoticiaMilenio) res[0];
        assertEquals("Aprueba el Congreso la reforma al sistema de pensiones", nota.titulo());
        assertTrue(nota.contenido().contains("341 votos"));
        assertEquals(2, nota.media().size());
        assertEquals(ADTipoMedia.ADTipoMediaVideo, nota.media().get(1).tipoMedia());
        assertEquals(2, nota.relacionadas().size());
        // the crónica among the related news is typed by its id
        assertEquals(ADTipoNoticia.ADTipoNoticiaCronica, nota.relacionadas().get(1).tipo());
        assertTrue(nota.urlCompartir().endsWith("_866313361.html"));
    }

    @Test
    public void searchGivesTheStoredNewsThatHoldEveryWord() throws Exception {
        ADCatalogosMilenio.listenerItems().itemsBusqueda(item("buscarMilenio"));
        final Object[] res = new Object[1];
        ADModeloNoticias.obtenerColeccionBusqueda("reforma pensiones", new ADListenerColeccionFinished() {
            @Override
            public void coleccionFinishedSuccess(ADColeccionNoticias coleccion) {
                res[0] = coleccion;
            }

            @Override
            public void coleccionFinishedError() {
                res[0] = "error";
            }
        }, ADCatalogosMilenio.obtenerItemBusqueda(), _ctx);
        esperar(res);
        ADColeccionNoticias resultados = (ADColeccionNoticias) res[0];
        assertEquals(1, resultados.lista().size());
        assertEquals("MILNWS20161216_0001", ((ADNoticia) resultados.lista().get(0)).idNoticia());
    }

    @Test
    public void aTopicBringsItsSummaryAndItsTaggedNews() throws Exception {
        ADMainMenuItem tema = item("pensiones");
        final Object[] res = new Object[1];
        ADModeloNoticias.obtenerTopicoConIdentificador("pensiones", new ADListenerNoticiaFinished() {
            @Override
            public void onADNoticiaFinishedSucces(Object noticia) {
                res[0] = noticia;
            }

            @Override
            public void onADNoticiaFinishedFailed() {
                res[0] = "error";
            }
        }, tema.json(), tema);
        esperar(res);
        ADNoticiaMilenioTopico topico = (ADNoticiaMilenioTopico) res[0];
        assertEquals("Todo sobre la reforma al sistema de pensiones.", topico.resumen());
        assertEquals(6, topico.relacionadas().size());
    }

    @Test
    public void aDebateListsItsGuestsAndAGuestsPostOpens() throws Exception {
        ADColeccionNoticias tribuna = coleccion("milenioTribuna");
        ADNoticiaMilenioTribuna debate = (ADNoticiaMilenioTribuna) tribuna.lista().get(0);
        assertEquals("DEBID0017", debate.idNoticia());
        assertTrue(descargar(debate) instanceof ADNoticiaMilenioTribuna);
        assertEquals(2, debate.relacionadas().size());
        ADNoticiaMilenio invitado = (ADNoticiaMilenio) debate.relacionadas().get(0);
        assertEquals("Jorge Trevi\u00f1o", invitado.credito());
        descargar(invitado);
        assertTrue(invitado.contenido().contains("informalidad"));
    }

    @Test
    public void anOnDemandPlaylistBringsItsVideos() throws Exception {
        ADColeccionNoticias tv = coleccion("milenioTVEnDemanda");
        ADNoticiaMilenioVideoDemanda lista = (ADNoticiaMilenioVideoDemanda) tv.lista().get(0);
        assertEquals("Lo m\u00e1s visto de la semana", lista.titulo());
        descargar(lista);
        assertEquals(3, lista.relacionadas().size());
        assertEquals("Los goles de la semifinal", ((ADNoticiaMilenioVideo) lista.relacionadas().get(1)).titulo());
    }

    @Test
    public void miMilenioGathersTheChosenSectionsAndEdition() throws Exception {
        _ctx.getSharedPreferences("mimilenio_secciones", Context.MODE_PRIVATE).edit().putInt("13", 1).commit();
        _ctx.getSharedPreferences("mimilenio_ediciones", Context.MODE_PRIVATE).edit().putInt("3", 1).commit();
        final Object[] res = new Object[1];
        ADModeloNoticias.obtenerMiMilenio(_ctx, new ADListenerColeccionMiMilenioFinished() {
            @Override
            public void onADColeccionMiMilenioSuccess(LinkedList<? super ADNoticia> coleccion) {
                res[0] = coleccion;
            }

            @Override
            public void onADColeccionMiMilenioFailed() {
                res[0] = "error";
            }
        });
        esperar(res);
        LinkedList<?> notas = (LinkedList<?>) res[0];
        // the Negocios block (title and its news), then the Monterrey block
        assertEquals("Negocios", ((ADNoticiaMilenio) notas.get(0)).titulo());
        assertEquals("MILNWS20161216_0002", ((ADNoticia) notas.get(1)).idNoticia());
        assertEquals("Monterrey", ((ADNoticiaMilenio) notas.get(3)).titulo());
    }
}
