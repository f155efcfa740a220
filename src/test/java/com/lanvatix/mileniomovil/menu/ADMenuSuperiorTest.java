/*
 * Starts ADMainActivity through StartApp.iniciar and works its top bar and share bar by clicks and
 * menu selections. The tests check the side menus, the radio service start, the share chooser, the
 * text size, the mini TV and the right-hand story list. Static state is shared across tests:
 * ADMenuManagerContent.MODO_CLASICO is set by some tests before the app starts and reset after
 * every one. ADMenuCompartir.TXT_TAM keeps the text size, which is also saved in shared
 * preferences. Pantallas.procesoNuevo runs before each test, ahead of any start.
 */
package com.lanvatix.mileniomovil.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioRadio;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.fragments.ADFragmentMenuContextualEdicion;
import com.lanvatix.mileniomovil.fragments.ADFragmentMenuContextualLaAficion;
import com.lanvatix.mileniomovil.fragments.Pantallas;
import com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent;
import com.lanvatix.mileniomovil.radio.ADMediaPlayerService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's top bar and the floating share bar, used on the screens they serve. */
@RunWith(RobolectricTestRunner.class)
public class ADMenuSuperiorTest {

    @Before
    public void procesoNuevo() throws Exception {
        Pantallas.procesoNuevo();
    }

    @After
    public void vistaNormal() {
        // Tests that never set the flag thus run with it false, whatever ran before them.
        ADMenuManagerContent.MODO_CLASICO = false;
    }

    /**
     * Clicks the right icon and waits until the fragment in menu_frame_right shows more than two
     * texts. The wait's result is ignored, so on timeout the fragment is returned anyway and the
     * caller's own asserts fail.
     */
    private static Fragment menuDerecho(ADMainActivity principal) throws Exception {
        principal.findViewById(R.id.icn_menu_right).performClick();
        StartApp.esperarHasta(() -> Pantallas.textos(principal.getSupportFragmentManager().findFragmentById(R.id.menu_frame_right)).size() > 2);
        return principal.getSupportFragmentManager().findFragmentById(R.id.menu_frame_right);
    }

