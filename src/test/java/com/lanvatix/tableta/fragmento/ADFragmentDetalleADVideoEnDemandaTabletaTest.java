/*
 * Checks on the tablet layout that opening an on-demand TV playlist by its title shows that title
 * in the section header and its first video's title first in the list. Expected values come from
 * the fixture records, so the test follows the data rather than fixed strings.
 */
package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** TV en demanda: the playlists in the centre; a playlist tapped opens with its header and its first video. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentDetalleADVideoEnDemandaTabletaTest {

    @Test
    public void aPlaylistTappedListsItsVideos() throws Exception {
        Map<?, ?> lista = PantallaTableta.registro("endemanda.json", "5100001");
        // The playlist's "videos" entry is a list of ids; the first id is looked up as its own
        // article record to get the title that the list should show first.
        Map<?, ?> primero = PantallaTableta.registro("articulos.json", (String) ((List<?>) lista.get("videos")).get(0));
        Activity principal = StartApp.iniciar();
        View derecha = PantallaTableta.abrir(principal, "milenioTVEnDemanda", (String) lista.get("titulo"));
        assertTrue(StartApp.esperarHasta(() -> !StartApp.textos(derecha, R.id.fotogaleria_lista_item_titulo).isEmpty()));
        assertEquals(List.of(lista.get("titulo")), StartApp.textos(derecha, R.id.txtTituloSecEd));
        assertEquals(primero.get("titulo"), StartApp.textos(derecha, R.id.fotogaleria_lista_item_titulo).get(0));
    }
}
