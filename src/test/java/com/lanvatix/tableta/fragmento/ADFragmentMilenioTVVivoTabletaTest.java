package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.widgets.ADFragmentMilenioTVVivo;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Live TV: its entry in the widgets panel brings the live broadcast back to the media area. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentMilenioTVVivoTabletaTest {

    @Test
    public void theLiveTvEntryOfTheWidgetsPanelShowsTheBroadcast() throws Exception {
        String titulo = null;
        for (Object o : (List<?>) ((Map<?, ?>) PantallaTableta.datos("menu_tableta.json")).get("menuWidgets")) {
            if ("widgetMilenioTV".equals(((Map<?, ?>) o).get("identificador"))) {
                titulo = (String) ((Map<?, ?>) o).get("titulo");
            }
        }
        final String vivo = titulo;
        ADMainActivityTableta principal = (ADMainActivityTableta) StartApp.iniciar();
        elegir(principal, "Moneros");
        assertTrue(StartApp.esperarHasta(() -> !(principal.getSupportFragmentManager().findFragmentById(R.id.contenedorMedia) instanceof ADFragmentMilenioTVVivo)));
        elegir(principal, vivo);
        assertTrue(StartApp.esperarHasta(() -> principal.getSupportFragmentManager().findFragmentById(R.id.contenedorMedia) instanceof ADFragmentMilenioTVVivo));
    }

    /** Opens the widgets panel from the top bar and taps the entry with that title. */
    private static void elegir(ADMainActivityTableta principal, String titulo) throws Exception {
        assertTrue(principal.findViewById(R.id.menuWidgetSelect).performClick());
        Dialog widgets = ShadowDialog.getLatestDialog();
        assertTrue(StartApp.esperarHasta(() -> PantallaTableta.tocarTexto(widgets.getWindow().getDecorView(), titulo)));
    }
}
