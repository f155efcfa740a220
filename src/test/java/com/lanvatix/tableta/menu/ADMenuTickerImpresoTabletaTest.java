package com.lanvatix.tableta.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvatix.tableta.modelos.ADTipoContenidoMenu;
import com.lanvatix.tableta.modelos.ADTipoNoticia;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The tablet's side menu carries what the markets screen, a La Afición section and the printed
 * edition read from their item: the ticker (type and tickerUrl) and, for each edition, its
 * supplements child with the newspaper.json URL and the tagging blocks.
 */
@RunWith(RobolectricTestRunner.class)
public class ADMenuTickerImpresoTabletaTest {

    @SuppressWarnings("unchecked")
    private static LinkedList<ADMainMenuParentItem> menuLateral() throws Exception {
        final Object[] res = new Object[1];
        ADMenuManagerContent.obtenerMenuContenido(RuntimeEnvironment.getApplication(), null, new ADMenuManagerContent.ADMenuContentListener() {
            @Override
            public void menuContentItem(Object item) {
            }

            @Override
            public void menuContentSucces(LinkedList<ADMainMenuParentItem> inferior, LinkedList<ADMainMenuParentItem> superior) {
                res[0] = inferior;
            }

            @Override
            public void menuContextError() {
                res[0] = "error";
            }
        });
        long fin = System.currentTimeMillis() + 15000;
        while (res[0] == null && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return (LinkedList<ADMainMenuParentItem>) res[0];
    }

    private static ADMainMenuParentItem buscar(LinkedList<ADMainMenuParentItem> lista, String identificador) {
        for (ADMainMenuParentItem item : lista) {
            if (item.identifier().equals(identificador)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void marketsAndLaAficionCarryTheirTickersAndEachEditionItsSupplements() throws Exception {
        LinkedList<ADMainMenuParentItem> lateral = menuLateral();
        assertNotNull(lateral);

        // setContendio("milenioMercados") -> ADFragmentMercadosDetalleTableta: ticker type 1 is the stock ticker
        ADMainMenuParentItem mercados = buscar(lateral, "milenioMercados");
        assertNotNull(mercados);
        assertEquals(ADTipoContenidoMenu.TipoCotenido, mercados.get_tipoContenido());
        assertEquals(1, mercados.get_ticker().get_tipo());
        assertEquals("http://api.noticias.example/mobile/json_mercados.php?name=tickerbolsas", mercados.get_ticker().get_url());

        // a listing -> ADFragmentTitularesTableta: ticker type 0 is the La Afición goals ticker
        ADMainMenuParentItem aficion = buscar(lateral, "titularesLaAficion");
        assertNotNull(aficion);
        assertEquals(ADTipoContenidoMenu.TipoListado, aficion.get_tipoContenido());
        assertEquals(ADTipoNoticia.ADTipoNoticiaAficion, aficion.get_tipoClase());
        assertEquals(0, aficion.get_ticker().get_tipo());
        assertEquals("http://services.example/ADGolesTicker/ticker.php", aficion.get_ticker().get_url());

        // widget "Impreso" -> ADFragmentPremiumPeriodicoDigital reads every edition's first child
        ADMainMenuParentItem digital = buscar(lateral, "milenioDigital");
        assertNotNull(digital);
        assertEquals(3, digital.items().size());
        for (ADMainMenuParentItem edicion : digital.items()) {
            assertEquals("http://beta.services.epaper.news.example/publications.json", edicion.getUrlBase());
            assertNotNull(edicion.getTageoAplicacion().get_analytics().get_listado());
            assertNotNull(edicion.getTageoAplicacion().get_comscore().get_detalle());
            ADMainMenuParentItem suplementos = edicion.items().getFirst();
            assertEquals("http://beta.services.epaper.news.example/newspaper.json", suplementos.getUrlBase());
            assertNotNull(suplementos.getTageoAplicacion().get_analytics().get_detalle());
            assertNotNull(suplementos.getTageoAplicacion().get_comscore().get_listado());
        }
    }
}
