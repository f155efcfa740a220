/*
 * Checks ADMenuManagerContent three ways: obtenerMenuContenido answering with one item for an
 * identifier, the left menu of the started app opening a group on touch, and verificar returning
 * the menu list. The callbacks write into a one-element array that StartApp.esperarHasta polls.
 * Each wait sits inside assertTrue, so a timeout fails the test.
 */
package com.lanvatix.mileniomovil.iMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.fragments.Pantallas;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's side menu: downloaded from the menu service, with the bundled copy as fallback; a group opens by touch. */
@RunWith(RobolectricTestRunner.class)
public class ADMenuManagerContentTest {

    @Test
    public void theFrontPageItemComesFromTheDownloadedMenu() throws Exception {
        // The success and error paths leave a String here, so if either runs instead of
        // menuContentItem, the cast to ADMainMenuItem below throws and the test fails.
        final Object[] res = new Object[1];
        ADMenuManagerContent.obtenerMenuContenido(RuntimeEnvironment.getApplication(), "titularesNacional",
                new ADMenuManagerContent.ADListenerMenuContent() {
                    @Override
                    public void menuContentSucces(LinkedList<ADMainMenuItem> lista) {
                        res[0] = "lista";
                    }

                    @Override
                    public void menuContentItem(Object elemento) {
                        res[0] = elemento;
                    }

                    @Override
                    public void menuContextError() {
                        res[0] = "error";
                    }
                }, true);
        assertTrue(StartApp.esperarHasta(() -> res[0] != null));
        ADMainMenuItem portada = (ADMainMenuItem) res[0];
        assertEquals("http://www.diario.example/appservices/headlines/1.json", portada.url());
        assertEquals(ADTipoNoticia.ADTipoNoticiaMilenio, portada.tipoNoticia());
    }

    @Test
    public void aGroupTouchedInTheSideMenuOpensWithItsArrowNotAClosedOnes() throws Exception {
        // Touches the left icon, waits for SECCIONES in the left menu's view, touches it and waits
        // for POLÍTICA to show. The opened group's arrow must then differ from that of EDICIONES,
        // which the test leaves untouched.
        FragmentActivity principal = (FragmentActivity) StartApp.iniciar();
        StartApp.tocar(principal.findViewById(R.id.icn_menu_left));
        View menu = principal.getSupportFragmentManager().findFragmentById(R.id.menu_frame_left).getView();
        assertTrue(StartApp.esperarHasta(() -> Pantallas.vistaConTexto(menu, "SECCIONES") != null));
        StartApp.tocar(Pantallas.vistaConTexto(menu, "SECCIONES"));
        assertTrue(StartApp.esperarHasta(() -> Pantallas.vistaConTexto(menu, "POLÍTICA") != null));
        assertFalse(Pantallas.flecha(menu, "SECCIONES").sameAs(Pantallas.flecha(menu, "EDICIONES")));
    }

    @Test
    public void theBundledMenuHoldsTheSectionsOfTheDataSet() {
        // no saved copy yet: verificar reads assets/ADMenu
        LinkedList<ADMainMenuItem> menu = ADMenuManagerContent.verificar(RuntimeEnvironment.getApplication());
        assertNotNull(menu);
        ADMainMenuItem secciones = null;
        // Scans the whole list; if two items share the identifier, the last one wins.
        for (ADMainMenuItem item : menu) {
            if (item.identifier().equals("milenioSecciones")) {
                secciones = item;
            }
        }
        assertNotNull(secciones);
        // The group must hold five entries, the first being titularesPolitica with a URL ending in
        // /headlines/10.json.
        assertEquals(5, secciones.items().size());
        assertEquals("titularesPolitica", secciones.items().getFirst().identifier());
        assertTrue(secciones.items().getFirst().url().endsWith("/headlines/10.json"));
    }
}
