/*
 * Opens each kind of phone detail screen as a reader does, then checks the screen's class and what
 * it shows. Every test starts a fresh process and the app, opens a section with Pantallas.abrir,
 * taps a story by its title, and compares the screen's texts, web-view HTML, images or list rows
 * with records from articulos.json and the other data files. Some tests first switch on the static
 * MODO_CLASICO flag through portadaClasica; the @After method switches it off again. Fact-check
 * and actor tests join statements to actors and verdicts through the actorId and tipoPoligrafo
 * fields.
 */
package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioElPoligrafo;
import com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent;
import com.lanvatix.mileniomovil.utils.ADBrightcoveVideoView;
import com.lanvatix.tableta.fragmento.PantallaTableta;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone's detail screens, opened by tapping a story in a list as a reader does, show the
 * story the replacement server's data set holds.
 */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentDetallesTest {

    @Before
    public void procesoNuevo() throws Exception {
        Pantallas.procesoNuevo();
    }

    @After
    public void vistaNormal() {
        // MODO_CLASICO is a static field and outlives the test. Resetting it here keeps a later
        // test from starting on the classic front page.
        ADMenuManagerContent.MODO_CLASICO = false;
    }

    private static ADMainActivity portadaClasica() throws Exception {
        // The flag must be set before the app starts, so that the activity is built with the
        // classic front page.
        ADMenuManagerContent.MODO_CLASICO = true;
        return (ADMainActivity) StartApp.iniciar();
    }

    private static Map<?, ?> articulo(String id) throws Exception {
        return PantallaTableta.registro("articulos.json", id);
    }

    /** A body's words as a reader sees them: without its markup. */
    private static String sinMarcas(Object html) {
        // Strips every tag but keeps entities as written. Example: "<p>Hola <b>mundo</b></p>"
        // becomes "Hola mundo".
        return ((String) html).replaceAll("<[^>]*>", "");
    }

    @Test
    public void aStoryOpensWithItsTitleLeadAndBody() throws Exception {
        ADMainActivity principal = portadaClasica();
        Map<?, ?> nota = articulo("MILNWS20161216_0001");
        Fragment detalle = Pantallas.tocar(principal, (String) nota.get("titulo"));
        assertEquals(ADFragmentDetalleADNoticiaMilenio.class, detalle.getClass());
        List<String> textos = Pantallas.textos(detalle);
        // Title, lead and time must all be among the screen's texts, in any order. The whole list
        // is the failure message.
        assertTrue(textos.toString(), textos.containsAll(List.of(nota.get("titulo"), nota.get("resumen"), nota.get("hora"))));
        View imgBlog = detalle.getView().findViewById(R.id.imgBlog);
        // Passes when the blog picture view is hidden or has zero height.
        assertFalse("a story that is no blog post shows a grey square where a blog's picture goes", imgBlog.isShown() && imgBlog.getHeight() > 0);
        WebView cuerpo = (WebView) detalle.getView().findViewById(R.id.webView);
        // The story's stored HTML must appear verbatim inside the last HTML loaded into the body's
        // WebView.
        assertTrue(shadowOf(cuerpo).getLastLoadDataWithBaseURL().data.contains((String) nota.get("contenido")));
        // its video among its media gets the video tab; a finger on it shows the video alone, no photo nor its dots, and ▶ plays it
        View videos = detalle.getView().findViewById(R.id.fotogaleria_tab_bt_videos);
        assertTrue("no Videos tab on the story", videos.isShown());
        StartApp.tocar(videos);
        View pagina = detalle.getView().findViewById(R.id.adViewPAgerGallery);
        // Waits until the media pager shows and holds a play button.
        assertTrue("the Videos tab shows no video", StartApp.esperarHasta(() -> pagina.isShown() && pagina.findViewById(R.id.img_play) != null));
        assertFalse("the Videos tab shows the photos' pager or dots", detalle.getView().findViewById(R.id.imageFullscreen).isShown()
                || detalle.getView().findViewById(R.id.indicator).isShown());
        ADBrightcoveVideoView video = (ADBrightcoveVideoView) pagina.findViewById(R.id.bc_video_view);
        StartApp.tocar(pagina.findViewById(R.id.img_play));
        // A duration above zero shows that the player loaded a video, not merely that it became
        // visible.
        assertTrue("▶ on the Videos tab does not play the story's video", StartApp.esperarHasta(() -> video.isShown() && video.getDuration() > 0));
    }

    @Test
    public void aRelatedStoryOpensFromTheStory() throws Exception {
        ADMainActivity principal = portadaClasica();
        Map<?, ?> nota = articulo("MILNWS20161216_0001");
        // The screen returned by the tap is used only to read the related stories' heading.
        TextView encabezado = (TextView) Pantallas.tocar(principal, (String) nota.get("titulo")).getView().findViewById(R.id.separadorRelacionadas);
        assertTrue("the related stories' heading is a blank strip", encabezado.isShown() && !encabezado.getText().toString().isBlank());
        // The second entry of the story's related ids, at index 1.
        Map<?, ?> relacionada = articulo((String) ((List<?>) nota.get("relacionadas")).get(1));
        Fragment detalle = Pantallas.tocar(principal, (String) relacionada.get("titulo"));
        // the crónica among its related stories opens in the report screen
        assertEquals(ADFragmentDetalleADNoticiaMilenioReportaje.class, detalle.getClass());
        // The related story's lead must show, which proves that the report screen holds that
        // story.
        assertTrue(Pantallas.textos(detalle).contains(relacionada.get("resumen")));
    }

    @Test
    public void aSportsStoryOpensInTheSectionsDetail() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.abrir(principal, "titularesLaaficion");
        Map<?, ?> nota = articulo("MILNWS20161216_0003");
        Fragment detalle = Pantallas.tocar(principal, (String) nota.get("titulo"));
        // The story is tapped from the La Afición section, and it must open that section's own
        // detail class.
        assertEquals(ADFragmentDetalleADNoticiaMilenioLaAficion.class, detalle.getClass());
        assertTrue(Pantallas.textos(detalle).containsAll(List.of(nota.get("titulo"), nota.get("resumen"), nota.get("hora"))));
    }

    @Test
    public void anInterviewOpensInTheInterviewScreen() throws Exception {
        ADMainActivity principal = portadaClasica();
        Map<?, ?> entrevista = articulo("MILENT20161216_0001");
        Fragment detalle = Pantallas.tocar(principal, (String) entrevista.get("titulo"));
        assertEquals(ADFragmentDetalleADNoticiaMilenioEntrevista.class, detalle.getClass());
        Map<?, ?> extra = (Map<?, ?>) entrevista.get("infoExtra");
        List<String> textos = Pantallas.textos(detalle);
        // The interviewee's name is compared in upper case. Example: "Ana Ruiz" must show as "ANA
        // RUIZ". The profession is compared as stored.
        assertTrue(textos.toString(), textos.containsAll(List.of(entrevista.get("titulo"), ((String) extra.get("entrevistado")).toUpperCase(), extra.get("profesion"))));
    }

    @Test
    public void aReportOpensInTheReportScreen() throws Exception {
        ADMainActivity principal = portadaClasica();
        Map<?, ?> reportaje = articulo("MILRPG20161216_0001");
        Fragment detalle = Pantallas.tocar(principal, (String) reportaje.get("titulo"));
        assertEquals(ADFragmentDetalleADNoticiaMilenioReportaje.class, detalle.getClass());
        List<String> textos = Pantallas.textos(detalle);
        // Only the title and the upper-cased subtitle from infoExtra are checked.
        assertTrue(textos.toString(), textos.containsAll(List.of(reportaje.get("titulo"), ((String) ((Map<?, ?>) reportaje.get("infoExtra")).get("subtitulo")).toUpperCase())));
    }

    @Test
    public void aColumnShowsItsAuthorAndTheAuthorsOtherColumns() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.abrir(principal, "firmasNacional");
        Map<?, ?> columna = articulo("MILFIR20161216_0001");
        Fragment detalle = Pantallas.tocar(principal, (String) columna.get("titulo"));
        assertEquals(ADFragmentDetalleADNoticiaMilenioFirmas.class, detalle.getClass());
        List<String> textos = Pantallas.textos(detalle);
        // The author's name is a literal and must be the screen's first text.
        assertEquals("Laura Méndez", textos.get(0));
        int mas = textos.indexOf("Más artículos");
        // The title right after "Más artículos" must be the author's other column. If the heading
        // is missing, indexOf gives -1, the comparison falls on textos.get(0), which is the
        // author's name, and the test fails.
        assertEquals(articulo("MILFIR20161215_0002").get("titulo"), textos.get(mas + 1));
        WebView cuerpo = (WebView) detalle.getView().findViewById(R.id.webView);
        // The column's body is checked in the WebView's last loaded HTML, as for stories.
        assertTrue(shadowOf(cuerpo).getLastLoadDataWithBaseURL().data.contains((String) columna.get("contenido")));
    }

    @Test
    public void aGalleryShowsItsFirstPhotoWithCaption() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.abrir(principal, "fotogaleriasNacional");
        Map<?, ?> galeria = articulo("MILPGL20161216_0001");
        Fragment detalle = Pantallas.tocar(principal, (String) galeria.get("titulo"));
        assertEquals(ADFragmentDetalleADNoticiaMilenioFotogaleria.class, detalle.getClass());
        Map<?, ?> foto = (Map<?, ?>) ((List<?>) galeria.get("media")).get(0);
        // This is an exact list, so order matters and no other text may show: title, then the
        // first photo's credit and caption.
        assertEquals(List.of(galeria.get("titulo"), foto.get("credito"), foto.get("descripcion")), Pantallas.textos(detalle));
        // every photo is a page; turning to the second shows its caption
        ViewPager fotos = (ViewPager) detalle.getView().findViewById(R.id.imageFullscreen);
        // The pager must hold one page per entry in the gallery's media list.
        assertEquals(((List<?>) galeria.get("media")).size(), fotos.getAdapter().getCount());
        // This needs at least two photos in the record; the captions must follow the current page.
        fotos.setCurrentItem(1);
        Map<?, ?> segunda = (Map<?, ?>) ((List<?>) galeria.get("media")).get(1);
        assertEquals(List.of(galeria.get("titulo"), segunda.get("credito"), segunda.get("descripcion")), Pantallas.textos(detalle));
    }

    @Test
    public void aVideoPlaysWhenItsPreviewIsTapped() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.abrir(principal, "videosDestacados");
        Pantallas.pulsar(principal, (String) articulo("MILVID20161216_0001").get("titulo"));
        // Waits until the video detail screen is in front and resumed before its view is read.
        StartApp.esperarHasta(() -> Pantallas.actual(principal) instanceof ADFragmentDetalleBCVideo
                && Pantallas.actual(principal).isResumed());
        final View vista = Pantallas.actual(principal).getView();
        assertEquals("no preview before ▶", View.VISIBLE, vista.findViewById(R.id.contenedorPreview).getVisibility());
        // the preview shows its picture and ▶, no stand-in
        StartApp.sinSustitutos(vista);
        StartApp.tocar(vista.findViewById(R.id.img_play));
        // Waits until the tap on play hides the preview.
        StartApp.esperarHasta(() -> vista.findViewById(R.id.contenedorPreview).getVisibility() == View.GONE);
        assertEquals("no player after ▶", View.VISIBLE, vista.findViewById(R.id.bc_video_view).getVisibility());
        assertEquals("the preview stays over the playing video", View.GONE, vista.findViewById(R.id.contenedorPreview).getVisibility());
    }

    @Test
    public void anOnDemandPlaylistListsItsVideos() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.abrir(principal, "milenioTVEnDemanda");
        // The first playlist in endemanda.json.
        Map<?, ?> lista = (Map<?, ?>) ((List<?>) Pantallas.datos("endemanda.json")).get(0);
        Fragment detalle = Pantallas.tocar(principal, (String) lista.get("titulo"));
        assertEquals(ADFragmentDetalleADVideoEnDemanda.class, detalle.getClass());
        List<String> filas = Pantallas.filas(detalle);
        for (Map<?, ?> video : Pantallas.articulos("video", null)) {
            // A video's title must be a row exactly when the playlist lists its id. A video from
            // the list must show; any other video must not.
            assertEquals(filas.toString(), ((List<?>) lista.get("videos")).contains(video.get("id")), filas.contains(video.get("titulo")));
        }
    }

    @Test
    public void aCartoonShowsItsTitleAndAuthor() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.abrir(principal, "milenioMoneros");
        Map<?, ?> monero = articulo("MILCRT20161216_0001");
        Fragment detalle = Pantallas.tocar(principal, (String) monero.get("titulo"));
        assertEquals(ADFragmentDetalleADNoticiaMilenioMoneros.class, detalle.getClass());
        // An exact list: the section heading, then the cartoon's title and author, and nothing
        // else.
        assertEquals(List.of("MONEROS", monero.get("titulo"), monero.get("autor")), Pantallas.textos(detalle));
    }

    @Test
    public void aDebateListsItsGuestsAndATapShowsTheGuestsPost() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.abrir(principal, "milenioTribuna");
        // The first debate in debates.json.
        Map<?, ?> debate = (Map<?, ?>) ((List<?>) Pantallas.datos("debates.json")).get(0);
        Fragment detalle = Pantallas.tocar(principal, (String) debate.get("titulo"));
        assertEquals(ADFragmentDetalleADNoticiaMilenioTribuna.class, detalle.getClass());
        List<String> textos = Pantallas.textos(detalle);
        for (Object o : (List<?>) debate.get("invitados")) {
            int i = textos.indexOf(((Map<?, ?>) o).get("autor"));
            // Each guest's post title must come right after the guest's name. A missing name gives
            // -1, so textos.get(0) is compared instead and the check fails.
            assertEquals(((Map<?, ?>) o).get("titulo"), textos.get(i + 1));
        }
        Map<?, ?> invitado = (Map<?, ?>) ((List<?>) debate.get("invitados")).get(0);
        // Tapping the first guest's name must load that guest's post lead into the same debate
        // screen.
        Pantallas.pulsar(principal, (String) invitado.get("autor"));
        // The lead may arrive after the tap returns, so the test waits before the assert.
        StartApp.esperarHasta(() -> Pantallas.textos(detalle).contains(invitado.get("resumen")));
        assertTrue(Pantallas.textos(detalle).contains(invitado.get("resumen")));
        // the debate's and the post's texts read as text, not as markup
        assertTrue(Pantallas.textos(detalle).containsAll(List.of(sinMarcas(debate.get("contenido")), sinMarcas(invitado.get("contenido")))));
    }

    @Test
    public void aBlogPostShowsTitleLeadAuthorAndTheBlogsOtherPosts() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.abrir(principal, "blogsAntesBellaQueSencilla");
        Map<?, ?> post = articulo("MILPOS20161216_0001");
        Fragment detalle = Pantallas.tocar(principal, (String) post.get("titulo"));
        assertEquals(ADFragmentDetalleADNoticiaMilenioBlog.class, detalle.getClass());
        // A post without media must hide the media tabs.
        assertFalse("the post, with no media, shows the media tabs", detalle.getView().findViewById(R.id.fotogaleria_tabs_bt).isShown());
        // The post's body is compared without markup, since these screens show it as text.
        assertTrue(Pantallas.textos(detalle).containsAll(List.of(post.get("titulo"), post.get("resumen"), post.get("autor"), sinMarcas(post.get("contenido")))));
        // the blog's previous post under "OTROS POSTS"; touched, it opens
        String anterior = (String) articulo("MILPOS20161214_0002").get("titulo");
        List<String> textos = Pantallas.textos(detalle);
        int otros = textos.indexOf("OTROS POSTS");
        // The previous post's title must appear at or after the "OTROS POSTS" heading. The heading
        // itself must be present.
        assertTrue(textos.toString(), otros >= 0 && textos.subList(otros, textos.size()).contains(anterior));
        // A touch by finger on the previous post's title, found in the detail screen's own view.
        Pantallas.tocarConDedo(detalle.getView(), anterior);
        // Passes only when another screen is in front and it shows the previous post's title.
        assertTrue(StartApp.esperarHasta(() -> Pantallas.actual(principal) != detalle && Pantallas.textos(Pantallas.actual(principal)).contains(anterior)));
    }

    @Test
    public void aFactCheckShowsTheStatementAndItsVerdict() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.abrir(principal, "milenioPoligrafo");
        Map<?, ?> declaracion = articulo("MILPLG20161216_0001");
        Fragment detalle = Pantallas.tocar(principal, (String) declaracion.get("titulo"));
        assertEquals(ADFragmentDetalleADNoticiaMilenioPoligrafo.class, detalle.getClass());
        // A statement without media must hide the media tabs, as blog posts do.
        assertFalse("the statement, with no media, shows the media tabs", detalle.getView().findViewById(R.id.fotogaleria_tabs_bt).isShown());
        assertTrue(Pantallas.textos(detalle).containsAll(List.of(declaracion.get("titulo"), declaracion.get("resumen"))));
        // the body is the web view's; its HTML is not shown as text
        assertFalse(Pantallas.textos(detalle).contains(declaracion.get("contenido")));
        WebView cuerpo = (WebView) detalle.getView().findViewById(R.id.webView);
        assertTrue(shadowOf(cuerpo).getLastLoadDataWithBaseURL().data.contains((String) declaracion.get("contenido")));
        // the badge of its verdict, Cuento chino
        ImageView insignia = (ImageView) detalle.getView().findViewById(R.id.imageViewIndicador);
        // The badge must have been made from this drawable resource id, which the shadow records.
        assertEquals(R.drawable.poligrafo_cuentochino_blanco, shadowOf(insignia.getDrawable()).getCreatedFromResId());
        // the other fact checks under "Más Polígrafos", the statement itself only as the title
        List<String> textos = Pantallas.textos(detalle);
        int mas = textos.indexOf("Más Polígrafos");
        assertTrue(textos.toString(), mas >= 0);
        // Checks every fact check in the data, including the statement itself.
        for (Map<?, ?> otra : Pantallas.articulos("poligrafo", null)) {
            // Each title must show exactly once, so the open statement is not listed again under
            // the heading.
            assertEquals(textos.toString(), 1, Collections.frequency(textos, otra.get("titulo")));
            // Every title other than the open statement's must come after the "Más Polígrafos"
            // heading.
            assertTrue(textos.toString(), otra.get("id").equals(declaracion.get("id")) || mas < textos.indexOf(otra.get("titulo")));
        }
    }

    @Test
    public void anActorShowsHowHisStatementsWereRatedUnderTheirBadgesNames() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Map<?, ?> actor = (Map<?, ?>) ((List<?>) Pantallas.datos("actores.json")).get(0);
        // the app's own name of the badge of each of the actor's statements in the fact-check list
        Fragment poligrafo = Pantallas.abrir(principal, "milenioPoligrafo");
        List<String> insignias = new ArrayList<>();
        for (Object o : ((ADColeccionNoticias) poligrafo.getArguments().getParcelable("coleccion")).lista()) {
            // Matches the fact-check list's items by the actor's name, as held by the app's model.
            if (((ADNoticiaMilenioElPoligrafo) o).get_actor().equals(actor.get("actor"))) {
                // Removes underscores so the badge names can be compared with normalised page
                // texts. Example: "a_b" becomes "ab".
                insignias.add(((ADNoticiaMilenioElPoligrafo) o).get_statusMarcar().replace("_", ""));
            }
        }
        Pantallas.abrir(principal, "milenioActores");
        Fragment detalle = Pantallas.tocar(principal, (String) actor.get("actor"));
        assertEquals(ADFragmentDetalleADNoticiaMilenioActor.class, detalle.getClass());
        List<String> textos = Pantallas.textos(detalle);
        Map<?, ?> veredictos = (Map<?, ?>) Pantallas.datos("veredictos.json");
        List<Map<?, ?>> suyas = Pantallas.articulos("poligrafo", null);
        // Keeps only this actor's statements. Both ids go through intValue, so numbers parsed as
        // Integer, Long or Double compare equal.
        suyas.removeIf(d -> ((Number) d.get("actorId")).intValue() != ((Number) actor.get("id")).intValue());
        // each verdict's name after its count and share of the actor's statements
        for (Map<?, ?> d : suyas) {
            // The verdict's display name is looked up by the statement's tipoPoligrafo. It needs
            // at least two texts before it for the count and the share.
            int i = textos.indexOf(veredictos.get(d.get("tipoPoligrafo")));
            assertTrue(textos.toString(), i >= 2);
            // Counts how many of the actor's statements share this statement's verdict.
            long mismas = suyas.stream().filter(o -> o.get("tipoPoligrafo").equals(d.get("tipoPoligrafo"))).count();
            assertEquals(String.valueOf(mismas), textos.get(i - 2));
            // The share uses integer division after multiplying by 100. Example: 3 of 8 statements
            // gives 300 / 8 = 37, shown as "(37%)".
            assertEquals("(" + 100 * mismas / suyas.size() + "%)", textos.get(i - 1));
        }
        // and each badge's name is in a verdict name the page shows
        List<String> nombres = new ArrayList<>();
        for (String t : textos) {
            // NFD splits each accented letter into a base letter and a mark. The mark and every
            // other non-alphanumeric character are then dropped, and the result is lower-cased.
            // Example: "Á b-1" becomes "ab1".
            nombres.add(Normalizer.normalize(t, Normalizer.Form.NFD).replaceAll("[^A-Za-z0-9]", "").toLowerCase());
        }
        // At least two badges are needed, so the check below covers more than one statement.
        assertTrue(insignias.size() > 1);
        for (String insignia : insignias) {
            // Each badge name must be contained in at least one normalised text of the actor's
            // page.
            assertTrue(insignia + " " + nombres, nombres.stream().anyMatch(n -> n.contains(insignia)));
        }
    }

    @Test
    public void aVerdictInAnActorsRightMenuListsTheActorsStatementsOfThatVerdict() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.abrir(principal, "milenioActores");
        Map<?, ?> actor = (Map<?, ?>) ((List<?>) Pantallas.datos("actores.json")).get(0);
        Pantallas.tocar(principal, (String) actor.get("actor"));
        List<Map<?, ?>> todas = Pantallas.articulos("poligrafo", null);
        // Finds the actor's first statement. Here equals is used, so actorId and id must have the
        // same boxed type.
        Map<?, ?> suya = todas.stream().filter(d -> d.get("actorId").equals(actor.get("id"))).findFirst().get();
        // The verdict's display name, which the right menu shows in upper case.
        String veredicto = (String) ((Map<?, ?>) Pantallas.datos("veredictos.json")).get(suya.get("tipoPoligrafo"));
        // Taps the verdict in the right-hand menu, and the list screen it opens is returned.
        Fragment lista = Pantallas.tocarEnMenuDerecho(principal, veredicto.toUpperCase());
        assertEquals(ADFragmentColeccionPoligrafo.class, lista.getClass());
        List<String> filas = Pantallas.filas(lista);
        for (Map<?, ?> d : todas) {
            // A statement's title must be a row exactly when the statement is the actor's and has
            // the same verdict.
            assertEquals(d.get("actorId").equals(actor.get("id")) && d.get("tipoPoligrafo").equals(suya.get("tipoPoligrafo")),
                    filas.contains(d.get("titulo")));
        }
    }

    @Test
    public void aTopicOfTheDayListsItsStories() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        // Opening the "pensiones" entry must lead straight to the topic screen, with no story tap
        // in between.
        Fragment tema = Pantallas.abrir(principal, "pensiones");
        assertEquals(ADFragmentDetalleADNoticiaMilenioTopico.class, tema.getClass());
        List<String> filas = Pantallas.filas(tema);
        // Checks every article in the data, and each one must carry a tags list.
        for (Map<?, ?> a : Pantallas.articulos(null, null)) {
            // A title must be a row exactly when the article's tags contain "pensiones".
            assertEquals(filas.toString(), ((List<?>) a.get("tags")).contains("pensiones"), filas.contains(a.get("titulo")));
        }
    }
}
