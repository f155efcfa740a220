package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tribuna: the debates in the centre; a debate tapped opens with its guests' posts listed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentDetalleADNoticiaMilenioTribunaTabletaTest {

    @Test
    public void aDebateTappedListsItsGuestsPosts() throws Exception {
        Map<?, ?> debate = PantallaTableta.registro("debates.json", "0017");
        List<String> posts = new ArrayList<>();
        for (Object i : (List<?>) debate.get("invitados")) {
            posts.add((String) ((Map<?, ?>) i).get("titulo"));
        }
        Activity principal = StartApp.iniciar();
        View derecha = PantallaTableta.abrir(principal, "milenioTribuna", (String) debate.get("titulo"));
        StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.textTitulo).equals(posts));
        assertEquals(posts, StartApp.textos(derecha, R.id.textTitulo));
    }
}
