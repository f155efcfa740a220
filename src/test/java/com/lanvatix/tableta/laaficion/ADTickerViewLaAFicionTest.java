/*
 * Robolectric test that opening the La Afición headlines from the menu shows a goals ticker for
 * the current matchday of the stub server's futbol.json. The wait collects the texts of every
 * tickerLocal and tickerTiempo view under the centre container until some home team appears. The
 * entries are then sorted by horizontal position and checked for whole text and no overlap. Last,
 * every match of the current matchday must have its home team in the ticker, and a match in play
 * must show its minute.
 */
package com.lanvatix.tableta.laaficion;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Json;
import stubserver.ReplacementServer;

/**
 * The goals ticker over the tablet's La Afición headlines (the menu item's ticker of type 0):
 * the current matchday's matches of data/sports/futbol.json, with the minute of those in play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADTickerViewLaAFicionTest {

    /**
     * Depth first, adding the text of each TextView with that id, in layout order.
     */
    private static void juntar(View vista, int id, List<String> res) {
        if (vista.getId() == id && vista instanceof TextView) {
            res.add(((TextView) vista).getText().toString());
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                juntar(((ViewGroup) vista).getChildAt(i), id, res);
            }
        }
    }

    @Test
    public void theLaAficionHeadlinesCarryTheCurrentMatchdayTicker() throws Exception {
        Map<?, ?> futbol = (Map<?, ?>) Json.parse(new String(Files.readAllBytes(new File(new File(ReplacementServer.dataDir(), "sports"),
                "futbol.json").toPath()), StandardCharsets.UTF_8));
        Activity principal = StartApp.iniciar();
        ((ADMainActivityTableta) principal).menuParenSelect((ADMainMenuParentItem) StartApp.itemMenu("titularesLaAficion"));
        final List<String> locales = new ArrayList<>();
        final List<String> tiempos = new ArrayList<>();
        // Both lists are cleared on each attempt so retries of the wait do not pile up duplicates.
        assertTrue("no ticker rows", StartApp.esperarHasta(() -> {
            locales.clear();
            tiempos.clear();
            juntar(principal.findViewById(R.id.contenedorFragmentoCenter), R.id.tickerLocal, locales);
            juntar(principal.findViewById(R.id.contenedorFragmentoCenter), R.id.tickerTiempo, tiempos);
            return !locales.isEmpty();
        }));
        // the entries stand side by side, each as wide as its team's name, none over the next
        List<View> entradas = new ArrayList<>();
        // ArrayList.add returns true, so the predicate adds each tickerLocal view and answers
        // false for every one.
        StartApp.buscar(principal.findViewById(R.id.contenedorFragmentoCenter), v -> v.getId() == R.id.tickerLocal && !entradas.add(v)); // all of them
        // An entry's position is its parent's left plus its own, so entries in different parents
        // compare on one axis.
        ToIntFunction<View> x = v -> ((View) v.getParent()).getLeft() + v.getLeft();
        entradas.sort(Comparator.comparingInt(x));
        for (int i = 0; i < entradas.size(); i++) {
            TextView entrada = (TextView) entradas.get(i);
            assertTrue(entrada.getText() + " cut", StartApp.cabeSuTexto(entrada));
            // Each entry must start at or after the previous one's right edge: one at 0 that is
            // 120 px wide requires the next at 120 or more.
            assertTrue(entrada.getText() + " under the entry before it",
                    i == 0 || x.applyAsInt(entradas.get(i - 1)) + entradas.get(i - 1).getWidth() <= x.applyAsInt(entrada));
        }
        // jornada_actual counts from 1, so the current matchday sits at index jornada_actual - 1.
        Map<?, ?> jornada = (Map<?, ?>) ((List<?>) futbol.get("jornadas")).get(((Number) futbol.get("jornada_actual")).intValue() - 1);
        for (Object o : (List<?>) jornada.get("partidos")) {
            Map<?, ?> partido = (Map<?, ?>) o;
            String local = null;
            for (Object e : (List<?>) futbol.get("equipos")) {
                if (((Map<?, ?>) e).get("id").equals(partido.get("local"))) {
                    local = (String) ((Map<?, ?>) e).get("nombre");
                }
            }
            assertTrue(local + " not in the ticker " + locales, locales.contains(local));
            // The minute is checked only when the match has one and is not "Final"; minuto 34 must
            // appear as "34'".
            if (partido.get("minuto") != null && !"Final".equals(partido.get("status"))) {
                assertTrue(tiempos.toString(), tiempos.contains(((Number) partido.get("minuto")).intValue() + "'"));
            }
        }
    }
}
