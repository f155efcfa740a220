/*
 * Checks the tablet's topics screen against the stored data files. One test works out from
 * articulos.json the newest story tagged with a topic, opens that topic from "milenioMasTemas",
 * and expects that story first on the right under a single header with the topic's title. The
 * other computes the expected row count from temas.json and expects that same count before and
 * after a pull-down refresh, so a refresh must not repeat topics. Each test starts the app itself.
 */
package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.fragments.Pantallas;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Topics: "Ver más temas" lists the recent and featured topics; a topic tapped lists its stories on the right, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADColeccionMasTemasTabletaTest {

    @Test
    public void aTopicTappedListsItsNewestStoryFirstOnTheRight() throws Exception {
        // The topic record keyed "peso"; its title is what gets tapped and what the header must
        // show.
        Map<?, ?> tema = PantallaTableta.registro("temas.json", "peso");
        Map<?, ?> nueva = null;
        for (Object o : (List<?>) Pantallas.datos("articulos.json")) {
            Map<?, ?> a = (Map<?, ?>) o;
            // Keeps the article with the greatest "fecha hora" string among those tagged "peso".
            // If none is tagged, nueva stays null and the next line throws.
            if (((List<?>) a.get("tags")).contains("peso") && (nueva == null || fecha(a).compareTo(fecha(nueva)) > 0)) {
                nueva = a;
            }
        }
        String esperado = (String) nueva.get("titulo");
        Activity principal = StartApp.iniciar();
        View derecha = PantallaTableta.abrir(principal, "milenioMasTemas", (String) tema.get("titulo"));
        assertTrue(StartApp.esperarHasta(() -> !StartApp.textos(derecha, R.id.txtTitulo).isEmpty()));
        assertEquals(List.of(tema.get("titulo")), StartApp.textos(derecha, R.id.encabezado));
        assertEquals(esperado, StartApp.textos(derecha, R.id.txtTitulo).get(0));
    }

    @Test
    public void pullingTheTopicsDownListsEachTopicOnce() throws Exception {
        // The count starts at 2 rows, adds 1 row per topic and 1 more per topic whose "destacado"
        // is true. For example, three topics with one featured give 2 + 2 + 1 + 1 = 6 rows.
        int temas = 2;
        for (Object o : (List<?>) Pantallas.datos("temas.json")) {
            temas += Boolean.TRUE.equals(((Map<?, ?>) o).get("destacado")) ? 2 : 1;
        }
        final int filas = temas;
        Activity principal = StartApp.iniciar();
        PantallaTableta.tocarMenu(principal, "milenioMasTemas");
        View centro = principal.findViewById(R.id.contenedorFragmentoCenter);
        ListView[] lista = new ListView[1];
        // The array holds the list the lambda finds, because a lambda cannot assign a local.
        assertTrue(StartApp.esperarHasta(() -> (lista[0] = Pantallas.lista(centro)) != null
                && lista[0].getAdapter() != null && lista[0].getAdapter().getCount() == filas));
        ListAdapter antes = lista[0].getAdapter();
        Pantallas.arrastrar(lista[0], false);
        // Waits for a new adapter with at least the expected rows, then asserts the exact count,
        // so duplicate rows after the refresh fail.
        assertTrue(StartApp.esperarHasta(() -> lista[0].getAdapter() != antes && lista[0].getAdapter().getCount() >= filas));
        assertEquals(filas, lista[0].getAdapter().getCount());
    }

    /**
     * Joins date and time with a space. A missing key shows as "null" in the string, through
     * string concatenation.
     */
    private static String fecha(Map<?, ?> a) {
        return a.get("fecha") + " " + a.get("hora");
    }
}
