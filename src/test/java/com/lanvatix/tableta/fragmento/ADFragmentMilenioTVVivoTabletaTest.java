/*
 * Checks that the live TV entry in the widgets panel puts the live fragment back into the media
 * container. The entry's title is looked up in the tablet menu data by its identifier. The Moneros
 * widget is chosen first so the container holds something else, then the live entry is chosen. The
 * EN VIVO label must show before play is tapped and hide after.
 */
package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.fragments.Pantallas;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.widgets.ADFragmentMilenioTVVivo;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Live TV: its entry in the widgets panel brings the live broadcast back to the media area. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentMilenioTVVivoTabletaTest {

    @Test
    public void theLiveTvEntryOfTheWidgetsPanelShowsTheBroadcast() throws Exception {
        String titulo = null;
        // There is no break, so if several menu widgets share the identifier the last title wins;
        // if none matches, titulo stays null.
        for (Object o : (List<?>) ((Map<?, ?>) Pantallas.datos("menu_tableta.json")).get("menuWidgets")) {
            if ("widgetMilenioTV".equals(((Map<?, ?>) o).get("identificador"))) {
                titulo = (String) ((Map<?, ?>) o).get("titulo");
            }
        }
        final String vivo = titulo;
        ADMainActivityTableta principal = (ADMainActivityTableta) StartApp.iniciar();
        PantallaTableta.elegirWidget(principal, "Moneros");
        // Waiting for the live fragment to leave first is what makes the later check meaningful:
        // otherwise the live fragment shown at start would pass it without any switch.
        assertTrue(StartApp.esperarHasta(() -> !(principal.getSupportFragmentManager().findFragmentById(R.id.contenedorMedia) instanceof ADFragmentMilenioTVVivo)));
        PantallaTableta.elegirWidget(principal, vivo);
        assertTrue(StartApp.esperarHasta(() -> principal.getSupportFragmentManager().findFragmentById(R.id.contenedorMedia) instanceof ADFragmentMilenioTVVivo));
        // its EN VIVO shows until ▶ plays the broadcast
        View vista = principal.getSupportFragmentManager().findFragmentById(R.id.contenedorMedia).getView();
        View etiqueta = vista.findViewById(R.id.txtTvVivo);
        assertTrue("no EN VIVO before playing", StartApp.esperarHasta(etiqueta::isShown));
        StartApp.tocar(vista.findViewById(R.id.imgPlay));
        assertFalse("EN VIVO stays over the playing broadcast", etiqueta.isShown());
    }
}
