/*
 * Robolectric tests for the tablet's goals and medal-table widgets, each reading its expected
 * values from the stub server's sports data. A test starts the app, picks a widget by its title,
 * waits for its list and compares rows with the JSON. The helpers look inside contenedorMedia;
 * locales() renders every adapter row through getView, so it reads rows that are off screen too,
 * while locales(futbol, n) builds the expected home teams by joining each match's local id to
 * equipos. filasEnteras checks the laid-out rows for whole-row display.
 */
package com.lanvatix.tableta.laaficion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.tableta.fragmento.PantallaTableta;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Json;
import stubserver.ReplacementServer;

/**
 * The tablet's goals and medal-table widgets, chosen by their titles in the widgets dialog,
 * against data/sports; their lists show whole rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentLaAficionGolesTabletaTest {

    /**
     * Set at the start of each test, before any helper reads views from it.
     */
    private Activity principal;

    private static Object leer(String archivo) throws Exception {
        return Json.parse(new String(Files.readAllBytes(new File(new File(ReplacementServer.dataDir(), "sports"), archivo).toPath()),
                StandardCharsets.UTF_8));
    }

    private String texto(int id) {
        View v = principal.findViewById(R.id.contenedorMedia).findViewById(id);
        // A missing view or one that is not a TextView gives "", so a wait sees no match instead
        // of throwing.
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    private List<String> locales() {
        ListView lista = lista();
        List<String> res = new ArrayList<>();
        // getCount covers the whole adapter, not only the rows on screen.
        for (int i = 0; lista != null && i < lista.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a fresh row for each
            // position.
            res.add(((TextView) lista.getAdapter().getView(i, null, lista).findViewById(R.id.txt_equipo_local)).getText().toString());
        }
        return res;
    }

    private ListView lista() {
        return (ListView) principal.findViewById(R.id.contenedorMedia).findViewById(R.id.goles_lista);
    }

    /** How many rows the list, laid out, shows whole. */
    private static int filasEnteras(View lista) {
        int res = 0;
        for (int i = 0; i < ((ViewGroup) lista).getChildCount(); i++) {
            View fila = ((ViewGroup) lista).getChildAt(i);
            // A row counts only if it lies fully inside the list: in a 300 px list, a row from 250
            // to 320 is cut and not counted.
            if (fila.getHeight() > 0 && fila.getTop() >= 0 && fila.getBottom() <= lista.getHeight()) {
                res++;
            }
        }
        return res;
    }

    /** Whether the widget's arrow with that id is a button of its own a finger can press. */
    private boolean boton(int id) {
        return StartApp.esBoton(principal.findViewById(R.id.contenedorMedia).findViewById(id));
    }

    private static List<String> locales(Map<?, ?> futbol, int numero) {
        List<String> res = new ArrayList<>();
        // Matchdays are numbered from 1 and stored from index 0, so matchday 3 is index 2.
        Map<?, ?> jornada = (Map<?, ?>) ((List<?>) futbol.get("jornadas")).get(numero - 1);
        for (Object p : (List<?>) jornada.get("partidos")) {
            for (Object e : (List<?>) futbol.get("equipos")) {
                // Expected names follow the order of partidos; a match whose local id has no team
                // adds nothing.
                if (((Map<?, ?>) e).get("id").equals(((Map<?, ?>) p).get("local"))) {
                    res.add((String) ((Map<?, ?>) e).get("nombre"));
                }
            }
        }
        return res;
    }

    @Test
    public void theGoalsWidgetShowsTheCurrentMatchdayAndTheNextOne() throws Exception {
        Map<?, ?> futbol = (Map<?, ?>) leer("futbol.json");
        int actual = ((Number) futbol.get("jornada_actual")).intValue();
        principal = StartApp.iniciar();
        PantallaTableta.elegirWidget(principal, "Goles");
        assertTrue(StartApp.esperarHasta(() -> !locales().isEmpty()));
        // The matchday label carries a leading space, so matchday 7 reads " 7".
        assertEquals(" " + actual, texto(R.id.txt_nfecha));
        assertEquals(locales(futbol, actual), locales());
        assertTrue(StartApp.esperarHasta(() -> filasEnteras(lista()) >= 3));

        assertTrue(boton(R.id.btnLeft) && boton(R.id.btnRight));
        StartApp.tocar(principal.findViewById(R.id.contenedorMedia).findViewById(R.id.btnRight));
        // The right arrow moves forward by exactly one matchday.
        assertTrue(StartApp.esperarHasta(() -> texto(R.id.txt_nfecha).equals(" " + (actual + 1))));
        assertEquals(locales(futbol, actual + 1), locales());
    }

    @Test
    public void theStandingsTabListsEveryTeamInWholeRows() throws Exception {
        List<?> equipos = (List<?>) ((Map<?, ?>) leer("futbol.json")).get("equipos");
        principal = StartApp.iniciar();
        PantallaTableta.elegirWidget(principal, "Goles");
        assertTrue(StartApp.esperarHasta(() -> !locales().isEmpty()));
        StartApp.tocar(principal.findViewById(R.id.goles_tabla));
        // The table lists one row per team in the JSON and must show at least three of them whole.
        assertTrue(StartApp.esperarHasta(() -> lista() != null && lista().getCount() == equipos.size() && filasEnteras(lista()) >= 3));
        assertTrue(boton(R.id.btnLeft) && boton(R.id.btnRight));
    }

    @Test
    public void theMedalWidgetListsEveryCountryWithItsMedals() throws Exception {
        List<?> paises = (List<?>) leer("medallero.json");
        principal = StartApp.iniciar();
        PantallaTableta.elegirWidget(principal, "Medallero");
        final RecyclerView[] lista = new RecyclerView[1];
        assertTrue(StartApp.esperarHasta(() -> (lista[0] = (RecyclerView) principal.findViewById(R.id.recyclerViewMedallero)) != null
                && lista[0].getAdapter() != null && lista[0].getAdapter().getItemCount() > 0));
        assertEquals(paises.size(), lista[0].getAdapter().getItemCount());
        assertTrue(StartApp.esperarHasta(() -> filasEnteras(lista[0]) >= 1));
        // findViewById returns the first txtPais it reaches in the widget, which the test takes as
        // the top row.
        String primero = texto(R.id.txtPais);
        Map<?, ?> pais = null;
        for (Object o : paises) {
            // If names repeat, the last matching country is kept.
            if (primero.equals(((Map<?, ?>) o).get("name"))) {
                pais = (Map<?, ?>) o;
            }
        }
        assertNotNull(primero, pais);
        assertEquals("1", texto(R.id.txtPosicion));
        // The total is the sum of the three counts: 3 gold, 2 silver and 1 bronze must show "6".
        int total = ((Number) pais.get("oro")).intValue() + ((Number) pais.get("plata")).intValue() + ((Number) pais.get("bronce")).intValue();
        assertEquals(String.valueOf(total), texto(R.id.txtMedallaTotal));
    }
}
