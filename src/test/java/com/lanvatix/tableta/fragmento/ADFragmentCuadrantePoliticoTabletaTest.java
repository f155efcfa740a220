package com.lanvatix.tableta.fragmento;

import android.app.Activity;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.fragments.Pantallas;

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

    @Before
    public void iniciar() throws Exception {
        principal = StartApp.iniciar();
    }

    @Test
    public void aChosenStateShowsItsCandidatesThenOnesProfileAndAnswers() throws Exception {
        Pantallas.estadoYCandidato(principal, principal.findViewById(R.id.contenedorFragmentoRight));
    }

    @Test
    public void theMethodologyShowsItsStoredText() throws Exception {
        Pantallas.metodologia(principal);
    }
}
