package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Json;
import stubserver.ReplacementServer;

/**
 * The phone's political compass, from the menu's "Cuadrante político" items, against the stored
 * states, candidates and texts of the replacement server (data/compass/cuadrante.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentCuadrantePoliticoTest {

    private Activity principal;
    private Map<?, ?> datos;

    @Before
    public void iniciar() throws Exception {
        datos = cuadrante();
        principal = StartApp.iniciar();
    }

    /** The stored states, candidates and texts (data/compass/cuadrante.json). */
    public static Map<?, ?> cuadrante() throws Exception {
        return (Map<?, ?>) Json.parse(new String(Files.readAllBytes(new File(new File(ReplacementServer.dataDir(), "compass"),
                "cuadrante.json").toPath()), StandardCharsets.UTF_8));
    }

    private void abrir(String identificador, int idEsperado) throws Exception {
        ((ADMainActivity) principal).onMenuItemSelected(StartApp.itemMenu(identificador));
        assertTrue(StartApp.esperarHasta(() -> !texto(idEsperado).isEmpty()));
    }

    private String texto(int id) {
        return textoEn(principal.getWindow().getDecorView(), id);
    }

    /** What the view of that id under that view reads ("" when it is no text view). */
    public static String textoEn(View raiz, int id) {
        View v = raiz.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    public static List<?> lista(Map<?, ?> m, String clave) {
        return (List<?>) m.get(clave);
    }

    /** The row of the list that the adapter builds at that position, with what it reads in the view of that id. */
    public static String fila(ListView lista, int i, int id) {
        return ((TextView) lista.getAdapter().getView(i, null, lista).findViewById(id)).getText().toString();
    }

    /** Drops down the states with "Selecciona un estado" and taps that state's row. */
    public static void elegirEstado(Activity principal, String nombre) throws Exception {
        principal.findViewById(R.id.contenedorSeleccionEstados).performClick();
        StartApp.esperarHasta(() -> principal.findViewById(R.id.listaMenu) != null
                && buscar(principal.findViewById(R.id.listaMenu), nombre) != null);
        View fila = buscar(principal.findViewById(R.id.listaMenu), nombre);
        ((View) fila.getParent()).performClick();
    }

    private static View buscar(View vista, String texto) {
        if (vista instanceof TextView && texto.equals(((TextView) vista).getText().toString())) {
            return vista;
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                View res = buscar(((ViewGroup) vista).getChildAt(i), texto);
                if (res != null) {
                    return res;
                }
            }
        }
        return null;
    }

    @Test
    public void aChosenStateShowsItsCandidatesThenOnesProfileAndAnswers() throws Exception {
        Map<?, ?> primero = (Map<?, ?>) lista(datos, "estados").get(0);
        abrir("milenioCuadrantePoliticoEstados", R.id.txtContenido);
        assertEquals(((String) primero.get("nombre")).toUpperCase(), texto(R.id.txtEstado));

        // "Selecciona un estado" drops down the states; tapping one loads it.
        Map<?, ?> ultimo = (Map<?, ?>) lista(datos, "estados").get(lista(datos, "estados").size() - 1);
        elegirEstado(principal, (String) ultimo.get("nombre"));
        assertTrue(StartApp.esperarHasta(() -> texto(R.id.txtEstado).equals(((String) ultimo.get("nombre")).toUpperCase())));
        assertEquals(ultimo.get("descripcion"), texto(R.id.txtContenido));
        ListView candidatos = (ListView) principal.findViewById(R.id.listViewCandidatos);
        List<?> guardados = lista(ultimo, "candidatos");
        assertEquals(guardados.size(), candidatos.getCount());
        Map<?, ?> candidato = (Map<?, ?>) guardados.get(1);
        assertEquals(candidato.get("nombre"), fila(candidatos, 1, R.id.txtNombreCandidato));
        assertEquals("B", fila(candidatos, 1, R.id.txtLeta));

        candidatos.performItemClick(candidatos.getAdapter().getView(1, null, candidatos), 1, 1);
        assertTrue(StartApp.esperarHasta(() -> texto(R.id.txtNombreCandidato).equals(candidato.get("nombre"))));
        assertEquals(candidato.get("perfil"), texto(R.id.txtContenido));

        principal.findViewById(R.id.txtCuestionario).performClick();
        Map<?, ?> respuesta = (Map<?, ?>) lista(candidato, "respuestas").get(0);
        assertTrue(StartApp.esperarHasta(() -> texto(R.id.txtContenido).startsWith((String) respuesta.get("pregunta"))));
        assertTrue(texto(R.id.txtContenido).contains(respuesta.get("pregunta") + "\n" + respuesta.get("respuesta")));
    }

    @Test
    public void aTapOnACandidatesMarkOnTheChartOpensTheirProfile() throws Exception {
        abrir("milenioCuadrantePoliticoEstados", R.id.txtContenido);
        for (Object o : lista((Map<?, ?>) lista(datos, "estados").get(0), "candidatos")) {
            Map<?, ?> candidato = (Map<?, ?>) o;
            // The chart is drawn (not the placeholder) and laid out.
            assertTrue(StartApp.esperarHasta(() -> actual() instanceof ADFragmentCuadrantePolitico && actual().getView() != null
                    && ((BitmapDrawable) grafica().getDrawable()).getBitmap().getWidth() == 900 && !grafica().isLayoutRequested()));
            // Where the 900 px chart draws the candidate: 40 px a unit up from its bottom vertex (450, 850).
            double x = ((Number) candidato.get("x")).doubleValue(), y = ((Number) candidato.get("y")).doubleValue();
            float[] punto = {(float) (450 - 40 * x + 40 * y), (float) (850 - 40 * y - 40 * x)};
            grafica().getImageMatrix().mapPoints(punto);
            int[] origen = new int[2];
            grafica().getLocationInWindow(origen);
            for (int accion : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                principal.getWindow().getDecorView().dispatchTouchEvent(
                        MotionEvent.obtain(0, 0, accion, origen[0] + punto[0], origen[1] + punto[1], 0));
            }
            assertTrue((String) candidato.get("nombre"), StartApp.esperarHasta(() -> actual() instanceof ADFragmentoCuadranteCandidato
                    && actual().getView() != null && candidato.get("nombre").equals(
                            ((TextView) actual().getView().findViewById(R.id.txtNombreCandidato)).getText().toString())));
            principal.onBackPressed();
        }
    }

    private Fragment actual() {
        return ((ADMainActivity) principal).getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    private ImageView grafica() {
        return (ImageView) actual().getView().findViewById(R.id.imgGrafica);
    }

    @Test
    public void theMethodologyShowsItsStoredText() throws Exception {
        Map<?, ?> texto = (Map<?, ?>) ((Map<?, ?>) datos.get("textos")).get("metodologia");
        abrir("milenioCuadranteMetodologia", R.id.txtTituloQueEsCuadrante);
        assertEquals(texto.get("titulo"), texto(R.id.txtTituloQueEsCuadrante));
        assertEquals(texto.get("leyenda"), texto(R.id.txtResumenQueEsCuadrante));
        assertEquals(texto.get("texto"), texto(R.id.txtDescripcionQueEsCuadrante));
    }
}
