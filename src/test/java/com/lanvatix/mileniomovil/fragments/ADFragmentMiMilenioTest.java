/*
 * Checks how the classic front page takes in the reader's choices: sections and editions ticked in
 * Mi Milenio, and the edition picked in the front page's dialog. Each test sets
 * ADMenuManagerContent.MODO_CLASICO before StartApp.iniciar and drives the screens through
 * Pantallas and StartApp. It then refreshes the front page and compares its rows from
 * Pantallas.filas with titles from Pantallas.articulos. @Before resets the process and the cached
 * choice rows, and @After turns classic mode off again. caja, tocarCaja and fila find rows by
 * their text among the row views a list currently holds.
 */
package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.preferences.ADPreferencesMilenio;
import com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The classic front page's personalisation: Mi Milenio choices and the local edition dialog. */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentMiMilenioTest {

    @Before
    public void procesoNuevo() throws Exception {
        Pantallas.procesoNuevo();
        // the choices' rows keep their ticks in memory; a new process starts without them, as its stored choices do
        java.lang.reflect.Field filas = com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio.class.getDeclaredField("_mapaPersonaliza");
        // getDeclaredField finds the field whatever its access, and setAccessible lets set write
        // it.
        filas.setAccessible(true);
        // A null target means the field is static, so this clears it for the whole class.
        filas.set(null, null);
    }

    @After
    public void vistaNormal() {
        // The flag is static, so without this reset a later test in the same class loader would
        // start in classic mode.
        ADMenuManagerContent.MODO_CLASICO = false;
    }

    @Test
    public void aSectionAndAnEditionChosenInMiMilenioJoinTheFrontPageOnTheNextPull() throws Exception {
        // Set before the activity starts so that its first screen is the classic front page.
        ADMenuManagerContent.MODO_CLASICO = true;
        final ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        final Fragment portada = Pantallas.actual(principal);
        Fragment miMilenio = Pantallas.tocar(principal, "Personalizar mi portada");
        assertEquals(ADFragmentMiMilenio.class, miMilenio.getClass());
        List<String> textos = Pantallas.textos(miMilenio);
        int i = textos.indexOf("Cultura");
        // Index 0 is excluded, so "Cultura" must come after some other text on the screen.
        assertTrue(textos.toString(), i > 0);
        // the fourth section's box: Política, Deportes, Negocios, Cultura
        CheckBox cultura = (CheckBox) Pantallas.lista(miMilenio.getView()).getChildAt(3).findViewById(R.id.personaliza_item);
        // performClick toggles the box directly, with no scrolling or touch.
        cultura.performClick();
        // and one edition, whose block follows the sections'
        StartApp.tocar(miMilenio.getView().findViewById(R.id.opcEdiciones));
        // The editions replace the sections in the same ListView, so the list is fetched again
        // after the wait.
        assertTrue(StartApp.esperarHasta(() -> Pantallas.textos(miMilenio).contains("Monterrey")));
        ListView ediciones = Pantallas.lista(miMilenio.getView());
        // Only attached rows are searched, and every one that reads "Monterrey" gets its box
        // clicked.
        for (int j = 0; j < ediciones.getChildCount(); j++) {
            if (((TextView) ediciones.getChildAt(j).findViewById(R.id.personaliza_texto)).getText().toString().equals("Monterrey")) {
                ediciones.getChildAt(j).findViewById(R.id.personaliza_item).performClick();
            }
        }
        principal.onBackPressed();
        // Back must return to the same front-page instance, resumed, before the refresh.
        assertTrue(StartApp.esperarHasta(() -> Pantallas.actual(principal) == portada && portada.isResumed()));

        ((ADFragmentColeccionRefreshable) portada).onRefresh(null);
        final String ultimaPortada = "El agua que no llega: colonias que viven de la pipa";
        // The wait ends once the last "Monterrey" follows the last "Cultura", which in turn
        // follows the last regular headline.
        assertTrue(StartApp.esperarHasta(() -> Pantallas.filas(portada).lastIndexOf("Monterrey") > Pantallas.filas(portada).lastIndexOf("Cultura")
                && Pantallas.filas(portada).lastIndexOf("Cultura") > Pantallas.filas(portada).indexOf(ultimaPortada)));
        List<String> filas = Pantallas.filas(portada);
        // The block runs from the last "Cultura" up to, but not including, the last "Monterrey".
        List<String> bloque = filas.subList(filas.lastIndexOf("Cultura"), filas.lastIndexOf("Monterrey"));
        List<String> deCultura = Pantallas.titulos(Pantallas.articulos(null, 14));
        // The block must hold at least one title from deCultura and none from dePolitica.
        assertTrue(filas.toString(), bloque.stream().filter(deCultura::contains).count() > 0);
        List<String> dePolitica = Pantallas.titulos(Pantallas.articulos(null, 10));
        assertTrue(bloque.stream().noneMatch(dePolitica::contains));
        List<String> deMonterrey = Pantallas.titulos(Pantallas.articulos(null, 3));
        // Below the last "Monterrey" at least one deMonterrey title must appear, and the
        // personalisation row must close the page.
        assertTrue(filas.subList(filas.lastIndexOf("Monterrey"), filas.size()).stream().anyMatch(deMonterrey::contains));
        assertEquals("Personalizar mi portada", filas.get(filas.size() - 1));
    }

    @Test
    public void theEditionDialogPutsTheChosenEditionOnTheFrontPage() throws Exception {
        ADMenuManagerContent.MODO_CLASICO = true;
        final ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        final Fragment portada = Pantallas.actual(principal);
        // the edition button shows its word on an image of its own; a touch opens the dialog, on a ground of its own
        ImageView boton = (ImageView) portada.getView().findViewById(R.id.imgConfigPlaza);
        assertTrue("the edition button shows no word of its own", StartApp.esBoton(boton) && StartApp.conPalabra(boton.getDrawable()));
        StartApp.tocar(boton);
        // Robolectric's shadow returns the last alert dialog created, which must be showing after
        // the touch.
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("the edition button opened no dialog", dialogo != null && dialogo.isShowing());
        Drawable fondo = ((View) dialogo.findViewById(R.id.listaPlazas).getParent()).getBackground();
        assertTrue("the editions dialog has no solid ground", fondo != null && fondo.getOpacity() == PixelFormat.OPAQUE);
        ListView plazas = (ListView) dialogo.findViewById(R.id.listaPlazas);
        // MONTERREY starts unticked, so the tick checked below comes from the touch on its name.
        assertFalse(((CheckBox) fila(plazas, "MONTERREY").findViewById(R.id.checkButton)).isChecked());
        // a finger on the edition's name picks it
        StartApp.tocar(fila(plazas, "MONTERREY").findViewById(R.id.txtPlaza));
        assertTrue("a finger on MONTERREY did not pick it", ((CheckBox) fila(plazas, "MONTERREY").findViewById(R.id.checkButton)).isChecked());
        // After the change button, the front page must show the first article of that edition's
        // list.
        StartApp.tocar(dialogo.findViewById(R.id.butttonCambiar));
        final String primera = Pantallas.titulos(Pantallas.articulos(null, 3)).get(0);
        assertTrue(StartApp.esperarHasta(() -> Pantallas.filas(portada).contains(primera)));
        assertTrue(!Pantallas.filas(portada).contains("Aprueba el Congreso la reforma al sistema de pensiones"));
        // The choice must be stored as the front-page preference under that key.
        assertEquals("titularesMonterrey", ADPreferencesMilenio.getPortada(principal));
        assertTrue(Pantallas.textos(portada).contains("Monterrey"));
    }

    @Test
    public void aSectionUncheckedInMiMilenioLeavesTheFrontPageOnTheNextRefresh() throws Exception {
        ADMenuManagerContent.MODO_CLASICO = true;
        final ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        final Fragment portada = Pantallas.actual(principal);
        final String ultimaPortada = "El agua que no llega: colonias que viven de la pipa";
        // The first pass ticks Cultura and the second unticks it; each pass ends with a refresh of
        // the same front page.
        for (boolean marcar : new boolean[] {true, false}) {
            Fragment miMilenio = Pantallas.tocar(principal, "Personalizar mi portada");
            final ListView secciones = Pantallas.lista(miMilenio.getView());
            // Also waits for layout to settle so the boxes have positions to touch.
            assertTrue(StartApp.esperarHasta(() -> Pantallas.textos(miMilenio).contains("Cultura") && !secciones.isLayoutRequested()));
            tocarCaja(secciones, "Cultura");
            assertEquals(marcar, caja(secciones, "Cultura").isChecked());
            principal.onBackPressed();
            assertTrue(StartApp.esperarHasta(() -> Pantallas.actual(principal) == portada && portada.isResumed()));
            ((ADFragmentColeccionRefreshable) portada).onRefresh(null);
            if (marcar) {
                assertTrue(StartApp.esperarHasta(() -> Pantallas.filas(portada).lastIndexOf("Cultura") > Pantallas.filas(portada).indexOf(ultimaPortada)));
            } else {
                // A removed section leaves nothing new to watch for, so the loop pauses three
                // seconds instead of waiting on a condition.
                StartApp.esperarDurante(3000);
            }
        }
        List<String> filas = Pantallas.filas(portada);
        assertTrue(filas.toString(), filas.indexOf(ultimaPortada) >= 0);
        assertTrue("the unchecked section is still on the front page: " + filas,
                filas.lastIndexOf("Cultura") < filas.indexOf(ultimaPortada));
        assertEquals("Personalizar mi portada", filas.get(filas.size() - 1));
    }

    /** Touches, as a finger does, the box of the Mi Milenio row that reads that text, once the list brings it into sight. */
    private static void tocarCaja(ListView lista, String texto) throws InterruptedException {
        // Scrolling can rebind rows to other views, so once layout settles the box is looked up
        // again rather than reused.
        StartApp.desplazarHasta(caja(lista, texto));
        StartApp.esperarHasta(() -> !lista.isLayoutRequested());
        StartApp.tocar(caja(lista, texto));
    }

    /** The box of the Mi Milenio row that reads that text. */
    private static CheckBox caja(ListView lista, String texto) {
        // Only rows the ListView currently holds as children are searched; a row out of sight ends
        // in the AssertionError.
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (((TextView) lista.getChildAt(i).findViewById(R.id.personaliza_texto)).getText().toString().equals(texto)) {
                return (CheckBox) lista.getChildAt(i).findViewById(R.id.personaliza_item);
            }
        }
        throw new AssertionError("no row " + texto);
    }

    /** The dialog's row for that edition. */
    private static View fila(ListView plazas, String plaza) {
        // Same search in the dialog's list; getChildCount counts only attached rows.
        for (int i = 0; i < plazas.getChildCount(); i++) {
            View fila = plazas.getChildAt(i);
            if (((TextView) fila.findViewById(R.id.txtPlaza)).getText().toString().equals(plaza)) {
                return fila;
            }
        }
        throw new AssertionError("no row " + plaza);
    }
}
