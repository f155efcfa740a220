package com.lanvatix.admodelostpls.mileniowidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvidex.Milenio.StartApp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Json;
import stubserver.ReplacementServer;

/**
 * The phone's template front page merges the server's widget carousel for its menu item
 * (titularesNacional) into the story list at the carousel's position, and shows its title and the
 * stored article of its first page.
 */
@RunWith(RobolectricTestRunner.class)
public class ADColeccionWidgetsTest {

    @Test
    public void theFrontPageShowsItsWidgetCarouselWithTheStoredArticles() throws Exception {
        Map<?, ?> grupo = carrusel();
        String primero = primerArticulo(grupo);
        Activity principal = StartApp.iniciar();
        ListView lista = lista(principal.getWindow().getDecorView(), ADWidgetNoticias.class);
        assertNotNull("no widget row in the front page's list", lista);
        int fila = fila(lista, ADWidgetNoticias.class);
        assertEquals(((Number) grupo.get("posicion")).intValue(), fila - lista.getHeaderViewsCount());
        lista.setSelection(fila);
        assertTrue(StartApp.titulares(principal).toString(), StartApp.esperarHasta(
                () -> StartApp.titulares(principal).containsAll(List.of(grupo.get("titulo"), primero))));
    }

    /** The server's widget carousel for titularesNacional (its first group). */
    public static Map<?, ?> carrusel() throws Exception {
        return (Map<?, ?>) ((List<?>) ((Map<?, ?>) leer("widgets.json")).get("titularesNacional")).get(0);
    }

    /** The title of the stored article of the carousel's first page. */
    public static String primerArticulo(Map<?, ?> grupo) throws Exception {
        return (String) articulo((String) ((List<?>) grupo.get("articulos")).get(0)).get("titulo");
    }

    /** The list on screen that holds a row of that widget class (the phone's or the tablet's). */
    public static ListView lista(View vista, Class<?> widget) {
        if (vista instanceof ListView && fila((ListView) vista, widget) >= 0) {
            return (ListView) vista;
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                ListView res = lista(((ViewGroup) vista).getChildAt(i), widget);
                if (res != null) {
                    return res;
                }
            }
        }
        return null;
    }

    /** The position of the widget row in the list, or -1. */
    public static int fila(ListView lista, Class<?> widget) {
        for (int i = 0; lista.getAdapter() != null && i < lista.getAdapter().getCount(); i++) {
            if (widget.isInstance(lista.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static Map<?, ?> articulo(String id) throws Exception {
        for (Object o : (List<?>) leer("articulos.json")) {
            if (id.equals(((Map<?, ?>) o).get("id"))) {
                return (Map<?, ?>) o;
            }
        }
        throw new AssertionError("no " + id);
    }

    private static Object leer(String archivo) throws Exception {
        File f = new File(new File(ReplacementServer.dataDir(), "news"), archivo);
        return Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }
}
