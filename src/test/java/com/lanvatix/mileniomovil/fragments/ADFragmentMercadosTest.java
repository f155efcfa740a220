/*
 * Exercises the markets screen by reading its views and checking them against quotes parsed from
 * the markets file in @Before. Expected values come from the parsed map through lista, indice,
 * mayores and cifra. Shown values are gathered by textos, which walks the visible view tree under
 * the main container. Tabs are reached through pulsar, which finds a shown button by its text and
 * then pauses for a fixed time. The pause is needed because no single view marks the change. Both
 * datos and principal are set again before each test, and every helper reads them.
 */
package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;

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

import stubserver.Json;
import stubserver.ReplacementServer;

/**
 * The phone's markets screen, opened from the menu's "Mercados" item, against the stored quotes
 * of the replacement server (data/markets/mercados.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentMercadosTest {

    private Activity principal;
    /**
     * The parsed top-level object of the markets file; every expected value is derived from it.
     */
    private Map<?, ?> datos;

    @Before
    public void abrirMercados() throws Exception {
        datos = (Map<?, ?>) Json.parse(new String(Files.readAllBytes(new File(new File(ReplacementServer.dataDir(), "markets"),
                "mercados.json").toPath()), StandardCharsets.UTF_8));
        principal = StartApp.iniciar();
        ((ADMainActivity) principal).onMenuItemSelected(StartApp.itemMenu("titularesMercados"));
        // The screen counts as loaded once the IPC box's day high and at least one share row are
        // visible.
        assertTrue("no IPC box", StartApp.esperarHasta(() -> !textos(R.id.maximoDia).isEmpty() && !textos(R.id.emisora).isEmpty()));
    }

    /** The texts of the shown views with that id, top to bottom (scrolled out of sight or not). */
    private List<String> textos(int id) {
        List<String> res = new ArrayList<>();
        juntar(principal.findViewById(R.id.contenedor), id, res);
        return res;
    }

    private static void juntar(View vista, int id, List<String> res) {
        // An invisible or gone view is skipped along with all its children, so hidden tabs
        // contribute nothing.
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        // Depth-first, parent before children, so the list follows the order of the view tree.
        if (vista.getId() == id && vista instanceof TextView) {
            res.add(((TextView) vista).getText().toString());
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                juntar(((ViewGroup) vista).getChildAt(i), id, res);
            }
        }
    }

    /** Taps the shown tab (button) with that text and lets the app load what it asks for. */
    private void pulsar(String texto) throws InterruptedException {
        // Buttons in the detail area are searched first, so a label present in both places is
        // taken from the detail.
        View boton = buscar(principal.findViewById(R.id.mercadosDetalle), texto);
        if (boton == null) {
            boton = buscar(principal.findViewById(R.id.mercadosTabs), texto);
        }
        assertNotNull("no tab " + texto, boton);
        tocar(boton);
        // The condition depends only on the clock, so this is a pause of about 1.5 seconds
        // whatever the screen does.
        long fin = System.currentTimeMillis() + 1500;
        StartApp.esperarHasta(() -> System.currentTimeMillis() > fin);
    }

    /** Scrolls the detail to the view and touches it. */
    private static void tocar(View vista) {
        // Scrolling comes first so the touch lands on a view that is on screen.
        StartApp.desplazarHasta(vista);
        StartApp.tocar(vista);
    }

    private static View buscar(View vista, String texto) {
        return StartApp.buscar(vista, v -> v instanceof android.widget.Button && v.isShown() && texto.equals(((TextView) v).getText().toString()));
    }

    private static double numero(Object o) {
        return ((Number) o).doubleValue();
    }

    private static String cifra(Object o) {
        // Two decimals, a dot and no grouping: 1234.5 becomes "1234.50".
        return String.format(Locale.US, "%.2f", numero(o));
    }

    private List<Map<?, ?>> lista(String clave) {
        return ((List<?>) datos.get(clave)).stream().map(o -> (Map<?, ?>) o).collect(Collectors.toList());
    }

    private Map<?, ?> indice(String clave) {
        // Returns the first index whose "clave" matches; an unknown key makes get() throw
        // NoSuchElementException.
        return lista("indices").stream().filter(m -> clave.equals(m.get("clave"))).findFirst().get();
    }

    /** The stored shares that rose (or fell), largest change first, as many as the data's "mayores". */
    private List<String> mayores(boolean alzas) {
        // Shares are ranked by current over previous price. Among gainers, 110/100 = 1.10 ranks
        // above 105/100 = 1.05. Among losers, the natural order puts 90/100 = 0.90 before 95/100 =
        // 0.95. An unchanged price is in neither list.
        Comparator<Map<?, ?>> orden = Comparator.comparingDouble(m -> numero(m.get("PrecioActual")) / numero(m.get("PrecioAnterior")));
        return lista("acciones").stream()
                .filter(m -> alzas ? numero(m.get("PrecioActual")) > numero(m.get("PrecioAnterior")) : numero(m.get("PrecioActual")) < numero(m.get("PrecioAnterior")))
                .sorted(alzas ? orden.reversed() : orden)
                .limit((long) numero(datos.get("mayores")))
                .map(m -> (String) m.get("Instrumento")).collect(Collectors.toList());
    }

    @Test
    public void theIpcShowsTheTickerItsIndexBoxAndTheTopGainersThenLosers() throws Exception {
        List<String> bolsas = new ArrayList<>();
        // The ticker is searched from its own container, so its names are collected here rather
        // than through textos.
        juntar(principal.findViewById(R.id.contenedorTicker), R.id.txtBolsa, bolsas);
        for (Map<?, ?> m : lista("indices")) {
            assertTrue(m.get("nombre") + " not in the ticker", bolsas.contains((String) m.get("nombre")));
        }
        // each entry is wide enough for its name, not a letter a line down the screen
        assertNull(StartApp.buscar(principal.findViewById(R.id.contenedorTicker), v -> v.getId() == R.id.txtBolsa && !StartApp.cabeSuTexto((TextView) v)));
        Map<?, ?> ipc = indice("ipc");
        // Only the first shown value for each id belongs to the IPC box; both are compared as
        // two-decimal text.
        assertEquals(cifra(ipc.get("PrecioActual")), textos(R.id.indice).get(0));
        assertEquals(cifra(ipc.get("MaximoDia")), textos(R.id.maximoDia).get(0));
        // The index was loaded twice at start; the gainers tab still shows the gainers.
        assertEquals(mayores(true), textos(R.id.emisora));
        // The source line is built from the data's "Fuente" value.
        assertEquals("Fuente: " + datos.get("Fuente") + ". Datos con retraso de 20 minutos.", textos(R.id.txtoInfoBolsa).get(0));

        pulsar("Mayores bajas");
        // After the losses tab, the same row ids must list the largest falls first.
        assertEquals(mayores(false), textos(R.id.emisora));
    }

    @Test
    public void anotherIndexShowsItsFiveDayChartAndBox() throws Exception {
        pulsar("DOW JONES");
        assertEquals("DOW JONES", textos(R.id.tituloGrafica).get(0));
        assertEquals("5 DÍAS", textos(R.id.tipoGrafica).get(0));
        assertEquals(cifra(indice("dowjones").get("PrecioActual")), textos(R.id.indice).get(0));
        ImageView grafica = (ImageView) principal.findViewById(R.id.imgChart);
        // The chart is checked through its bitmap's width, 600 pixels.
        assertEquals(600, ((BitmapDrawable) grafica.getDrawable()).getBitmap().getWidth());
        // Under this index no share rows are shown.
        assertTrue(textos(R.id.emisora).isEmpty());
    }

    @Test
    public void theBmvListsEveryShareAndItsArrowsCycleTheColumnBothWays() throws Exception {
        pulsar("BMV");
        List<Map<?, ?>> acciones = lista("acciones");
        // The first entry of descripcionHeader is the column heading, so shares are compared from
        // index 1 on.
        List<String> filas = textos(R.id.descripcionHeader);
        assertEquals("Emisoras", filas.get(0));
        assertEquals(acciones.stream().map(m -> (String) m.get("Instrumento")).collect(Collectors.toList()), filas.subList(1, filas.size()));
        assertEquals("Precio actual", textos(R.id.columnsHeader).get(0));
        // Entry 1 of columnsHeader holds the first share's value under the current heading.
        assertEquals(cifra(acciones.get(0).get("PrecioActual")), textos(R.id.columnsHeader).get(1));

        // The arrows are looked up by ids 0 and 1 inside the heading's parent.
        View cabecera = (View) principal.findViewById(R.id.columnsHeader).getParent();
        assertTrue(StartApp.esBoton(cabecera.findViewById(0)) && StartApp.esBoton(cabecera.findViewById(1)));
        tocar(cabecera.findViewById(1));
        assertEquals("Precio anterior", textos(R.id.columnsHeader).get(0));
        assertEquals(cifra(acciones.get(0).get("PrecioAnterior")), textos(R.id.columnsHeader).get(1));
        // One touch on 1 moved the column from "Precio actual" to "Precio anterior"; two touches
        // on 0 from there must land on "Volumen total".
        tocar(cabecera.findViewById(0));
        tocar(cabecera.findViewById(0));
        assertEquals("Volumen total", textos(R.id.columnsHeader).get(0));
        // The volume is compared with the stored value as it is, not through cifra, so it must
        // match the shown text exactly.
        assertEquals(acciones.get(0).get("VolumenTotal"), textos(R.id.columnsHeader).get(1));

        pulsar("ADR'S");
        filas = textos(R.id.descripcionHeader);
        assertEquals(lista("adrs").stream().map(m -> (String) m.get("Instrumento")).collect(Collectors.toList()), filas.subList(1, filas.size()));
    }

    @Test
    public void theIndicatorsShowRatesSieforesMetalsAndOil() throws Exception {
        pulsar("Indicadores");
        List<String> filas = textos(R.id.descripcionHeader);
        List<?> primario = (List<?>) ((Map<?, ?>) datos.get("tasas")).get("primario");
        // One row per primary rate, plus the heading row.
        assertEquals(primario.size() + 1, filas.size());
        assertEquals(((Map<?, ?>) primario.get(0)).get("Descripcion"), filas.get(1));
        assertEquals(cifra(((Map<?, ?>) primario.get(0)).get("ValorActual")), textos(R.id.columnsHeader).get(1));

        pulsar("Siefores");
        // Siefores are named by their "Siefore" field; metals and oil are named by "Descripcion".
        assertEquals(lista("siefores").get(0).get("Siefore"), textos(R.id.descripcionHeader).get(1));
        pulsar("Metales");
        assertEquals(lista("metales").get(0).get("Descripcion"), textos(R.id.descripcionHeader).get(1));
        pulsar("Petróleo/Gas");
        filas = textos(R.id.descripcionHeader);
        assertEquals(lista("petroleogas").stream().map(m -> (String) m.get("Descripcion")).collect(Collectors.toList()), filas.subList(1, filas.size()));
    }

    @Test
    public void theIndicatorsReopenOnTheListLeftOpen() throws Exception {
        pulsar("Indicadores");
        pulsar("Siefores");
        pulsar("Bolsas");
        pulsar("Indicadores");
        // Indicadores must reopen on Siefores, the list chosen before the move to Bolsas.
        assertEquals(lista("siefores").get(0).get("Siefore"), textos(R.id.descripcionHeader).get(1));
    }

    @Test
    public void theFundsShowThoseThatRoseThenThoseThatFell() throws Exception {
        pulsar("Fondos");
        List<Map<?, ?>> fondos = lista("fondos");
        List<String> alza = textos(R.id.descripcionHeader);
        // Funds are split by last value against previous value; funds with equal values fall in
        // neither group.
        List<String> subieron = fondos.stream().filter(m -> numero(m.get("UltimoValor")) > numero(m.get("ValorAnterior")))
                .map(m -> (String) m.get("Emisora")).collect(Collectors.toList());
        assertEquals(subieron.size() + 1, alza.size());
        // The +1 counts the heading; containsAll checks membership only, not order.
        assertTrue(subieron.containsAll(alza.subList(1, alza.size())));

        pulsar("Baja");
        List<String> baja = textos(R.id.descripcionHeader);
        List<String> bajaron = fondos.stream().filter(m -> numero(m.get("UltimoValor")) < numero(m.get("ValorAnterior")))
                .map(m -> (String) m.get("Emisora")).collect(Collectors.toList());
        assertEquals(bajaron.size() + 1, baja.size());
        assertTrue(bajaron.containsAll(baja.subList(1, baja.size())));
    }
}
