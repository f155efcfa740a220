/*
 * Tests of the phone's template collection screens, driven end to end through StartApp: a test
 * starts the app with StartApp.iniciar (or the one-argument tocar, which does it), and that call
 * sets principal, which actual() then reads to find the fragment in R.id.contenedor. The
 * two-argument tocar builds the collection's rows from its adapter, clicks the article's row and
 * polls until the container holds a different fragment. Each expected value (titles, credits,
 * bodies, related ids, durations) is read from the server's records through
 * PantallaTableta.registro and Pantallas.datos before or after the app starts. Between polls,
 * esperar advances the main looper's clock and sleeps briefly so background loading can finish.
 */
package com.lanvatix.admodelostpls.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPL;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.fragments.ADFragmentVideoYoutube;
import com.lanvatix.mileniomovil.fragments.Pantallas;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.utils.ADBrightcoveVideoView;
import com.lanvatix.tableta.fragmento.PantallaTableta;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone's template front page (the start screen) and a section: a story, a column and a video
 * tapped in the list open their detail screens with what the server holds for them, and a story's
 * video tab plays its Brightcove video or opens its YouTube video; a section's financial row pages its related
 * stories by its arrow.
 */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentTPLColeccionTest {

    /**
     * The main activity of the running test. Every test sets it through StartApp.iniciar before
     * calling actual(); otherwise actual() has no activity to ask.
     */
    private FragmentActivity principal;

    @Test
    public void aStoryTappedOnTheFrontPageShowsItsTitleBodyAndRelatedStories() throws Exception {
        // The record is read from articulos.json by id; every expected value below comes from it,
        // not from the screen.
        Map<?, ?> articulo = articulo("MILNWS20161216_0001");
        principal = (FragmentActivity) StartApp.iniciar();
        // the lead's related stories: the › beside their pager shows its arrow, and a finger on it turns to the second
        assertEquals("the related stories' › did not turn the page", 1, Pantallas.tocarFlechaRelacionadas(actual().getView()).getCurrentItem());
        // The related pager has already been turned, but the row is still found, because tocar
        // builds rows from the adapter rather than reading the list's shown children.
        Fragment detalle = tocar(actual(), articulo);
        assertTrue(detalle instanceof ADFragmentTPLDetalleADNoticiaMilenio);
        View vista = detalle.getView();
        assertEquals(articulo.get("titulo"), texto(vista, R.id.noticiacompleta_titulo));
        assertEquals(articulo.get("credito"), texto(vista, R.id.noticiacompleta_credit));
        // The body goes into the web view as HTML data, so the shadow's last loaded data is
        // checked. Contains only requires the record's content to appear somewhere in that HTML.
        String cuerpo = shadowOf((WebView) vista.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(cuerpo, cuerpo.contains((String) articulo.get("contenido")));
        ViewGroup relacionadas = (ViewGroup) vista.findViewById(R.id.noticiacompleta_relacionado);
        List<?> ids = (List<?>) articulo.get("relacionadas");
        // One child per related id in the record; for example, three ids must give three related
        // rows.
        assertEquals(ids.size(), relacionadas.getChildCount());
        // Only the first related story is checked by title, and that title comes from its own
        // record.
        assertTrue(StartApp.contiene(relacionadas, (String) articulo((String) ids.get(0)).get("titulo")));
    }

    @Test
    public void aColumnOpensWithItsAuthorAndItsBodyOnlyInTheWebView() throws Exception {
        Map<?, ?> articulo = articulo("MILFIR20161216_0001");
        // This tocar overload starts the app itself and taps the row on the front page.
        Fragment detalle = tocar(articulo);
        assertTrue(detalle instanceof ADFragmentTPLDetalleADNoticiaMilenioFirmas);
        View vista = detalle.getView();
        assertEquals(articulo.get("titulo"), texto(vista, R.id.txtTitulo));
        // The columnist's record is found in columnistas.json by the article's autorId, not by
        // anything the screen shows.
        Map<?, ?> autor = PantallaTableta.registro("columnistas.json", (String) articulo.get("autorId"));
        assertEquals(autor.get("autor"), texto(vista, R.id.txtAutor));
        assertEquals(autor.get("columna"), texto(vista, R.id.txtColumna));
        String cuerpo = shadowOf((WebView) vista.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(cuerpo.contains((String) articulo.get("contenido")));
        // the raw HTML stays out of sight: the web view is the body
        assertTrue(!StartApp.contiene(vista, (String) articulo.get("contenido")));
    }

    @Test
    public void aSportsStoryOfASectionShowsItsBodyOnlyInTheWebView() throws Exception {
        Map<?, ?> articulo = articulo("MILNWS20161215_0021");
        principal = (FragmentActivity) StartApp.iniciar();
        // Pantallas.abrir opens the sports headlines section, and its fragment is passed as the
        // collection whose row gets tapped.
        Fragment detalle = tocar(Pantallas.abrir((ADMainActivity) principal, "titularesDeportes"), articulo);
        assertTrue(detalle instanceof ADFragmentTPLDetalleADNoticiaMilenioLaAficion);
        View vista = detalle.getView();
        assertEquals(articulo.get("titulo"), texto(vista, R.id.noticiacompleta_titulo));
        // The message describes the failure: the assertion expects the media tabs to be hidden for
        // a story with no media.
        assertTrue("the story, with no media, shows the media tabs", !vista.findViewById(R.id.fotogaleria_tabs_bt).isShown());
        String cuerpo = shadowOf((WebView) vista.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(cuerpo.contains((String) articulo.get("contenido")));
        assertTrue(!StartApp.contiene(vista, (String) articulo.get("contenido")));
    }

    /**
     * NATIVE graphics measures text as a device does. The ellipsis check below relies on this,
     * because the default mode measures a pixel a letter, so a title never wraps.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aFinancialRowOfASectionReadsItsHeadingPagesByItsArrowAndOpensAStoryWithItsNotice() throws Exception {
        // The second related id is used because one tap on the row's arrow moves the pager from
        // page 0 to page 1.
        Map<?, ?> financiera = articulo("MILNWS20161216_0006");
        String titulo = (String) articulo((String) ((List<?>) financiera.get("relacionadas")).get(1)).get("titulo");
        principal = (FragmentActivity) StartApp.iniciar();
        Fragment portada = actual();
        Pantallas.tocarEnMenu(principal, "SECCIONES", "NEGOCIOS");
        // portada is captured before the menu tap, so only a new, resumed fragment ends the wait.
        assertTrue("touching NEGOCIOS opened no other screen", StartApp.esperarHasta(() -> actual() != null && actual() != portada && actual().isResumed()));
        View seccion = actual().getView();
        // One arrow tap must leave the pager on index 1, the row's second page.
        assertEquals(1, Pantallas.tocarFlechaFinanciera(seccion).getCurrentItem());
        // scrolled to the row again: under its heading the turned page's title shows whole, with no white page under it;
        // that title, too long for the page (with the host's real text measures), ends in … within three lines
        TextView pagina = Pantallas.paginaFinanciera(seccion, titulo);
        // The page's text layout gives the real wrapping under native graphics.
        android.text.Layout renglones = pagina.getLayout();
        // Both conditions must hold: at most three lines, and a nonzero ellipsis count on the last
        // line. For example, a title cut to three lines has its ellipsis counted on line index 2.
        assertTrue("the long title runs " + renglones.getLineCount() + " lines, not ended with … within three",
                renglones.getLineCount() <= 3 && renglones.getEllipsisCount(renglones.getLineCount() - 1) > 0);
        // the page's story is the partner paper's: its notice shows, a button with its word
        StartApp.tocar(pagina);
        // textos collects only uncovered titles inside the screen, so this wait ends once the
        // opened story's title is actually visible.
        assertTrue("no story " + titulo, StartApp.esperarHasta(() -> actual() != null && actual().getView() != null
                && StartApp.textos(actual().getView(), R.id.noticiacompleta_titulo).contains(titulo)));
        // The disclaimer must pass two checks: esBoton (its own image, at least 40 dp a side) and
        // conPalabra (more than one colour in its middle).
        ImageView aviso = (ImageView) actual().getView().findViewById(R.id.imgDisclaimer);
        // All three checks run on the one view found in the new screen.
        assertTrue("the story's notice, a button with its word", aviso.isShown() && StartApp.esBoton(aviso) && StartApp.conPalabra(aviso.getDrawable()));
    }

    /**
     * The financial row's arrows follow its two pages: › turns to the last page, where only ‹
     * shows; ‹ turns back to the first page, where only › shows.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theFinancialRowsArrowsFollowItsPagesThereAndBack() throws Exception {
        // This test needs no record data: it checks only which arrow shows on each page.
        principal = (FragmentActivity) StartApp.iniciar();
        Fragment portada = actual();
        Pantallas.tocarEnMenu(principal, "SECCIONES", "NEGOCIOS");
        assertTrue("touching NEGOCIOS opened no other screen", StartApp.esperarHasta(() -> actual() != null && actual() != portada && actual().isResumed()));
        View seccion = actual().getView();
        // tocarFlechaFinanciera returns the pager it turned, so the same pager is polled below.
        ViewPager pager = Pantallas.tocarFlechaFinanciera(seccion);
        assertEquals(1, pager.getCurrentItem());
        // buscar returns the first shown financial row, searching depth first.
        View fila = StartApp.buscar(seccion, v -> v.getId() == R.id.cont_6_financial_sm_pager && v.isShown());
        assertTrue("on the last page the ‹ shows", fila.findViewById(R.id.flecha_izq).isShown());
        assertFalse("on the last page the › shows", fila.findViewById(R.id.flecha_der).isShown());
        // cont_izq is the touch area around the ‹ arrow; the touch goes through the window, so
        // whatever lies on top at that point receives it.
        StartApp.tocar(fila.findViewById(R.id.cont_izq));
        // the turn runs a step each drawn frame, and a host with the real text measures draws none: stepped as frames do
        assertTrue("‹ did not turn back to the first page", StartApp.esperarHasta(() -> {
            // Each call advances the pager's scroller by one step, standing in for one drawn
            // frame.
            pager.computeScroll();
            // The current item can already read 0 while the scroll is still moving, so a scroll
            // offset of 0 confirms the pager has landed on the first page.
            return pager.getCurrentItem() == 0 && pager.getScrollX() == 0;
        }));
        assertTrue("back on the first page the › shows", fila.findViewById(R.id.flecha_der).isShown());
        assertFalse("back on the first page the ‹ shows", fila.findViewById(R.id.flecha_izq).isShown());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void afterBackTheFinancialRowsArrowTurnsToAPageShowingItsTitle() throws Exception {
        // Page 0 of the financial row shows the first related story, and page 1 shows the second.
        List<?> relacionadas = (List<?>) articulo("MILNWS20161216_0006").get("relacionadas");
        String primera = (String) articulo((String) relacionadas.get(0)).get("titulo");
        String segunda = (String) articulo((String) relacionadas.get(1)).get("titulo");
        principal = (FragmentActivity) StartApp.iniciar();
        Fragment portada = actual();
        Pantallas.tocarEnMenu(principal, "SECCIONES", "NEGOCIOS");
        assertTrue("touching NEGOCIOS opened no other screen", StartApp.esperarHasta(() -> actual() != null && actual() != portada && actual().isResumed()));
        Fragment seccion = actual();
        assertEquals(1, Pantallas.tocarFlechaFinanciera(seccion.getView()).getCurrentItem());
        // The tap lands on the page showing the second title, the one the arrow turned to.
        StartApp.tocar(Pantallas.paginaFinanciera(seccion.getView(), segunda));
        // Requiring a fragment other than seccion keeps the section's own titles from ending the
        // wait.
        assertTrue("no story " + segunda, StartApp.esperarHasta(() -> actual() != seccion && actual().getView() != null
                && StartApp.textos(actual().getView(), R.id.noticiacompleta_titulo).contains(segunda)));
        // Back must return the same section fragment instance; the wait compares identity, not
        // just the class.
        principal.onBackPressed();
        assertTrue("Back did not bring NEGOCIOS again", StartApp.esperarHasta(() -> actual() == seccion && seccion.isResumed()));
        // the row opens again on its last page, with only its ‹: a finger on it turns to the first page, whose title shows
        Pantallas.paginaFinanciera(seccion.getView(), segunda);
        // The row is looked up again after Back, because its views may have been rebuilt.
        View fila = StartApp.buscar(seccion.getView(), v -> v.getId() == R.id.cont_6_financial_sm_pager && v.isShown());
        // The pager is taken from inside that row, so the row's arrow and the pager that is polled
        // belong together.
        ViewPager pager = (ViewPager) fila.findViewById(R.id.pager_finantial);
        StartApp.tocar(fila.findViewById(R.id.cont_izq));
        // the turn runs a step each drawn frame, and a host with the real text measures draws none: stepped as frames do
        assertTrue("after Back, ‹ turned the financial row to its first page, but it shows " + StartApp.textos(pager, R.id.txtTitulo),
                StartApp.esperarHasta(() -> {
                    // The frame stepping is the same as in the previous test; without it the turn
                    // would not progress.
                    pager.computeScroll();
                    // Because textos lists only titles that are visible and uncovered, equality
                    // with a one-element list means the first page alone is in sight.
                    return pager.getCurrentItem() == 0 && StartApp.textos(pager, R.id.txtTitulo).equals(List.of(primera));
                }));
    }

    /**
     * This test taps the preview image; the next one uses the ▶ button.
     */
    @Test
    public void aVideoPlaysTheServersVideoWhenItsPreviewIsTapped() throws Exception {
        Map<?, ?> articulo = articulo("MILVID20161216_0001");
        Fragment detalle = tocar(articulo);
        assertTrue(detalle instanceof ADFragmentTPLDetalleADNoticiaMilenioVideoBrightcove);
        View preview = detalle.getView().findViewById(R.id.contenedorPreview);
        ADBrightcoveVideoView video = (ADBrightcoveVideoView) detalle.getView().findViewById(R.id.bc_video_view);
        assertEquals("no preview before it is tapped", View.VISIBLE, preview.getVisibility());
        StartApp.tocar(detalle.getView().findViewById(R.id.img_prev));
        // The timeout here is 10 s, shorter than StartApp's 30 s wait.
        long fin = System.currentTimeMillis() + 10000;
        // A positive duration is taken as the sign that the player has loaded the video.
        while (video.getDuration() <= 0 && System.currentTimeMillis() < fin) {
            esperar();
        }
        // the Media API's answer (find_video_by_id) is the article's video: its length is on the player
        assertEquals(video.getDuration() <= 0 ? "no video played" : "the player's video is not the article's", ((Number) articulo.get("duracion")).intValue(), video.getDuration());
        assertEquals("no player after the preview is tapped", View.VISIBLE, video.getVisibility());
        assertEquals("the preview stays over the playing video", View.GONE, preview.getVisibility());
    }

    @Test
    public void aPausedVideoShowsItsPreviewAgainAndATapResumesIt() throws Exception {
        Fragment detalle = tocar(articulo("MILVID20161216_0001"));
        View preview = detalle.getView().findViewById(R.id.contenedorPreview);
        ADBrightcoveVideoView video = (ADBrightcoveVideoView) detalle.getView().findViewById(R.id.bc_video_view);
        // Here the ▶ button starts playback instead of the preview image.
        StartApp.tocar(detalle.getView().findViewById(R.id.img_play));
        long fin = System.currentTimeMillis() + 10000;
        while (video.getDuration() <= 0 && System.currentTimeMillis() < fin) {
            esperar();
        }
        assertTrue("the first ▶ does not play the video", video.getDuration() > 0 && video.isShown() && preview.getVisibility() == View.GONE);
        // the player's pause (its media controller) brings the preview back over it
        video.pause();
        // A single idle round lets the pause handling swap the preview and the player.
        esperar();
        assertEquals("no preview over the paused video", View.VISIBLE, preview.getVisibility());
        // The message describes the failure: the assertion expects the paused player to be hidden.
        assertEquals("the paused player stays shown", View.GONE, video.getVisibility());
        StartApp.tocar(detalle.getView().findViewById(R.id.img_prev));
        fin = System.currentTimeMillis() + 10000;
        // The wait ends as soon as the player is visible again; its duration is not re-checked.
        while (video.getVisibility() != View.VISIBLE && System.currentTimeMillis() < fin) {
            esperar();
        }
        assertEquals("the tapped preview does not resume the video", View.VISIBLE, video.getVisibility());
        assertEquals("the preview stays over the resumed video", View.GONE, preview.getVisibility());
    }

    @Test
    public void aStorysVideoTabPlaysItsVideo() throws Exception {
        Map<?, ?> articulo = articulo("MILNWS20161216_0001");
        Map<?, ?> media = null;
        // The loop does not stop, so the last media entry with tipo 2 is the one kept.
        for (Object o : (List<?>) articulo.get("media")) {
            if (((Number) ((Map<?, ?>) o).get("tipo")).intValue() == 2) {
                media = (Map<?, ?>) o;
            }
        }
        Fragment detalle = tocar(articulo);
        // performClick fires the tab's listener directly, without a touch going through the
        // window.
        detalle.getView().findViewById(R.id.fotogaleria_tab_bt_videos).performClick();
        esperar();
        // The caption must show the chosen media entry's title once the videos tab has been
        // selected.
        assertEquals(media.get("titulo"), texto(detalle.getView(), R.id.txtPieFoto));
        View pagina = detalle.getView().findViewById(R.id.adViewPAgerGallery);
        ADBrightcoveVideoView video = (ADBrightcoveVideoView) pagina.findViewById(R.id.bc_video_view);
        StartApp.tocar(pagina.findViewById(R.id.img_prev));
        long fin = System.currentTimeMillis() + 10000;
        while (video.getDuration() <= 0 && System.currentTimeMillis() < fin) {
            esperar();
        }
        // the page's player holds the Media API's video of that id
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, pagina.findViewById(R.id.img_prev).getVisibility());
        // The media id is a player video id; videoDe maps it to the video article with that
        // videoId, and that article's duracion is expected.
        assertEquals(((Number) articulo(videoDe((String) media.get("id"))).get("duracion")).intValue(), video.getDuration());
    }

    @Test
    public void aYoutubeVideoOfAStoryInASectionOpensInTheYoutubePlayer() throws Exception {
        Map<?, ?> articulo = articulo("MILNWS20161216_0003");
        Map<?, ?> media = null;
        for (Object o : (List<?>) articulo.get("media")) {
            // The last media entry with tipo 3 is kept, in the same way as the tipo 2 loop above.
            if (((Number) ((Map<?, ?>) o).get("tipo")).intValue() == 3) {
                media = (Map<?, ?>) o;
            }
        }
        principal = (FragmentActivity) StartApp.iniciar();
        // Secciones > Deportes in the side menu
        ADMainMenuItem deportes = null;
        // The menu item comes from the app's own menu manager, and its children are searched by
        // title; the last "Deportes" match is kept.
        for (ADMainMenuItem item : ((ADMainMenuItem) StartApp.itemMenu("milenioSecciones")).items()) {
            if (item.titulo().equals("Deportes")) {
                deportes = item;
            }
        }
        // The fragment shown before the selection is kept, so the wait below can detect the
        // section replacing it.
        Fragment antes = actual();
        ((ADMainActivity) principal).onMenuItemSelected(deportes);
        long fin = System.currentTimeMillis() + 10000;
        // The wait ends when the selected section replaces the fragment that was shown before the
        // selection.
        while (actual() == antes && System.currentTimeMillis() < fin) {
            esperar();
        }
        Fragment detalle = tocar(actual(), articulo);
        detalle.getView().findViewById(R.id.fotogaleria_tab_bt_videos).performClick();
        esperar();
        assertEquals(media.get("titulo"), texto(detalle.getView(), R.id.txtPieFoto));
        // The clickable page is the parent of the gallery image inside the pager, not the image
        // itself.
        View pagina = (View) detalle.getView().findViewById(R.id.adViewPAgerGallery).findViewById(R.id.fotogaleria_fotos_imagen).getParent();
        pagina.performClick();
        fin = System.currentTimeMillis() + 10000;
        while (actual() == detalle && System.currentTimeMillis() < fin) {
            esperar();
        }
        // An extra idle round after the switch lets the new screen create its child fragments.
        esperar();
        Fragment youtube = actual();
        assertTrue(String.valueOf(youtube), youtube instanceof ADFragmentVideoYoutube);
        // The screen receives the media id under the "iden" argument.
        assertEquals(media.get("id"), youtube.getArguments().getString("iden"));
        boolean reproductor = false;
        for (Fragment f : youtube.getChildFragmentManager().getFragments()) {
            // A player counts only when its view is a direct child of the screen's own view.
            reproductor |= f instanceof YouTubePlayerSupportFragment && f.getView() != null && f.getView().getParent() == youtube.getView();
        }
        assertTrue("no YouTube player in the screen", reproductor);
    }

    @Test
    public void anInterviewOrAReportWithNoStoryInItsArgumentsOpensAndResumes() throws Exception {
        principal = (FragmentActivity) StartApp.iniciar();
        // Each detail screen gets an empty Bundle, so it is created with no story in its
        // arguments.
        for (Fragment detalle : new Fragment[] {new ADFragmentTPLDetalleADNoticiaMilenioEntrevista(), new ADFragmentTPLDetalleADNoticiaMilenioReportaje()}) {
            detalle.setArguments(new android.os.Bundle());
            principal.getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, detalle).commit();
            // Running the pending transaction now puts the fragment in place before esperar lets
            // it reach resumed.
            principal.getSupportFragmentManager().executePendingTransactions();
            esperar();
            assertTrue(detalle.getView() != null && detalle.isResumed());
        }
    }

    // ------------------------------------------------------------------------------------------

    /** The video article with that Brightcove id. */
    private static String videoDe(String videoId) throws Exception {
        // A linear scan of articulos.json; the first article whose videoId matches wins.
        for (Object o : (List<?>) Pantallas.datos("articulos.json")) {
            if (videoId.equals(((Map<?, ?>) o).get("videoId"))) {
                return (String) ((Map<?, ?>) o).get("id");
            }
        }
        throw new AssertionError("no video " + videoId);
    }

    /** Starts the app, taps the front page's row of that article and returns the screen it opens. */
    private Fragment tocar(Map<?, ?> articulo) throws Exception {
        // This is where principal is set for tests that call only this overload.
        principal = (FragmentActivity) StartApp.iniciar();
        return tocar(actual(), articulo);
    }

    /** Taps the row of that article in the template collection shown and returns the screen it opens. */
    private Fragment tocar(Fragment portada, Map<?, ?> articulo) throws Exception {
        assertTrue(portada instanceof ADFragmentTPLColeccion);
        // listaNoticias is a container; the list is its ListView child, and the last one wins if
        // there are several.
        ViewGroup ptr = (ViewGroup) portada.getView().findViewById(R.id.listaNoticias);
        ListView lista = null;
        for (int i = 0; i < ptr.getChildCount(); i++) {
            if (ptr.getChildAt(i) instanceof ListView) {
                lista = (ListView) ptr.getChildAt(i);
            }
        }
        ListAdapter adaptador = lista.getAdapter();
        View fila = null;
        // rows are made top to bottom, as scrolling down the list makes them
        for (int i = 0; i < adaptador.getCount() && fila == null; i++) {
            Object o = adaptador.getItem(i);
            View v = adaptador.getView(i, null, lista);
            // Only ADNoticiaTPL items are compared by id; any other adapter item is built and then
            // skipped.
            if (o instanceof ADNoticiaTPL && articulo.get("id").equals(((ADNoticiaTPL) o).id())) {
                fila = v;
            }
        }
        assertNotNull("not on the front page: " + articulo.get("id"), fila);
        // The click goes to a row built by the adapter, which is not attached to the window.
        fila.performClick();
        long fin = System.currentTimeMillis() + 10000;
        // If nothing opens within 10 s, the front page itself is returned, and the callers'
        // instanceof checks fail on it.
        while (actual() == portada && System.currentTimeMillis() < fin) {
            esperar();
        }
        // One more idle round lets the opened fragment finish creating its view.
        esperar();
        return actual();
    }

    private Fragment actual() {
        // Returns the fragment currently in R.id.contenedor, or null when none is there.
        return principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    private static void esperar() throws InterruptedException {
        // Advances the looper's clock by 300 ms (StartApp's own wait uses 500 ms), then sleeps 50
        // real ms so downloads can progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(50);
    }

    private static String texto(View vista, int id) {
        // Reads the TextView with that id and returns its text as a String, for direct comparison
        // with record values.
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    private static Map<?, ?> articulo(String id) throws Exception {
        // The lookup is shared with the tablet tests, which read the same articulos.json records
        // by id.
        return PantallaTableta.registro("articulos.json", id);
    }
}
