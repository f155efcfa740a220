package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Search: a word typed in the top bar lists the stories that hold it, under a header naming it; blanks search nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentTitularesTabletaTest {

    @Test
    public void aSearchListsTheStoriesHoldingTheWord() throws Exception {
        Map<?, ?> nota = PantallaTableta.registro("articulos.json", "MILNWS20161216_0002");
        Activity principal = StartApp.iniciar();
        EditText campo = (EditText) principal.findViewById(R.id.txtBusquedaCelda);
        campo.setText("ganancias");
        campo.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StartApp.esperarHasta(() -> StartApp.titulares(principal).contains(nota.get("titulo"))));
        assertEquals(List.of(nota.get("titulo")), StartApp.titulares(principal));
        assertTrue(StartApp.textos(principal.findViewById(R.id.contenedorFragmentoCenter), R.id.encabezado).get(0).endsWith(" ganancias"));
        // its row shows its picture (once loaded, no longer the 16 px stand-in)
        assertTrue("the found row shows no picture", PantallaTableta.filaConFoto(principal, (String) nota.get("titulo")));
    }

    @Test
    public void aSearchOfOnlySpacesLeavesTheListAsItIs() throws Exception {
        Activity principal = StartApp.iniciar();
        List<String> antes = StartApp.titulares(principal);
        assertFalse(antes.isEmpty());
        EditText campo = (EditText) principal.findViewById(R.id.txtBusquedaCelda);
        campo.setText("   ");
        // The menu is loaded at start, so the app handles the action at once: a search it starts
        // raises the centre column's loading cover, which comes down only when the results land.
        campo.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View cargando = principal.findViewById(R.id.contenedorCenter);
        assertTrue(StartApp.esperarHasta(() -> cargando.getVisibility() != View.VISIBLE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(antes, StartApp.titulares(principal));
    }
}
