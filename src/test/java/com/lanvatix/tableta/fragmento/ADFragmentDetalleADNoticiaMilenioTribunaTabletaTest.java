/*
 * Checks the tablet's Tribuna debate view against debate "0017" in debates.json. The first test
 * opens the debate and expects its guests' post titles listed in the data's order, then opens the
 * share bar. The second test taps the first guest's post and compares the debate summary and the
 * post body, with tags stripped, to the stored contents. Both tests start the app and open the
 * debate through PantallaTableta.abrir.
 */
package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tribuna: the debates in the centre; a debate tapped opens with its guests' posts listed, and its share bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentDetalleADNoticiaMilenioTribunaTabletaTest {

    @Test
    public void aDebateTappedListsItsGuestsPosts() throws Exception {
        Map<?, ?> debate = PantallaTableta.registro("debates.json", "0017");
        List<String> posts = new ArrayList<>();
        // Collects the guests' post titles in list order, so the check below also covers the order
        // they are shown in.
        for (Object i : (List<?>) debate.get("invitados")) {
            posts.add((String) ((Map<?, ?>) i).get("titulo"));
        }
        Activity principal = StartApp.iniciar();
        View derecha = PantallaTableta.abrir(principal, "milenioTribuna", (String) debate.get("titulo"));
        // Waits up to the helper's limit, and the assertion on the next line fails with both lists
        // if the titles never match.
        StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.textTitulo).equals(posts));
        assertEquals(posts, StartApp.textos(derecha, R.id.textTitulo));
        StartApp.sinSustitutos(principal.findViewById(R.id.contenedorFragmentoCenter));
        StartApp.abrirBarraCompartir(derecha);
    }

    @Test
    public void aDebateAndAGuestsPostReadAsText() throws Exception {
        Map<?, ?> debate = PantallaTableta.registro("debates.json", "0017");
        Map<?, ?> invitado = (Map<?, ?>) ((List<?>) debate.get("invitados")).get(0);
        Activity principal = StartApp.iniciar();
        View derecha = PantallaTableta.abrir(principal, "milenioTribuna", (String) debate.get("titulo"));
        // Retries the tap until the guest's title is found and touched.
        StartApp.esperarHasta(() -> PantallaTableta.tocarTexto(derecha, (String) invitado.get("titulo")));
        StartApp.esperarHasta(() -> !texto(derecha, R.id.txtContenidoPost).isEmpty());
        // both read as text, below the fold of the debate's scroll
        assertEquals(sinMarcas(debate.get("contenido")), texto(derecha, R.id.txtResumen));
        assertEquals(sinMarcas(invitado.get("contenido")), texto(derecha, R.id.txtContenidoPost));
    }

    /**
     * The view with this id must be a TextView, or the cast throws.
     */
    private static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    /** A body's words as a reader sees them: without its markup. */
    private static String sinMarcas(Object html) {
        // Removes each run from "<" to the next ">": "<b>Hola</b> mundo" becomes "Hola mundo".
        return ((String) html).replaceAll("<[^>]*>", "");
    }
}
