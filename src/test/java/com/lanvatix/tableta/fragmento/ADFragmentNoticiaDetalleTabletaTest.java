/*
 * Drives the tablet's right-hand detail column after the app starts. One test opens a story from
 * its headline and checks its summary, share intent, one font step, the FT notice being absent,
 * Videos tab playback and the close button. The others open an FT story from the business list,
 * star a story under a freshly created account and find it in the account dialog's favourites, and
 * press the grow button at the top size. The font size lives in the shared preferences named by
 * ADMenuCompartir._prefer, so tests seed it before the activity starts.
 */
package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.tableta.menu.ADMenuCompartir;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A story tapped in the Al minuto column opens on the right; its menu shares it, stars it and sizes its text, up to a limit; its close button closes it; an FT story shows the FT notice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentNoticiaDetalleTabletaTest {

    /**
     * Record id used by three tests; its title is the text they look for on screen and in the
     * favourites list.
     */
    private static final String ID = "MILNWS20161216_0001";

    @Test
    public void aStoryTappedOpensItsDetailSharesItsLinkAndGrowsItsText() throws Exception {
        Map<?, ?> articulo = PantallaTableta.registro("articulos.json", ID);
        String titulo = (String) articulo.get("titulo");
        // Seeded before iniciar so the detail starts from size 18; commit writes synchronously, so
        // the value is stored before the activity exists.
        RuntimeEnvironment.getApplication().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE).edit().putInt(ADMenuCompartir._fuente, 18).commit();
        Activity principal = StartApp.iniciar();
        View derecha = principal.findViewById(R.id.contenedorFragmentoRight);
        // The headline may not be laid out yet, so tocarTexto is retried until it finds and clicks
        // the title.
        assertTrue(StartApp.esperarHasta(() -> PantallaTableta.tocarTexto(derecha, titulo)));
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.noticiacompleta_titulo).contains(titulo)));
        assertEquals(List.of(articulo.get("resumen")), StartApp.textos(derecha, R.id.noticiacompleta_caption));
        View imgBlog = derecha.findViewById(R.id.imgBlog);
        assertFalse("a story that is no blog post shows a grey square where a blog's picture goes", imgBlog.isShown() && imgBlog.getHeight() > 0);

        assertTrue(StartApp.esBoton(derecha.findViewById(R.id.compartirNota)));
        StartApp.tocar(derecha.findViewById(R.id.compartirNota));
        // Takes the intent the share button started. Sharing goes through a chooser whose
        // EXTRA_INTENT holds the ACTION_SEND intent with the title as subject and the link as
        // text.
        Intent selector = shadowOf(principal).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals(titulo, envio.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT), envio.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://www.diario.example/"));

        // Must match the 18 seeded at the start: one press of btnMas must store 19 and load
        // javascript:cambiarFuente(19) into the WebView.
        int antes = 18;
        assertTrue(derecha.findViewById(R.id.btnMas).performClick());
        assertEquals(antes + 1, principal.getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE).getInt(ADMenuCompartir._fuente, 0));
        assertEquals("javascript:cambiarFuente(" + (antes + 1) + ")", shadowOf((WebView) derecha.findViewById(R.id.webView)).getLastLoadedUrl());

        // not from the FT: no FT notice; its Videos tab's preview shows no stand-in
        assertFalse("the FT notice shows on a story not from the FT", derecha.findViewById(R.id.imgDisclaimerFinancialTimes).isShown());
        View videos = derecha.findViewById(R.id.fotogaleria_tab_bt_videos);
        // The tab can sit below the visible part of the column, so it is scrolled into view before
        // the touch.
        StartApp.desplazarHasta(videos);
        StartApp.tocar(videos);
        StartApp.sinSustitutos(derecha.findViewById(R.id.adViewPagerVideos));
        // a touch on that preview plays the video, and the preview hides while it plays
        View previa = derecha.findViewById(R.id.adViewPagerVideos).findViewById(R.id.img_prev);
        VideoView video = (VideoView) derecha.findViewById(R.id.adViewPagerVideos).findViewById(R.id.bc_video_view);
        StartApp.desplazarHasta(previa);
        StartApp.tocar(previa);
        // The VideoView only gets a URI once playback is started, so a non-null URI is the sign
        // that the touch played it.
        assertTrue("a touch on the Videos tab's preview does not play the video", StartApp.esperarHasta(() -> shadowOf(video).getVideoURIString() != null));
        assertFalse("the Videos tab's preview shows while the video plays", previa.isShown());

        View cerrar = derecha.findViewById(R.id.cerrarFragment);
        assertTrue(StartApp.esBoton(cerrar));
        StartApp.desplazarHasta(cerrar);
        StartApp.tocar(cerrar);
        // Once the detail is closed, the column shows no noticiacompleta_titulo text, so an empty
        // list means it is gone.
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.noticiacompleta_titulo).isEmpty()));
    }

    @Test
    public void anFtStoryOfItsSectionShowsTheFtNoticeWithItsWord() throws Exception {
        String titulo = (String) PantallaTableta.registro("articulos.json", "MILNWS20161216_0006").get("titulo");
        // Opens the titularesNegocios menu item and taps the centre row that reads the title
        // behind the "MÁS DEL TEMA: " prefix.
        View derecha = PantallaTableta.abrir(StartApp.iniciar(), "titularesNegocios", "MÁS DEL TEMA: " + titulo);
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.noticiacompleta_titulo).contains(titulo)));
        ImageView aviso = (ImageView) derecha.findViewById(R.id.imgDisclaimerFinancialTimes);
        assertTrue("no FT notice button with its word", aviso.isShown() && StartApp.esBoton(aviso) && StartApp.conPalabra(aviso.getDrawable()));
    }

    @Test
    public void theStarPutsTheStoryInTheAccountsFavouritesTab() throws Exception {
        String titulo = (String) PantallaTableta.registro("articulos.json", ID).get("titulo");
        Activity principal = StartApp.iniciar();
        // A random address on each run means account creation never meets an existing address;
        // crearCuenta fails the test on cuentaError or when no session comes.
        PantallaTableta.crearCuenta(principal, "tableta" + UUID.randomUUID() + "@correo.example");
        View derecha = principal.findViewById(R.id.contenedorFragmentoRight);
        assertTrue(StartApp.esperarHasta(() -> PantallaTableta.tocarTexto(derecha, titulo)));
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.noticiacompleta_titulo).contains(titulo)));
        // the bar's own button opens the share bar; each button shows its word, and a touch lights the star
        StartApp.marcarFavorito(derecha);

        // imagenDerecho opens the account dialog. Its views are reached through cuenta, which
        // gives null until the dialog exists, so each wait polls it.
        principal.findViewById(R.id.imagenDerecho).performClick();
        assertTrue(StartApp.esperarHasta(() -> cuenta(principal, R.id.Favoritos) != null));
        cuenta(principal, R.id.Favoritos).performClick();
        assertTrue(StartApp.esperarHasta(() -> cuenta(principal, R.id.listaFavoritos) != null
                && StartApp.textos(cuenta(principal, R.id.listaFavoritos), R.id.txtTitulo).equals(List.of(titulo))));
        // the story's row shows the story alone, not the columnist's block beside it
        View fila = StartApp.fila((android.widget.ListView) cuenta(principal, R.id.listaFavoritos), titulo);
        // The three mostradas results must add up to zero, so any author picture, author name or
        // txtTitle shown in the row fails the test.
        assertEquals("a story's favourites row also shows the columnist's block", 0, StartApp.mostradas(fila, R.id.ivAutor)
                + StartApp.mostradas(fila, R.id.txtAutor) + StartApp.mostradas(fila, R.id.txtTitle));
    }

    /** A view of the account dialog the top bar's account button opens. */
    private static View cuenta(Activity principal, int id) {
        // The account dialog is found by its fragment tag. A missing fragment, or one whose dialog
        // is not created yet, yields null instead of throwing.
        DialogFragment dialogo = (DialogFragment) ((FragmentActivity) principal).getSupportFragmentManager().findFragmentByTag("dialogFrag");
        return dialogo == null || dialogo.getDialog() == null ? null : dialogo.getDialog().findViewById(id);
    }

    @Test
    public void theTextGrowsNoFurtherThanItsLargestSize() throws Exception {
        String titulo = (String) PantallaTableta.registro("articulos.json", ID).get("titulo");
        Context app = RuntimeEnvironment.getApplication();
        // Seeds the size at 26. A press of btnMas must leave it at 26, and the last assertion ties
        // that ceiling to ADMenuCompartir.TXT_TAM.
        app.getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE).edit().putInt(ADMenuCompartir._fuente, 26).commit();
        Activity principal = StartApp.iniciar();
        View derecha = principal.findViewById(R.id.contenedorFragmentoRight);
        assertTrue(StartApp.esperarHasta(() -> PantallaTableta.tocarTexto(derecha, titulo)));
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.noticiacompleta_titulo).contains(titulo)));
        assertTrue(derecha.findViewById(R.id.btnMas).performClick());
        assertEquals(26, app.getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE).getInt(ADMenuCompartir._fuente, 0));
        assertEquals(26, ADMenuCompartir.TXT_TAM);
    }
}
