/*
 * Checks the tablet's front page. It waits for the Al minuto header and runs sinSustitutos over
 * the whole window, taps the headline ending in a story's title to open its detail, and turns the
 * related-stories pager with its arrow. It also opens a chronicle and checks a report row, in each
 * case by selecting the centre-list item whose ADNoticiaTPL title matches.
 */
package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.fragments.Pantallas;
import com.lanvatix.tableta.modelos.ADNoticiaTPL;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A news story tapped on the tablet's front page (here the lead's related story) opens its detail; so does a chronicle further down; a report's row names its kind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentTitularesPortadaTabletaTest {

    @Test
    public void aFrontPageStoryOpensItsDetail() throws Exception {
        Activity principal = StartApp.iniciar();
        // once the Al minuto column is there and the pictures have come, no image on the page is the stand-in
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(principal.getWindow().getDecorView(), R.id.encabezado).contains("Al minuto")));
        StartApp.sinSustitutos(principal.getWindow().getDecorView());
        String titulo = (String) PantallaTableta.registro("articulos.json", "MILNWS20161216_0001").get("titulo");
        String relacionada = null;
        // Keeps the last headline that ends with the story's title, which matches both the plain
        // title and a headline with text before it.
        for (String t : StartApp.titulares(principal)) {
            if (t.endsWith(titulo)) {
                relacionada = t;
            }
        }
        // The lambda needs an effectively final variable, so the found headline is copied once the
        // loop is done.
        final String tocar = relacionada;
        View centro = principal.findViewById(R.id.contenedorFragmentoCenter);
        assertTrue(StartApp.esperarHasta(() -> PantallaTableta.tocarTexto(centro, tocar)));
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(principal.getWindow().getDecorView(), R.id.noticiacompleta_titulo).contains(titulo)));
        // the lead's related stories: the › beside their pager shows its arrow, and a finger on it turns to the second
        assertTrue("the related stories' › did not turn the page", Pantallas.tocarFlechaRelacionadas(centro).getCurrentItem() == 1);
    }

    @Test
    public void aChronicleInTheFrontPageListOpensItsDetail() throws Exception {
        String titulo = (String) PantallaTableta.registro("articulos.json", "MILCHR20161216_0001").get("titulo");
        Activity principal = StartApp.iniciar();
        View centro = principal.findViewById(R.id.contenedorFragmentoCenter);
        ListView lista = Pantallas.lista(centro);
        // Walks every adapter item, not just the shown rows, and selects each match so that its
        // row is laid out; with duplicate titles the last match stays selected.
        for (int i = 0; i < lista.getCount(); i++) {
            if (lista.getItemAtPosition(i) instanceof ADNoticiaTPL && titulo.equals(((ADNoticiaTPL) lista.getItemAtPosition(i)).titulo())) {
                lista.setSelection(i);
            }
        }
        assertTrue(StartApp.esperarHasta(() -> PantallaTableta.tocarTexto(centro, titulo)));
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(principal.findViewById(R.id.contenedorFragmentoRight), R.id.noticiacompleta_titulo).contains(titulo)));
    }

    @Test
    public void aReportInTheFrontPageListShowsItsKindOfNote() throws Exception {
        String titulo = (String) PantallaTableta.registro("articulos.json", "MILRPG20161216_0001").get("titulo");
        Activity principal = StartApp.iniciar();
        ListView lista = Pantallas.lista(principal.findViewById(R.id.contenedorFragmentoCenter));
        for (int i = 0; i < lista.getCount(); i++) {
            if (lista.getItemAtPosition(i) instanceof ADNoticiaTPL && titulo.equals(((ADNoticiaTPL) lista.getItemAtPosition(i)).titulo())) {
                lista.setSelection(i);
            }
        }
        // The row view only exists once the list has laid out the selection, so the test waits
        // before checking it.
        assertTrue(StartApp.esperarHasta(() -> StartApp.fila(lista, titulo) != null));
        assertEquals("the report's row does not name its kind", 1, StartApp.mostradas(StartApp.fila(lista, titulo), R.id.contenedorTipoNota));
    }
}
