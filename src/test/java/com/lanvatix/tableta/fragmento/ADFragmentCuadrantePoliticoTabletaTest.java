package com.lanvatix.tableta.fragmento;

import static com.lanvatix.mileniomovil.fragments.ADFragmentCuadrantePoliticoTest.cuadrante;
import static com.lanvatix.mileniomovil.fragments.ADFragmentCuadrantePoliticoTest.elegirEstado;
import static com.lanvatix.mileniomovil.fragments.ADFragmentCuadrantePoliticoTest.fila;
import static com.lanvatix.mileniomovil.fragments.ADFragmentCuadrantePoliticoTest.lista;
import static com.lanvatix.mileniomovil.fragments.ADFragmentCuadrantePoliticoTest.textoEn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tablet's political compass, from the menu's "Cuadrante político" items, against the stored
 * states, candidates and texts of the replacement server (data/compass/cuadrante.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentCuadrantePoliticoTabletaTest {

    private Activity principal;
    private Map<?, ?> datos;

    @Before
    public void iniciar() throws Exception {
        datos = cuadrante();
        principal = StartApp.iniciar();
    }

    private void abrir(String identificador, int idEsperado) throws Exception {
        ((ADMainActivityTableta) principal).menuParenSelect((ADMainMenuParentItem) StartApp.itemMenu(identificador));
        assertTrue(StartApp.esperarHasta(() -> !texto(idEsperado).isEmpty()));
    }

    private String texto(int id) {
        return textoEn(principal.getWindow().getDecorView(), id);
    }

    /** The text of the view with that id in the right-hand panel, where the tablet opens a candidate. */
    private String derecha(int id) {
        return textoEn(principal.findViewById(R.id.contenedorFragmentoRight), id);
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
        assertTrue(StartApp.esperarHasta(() -> derecha(R.id.txtNombreCandidato).equals(candidato.get("nombre"))));
        assertEquals(candidato.get("perfil"), derecha(R.id.txtContenido));

        principal.findViewById(R.id.contenedorFragmentoRight).findViewById(R.id.txtCuestionario).performClick();
        Map<?, ?> respuesta = (Map<?, ?>) lista(candidato, "respuestas").get(0);
        assertTrue(StartApp.esperarHasta(() -> derecha(R.id.txtContenido).startsWith((String) respuesta.get("pregunta"))));
        assertTrue(derecha(R.id.txtContenido).contains(respuesta.get("pregunta") + "\n" + respuesta.get("respuesta")));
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
