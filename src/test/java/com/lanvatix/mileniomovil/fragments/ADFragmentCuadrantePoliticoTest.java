/*
 * Checks the phone's political-compass screens against the data map returned by
 * Pantallas.cuadrante(). Each test starts the app first. The chart test opens the states screen.
 * For every candidate of the first state, it taps that candidate's mark on the drawn chart, waits
 * until the candidate's profile shows their name, and goes Back to the chart before the next
 * candidate. The tap position comes from the candidate's x and y in bitmap pixels, mapped through
 * the image view's matrix and then offset by the view's place in the window.
 */
package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        datos = Pantallas.cuadrante();
        principal = StartApp.iniciar();
    }

    @Test
    public void aChosenStateShowsItsCandidatesThenOnesProfileAndAnswers() throws Exception {
        Pantallas.estadoYCandidato(principal, principal.getWindow().getDecorView());
    }

    @Test
    public void aTapOnACandidatesMarkOnTheChartOpensTheirProfile() throws Exception {
        Pantallas.abrirCuadrante(principal, "milenioCuadrantePoliticoEstados", R.id.txtContenido);
        // Only the first state's candidates are tapped. Every pass starts on the chart, because
        // the Back at the end of the previous pass returns to it.
        for (Object o : Pantallas.lista((Map<?, ?>) Pantallas.lista(datos, "estados").get(0), "candidatos")) {
            Map<?, ?> candidato = (Map<?, ?>) o;
            // The chart is drawn (not the placeholder) and laid out.
            assertTrue(StartApp.esperarHasta(() -> actual() instanceof ADFragmentCuadrantePolitico && actual().getView() != null
                    && ((BitmapDrawable) grafica().getDrawable()).getBitmap().getWidth() == 900 && !grafica().isLayoutRequested()));
            // Where the 900 px chart draws the candidate: 40 px a unit up from its bottom vertex (450, 850).
            double x = ((Number) candidato.get("x")).doubleValue(), y = ((Number) candidato.get("y")).doubleValue();
            // Worked example: for x = 1 and y = 2 the point is (450 − 40 + 80, 850 − 80 − 40) =
            // (490, 730) in bitmap pixels.
            float[] punto = {(float) (450 - 40 * x + 40 * y), (float) (850 - 40 * y - 40 * x)};
            // Turns bitmap pixels into view pixels through the scaling and offset the ImageView
            // applies to its 900 px bitmap. That is why the wait above requires the chart to be
            // laid out first.
            grafica().getImageMatrix().mapPoints(punto);
            int[] origen = new int[2];
            // The chart's offset in the window is added below, because the decor view receives
            // window coordinates.
            grafica().getLocationInWindow(origen);
            for (int accion : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // A down and then an up at the same point, both with time 0, make a tap at that
                // spot.
                principal.getWindow().getDecorView().dispatchTouchEvent(
                        MotionEvent.obtain(0, 0, accion, origen[0] + punto[0], origen[1] + punto[1], 0));
            }
            // The candidate's name is the failure message, so a failing run shows which mark did
            // not open its profile.
            assertTrue((String) candidato.get("nombre"), StartApp.esperarHasta(() -> actual() instanceof ADFragmentoCuadranteCandidato
                    && actual().getView() != null && candidato.get("nombre").equals(
                            ((TextView) actual().getView().findViewById(R.id.txtNombreCandidato)).getText().toString())));
            // Back returns to the chart. The wait at the top of the loop then checks that the
            // chart is drawn and laid out again before the next tap.
            principal.onBackPressed();
        }
    }

    private Fragment actual() {
        // Read afresh on each call, because the fragment in the content container changes as
        // screens open and close.
        return ((ADMainActivity) principal).getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    private ImageView grafica() {
        return (ImageView) actual().getView().findViewById(R.id.imgGrafica);
    }

    @Test
    public void theMethodologyShowsItsStoredText() throws Exception {
        Pantallas.metodologia(principal);
    }
}
