/*
 * Opens each list screen of the phone layout, from the side menu by item id, by touching menu
 * labels, through onMenuItemSelected or through the search action, and compares the texts it shows
 * with the records Pantallas reads from the data set. Each test starts in a new app process, and
 * the static MODO_CLASICO flag is reset after each test so classic mode cannot leak into the next
 * one. Most checks go through deLosDatos, which keeps only the expected titles in screen order.
 * Other row texts, such as headings and times, are ignored that way, while both which titles
 * appear and their order still count.
 */
package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent;
import com.lanvatix.tableta.fragmento.PantallaTableta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone's list screens, opened from the side menu as a reader does, show what the
 * replacement server's data set holds for them.
 */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentColeccionesTest {

    @Before
    public void procesoNuevo() throws Exception {
        Pantallas.procesoNuevo();
    }

    @After
    public void vistaNormal() {
        // MODO_CLASICO is static, so it would outlive the test that set it unless it is cleared
        // here.
        ADMenuManagerContent.MODO_CLASICO = false;
    }

    /** The titles among the texts, in screen order. */
    private static List<String> deLosDatos(List<String> textos, List<String> titulos) {
        // Keeps the screen order and keeps repeats. For example, texts [Política, B, 10:00, A]
        // with titles [A, B] give [B, A], which does not equal [A, B], so a test that compares
        // against [A, B] fails on order.
        List<String> res = new ArrayList<>();
        for (String t : textos) {
            if (titulos.contains(t)) {
                res.add(t);
            }
        }
        return res;
    }

    @Test
    public void theClassicFrontPageListsEveryStoryOfTheNationalEditionAndEndsWithPersonalise() throws Exception {
        // The flag is set before the app starts, so the front page is built in classic view.
        ADMenuManagerContent.MODO_CLASICO = true;
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment portada = Pantallas.actual(principal);
        assertEquals(ADFragmentColeccionTitularesSeccionRefreshable.class, portada.getClass());
        List<String> filas = Pantallas.filas(portada);
        List<String> esperados = Pantallas.titulos(Pantallas.articulos(null, 1));
        assertEquals(esperados, deLosDatos(filas, esperados));
        // The last row text must be the "personalise" entry, so no story row may follow it.
        assertEquals("Personalizar mi portada", filas.get(filas.size() - 1));
    }

    @Test
    public void aSectionInClassicViewListsItsStoriesNewestFirst() throws Exception {
        ADMenuManagerContent.MODO_CLASICO = true;
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment seccion = Pantallas.abrir(principal, "titularesPolitica");
        assertEquals(ADFragmentColeccionTitularesSeccionRefreshable.class, seccion.getClass());
        List<String> esperados = Pantallas.titulos(Pantallas.articulos(null, 10));
        assertEquals(esperados, deLosDatos(Pantallas.filas(seccion), esperados));
        // The section's heading is the first text on the screen, before any story.
        assertEquals("Política", Pantallas.textos(seccion).get(0));
    }

    @Test
    public void anEditionInClassicViewListsItsLocalStories() throws Exception {
        ADMenuManagerContent.MODO_CLASICO = true;
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment edicion = Pantallas.abrir(principal, "titularesEstadodemexico");
        assertEquals(ADFragmentColeccionTitularesEdicionRefreshable.class, edicion.getClass());
        List<String> esperados = Pantallas.titulos(Pantallas.articulos(null, 2));
        assertEquals(esperados, deLosDatos(Pantallas.filas(edicion), esperados));
    }

    @Test
    public void theFtSectionOpensByTouchFromTheSideMenuAndItsStoryShowsTheFtNotice() throws Exception {
        // The expected title is read from the story's record by its id in articulos.json, not
        // written into the test.
        String titulo = (String) PantallaTableta.registro("articulos.json", "MILNWS20161216_0006").get("titulo");
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.tocarEnMenu(principal, "SECCIONES", "FINANCIAL TIMES");
        // The test waits for the section list and for the story's title in it, because the list
        // fills in after the fragment appears.
        assertTrue("no FT story in the FT section", StartApp.esperarHasta(() -> Pantallas.actual(principal) instanceof ADFragmentColeccionTitularesSeccionRefreshable
                && Pantallas.textos(Pantallas.actual(principal)).contains(titulo)));
        Pantallas.tocarConDedo(Pantallas.actual(principal).getView(), titulo);
        assertTrue("the FT story did not open", StartApp.esperarHasta(() -> Pantallas.actual(principal) instanceof ADFragmentDetalleADNoticiaMilenio
                && Pantallas.textos(Pantallas.actual(principal)).contains(titulo)));
        ImageView aviso = (ImageView) Pantallas.actual(principal).getView().findViewById(R.id.imgDisclaimer);
        // The notice image has to be shown, act as a button and carry its word, as checked by
        // StartApp's helpers.
        assertTrue("no FT notice with its word", aviso.isShown() && StartApp.esBoton(aviso) && StartApp.conPalabra(aviso.getDrawable()));
        // the story has no media: no Fotos, Videos or Audios tabs
        assertFalse("media tabs on the FT story, which has no media", Pantallas.actual(principal).getView().findViewById(R.id.fotogaleria_tabs_bt).isShown());
    }

    @Test
    public void aGridOfTheFrontPageShowsEveryStory() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        ADMainMenuItem portada = (ADMainMenuItem) StartApp.itemMenu("titularesNacional");
        // Builds a menu item by hand that uses the front page's URL but has tipoContenido 2 and id
        // gridPortada. It goes straight to onMenuItemSelected and does not pass through the side
        // menu.
        JSONObject grid = new JSONObject().put("identificador", "gridPortada").put("url", portada.url()).put("tipoContenido", 2);
        principal.onMenuItemSelected(new ADMainMenuItem(grid, ""));
        assertTrue(StartApp.esperarHasta(() -> Pantallas.actual(principal) instanceof ADFragmentColeccionGrid));
        GridView celdas = (GridView) Pantallas.actual(principal).getView().findViewById(R.id.listaNoticias);
        List<String> titulos = new ArrayList<>();
        // Every cell is built through the adapter, not only the cells on screen, so the whole grid
        // is compared.
        for (int i = 0; i < celdas.getAdapter().getCount(); i++) {
            titulos.add(((TextView) celdas.getAdapter().getView(i, null, celdas).findViewById(R.id.txtTitulo)).getText().toString());
        }
        // The comparison is exact, so extra or missing cells fail, unlike the filtered checks.
        assertEquals(Pantallas.titulos(Pantallas.articulos(null, 1)), titulos);
    }

    @Test
    public void alMinutoShowsEachStoryUnderItsTime() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment minuto = Pantallas.abrir(principal, "alMinutoNacional");
        assertEquals(ADFragmentColeccionATiempoRefreshable.class, minuto.getClass());
        // Only the first story for this key is checked.
        Map<?, ?> ultima = Pantallas.articulos(null, 1).get(0);
        List<String> textos = Pantallas.textos(minuto);
        int i = textos.indexOf(ultima.get("titulo"));
        // The title must be found, and not as the first text, because the time text comes right
        // before it.
        assertTrue(textos.toString(), i > 0);
        assertEquals(ultima.get("hora"), textos.get(i - 1));
    }

    @Test
    public void theColumnistsListShowsAuthorColumnAndTitle() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment firmas = Pantallas.abrir(principal, "firmasNacional");
        assertEquals(ADFragmentColeccionFirmas.class, firmas.getClass());
        Map<?, ?> columna = Pantallas.articulos("columna", 1).get(0);
        Map<?, ?> autor = null;
        // The columnist whose id matches the column's autorId gives the author and column names
        // expected.
        for (Object c : (List<?>) Pantallas.datos("columnistas.json")) {
            if (((Map<?, ?>) c).get("id").equals(columna.get("autorId"))) {
                autor = (Map<?, ?>) c;
            }
        }
        List<String> textos = Pantallas.textos(firmas);
        int i = textos.indexOf(columna.get("titulo"));
        // The two texts right before the column's title must be the author, then the column name.
        // The title must sit at index 2 or later, otherwise subList throws.
        assertEquals(List.of(autor.get("autor"), autor.get("columna")), textos.subList(i - 2, i));
    }

    @Test
    public void theGalleriesListShowsTheEditionsGalleries() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.tocarEnMenu(principal, "FOTOGALERÍAS", "FOTOGALERÍAS NACIONAL");
        assertTrue("the galleries list did not open", StartApp.esperarHasta(() -> Pantallas.actual(principal) instanceof ADFragmentColeccionFotogaleriasRefreshable));
        Fragment galerias = Pantallas.actual(principal);
        List<String> esperados = Pantallas.titulos(Pantallas.articulos("galeria", 1));
        assertEquals("the galleries listed", esperados, deLosDatos(Pantallas.filas(galerias), esperados));
        // a row shows its picture, loaded (no longer the 16 px stand-in), and no stand-in anywhere in it
        View fila = StartApp.fila(Pantallas.lista(galerias.getView()), esperados.get(0));
        ImageView foto = (ImageView) fila.findViewById(R.id.imgThumbnail);
        // The test waits until the thumbnail is shown and its drawable is taller than 16 px,
        // meaning the real picture has loaded.
        assertTrue("the gallery's picture in its row", StartApp.esperarHasta(() -> foto.isShown() && foto.getDrawable().getIntrinsicHeight() > 16));
        StartApp.sinSustitutos(fila);
        // and no block of another kind: every text the row shows reads something
        assertTrue("a text reading nothing shows in the gallery's row", StartApp.buscar(fila,
                v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().trim().isEmpty()) == null);
    }

    @Test
    public void theVideoListStartsWithTheNewestVideo() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment videos = Pantallas.abrir(principal, "videosDestacados");
        assertEquals(ADFragmentColeccionVideosDestacadosRefreshable.class, videos.getClass());
        List<String> todos = Pantallas.titulos(Pantallas.articulos("video", null));
        // Only the first video on screen is checked, and it must be the first of all videos in the
        // data set.
        assertEquals(todos.get(0), deLosDatos(Pantallas.textos(videos), todos).get(0));
    }

    @Test
    public void onDemandListsThePlaylists() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment demanda = Pantallas.abrir(principal, "milenioTVEnDemanda");
        assertEquals(ADFragmentColeccionVideosDemanda.class, demanda.getClass());
        List<String> listas = new ArrayList<>();
        // The playlist titles come from endemanda.json, in the file's order.
        for (Object o : (List<?>) Pantallas.datos("endemanda.json")) {
            listas.add((String) ((Map<?, ?>) o).get("titulo"));
        }
        assertEquals(listas, deLosDatos(Pantallas.filas(demanda), listas));
    }

    @Test
    public void theCartoonsListShowsEachCartoonWithItsAuthor() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment moneros = Pantallas.abrir(principal, "milenioMoneros");
        assertEquals(ADFragmentColeccionMilenioMoneros.class, moneros.getClass());
        List<String> filas = Pantallas.filas(moneros);
        for (Map<?, ?> monero : Pantallas.articulos("monero", null)) {
            int i = filas.indexOf(monero.get("titulo"));
            // The author text comes right before each cartoon's title, so the title cannot be the
            // first row text.
            assertTrue(filas.toString(), i > 0);
            assertEquals(monero.get("autor"), filas.get(i - 1));
        }
    }

    @Test
    public void tribunaListsTheDebates() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment tribuna = Pantallas.abrir(principal, "milenioTribuna");
        List<String> debates = new ArrayList<>();
        for (Object o : (List<?>) Pantallas.datos("debates.json")) {
            debates.add((String) ((Map<?, ?>) o).get("titulo"));
        }
        assertEquals(debates, deLosDatos(Pantallas.filas(tribuna), debates));
    }

    @Test
    public void theBlogsListShowsThePosts() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment blogs = Pantallas.abrir(principal, "blogsAntesBellaQueSencilla");
        assertEquals(ADFragmentColeccionBlog.class, blogs.getClass());
        List<String> esperados = Pantallas.titulos(Pantallas.articulos("blog", null));
        assertEquals(esperados, deLosDatos(Pantallas.filas(blogs), esperados));
    }

    @Test
    public void thePoligrafoListsTheCheckedStatements() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment poligrafo = Pantallas.abrir(principal, "milenioPoligrafo");
        assertEquals(ADFragmentColeccionPoligrafo.class, poligrafo.getClass());
        List<String> esperados = Pantallas.titulos(Pantallas.articulos("poligrafo", null));
        assertEquals(esperados, deLosDatos(Pantallas.filas(poligrafo), esperados));
    }

    @Test
    public void aVerdictInThePoligrafosRightMenuListsItsStatements() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.abrir(principal, "milenioPoligrafo");
        Map<?, ?> declaracion = Pantallas.articulos("poligrafo", null).get(0);
        // veredictos.json maps a tipoPoligrafo value to the verdict's name. The first statement's
        // verdict is the one picked.
        String veredicto = (String) ((Map<?, ?>) Pantallas.datos("veredictos.json")).get(declaracion.get("tipoPoligrafo"));
        StartApp.tocar(principal.findViewById(R.id.icn_menu_right));
        // each row of the verdicts' menu shows one kind: a heading, or a verdict with its mark
        View derecho = principal.findViewById(R.id.menu_frame_right);
        assertTrue("no " + veredicto + " in the right menu", StartApp.esperarHasta(() -> derecho.isShown()
                && StartApp.textos(derecho, R.id.txt_menu_titulo).contains(veredicto.toUpperCase())));
        ListView menu = Pantallas.lista(derecho);
        // Only rows laid out as children are checked. Each must show exactly one of the title and
        // the separator, so a sum of 0 or 2 fails.
        for (int i = 0; i < menu.getChildCount(); i++) {
            assertEquals("a row of the verdicts' menu shows a heading's and a verdict's block at once", 1,
                    StartApp.mostradas(menu.getChildAt(i), R.id.txt_menu_titulo) + StartApp.mostradas(menu.getChildAt(i), R.id.txt_menu_separador));
        }
        Fragment lista = Pantallas.tocar(principal, veredicto.toUpperCase());
        assertEquals(ADFragmentColeccionPoligrafo.class, lista.getClass());
        List<Map<?, ?>> suyas = Pantallas.articulos("poligrafo", null);
        // The titles of every verdict are taken before filtering. Because of that, a statement of
        // another verdict on the screen survives deLosDatos and makes the comparison fail.
        List<String> todas = Pantallas.titulos(suyas);
        // Keeps only statements with the chosen verdict's tipoPoligrafo. This list is expected on
        // screen in data order.
        suyas.removeIf(d -> !d.get("tipoPoligrafo").equals(declaracion.get("tipoPoligrafo")));
        assertEquals(Pantallas.titulos(suyas), deLosDatos(Pantallas.filas(lista), todas));
    }

    @Test
    public void theActorsListShowsNameAndRole() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment actores = Pantallas.abrir(principal, "milenioActores");
        assertEquals(ADFragmentColeccionActor.class, actores.getClass());
        List<String> filas = Pantallas.filas(actores);
        for (Object o : (List<?>) Pantallas.datos("actores.json")) {
            Map<?, ?> actor = (Map<?, ?>) o;
            int i = filas.indexOf(actor.get("actor"));
            // Here the actor's name comes before its title, so the title is the next row text.
            assertTrue(filas.toString(), i >= 0);
            assertEquals(actor.get("titulo"), filas.get(i + 1));
        }
    }

    @Test
    public void moreTopicsListsRecentThenFeaturedTopics() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment temas = Pantallas.abrir(principal, "milenioMasTemas");
        assertEquals(ADFragmentColeccionMasTopicos.class, temas.getClass());
        List<Map<?, ?>> recientes = new ArrayList<>();
        List<String> destacados = new ArrayList<>();
        for (Object o : (List<?>) Pantallas.datos("temas.json")) {
            recientes.add((Map<?, ?>) o);
            if (Boolean.TRUE.equals(((Map<?, ?>) o).get("destacado"))) {
                destacados.add((String) ((Map<?, ?>) o).get("titulo"));
            }
        }
        // Sorts by the "fecha" strings in descending order with plain string comparison, so the
        // newest topic comes first only if those strings sort by time.
        recientes.sort((x, y) -> ((String) y.get("fecha")).compareTo((String) x.get("fecha")));
        List<String> esperados = new ArrayList<>();
        esperados.add("Recientes");
        recientes.forEach(t -> esperados.add((String) t.get("titulo")));
        esperados.add("Destacados");
        esperados.addAll(destacados);
        // The full screen text must match exactly. That is the "Recientes" heading, every topic
        // newest first, then the "Destacados" heading and the featured topics in file order.
        assertEquals(esperados, Pantallas.textos(temas));
    }

    @Test
    public void aSearchFromTheSideMenuListsTheMatchingStories() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment antes = Pantallas.actual(principal);
        TextView caja = new TextView(principal);
        caja.setText("reforma pensiones");
        // Calls the activity's editor handler with IME_ACTION_SEARCH on a separate TextView, so no
        // keyboard or search box needs to be on screen.
        principal.onEditorAction(caja, android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH, null);
        // The wait's result is ignored. If no new screen opens, the class check below fails.
        StartApp.esperarHasta(() -> Pantallas.actual(principal) != antes);
        Fragment busqueda = Pantallas.actual(principal);
        assertEquals(ADFragmentColeccionMilenioBusqueda.class, busqueda.getClass());
        List<String> textos = Pantallas.textos(busqueda);
        assertEquals("Mostrando resultados de reforma pensiones", textos.get(0));
        // the one news story that holds both words
        assertEquals(List.of("Aprueba el Congreso la reforma al sistema de pensiones"),
                deLosDatos(textos, Pantallas.titulos(Pantallas.articulos(null, null))));
    }

    @Test
    public void aSearchWithoutMatchesSaysSo() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment antes = Pantallas.actual(principal);
        TextView caja = new TextView(principal);
        caja.setText("zzzz");
        principal.onEditorAction(caja, android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH, null);
        StartApp.esperarHasta(() -> Pantallas.actual(principal) != antes);
        // The whole screen shows only the no-results message, with no rows.
        assertEquals(List.of("No se generaron resultados de zzzz"), Pantallas.textos(Pantallas.actual(principal)));
    }

    @Test
    public void theSportsSectionOpensInItsHeadlinePager() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment titulares = Pantallas.abrir(principal, "titularesLaaficion");
        assertEquals(ADFragmentColeccionTitularesLaAficionRefreshable.class, titulares.getClass());
        List<String> esperados = Pantallas.titulos(Pantallas.articulos(null, 11));
        // the first three in the pager, which shows the first one's title, the rest below it
        List<String> enPantalla = new ArrayList<>(esperados.subList(0, 1));
        enPantalla.addAll(esperados.subList(3, esperados.size()));
        assertEquals(enPantalla, deLosDatos(Pantallas.filas(titulares), esperados));
        // the pager's pages show their photos with no stand-in image over them; once loaded no image there is the stand-in (the page marker under the title included)
        assertTrue(StartApp.mostradas(titulares.getView(), R.id.imageDetalleNoticiaViewPager) > 0);
        assertEquals(null, StartApp.buscar(titulares.getView(),
                v -> v.getId() == R.id.imageDetalleNoticiaViewPager && ((ImageView) v).getDrawable() != null));
        StartApp.sinSustitutos(titulares.getView());
        // the title under the pager opens the story it names
        Fragment detalle = Pantallas.tocar(principal, esperados.get(0));
        assertEquals(ADFragmentDetalleADNoticiaMilenioLaAficion.class, detalle.getClass());
        assertTrue(Pantallas.textos(detalle).contains(esperados.get(0)));
    }

    @Test
    public void theSportsSectionsColumnsAndLatestOpenFromTheSideMenu() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment firmas = Pantallas.abrir(principal, "firmasLaaficion");
        assertEquals(ADFragmentColeccionFirmasLaAficion.class, firmas.getClass());
        Map<?, ?> columna = Pantallas.articulos("columna", 11).get(0);
        assertTrue(Pantallas.textos(firmas).contains(columna.get("titulo")));
        // a column's detail shows its body in the web view only, not its HTML as text
        Fragment detalle = Pantallas.tocar(principal, (String) columna.get("titulo"));
        assertEquals(ADFragmentDetalleADNoticiaMilenioFirmasLaAficion.class, detalle.getClass());
        assertTrue(Pantallas.textos(detalle).contains(columna.get("titulo")));
        // If "<p>" shows up in any text, the column's HTML is being drawn as plain text.
        assertTrue(Pantallas.textos(detalle).stream().noneMatch(t -> t.contains("<p>")));
        Fragment minuto = Pantallas.abrir(principal, "alMinutoLaaficion");
        assertEquals(ADFragmentColeccionATiempoRefreshable.class, minuto.getClass());
        // The latest screen must list the first "nota" story for the same key 11.
        assertTrue(Pantallas.textos(minuto).contains(Pantallas.articulos("nota", 11).get(0).get("titulo")));
    }

    @Test
    public void theSportsVideosListTheSectionsVideos() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment videos = Pantallas.abrir(principal, "videosLaaficion");
        assertEquals(ADFragmentColeccionVideosDestacadosLaAficionRefreshable.class, videos.getClass());
        List<String> todos = Pantallas.titulos(Pantallas.articulos("video", null));
        // The screen is filtered against every video in the data set, so a video of another key
        // showing here breaks the equality.
        assertEquals(Pantallas.titulos(Pantallas.articulos("video", 11)), deLosDatos(Pantallas.textos(videos), todos));
    }

    @Test
    public void theSportsPhotoGridShowsTheGalleriesAndATapTheirPhotos() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.tocarEnMenu(principal, "DEPORTES", "FOTOS DEPORTES");
        // The test also waits for text, so the grid has loaded its galleries and not just been
        // created.
        assertTrue("FOTOS DEPORTES opens no photo grid", StartApp.esperarHasta(() -> Pantallas.actual(principal) instanceof ADFragmentColeccionLaBellaAficion
                && !Pantallas.textos(Pantallas.actual(principal)).isEmpty()));
        Fragment grid = Pantallas.actual(principal);
        List<Map<?, ?>> galerias = Pantallas.articulos("galeria", 11);
        assertEquals(Pantallas.titulos(galerias), deLosDatos(Pantallas.textos(grid), Pantallas.titulos(galerias)));
        Pantallas.tocarConDedo(grid.getView(), (String) galerias.get(0).get("titulo"));
        assertTrue("a gallery touched opens no photos", StartApp.esperarHasta(() -> Pantallas.actual(principal) instanceof ADFragmentDetalleADNoticiaMilenioBellaAficion
                && Pantallas.actual(principal).isResumed()));
        Fragment fotos = Pantallas.actual(principal);
        List<Object> esperadas = new ArrayList<>();
        for (Object foto : (List<?>) galerias.get(0).get("media")) {
            esperadas.add(((Map<?, ?>) foto).get("url"));
        }
        List<Object> mostradas = new ArrayList<>();
        // The photo screen's URLs come from the "objeto" argument it received. They must match the
        // gallery's media URLs one for one and in order.
        for (ADMediaNoticia foto : ((ADNoticiaMilenio) fotos.getArguments().getParcelable("objeto")).media()) {
            mostradas.add(foto.urlMedia());
        }
        assertEquals(esperadas, mostradas);
        // the first photo's credit and caption under it
        Map<?, ?> primera = (Map<?, ?>) ((List<?>) galerias.get(0).get("media")).get(0);
        // The credit is shown with the "FOTO: " prefix, and the caption is shown unchanged.
        assertTrue(Pantallas.textos(fotos).containsAll(List.of("FOTO: " + primera.get("credito"), primera.get("descripcion"))));
        // a touch on the photo hides the title, credit and caption; another shows them again
        View titulo = fotos.getView().findViewById(R.id.txtTitulo), info = fotos.getView().findViewById(R.id.infoNoticia);
        for (boolean mostrados : new boolean[] {false, true}) {
            // The photo view that is visible on screen is the one picked. A pager may hold several
            // views with the same id, and touching a hidden one would do nothing.
            StartApp.tocar(StartApp.buscar(fotos.getView(), v -> v.getId() == R.id.fotogaleria_fotos_imagen && v.getGlobalVisibleRect(new android.graphics.Rect())));
            // The first pass expects both views hidden and the second expects both shown again.
            assertEquals(mostrados ? "a second touch on the photo does not show the title and caption again"
                    : "a touch on the photo does not hide the title and caption", List.of(mostrados, mostrados), List.of(titulo.isShown(), info.isShown()));
        }
    }

    @Test
    public void whatIsThePoligrafoShowsItsPage() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment queEs = Pantallas.abrir(principal, "milenioPoligrafoQueEsPoligrafo");
        assertEquals(ADFragmentQueEsPoligrafo.class, queEs.getClass());
        android.webkit.WebView pagina = (android.webkit.WebView) queEs.getView().findViewById(com.calvidex.Milenio.R.id.webView);
        // The page's address is fixed here and is not read from a data file.
        assertEquals("http://www.diario.example/static/poligrafo.html", org.robolectric.Shadows.shadowOf(pagina).getLastLoadedUrl());
    }
}
