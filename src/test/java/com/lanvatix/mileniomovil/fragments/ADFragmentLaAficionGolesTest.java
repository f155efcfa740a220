/*
 * Drives the La Afición goals and medal-table screens through the running activity and checks what
 * they show against the JSON files in the replacement server's sports folder. Each test parses its
 * file with leer, opens a menu entry with abrir, and reads the rendered list through lista and
 * fila. It then compares those rows with values derived from the parsed maps by equipo and
 * locales. Every view lookup goes through principal, so abrir (or StartApp.iniciar) must run
 * before any other helper. Matchday navigation uses pulsar, which compares the title before and
 * after a touch.
 */
package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Json;
import stubserver.ReplacementServer;

/**
 * The phone's goals screen ("Goles" in the menu) and the medal table ("Medallero"), against the
 * stored matches and countries of the replacement server (data/sports).
 */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentLaAficionGolesTest {

    /**
     * Set by abrir or directly by a test; lista, texto, dialogo and pulsar all read their views
     * from it.
     */
    private Activity principal;

    private static Object leer(String archivo) throws Exception {
        // Reads the whole file under dataDir/sports as UTF-8 text and hands it to Json.parse;
        // callers cast the result to a Map or a List to match the file's top level.
        return Json.parse(new String(Files.readAllBytes(new File(new File(ReplacementServer.dataDir(), "sports"), archivo).toPath()),
                StandardCharsets.UTF_8));
    }

    private Activity abrir(String identificador) throws Exception {
        principal = StartApp.iniciar();
        ((ADMainActivity) principal).onMenuItemSelected(StartApp.itemMenu(identificador));
        // The condition given to esperarHasta is a present list with at least one row; unless it
        // comes back true, opening fails with "nothing in the list".
        assertTrue("nothing in the list", StartApp.esperarHasta(() -> lista() != null && lista().getCount() > 0));
        return principal;
    }

    private ListView lista() {
        // The goals screen's list has its own id. The medal table has none, so the fallback scans
        // the direct children of its pull-to-refresh container and keeps the last ListView found.
        // The result is null when neither exists, and the wait conditions test for that.
        View v = principal.findViewById(R.id.goles_lista);
        if (v == null) {
            android.view.ViewGroup medallero = (android.view.ViewGroup) principal.findViewById(R.id.listaMedalleroPullRefresh);
            for (int i = 0; medallero != null && i < medallero.getChildCount(); i++) {
                if (medallero.getChildAt(i) instanceof ListView) {
                    v = medallero.getChildAt(i);
                }
            }
        }
        return (ListView) v;
    }

    /** What row i of the shown list reads in the view with that id. */
    private String fila(int i, int id) {
        ListAdapter adapter = lista().getAdapter();
        // The adapter is asked for a fresh row with no view to reuse, so rows scrolled out of
        // sight can be read too; each call builds a new view.
        return ((TextView) adapter.getView(i, null, lista()).findViewById(id)).getText().toString();
    }

    private DialogFragment dialogo() {
        // The matchday picker is found by its fragment tag; the result is null until the dialog
        // has been added.
        return (DialogFragment) ((FragmentActivity) principal).getSupportFragmentManager().findFragmentByTag("dialogporfecha");
    }

    private String texto(int id) {
        return ((TextView) principal.findViewById(id)).getText().toString();
    }

    /** Touches the view and waits until the shown title is another one. */
    private void pulsar(View vista) throws InterruptedException {
        // The title is captured before the touch, so the wait ends on any change. If the title
        // never changes, the wait's result is ignored and the caller's next assertion reports it.
        final String antes = texto(R.id.txt_nfecha);
        StartApp.tocar(vista);
        StartApp.esperarHasta(() -> !texto(R.id.txt_nfecha).equals(antes));
    }

    private static String equipo(Map<?, ?> futbol, Object id) {
        // Linear search of the teams by id with equals, so the id must have the type the parser
        // gave it; an unknown id gives null.
        for (Object o : (List<?>) futbol.get("equipos")) {
            if (((Map<?, ?>) o).get("id").equals(id)) {
                return (String) ((Map<?, ?>) o).get("nombre");
            }
        }
        return null;
    }

    private static List<String> locales(Map<?, ?> futbol, int numero) {
        List<String> res = new ArrayList<>();
        // Matchdays are numbered from 1 but stored from index 0, so matchday 3 is element 2. Names
        // come out in the stored order of that matchday's matches.
        Map<?, ?> jornada = (Map<?, ?>) ((List<?>) futbol.get("jornadas")).get(numero - 1);
        for (Object p : (List<?>) jornada.get("partidos")) {
            res.add(equipo(futbol, ((Map<?, ?>) p).get("local")));
        }
        return res;
    }

    private List<String> localesEnPantalla() {
        List<String> res = new ArrayList<>();
        for (int i = 0; i < lista().getCount(); i++) {
            // Rows are read in adapter order, so comparing with locales also checks the order of
            // the matches.
            res.add(fila(i, R.id.txt_equipo_local));
        }
        return res;
    }

    @Test
    public void goalsOpenOnTheCurrentMatchdayAndTheArrowsWrapAround() throws Exception {
        Map<?, ?> futbol = (Map<?, ?>) leer("futbol.json");
        int actual = ((Number) futbol.get("jornada_actual")).intValue();
        int jornadas = ((List<?>) futbol.get("jornadas")).size();
        abrir("golesLaAficion");
        // The title shows the number after one space, e.g. " 7" for matchday 7.
        assertEquals(" " + actual, texto(R.id.txt_nfecha));
        assertEquals(locales(futbol, actual), localesEnPantalla());
        assertEquals("FINAL", fila(0, R.id.txt_fecha));
        assertTrue(StartApp.esBoton(principal.findViewById(R.id.btnLeft)) && StartApp.esBoton(principal.findViewById(R.id.btnRight)));

        // One press for each matchday after the current one: with current 4 of 6, the loop presses
        // twice and the title reads " 6".
        for (int n = actual + 1; n <= jornadas; n++) {
            pulsar(principal.findViewById(R.id.btnRight));
        }
        assertEquals(" " + jornadas, texto(R.id.txt_nfecha));
        // Past the last matchday the arrow goes to the first one, and back again.
        pulsar(principal.findViewById(R.id.btnRight));
        assertEquals(" 1", texto(R.id.txt_nfecha));
        assertEquals(locales(futbol, 1), localesEnPantalla());
        pulsar(principal.findViewById(R.id.btnLeft));
        assertEquals(" " + jornadas, texto(R.id.txt_nfecha));
    }

    @Test
    public void tappingTheTitleListsTheMatchdaysAndPickingOneShowsIt() throws Exception {
        Map<?, ?> futbol = (Map<?, ?>) leer("futbol.json");
        abrir("golesLaAficion");
        principal.findViewById(R.id.contenedorDatos).performClick();
        StartApp.esperarHasta(() -> dialogo() != null && dialogo().getDialog() != null);
        DialogFragment dialogo = dialogo();
        assertNotNull(dialogo);
        ListView dias = (ListView) dialogo.getDialog().findViewById(R.id.listaItems);
        assertEquals(((List<?>) futbol.get("jornadas")).size(), dias.getCount());
        final String antes = texto(R.id.txt_nfecha);
        // Position 1 is the second row, so matchday 2 is expected.
        dias.performItemClick(dias.getAdapter().getView(1, null, dias), 1, 1);
        StartApp.esperarHasta(() -> !texto(R.id.txt_nfecha).equals(antes));
        assertEquals(" 2", texto(R.id.txt_nfecha));
        assertEquals(locales(futbol, 2), localesEnPantalla());
    }

    @Test
    public void byTeamShowsEveryMatchOfTheTeamAndTheTableItsStandings() throws Exception {
        Map<?, ?> futbol = (Map<?, ?>) leer("futbol.json");
        abrir("golesLaAficion");
        // The by-team view replaces the list, so the wait compares identity with the list held
        // here, not only row counts.
        final ListView antes = lista();
        principal.findViewById(R.id.goles_porequipo).performClick();
        StartApp.esperarHasta(() -> lista() != antes && lista() != null && lista().getCount() > 0);
        String nombre = texto(R.id.txt_equipo);
        Object id = null;
        // Maps the shown team name back to its id; if several teams share the name, the last one
        // wins.
        for (Object o : (List<?>) futbol.get("equipos")) {
            if (nombre.equals(((Map<?, ?>) o).get("nombre"))) {
                id = ((Map<?, ?>) o).get("id");
            }
        }
        int partidos = 0;
        // Counts every stored match, across all matchdays, that has the team at home or away; the
        // list must have one row per match.
        for (Object j : (List<?>) futbol.get("jornadas")) {
            for (Object p : (List<?>) ((Map<?, ?>) j).get("partidos")) {
                if (id.equals(((Map<?, ?>) p).get("local")) || id.equals(((Map<?, ?>) p).get("visitante"))) {
                    partidos++;
                }
            }
        }
        assertEquals(partidos, lista().getCount());
        assertTrue(nombre.equals(fila(0, R.id.txt_equipo_local)) || nombre.equals(fila(0, R.id.txt_equipo_visita)));
        assertTrue(StartApp.esBoton(principal.findViewById(R.id.btnLeft)) && StartApp.esBoton(principal.findViewById(R.id.btnRight)));

        final ListView equipo = lista();
        principal.findViewById(R.id.goles_tabla).performClick();
        StartApp.esperarHasta(() -> lista() != equipo && lista() != null && lista().getCount() > 0);
        // The standings open on the current matchday, printed with the same leading space.
        assertEquals(" " + futbol.get("jornada_actual"), texto(R.id.txt_nfecha));
        assertEquals(((List<?>) futbol.get("equipos")).size(), lista().getCount());
        // Adjacent rows compare points, so the table must run in non-increasing order of points;
        // ties pass.
        for (int i = 1; i < lista().getCount(); i++) {
            assertTrue(Integer.parseInt(fila(i - 1, R.id.txt_pt)) >= Integer.parseInt(fila(i, R.id.txt_pt)));
        }
        assertTrue(StartApp.esBoton(principal.findViewById(R.id.btnLeft)) && StartApp.esBoton(principal.findViewById(R.id.btnRight)));
    }

    @Test
    public void theMedalTableShowsEveryCountryWithItsMedals() throws Exception {
        List<?> paises = (List<?>) leer("medallero.json");
        abrir("milenioRio2016Medallero");
        assertEquals(paises.size(), lista().getCount());
        String primero = fila(0, R.id.txtPais);
        Map<?, ?> pais = null;
        for (Object o : paises) {
            // The first shown country is looked up by name. If several share it the last one is
            // kept, and if none matches, assertNotNull fails.
            if (primero.equals(((Map<?, ?>) o).get("name"))) {
                pais = (Map<?, ?>) o;
            }
        }
        assertNotNull(pais);
        assertEquals("1", fila(0, R.id.txtPosicion));
        assertEquals(String.valueOf(((Number) pais.get("oro")).intValue()), fila(0, R.id.txtMedallaOro));
        // The total is the sum of the three counts: 3 gold, 2 silver and 1 bronze must read "6".
        int total = ((Number) pais.get("oro")).intValue() + ((Number) pais.get("plata")).intValue() + ((Number) pais.get("bronce")).intValue();
        assertEquals(String.valueOf(total), fila(0, R.id.txtMedallaTotal));
    }

    @Test
    public void theGoalsTickerIsAStripAboveTheSportsHeadlines() throws Exception {
        Map<?, ?> futbol = (Map<?, ?>) leer("futbol.json");
        principal = StartApp.iniciar();
        // Opens the headlines screen through Pantallas rather than abrir and keeps the fragment,
        // so its own view can be searched.
        android.support.v4.app.Fragment titulares = Pantallas.abrir((ADMainActivity) principal, "titularesLaaficion");
        android.view.ViewGroup tira = (android.view.ViewGroup) titulares.getView().findViewById(R.id.contenedorTicker);
        View noticias = titulares.getView().findViewById(R.id.listaNoticias);
        // Waits until the strip has children and a measured height, because the position checks
        // below need a finished layout.
        assertTrue(StartApp.esperarHasta(() -> tira.getChildCount() > 0 && tira.getHeight() > 0));
        List<String> enTira = new ArrayList<>();
        for (int i = 0; i < tira.getChildCount(); i++) {
            enTira.add(((TextView) tira.getChildAt(i).findViewById(R.id.tickerLocal)).getText().toString());
        }
        assertEquals(locales(futbol, ((Number) futbol.get("jornada_actual")).intValue()), enTira);
        int[] arribaTira = new int[2];
        int[] arribaNoticias = new int[2];
        // getLocationInWindow fills x then y; index 1 is the top edge, so the strip's top must be
        // above the news list's.
        tira.getLocationInWindow(arribaTira);
        noticias.getLocationInWindow(arribaNoticias);
        assertTrue(arribaTira[1] < arribaNoticias[1]);
        // The strip must be under a quarter of the list's height: a strip 100 pixels high needs a
        // list taller than 400.
        assertTrue(tira.getHeight() * 4 < noticias.getHeight());
    }
}
