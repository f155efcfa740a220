/*
 * Checks the tablet market data: how collections are downloaded and parsed, how their lists
 * refresh, how an IPC quote and an empty chart behave, and what happens when the reader leaves the
 * markets screen while a tab still waits for data. The helper descargar starts a download through
 * ADModelMercado and blocks until its callback fires. It lets the main looper run while it waits,
 * because the callback result only arrives through that looper.
 */
package com.lanvatix.tableta.nmercado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.fragmento.PantallaTableta;
import com.lanvatix.tableta.mercados.ADGrafica;
import com.lanvatix.tableta.mercados.ADIndiceIPC;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;

import java.util.LinkedList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tablet markets collections and quotes, downloaded from the replacement server and parsed by the app,
 * and a collection that reaches the markets screen after the reader has left it.
 */
@RunWith(RobolectricTestRunner.class)
public class ADColeccionMercadosTest {

    /**
     * The identifier is passed twice, as both arguments. The one-element array lets the anonymous
     * callback hand its result back out, since it can only write to effectively final locals.
     * onBlosaError does nothing, so a failed download shows up only as the assertNotNull failing
     * after the full 15 s wait.
     */
    private ADColeccionMercados descargar(String identificador) throws InterruptedException {
        final ADColeccionMercados[] res = new ADColeccionMercados[1];
        ADModelMercado.obtenerColecionMercadiConIdentificador(identificador, identificador, new ADColeccionMercados.ADRegresaBolsa() {
            @Override
            public void onBlosaError() {
            }

            @Override
            public void onBlosaLista(ADColeccionMercados coleccion) {
                res[0] = coleccion;
            }
        });
        long fin = System.currentTimeMillis() + 15000;
        while (res[0] == null && System.currentTimeMillis() < fin) {
            // Runs the tasks queued on the main looper on each pass, so a callback posted there
            // can set res[0]; without it the loop would only time out.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("sin respuesta para " + identificador, res[0]);
        return res[0];
    }

    /**
     * Removes every "%" before parsing, so "-1.25%" gives -1.25; text with no number left throws
     * NumberFormatException.
     */
    private static float porcentaje(String valor) {
        return Float.parseFloat(valor.replace("%", ""));
    }

    @Test
    public void ipcBringsIndexBoxChartAndGainersBeforeLosers() throws Exception {
        ADBolsas bolsa = descargar("ipc").get_bolsas();
        assertEquals("+", bolsa.get_indiceVariacion().get_signo());
        assertTrue(bolsa.get_grafica().getListaPuntos().size() > 0);
        // Gainers come largest change first, all above zero; losers most negative first.
        LinkedList<ADAlzaBaja> alzas = bolsa.get_mayores().get_altas();
        LinkedList<ADAlzaBaja> bajas = bolsa.get_mayores().get_bajas();
        // Compares each neighbouring pair, so gainers must be non-increasing. An empty list passes
        // this loop, but getLast below would then throw NoSuchElementException.
        for (int i = 1; i < alzas.size(); i++) {
            assertTrue(porcentaje(alzas.get(i - 1).get_variacionPorcentual()) >= porcentaje(alzas.get(i).get_variacionPorcentual()));
        }
        assertTrue(porcentaje(alzas.getLast().get_variacionPorcentual()) > 0);
        // Only the first and last losers are compared, not each pair, so a loser list that is
        // unordered in the middle still passes.
        assertTrue(porcentaje(bajas.getFirst().get_variacionPorcentual()) <= porcentaje(bajas.getLast().get_variacionPorcentual()));
        assertTrue(porcentaje(bajas.getLast().get_variacionPorcentual()) < 0);
        assertEquals(3, bolsa.get_divisas().size());
    }

    @Test
    public void aRefreshAfterTheFiveMinutesReplacesTheListInsteadOfAddingToIt() throws Exception {
        ADColeccionMercados bmv = new ADColeccionMercados("accionesbmv", "accionesbmv");
        String respuesta = "[{\"Instrumento\":\"AMX L\"},{\"Instrumento\":\"WALMEX\"}]";
        // the first download, then the one that actualizaDatos starts once the data has expired
        bmv.onADDownloadThreadFinished(respuesta);
        // The same two-row answer arrives twice. Size 2 rather than 4 shows the second download
        // replaced the first list instead of appending to it.
        bmv.onADDownloadThreadFinished(respuesta);
        assertEquals(2, bmv.get_listaIndicadores().size());
    }

    @Test
    public void aNewIpcQuoteReplacesItsAnnualVariationToo() throws Exception {
        ADIndiceIPC ipc = new ADIndiceIPC(new JSONObject("{\"VariacionAnual\":\"4.10\"}"));
        ipc.setJson(new JSONObject("{\"VariacionAnual\":\"5.20\"}"));
        assertEquals("5.20", ipc.getVariacionAnual());
        // A null JSON falls back to "-" and does not keep the previous "5.20".
        ipc.setJson(null);
        assertEquals("-", ipc.getVariacionAnual());
    }

    @Test
    public void aChartWithoutPointsStillShowsItsIndexAndDate() throws Exception {
        final View[] vista = new View[1];
        ADGrafica grafica = new ADGrafica(RuntimeEnvironment.getApplication(), "IPC");
        // The listener stores the finished view. vista[0] is read right after init, so the test
        // relies on init having called the listener before it returns.
        grafica.setOnADGraficaFinishedListener(v -> vista[0] = v);
        // The JSON has only a date and no points, to exercise the chart with nothing to plot.
        grafica.init(new JSONObject("{\"date_format\":\"19 de diciembre\"}"));
        assertEquals("IPC", ((TextView) vista[0].findViewById(R.id.tipoGrafica)).getText().toString());
        assertEquals("19 de diciembre", ((TextView) vista[0].findViewById(R.id.txtFechaInfo)).getText().toString());
    }

    @Test
    @Config(qualifiers = StartApp.TABLETA)
    public void leavingTheMarketsBeforeATabsDataArrivesLeavesTheAppOnTheNextScreen() throws Exception {
        Activity principal = StartApp.iniciar();
        ((ADMainActivityTableta) principal).menuParenSelect((ADMainMenuParentItem) StartApp.itemMenu("milenioMercados"));
        assertTrue(StartApp.esperarHasta(() -> principal.findViewById(R.id.listViewMayores) != null));
        // The funds tab is chosen and, before its download answers, the reader opens another screen.
        ((RadioButton) principal.findViewById(R.id.adFondos)).performClick();
        PantallaTableta.tocarMenu(principal, "milenioAcercaDe");
        ((FragmentActivity) principal).getSupportFragmentManager().executePendingTransactions();
        // Gives the funds download time to answer after the markets were left, so a late answer
        // would show up before the about screen is checked.
        StartApp.esperarDurante(1500);
        assertTrue(principal.findViewById(R.id.wvAcercade).isShown());
    }
}
