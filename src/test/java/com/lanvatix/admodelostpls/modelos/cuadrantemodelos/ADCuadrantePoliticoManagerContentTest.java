package com.lanvatix.admodelostpls.modelos.cuadrantemodelos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvatix.mileniomovil.interfaces.ADListenerInformacionCompleta;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The compass: states from the menu URL, then a state's candidates and one candidate's answers. */
@RunWith(RobolectricTestRunner.class)
public class ADCuadrantePoliticoManagerContentTest {

    private static void esperar(Object[] res) throws InterruptedException {
        long fin = System.currentTimeMillis() + 15000;
        while (res[0] == null && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("sin respuesta", res[0]);
    }

    @Test
    public void aStateBringsItsCandidatesWithTheirPositionAndAnswers() throws Exception {
        final Object[] listo = new Object[1];
        ADCuadrantePoliticoManagerContent.obtenerColeccionCuadrantePoliticoEstados(new ADListenerCuadranteFinished() {
            @Override
            public void ADCuadranteSuccess() {
                listo[0] = Boolean.TRUE;
            }

            @Override
            public void ADCuadranteFailed() {
                listo[0] = Boolean.FALSE;
            }
        }, "milenioCuadrantePoliticoEstados", "http://services.example/cuadrante/estados.json");
        esperar(listo);
        assertEquals(Boolean.TRUE, listo[0]);
        LinkedList<ADCuadrantePoliticoEstado> estados =
                ADCuadrantePoliticoManagerContent.get_coleccionCPEstados("milenioCuadrantePoliticoEstados");
        ADCuadrantePoliticoEstado nuevoLeon = estados.getLast();
        assertEquals("Nuevo León", nuevoLeon.get_nombre());

        final Object[] estado = new Object[1];
        nuevoLeon.completarEstadoCuadrante(new ADListenerInformacionCompleta() {
            @Override
            public void onInfoCompletaSuccess(Object objeto) {
                estado[0] = objeto;
            }

            @Override
            public void onInfoFailed() {
                estado[0] = "fallo";
            }
        });
        esperar(estado);
        ADCuadrantePoliticoCandidato candidato = nuevoLeon.get_listaCandidatos().get(1);
        assertEquals("Héctor Treviño", candidato.get_nombre());
        assertEquals(2.0f, candidato.get_posturaPolitica().get_x(), 0f);
        assertEquals(2, candidato.get_listaThumbsPartidos().size());

        final Object[] cuestionario = new Object[1];
        candidato.completarCuestionarioCandidato(new ADCuadrantePoliticoCandidato.ADNoticiaCuadrante() {
            @Override
            public void ADCompletarCandidatoCuadrante(ADCuadrantePoliticoCandidato c, int detalleCuestionario) {
                cuestionario[0] = detalleCuestionario;
            }
        });
        esperar(cuestionario);
        assertEquals(1, cuestionario[0]);
        assertEquals(true, candidato.get_respuestasCuestionario().startsWith("¿Debe el Estado regular"));
    }
}
