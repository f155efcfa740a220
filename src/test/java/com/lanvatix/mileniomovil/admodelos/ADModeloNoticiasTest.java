package com.lanvatix.mileniomovil.admodelos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.interfaces.ADListenerColeccionFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerColeccionMiMilenioFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;

import java.lang.reflect.Field;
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
        assertTrue("sin respuesta", StartApp.esperarHasta(() -> res[0] != null));
    }

    private static ADMainMenuItem item(String identificador) throws Exception {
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

    private static Object descargar(ADNoticia noticia) throws InterruptedException {
        final Object[] res = new Object[1];
        noticia.descargaNoticia(alResultado(res));
        esperar(res);
        return res[0];
    }

    private static Object noticia(String id, int tipo, String seccion) throws InterruptedException {
        final Object[] res = new Object[1];
        ADModeloNoticias.obtenerNoticiaConIdentificador(id, tipo, seccion, alResultado(res));
        esperar(res);
        return res[0];
    }

    @Test
    public void aSectionsHeadlinesAreTypedByTheirContent() throws Exception {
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
    public void aNewsDetailByIdBringsBodyMediaAndRelatedNews() throws Exception {
        ADNoticiaMilenio nota = (ADNoticiaMilenio) noticia("MILNWS20161216_0001", 0, null);
        assertEquals("Aprueba el Congreso la reforma al sistema de pensiones", nota.titulo());
        assertTrue(nota.contenido().contains("341 votos"));
        assertEquals(ADTipoMedia.ADTipoMediaVideo, nota.media().get(1).tipoMedia());
        // the crónica among the related news is typed by its id
        assertEquals(ADTipoNoticia.ADTipoNoticiaCronica, nota.relacionadas().get(1).tipo());
    }

    @Test
    public void aStoryTheServerDoesNotHoldReportsFailure() throws Exception {
        assertEquals("error", noticia("MILNWS20160101_0999", 0, null));
    }

    @Test
    public void searchGivesTheStoredNewsThatHoldEveryWord() throws Exception {
        ADCatalogosMilenio.listenerItems().itemsBusqueda(item("buscarMilenio"));
        final Object[] res = new Object[1];
        ADModeloNoticias.obtenerColeccionBusqueda("reforma pensiones", aLaColeccion(res), ADCatalogosMilenio.obtenerItemBusqueda(), _ctx);
        esperar(res);
        ADColeccionNoticias resultados = (ADColeccionNoticias) res[0];
        assertEquals(1, resultados.lista().size());
        assertEquals("MILNWS20161216_0001", ((ADNoticia) resultados.lista().get(0)).idNoticia());
    }

    @Test
    public void aTopicBringsItsSummaryAndItsTaggedNews() throws Exception {
        ADMainMenuItem tema = item("pensiones");
        final Object[] res = new Object[1];
        ADModeloNoticias.obtenerTopicoConIdentificador("pensiones", alResultado(res), tema.json(), tema);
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
        // the model keeps one Mi Milenio collection with the context of its first use; this test's
        // preferences live in this test's context
        Field miMilenio = ADModeloNoticias.class.getDeclaredField("_miMilenio");
        miMilenio.setAccessible(true);
        miMilenio.set(null, null);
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

    @Test
    public void aGalleryOpensWithItsPhotos() throws Exception {
        ADColeccionNoticias galerias = coleccion("fotogaleriasNacional");
        assertEquals(1, galerias.lista().size());
        ADNoticiaMilenio galeria = (ADNoticiaMilenio) galerias.lista().get(0);
        assertEquals(ADTipoNoticia.ADTipoNoticiaGaleria, galeria.tipo());
        descargar(galeria);
        assertEquals(3, galeria.media().size());
        assertEquals("Firma de libros", galeria.media().get(1).titulo());
    }

    @Test
    public void aVideoStoryByIdBringsItsBrightcoveId() throws Exception {
        assertEquals("4820002", ((ADNoticiaMilenioVideo) noticia("MILVID20161216_0002", 2, "")).idNoticia());
    }

    @Test
    public void aBlogPostOpensWithTheBlogsPreviousPosts() throws Exception {
        ADColeccionNoticias blogs = coleccion("milenioBlogs");
        ADNoticiaMilenioBlog post = (ADNoticiaMilenioBlog) blogs.lista().get(0);
        assertEquals("Hey", post.blog());
        descargar(post);
        assertEquals(1, post.relacionadas().size());
        assertEquals("Las series que cierran el a\u00f1o", ((ADNoticiaMilenio) post.relacionadas().get(0)).titulo());
    }

    @Test
    public void aFactCheckShowsItsVerdictAndOtherFactChecks() throws Exception {
        ADColeccionNoticias poligrafo = coleccion("milenioPoligrafo");
        assertEquals(3, poligrafo.lista().size());
        ADNoticiaMilenioElPoligrafo declaracion = (ADNoticiaMilenioElPoligrafo) poligrafo.lista().get(0);
        assertEquals("7", declaracion.get_status());
        assertEquals("Patricia Leal", declaracion.get_actor());
        descargar(declaracion);
        assertTrue(declaracion.contenido().contains("apreciaci\u00f3n anual"));
        assertEquals(2, declaracion.relacionadas().size());
    }

    @Test
    public void anActorsPageCountsTheirStatementsByVerdict() throws Exception {
        ADColeccionNoticias actores = coleccion("milenioActores");
        ADNoticiaMilenioActor actor = (ADNoticiaMilenioActor) actores.lista().get(0);
        assertEquals("Mario Esquivel", actor.get_actor());
        descargar(actor);
        assertEquals(2, actor.get_listaDeclaraciones().size());
        ADDeclaraciones cuentoChino = actor.get_listaDeclaraciones().get(0);
        assertEquals("Cuento chino", cuentoChino.get_nombreDeclaracion());
        assertEquals(1, cuentoChino.get_cantidad());
        assertEquals(50, cuentoChino.get_porcentaje());
    }

    @Test
    public void aColumnOpensWithTheAuthorsOtherColumns() throws Exception {
        ADColeccionNoticias firmas = coleccion("firmasNacional");
        assertEquals(ADTipoNoticia.ADTipoNoticiaFirmas, firmas.tipo());
        ADNoticiaMilenioFirmas columna = (ADNoticiaMilenioFirmas) firmas.lista().get(0);
        assertEquals("Agenda p\u00fablica", columna.columna());
        descargar(columna);
        assertTrue(columna.contenido().contains("financiamiento"));
        assertEquals(1, columna.relacionadas().size());
        assertEquals("El calendario legislativo se aprieta", ((ADNoticiaMilenio) columna.relacionadas().get(0)).titulo());
    }

    @Test
    public void radioStationsComeWithTheirStream() throws Exception {
        ADColeccionNoticias radio = coleccion("milenioRadio");
        assertEquals(2, radio.lista().size());
        ADNoticiaMilenioRadio estacion = (ADNoticiaMilenioRadio) radio.lista().get(1);
        assertEquals("106.1 FM", estacion.estacion());
        assertEquals("http://live.example/radio/monterrey.mp3", estacion.uriNoticia().toString());
    }
}
