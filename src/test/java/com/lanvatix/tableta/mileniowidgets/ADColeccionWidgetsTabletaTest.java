package com.lanvatix.tableta.mileniowidgets;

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
import org.robolectric.annotation.Config;

import stubserver.Json;
import stubserver.ReplacementServer;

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
        Map<?, ?> grupo = (Map<?, ?>) ((List<?>) ((Map<?, ?>) leer("widgets.json")).get("titularesNacional")).get(0);
        String primero = (String) articulo((String) ((List<?>) grupo.get("articulos")).get(0)).get("titulo");
        Activity principal = StartApp.iniciar();
        ListView lista = lista(principal.getWindow().getDecorView());
        assertNotNull("no widget row in the headlines", lista);
        int fila = fila(lista);
        assertEquals(((Number) grupo.get("posicion")).intValue(), fila - lista.getHeaderViewsCount());
        lista.setSelection(fila);
        assertTrue(StartApp.titulares(principal).toString(), StartApp.esperarHasta(
                () -> StartApp.titulares(principal).containsAll(List.of(grupo.get("titulo"), primero))));
    }

    /** The list on screen that holds a widget row. */
    private static ListView lista(View vista) {
        if (vista instanceof ListView && fila((ListView) vista) >= 0) {
            return (ListView) vista;
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                ListView res = lista(((ViewGroup) vista).getChildAt(i));
                if (res != null) {
                    return res;
                }
            }
        }
        return null;
    }

    private static int fila(ListView lista) {
        for (int i = 0; lista.getAdapter() != null && i < lista.getAdapter().getCount(); i++) {
            if (lista.getAdapter().getItem(i) instanceof ADWidgetNoticias) {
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