    @Test
    public void theLeftButtonOpensAndClosesTheSideMenu() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        assertFalse(principal.getSlidingMenu().isMenuShowing());
        principal.findViewById(R.id.icn_menu_left).performClick();
        // Each click on the left icon flips the sliding menu: shown after the first click, hidden
        // after the second.
        assertTrue(principal.getSlidingMenu().isMenuShowing());
        principal.findViewById(R.id.icn_menu_left).performClick();
        assertFalse(principal.getSlidingMenu().isMenuShowing());
    }

    @Test
    public void theRightButtonOfAnEditionOffersItsLocalContents() throws Exception {
        // Set before StartApp.iniciar so the activity starts with the flag on.
        ADMenuManagerContent.MODO_CLASICO = true;
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.abrir(principal, "titularesMonterrey");
        // the right button shows its word, lit apart from its off image and from the bar under it
        ImageView boton = (ImageView) principal.findViewById(R.id.img_right);
        Drawable apagado = principal.getResources().getDrawable(R.drawable.icn_menu_der_off, null);
        assertTrue(StartApp.conPalabra(boton.getDrawable()) && StartApp.conPalabra(apagado));
        for (Drawable otro : new Drawable[] {apagado, ((View) boton.getParent()).getBackground()}) {
            assertFalse(StartApp.iguales(boton.getDrawable(), otro));
        }
        Fragment derecho = menuDerecho(principal);
        // The class must match exactly, so a subclass of ADFragmentMenuContextualEdicion would
        // fail.
        assertEquals(ADFragmentMenuContextualEdicion.class, derecho.getClass());
        assertTrue(Pantallas.textos(derecho).containsAll(List.of("FIRMAS", "FOTOGALERÍAS", "AL MINUTO")));
    }

    @Test
    public void theRightButtonOfTheSportsHeadlinesOffersTheSportsLatest() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.abrir(principal, "titularesLaaficion");
        Fragment derecho = menuDerecho(principal);
        assertEquals(ADFragmentMenuContextualLaAficion.class, derecho.getClass());
        // The first title that Pantallas.articulos gives for nota 11 must be among the menu's
        // texts.
        assertTrue(Pantallas.textos(derecho).contains(Pantallas.articulos("nota", 11).get(0).get("titulo")));
        // not the front page's latest
        assertFalse(Pantallas.textos(derecho).contains(Pantallas.articulos("nota", 1).get(0).get("titulo")));
    }

    @Test
    public void aRadioStationFromTheMenuStartsThePlayerWithItsStream() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Object item = StartApp.itemMenu("radioRadionacional");
        principal.onMenuItemSelected(item);
        // peek leaves the queued service start in place, so getNextStartedService then takes that
        // same intent.
        StartApp.esperarHasta(() -> shadowOf(principal).peekNextStartedService() != null);
        Intent servicio = shadowOf(principal).getNextStartedService();
        assertEquals(ADMediaPlayerService.class.getName(), servicio.getComponent().getClassName());
        // The default of false means a missing START_PLAY extra fails the check.
        assertTrue(servicio.getBooleanExtra(ADMediaPlayerService.START_PLAY, false));
        ADNoticiaMilenioRadio radio = servicio.getParcelableExtra("radio");
        // The radio parcelable under "radio" must carry the station's stream URI and its frequency
        // label.
        assertEquals("http://live.example/radio/nacional.mp3", radio.uriNoticia().toString());
        assertEquals("107.9 FM", radio.estacion());
    }

    @Test
    public void theShareButtonOnAStorySendsItsTitleAndLink() throws Exception {
        ADMenuManagerContent.MODO_CLASICO = true;
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        String titulo = "Aprueba el Congreso la reforma al sistema de pensiones";
        Pantallas.tocar(principal, titulo);
        principal.findViewById(R.id.icn_menu_share).performClick();
        // The share opens a chooser whose EXTRA_INTENT is the ACTION_SEND carrying the title as
        // subject and the story link as text.
        Intent selector = shadowOf(principal).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals(titulo, envio.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://www.diario.example/politica/"));
    }

    @Test
    public void theBiggerTextButtonEnlargesTheStoryAndRemembersTheSize() throws Exception {
        ADMenuManagerContent.MODO_CLASICO = true;
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment detalle = Pantallas.tocar(principal, "Aprueba el Congreso la reforma al sistema de pensiones");
        // TXT_TAM is static and may hold any size left by earlier tests, so the check is relative:
        // with 16 before, one click must give 17.
        int antes = ADMenuCompartir.TXT_TAM;
        principal.findViewById(R.id.btnMas).performClick();
        assertEquals(antes + 1, ADMenuCompartir.TXT_TAM);
        WebView cuerpo = (WebView) detalle.getView().findViewById(R.id.webView);
        // The WebView's last load must be the script call with the new size, e.g.
        // javascript:cambiarFuente(17) after growing from 16.
        assertEquals("javascript:cambiarFuente(" + (antes + 1) + ")", shadowOf(cuerpo).getLastLoadedUrl());
        // The new size must also be stored under _fuente in the _prefer file; 0 is read back if
        // nothing was stored.
        assertEquals(antes + 1, principal.getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE)
                .getInt(ADMenuCompartir._fuente, 0));
    }

    @Test
    public void afterARestartTheBiggerTextButtonGrowsTheStoredSize() throws Exception {
        ADMenuManagerContent.MODO_CLASICO = true;
        // commit writes the value before the app starts. The click must then give 18, one above
        // the stored 17, whatever TXT_TAM held before.
        RuntimeEnvironment.getApplication().getSharedPreferences(ADMenuCompartir._prefer, Context.MODE_PRIVATE)
                .edit().putInt(ADMenuCompartir._fuente, 17).commit();
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.tocar(principal, "Aprueba el Congreso la reforma al sistema de pensiones");
        principal.findViewById(R.id.btnMas).performClick();
        assertEquals(18, ADMenuCompartir.TXT_TAM);
    }

    @Test
    public void theMiniTvEntryShowsTheLiveChannelAndASecondTapHidesIt() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        principal.onMenuItemSelected(StartApp.itemMenu("milenioMiniTV"));
        // The same menu item toggles: the first selection turns the mini TV on and plays the live
        // stream in videoView, and the second turns it off.
        assertTrue(ADMenuSuperior.miniTvActiva());
        android.widget.VideoView video = (android.widget.VideoView) principal.findViewById(R.id.videoView);
        assertEquals("http://live.example/hls/live/center_512k.m3u8", shadowOf(video).getVideoURIString());
        principal.onMenuItemSelected(StartApp.itemMenu("milenioMiniTV"));
        assertFalse(ADMenuSuperior.miniTvActiva());
    }

    @Test
    public void theRightHandMenuOfAStoryDragsByFingerToItsEndAndBackShowingItsStories() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        String titulo = "Aprueba el Congreso la reforma al sistema de pensiones";
        Fragment portada = Pantallas.actual(principal);
        // The story is opened by a finger touch on the front page's view rather than by
        // Pantallas.tocar.
        Pantallas.tocarConDedo(portada.getView(), titulo);
        // Waits until the current fragment is no longer the front page, has a view, and shows the
        // touched title among its noticiacompleta_titulo texts.
        assertTrue("a finger on " + titulo + " opened no story", StartApp.esperarHasta(() -> Pantallas.actual(principal) != portada
                && Pantallas.actual(principal).getView() != null
                && StartApp.textos(Pantallas.actual(principal).getView(), R.id.noticiacompleta_titulo).contains(titulo)));
        StartApp.tocar(principal.findViewById(R.id.icn_menu_right));
        ListView[] lista = new ListView[1];
        // The list is found inside the wait and kept in a one-element array, since the lambda
        // cannot assign a local. The wait ends once the right frame is shown with at least one
        // row.
        assertTrue("icn_menu_right opened no list of stories", StartApp.esperarHasta(() -> principal.findViewById(R.id.menu_frame_right).isShown()
                && (lista[0] = Pantallas.lista(principal.findViewById(R.id.menu_frame_right))) != null && lista[0].getChildCount() > 0));
        // to its end, back to its start and to its end again: the rows of its items that are no stories are built again for
        // stories, and each story row wholly on screen reads its title (the kinds the menu hides show none)
        for (boolean haciaElFinal : new boolean[] {true, false, true}) {
            // Each poll either reports the end reached, when the list cannot scroll further that
            // way, or drags once and returns false so esperarHasta polls again.
            assertTrue("the right-hand menu's list never reached its " + (haciaElFinal ? "end" : "start"), StartApp.esperarHasta(() -> {
                if (!lista[0].canScrollList(haciaElFinal ? 1 : -1)) {
                    return true;
                }
                Pantallas.arrastrar(lista[0], haciaElFinal);
                return false;
            }));
            List<String> titulos = new ArrayList<>();
            for (int i = 0; i < lista[0].getChildCount(); i++) {
                // A child's adapter position is the first visible position plus its index among
                // the children.
                Object item = lista[0].getAdapter().getItem(lista[0].getFirstVisiblePosition() + i);
                View fila = lista[0].getChildAt(i);
                // Only story rows lying wholly within the list's height, of a kind not in OCULTAS
                // and with a non-empty title, are expected to show their title.
                if (item instanceof ADNoticiaTPLMilenio && fila.getTop() >= 0 && fila.getBottom() <= lista[0].getHeight()
                        && !OCULTAS.contains(((ADNoticiaTPLMilenio) item).obtenerTipo()) && !((ADNoticiaTPLMilenio) item).titulo().isEmpty()) {
                    titulos.add(((ADNoticiaTPLMilenio) item).titulo());
                }
            }
            // Each of the three passes must find at least one such row, and every title found must
            // appear among the txtTitulo texts on screen.
            assertFalse("no story row wholly on screen in the right-hand menu", titulos.isEmpty());
            assertTrue("story rows of the right-hand menu show no title: " + titulos + " on screen " + StartApp.textos(lista[0], R.id.txtTitulo),
                    StartApp.textos(lista[0], R.id.txtTitulo).containsAll(titulos));
        }
    }

    /** The kinds of story whose rows the right-hand menu hides. */
    private static final java.util.Set<ADTipoNoticia> OCULTAS = java.util.EnumSet.of(ADTipoNoticia.ADTipoNoticiaPersonalizarPortada,
            ADTipoNoticia.ADTipoNoticiaTitulo, ADTipoNoticia.ADTipoNoticiaMoneros, ADTipoNoticia.ADTipoNoticiaFirmas);
}
