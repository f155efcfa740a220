/*
 * Drives the tablet markets screen by touch and compares what its lists render with values
 * recomputed from the same stored JSON the app downloads. Before each test, the data file is
 * parsed into datos and the markets menu item is opened. The test then waits for the IPC box and
 * the movers list. Rows are read through each list's adapter, so rows scrolled out of view are
 * checked as well. Expected lists come from the helpers lista, nombres, cifras, anteriores and
 * mayores, which filter, sort and format datos the way the tables are expected to show it.
 */
package com.lanvatix.tableta.nmercado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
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
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Json;
import stubserver.ReplacementServer;

/**
 * The tablet's markets screen, opened from the menu's "Mercados" item, against the stored quotes
 * of the replacement server (data/markets/mercados.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentMercadosTabletaTest {

    private Activity principal;
    /**
     * The parsed JSON root, keyed by section: indices, acciones, adrs, divisas, fondos, tasas,
     * siefores, metales, petroleogas, plus the count of movers under "mayores".
     */
    private Map<?, ?> datos;

    @Before
    public void abrirMercados() throws Exception {
        // Reads the whole file as UTF-8, so accented descriptions compare equal to what the app
        // shows.
        datos = (Map<?, ?>) Json.parse(new String(Files.readAllBytes(new File(new File(ReplacementServer.dataDir(), "markets"),
                "mercados.json").toPath()), StandardCharsets.UTF_8));
        principal = StartApp.iniciar();
        ((ADMainActivityTableta) principal).menuParenSelect((ADMainMenuParentItem) StartApp.itemMenu("milenioMercados"));
        // Both conditions are needed: the index text and the movers rows can arrive at different
        // times, and tests read both.
        assertTrue("no IPC box", StartApp.esperarHasta(() -> !texto(R.id.indiceBolsa).isEmpty() && filas(R.id.listViewMayores).size() > 0));
    }

    private String texto(int id) {
        View v = principal.findViewById(id);
        // Returns "" for a missing, hidden or non-text view. That lets tests check that a box is
        // absent by comparing with "".
        return v instanceof TextView && v.isShown() ? ((TextView) v).getText().toString() : "";
    }

    /** The labels (textoEtiqueta) of every row of the shown list with that id, as its adapter builds them. */
    private List<String> filas(int id) {
        return filas(id, R.id.textoEtiqueta);
    }

    /** That text (textoEtiqueta, or valorActual: the column shown) of every row of the shown list with that id, as its adapter builds them. */
    private List<String> filas(int id, int texto) {
        List<String> res = new ArrayList<>();
        View v = principal.findViewById(id);
        // A hidden list, or one without an adapter yet, yields an empty list. Callers poll on that
        // until data arrives.
        if (v instanceof ListView && v.isShown() && ((ListView) v).getAdapter() != null) {
            ListView lista = (ListView) v;
            for (int i = 0; i < lista.getCount(); i++) {
                // Builds each row fresh with no recycled view, for every index up to getCount, not
                // just the rows on screen. A row layout without the requested id makes the cast's
                // getText throw NullPointerException.
                View fila = lista.getAdapter().getView(i, null, lista);
                res.add(((TextView) fila.findViewById(texto)).getText().toString());
            }
        }
        return res;
    }

    private void pulsar(int id) throws InterruptedException {
        tocar(principal.findViewById(id));
    }

    /** Scrolls the screen to the view, touches it and lets the app load what it asks for. */
    private static void tocar(View vista) throws InterruptedException {
        StartApp.desplazarHasta(vista);
        StartApp.tocar(vista);
        // The condition only turns true once the deadline passes, so this is a fixed 1.5 s pause
        // that lets the app load the touched tab.
        long fin = System.currentTimeMillis() + 1500;
        StartApp.esperarHasta(() -> System.currentTimeMillis() > fin);
    }

    private static double numero(Object o) {
        // JSON numbers may come back as integer or floating types; doubleValue treats them alike.
        return ((Number) o).doubleValue();
    }

    private List<Map<?, ?>> lista(String clave) {
        return ((List<?>) datos.get(clave)).stream().map(o -> (Map<?, ?>) o).collect(Collectors.toList());
    }

    private List<String> nombres(List<Map<?, ?>> lista, String clave) {
        return lista.stream().map(m -> (String) m.get(clave)).collect(Collectors.toList());
    }

    /** That price of every entry, as the tables write it. */
    private List<String> cifras(List<Map<?, ?>> lista, String clave) {
        // Locale.US forces a decimal point, so 12.5 becomes "12.50" whatever the host locale is.
        return lista.stream().map(m -> String.format(Locale.US, "%.2f", numero(m.get(clave)))).collect(Collectors.toList());
    }

    /** The previous prices of those shares. */
    private List<String> anteriores(List<String> emisoras) {
        // Looks up each name among the shares and takes the first share with that Instrumento. A
        // name that is not a share makes get() throw NoSuchElementException.
        return cifras(emisoras.stream().map(e -> lista("acciones").stream().filter(m -> e.equals(m.get("Instrumento"))).findFirst().get())
                .collect(Collectors.toList()), "PrecioAnterior");
    }

    private List<String> mayores(boolean alzas) {
        // Ranks shares by current over previous price. Among gainers, the reversed order puts
        // 110/100 = 1.10 before 105/100 = 1.05. Among losers, ascending order puts 90/100 = 0.90
        // before 95/100 = 0.95. The strict comparisons leave out unchanged shares, and the list is
        // cut to the "mayores" count.
        Comparator<Map<?, ?>> orden = Comparator.comparingDouble(m -> numero(m.get("PrecioActual")) / numero(m.get("PrecioAnterior")));
        return nombres(lista("acciones").stream()
                .filter(m -> alzas ? numero(m.get("PrecioActual")) > numero(m.get("PrecioAnterior")) : numero(m.get("PrecioActual")) < numero(m.get("PrecioAnterior")))
                .sorted(alzas ? orden.reversed() : orden)
                .limit((long) numero(datos.get("mayores"))).collect(Collectors.toList()), "Instrumento");
    }

    @Test
    public void theIpcShowsTheTickerItsIndexBoxAndTheTopGainersThenLosers() throws Exception {
        List<String> ticker = new ArrayList<>();
        // Walks the whole ticker tree and collects the text of every txtBolsa label.
        juntar(principal.findViewById(R.id.contenedorTicker), ticker);
        for (Map<?, ?> m : lista("indices")) {
            assertTrue(m.get("nombre") + " not in the ticker", ticker.contains((String) m.get("nombre")));
        }
        // each entry is wide enough for its name, not a letter a line down the screen
        assertNull(StartApp.buscar(principal.findViewById(R.id.contenedorTicker), v -> v.getId() == R.id.txtBolsa && !StartApp.cabeSuTexto((TextView) v)));
        // Takes the first entry of indices as the IPC, whose price the index box shows with two
        // decimals.
        Map<?, ?> ipc = lista("indices").get(0);
        assertEquals(String.format(Locale.US, "%.2f", numero(ipc.get("PrecioActual"))), texto(R.id.indiceBolsa));
        assertEquals(mayores(true), filas(R.id.listViewMayores));
        // Only the number of currency rows is checked, not their text.
        assertEquals(nombres(lista("divisas"), "Descripcion").size(), ((ListView) principal.findViewById(R.id.listViewDivisas)).getCount());

        pulsar(R.id.mayoresBajas);
        assertEquals(mayores(false), filas(R.id.listViewMayores));
    }

    private static void juntar(View vista, List<String> res) {
        if (vista.getId() == R.id.txtBolsa) {
            res.add(((TextView) vista).getText().toString());
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                juntar(((ViewGroup) vista).getChildAt(i), res);
            }
        }
    }

    @Test
    public void anotherIndexShowsItsChartWithoutTheIpcBox() throws Exception {
        pulsar(R.id.dowjoneBolsa);
        assertTrue(StartApp.esperarHasta(() -> texto(R.id.tipoGrafica).equals("DOW JONES")));
        // Empty results mean the IPC box and the day choice are hidden or absent on another
        // index's chart.
        assertEquals("", texto(R.id.indiceBolsa));
        assertEquals("", texto(R.id.radio5Dias));
    }

    @Test
    public void backOnTheIpcItsChartIsOneDayAgain() throws Exception {
        pulsar(R.id.radio5Dias);
        pulsar(R.id.dowjoneBolsa);
        pulsar(R.id.ipcBolsa);
        // Five days was chosen before leaving the IPC, so the one-day button being checked shows
        // the choice was reset.
        assertTrue(((RadioButton) principal.findViewById(R.id.radio1dia)).isChecked());
    }

    @Test
    public void theBmvListsEveryShareThenTheMoversAndTheAdrs() throws Exception {
        pulsar(R.id.adBMV);
        assertTrue(StartApp.esperarHasta(() -> !filas(R.id.listViewBolsaMexicana).isEmpty()));
        assertEquals(nombres(lista("acciones"), "Instrumento"), filas(R.id.listViewBolsaMexicana));
        // The table's arrows change the column shown: the previous price, then the current one again.
        View tabla = (View) principal.findViewById(R.id.listViewBolsaMexicana).getParent();
        tocar(tabla.findViewById(R.id.btnRight));
        assertEquals(cifras(lista("acciones"), "PrecioAnterior"), filas(R.id.listViewBolsaMexicana, R.id.valorActual));
        tocar(tabla.findViewById(R.id.btnLeft));
        assertEquals(cifras(lista("acciones"), "PrecioActual"), filas(R.id.listViewBolsaMexicana, R.id.valorActual));
        pulsar(R.id.radioBtnListaMayores);
        // The main table turns into the losers' one; the gainers show in the second table.
        assertEquals(mayores(false), filas(R.id.listViewBolsaMexicana));
        assertEquals(mayores(true), filas(R.id.listViewBajas));
        // The second table's arrows move both tables to the previous price.
        tocar(principal.findViewById(R.id.pageBaja).findViewById(R.id.btnRight));
        assertEquals(mayores(true), filas(R.id.listViewBajas));
        assertEquals(anteriores(filas(R.id.listViewBajas)), filas(R.id.listViewBajas, R.id.valorActual));
        assertEquals(anteriores(filas(R.id.listViewBolsaMexicana)), filas(R.id.listViewBolsaMexicana, R.id.valorActual));
        pulsar(R.id.radioBtnADR);
        assertEquals(nombres(lista("adrs"), "Instrumento"), filas(R.id.listViewBolsaMexicana));
    }

    @Test
    public void theIndicatorsShowTheRatesAndThenEachOtherList() throws Exception {
        pulsar(R.id.adIndicadores);
        assertTrue(StartApp.esperarHasta(() -> !filas(R.id.listViewBolsaMexicana).isEmpty()));
        // tasas holds two lists, primario and secundario. Only the row count and first description
        // of primario are compared, and only the first description of secundario.
        List<?> primario = (List<?>) ((Map<?, ?>) datos.get("tasas")).get("primario");
        assertEquals(primario.size(), filas(R.id.listViewBolsaMexicana).size());
        assertEquals(((Map<?, ?>) primario.get(0)).get("Descripcion"), filas(R.id.listViewBolsaMexicana).get(0));
        pulsar(R.id.radioBtnSecundario);
        List<?> secundario = (List<?>) ((Map<?, ?>) datos.get("tasas")).get("secundario");
        assertEquals(((Map<?, ?>) secundario.get(0)).get("Descripcion"), filas(R.id.listViewBolsaMexicana).get(0));
        pulsar(R.id.radioBtnSiefores);
        assertEquals(nombres(lista("siefores"), "Siefore"), filas(R.id.listViewBolsaMexicana));
        pulsar(R.id.radioBtnMetales);
        assertEquals(nombres(lista("metales"), "Descripcion"), filas(R.id.listViewBolsaMexicana));
        pulsar(R.id.radioBtnPetroleoGas);
        assertEquals(nombres(lista("petroleogas"), "Descripcion"), filas(R.id.listViewBolsaMexicana));
    }

    @Test
    public void theRatesShowAgainAfterAnotherList() throws Exception {
        pulsar(R.id.adIndicadores);
        assertTrue(StartApp.esperarHasta(() -> !filas(R.id.listViewBolsaMexicana).isEmpty()));
        pulsar(R.id.radioBtnSiefores);
        pulsar(R.id.radioBtnTasas);
        // After siefores, the rates tab must show primario's first row again rather than the last
        // list shown.
        Object primero = ((Map<?, ?>) ((List<?>) ((Map<?, ?>) datos.get("tasas")).get("primario")).get(0)).get("Descripcion");
        assertEquals(primero, filas(R.id.listViewBolsaMexicana).get(0));
    }

    @Test
    public void theFundsShowThoseThatRoseThenThoseThatFell() throws Exception {
        pulsar(R.id.adFondos);
        assertTrue(StartApp.esperarHasta(() -> !filas(R.id.listViewBolsaMexicana).isEmpty()));
        // Rose means strictly above the previous value, so unchanged funds are expected in neither
        // list. Equal size plus containsAll checks membership, not order.
        List<String> subieron = nombres(lista("fondos").stream().filter(m -> numero(m.get("UltimoValor")) > numero(m.get("ValorAnterior")))
                .collect(Collectors.toList()), "Emisora");
        List<String> alza = filas(R.id.listViewBolsaMexicana);
        assertEquals(subieron.size(), alza.size());
        assertTrue(subieron.containsAll(alza));
        pulsar(R.id.radioBtnBaja);
        List<String> bajaron = nombres(lista("fondos").stream().filter(m -> numero(m.get("UltimoValor")) < numero(m.get("ValorAnterior")))
                .collect(Collectors.toList()), "Emisora");
        List<String> baja = filas(R.id.listViewBolsaMexicana);
        assertEquals(bajaron.size(), baja.size());
        assertTrue(bajaron.containsAll(baja));
    }
}
