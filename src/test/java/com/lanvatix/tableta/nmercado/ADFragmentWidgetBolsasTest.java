package com.lanvatix.tableta.nmercado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.tableta.fragmento.PantallaTableta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tablet's markets widget, chosen by its title in the widgets dialog: an index chosen there
 * heads the chart, and only the IPC offers the day choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentWidgetBolsasTest {

    @Test
    public void choosingAnIndexHeadsTheChartWithItAndHidesTheDays() throws Exception {
        final Activity principal = StartApp.iniciar();
        PantallaTableta.elegirWidget(principal, "Mercados");
        assertTrue(StartApp.esperarHasta(() -> principal.findViewById(R.id.radioGroupMercados) != null
                && principal.findViewById(R.id.radioGroupDias).isShown()));

        // The IPC's chart lands first, as a reader sees it before choosing another index.
        TextView bolsa = (TextView) principal.findViewById(R.id.tvBolsa);
        CharSequence ipc = ((TextView) principal.findViewById(R.id.radioIpc)).getText();
        assertTrue(StartApp.esperarHasta(() -> ipc.toString().equals(bolsa.getText().toString())));
        principal.findViewById(R.id.radioDowJones).performClick();
        assertTrue(StartApp.esperarHasta(() -> "DOW JONES".equals(bolsa.getText().toString())));
        assertEquals(View.GONE, principal.findViewById(R.id.radioGroupDias).getVisibility());
    }
}
