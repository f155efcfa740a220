package com.lanvatix.tableta.mileniowidgets;

import static com.lanvatix.admodelostpls.mileniowidgets.ADColeccionWidgetsTest.carrusel;
import static com.lanvatix.admodelostpls.mileniowidgets.ADColeccionWidgetsTest.fila;
import static com.lanvatix.admodelostpls.mileniowidgets.ADColeccionWidgetsTest.lista;
import static com.lanvatix.admodelostpls.mileniowidgets.ADColeccionWidgetsTest.primerArticulo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.calvidex.Milenio.StartApp;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tablet's headlines (the front page) merge the server's widget carousel for its menu item
 * (titularesNacional) into the story list at the carousel's position, and show its title and the
 * stored article of its first page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADColeccionWidgetsTabletaTest {

    @Test
    public void theHeadlinesShowTheirWidgetCarouselWithTheStoredArticles() throws Exception {
        Map<?, ?> grupo = carrusel();
        String primero = primerArticulo(grupo);
        Activity principal = StartApp.iniciar();
        ListView lista = lista(principal.getWindow().getDecorView(), ADWidgetNoticias.class);
        assertNotNull("no widget row in the headlines", lista);
        int fila = fila(lista, ADWidgetNoticias.class);
        assertEquals(((Number) grupo.get("posicion")).intValue(), fila - lista.getHeaderViewsCount());
        lista.setSelection(fila);
        assertTrue(StartApp.titulares(principal).toString(), StartApp.esperarHasta(
                () -> StartApp.titulares(principal).containsAll(List.of(grupo.get("titulo"), primero))));
    }
}
