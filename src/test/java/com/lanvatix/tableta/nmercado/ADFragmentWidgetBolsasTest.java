package com.lanvatix.tableta.nmercado;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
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
 * heads the chart, and only the IPC offers the day choice. Chosen again a while later (its data
 * still fresh), it shows the IPC's chart again and its indices answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentWidgetBolsasTest {

    @Test
    public void choosingAnIndexHeadsTheChartWithItAndHidesTheDays() throws Exception {
        final Activity principal = StartApp.iniciar();
        View widget = principal.findViewById(R.id.contenedorMedia);
        PantallaTableta.elegirWidget(principal, "Mercados");
        assertTrue(StartApp.esperarHasta(() -> principal.findViewById(R.id.radioGroupMercados) != null
                && principal.findViewById(R.id.radioGroupDias).isShown()));

        // The IPC's chart lands first, as a reader sees it before choosing another index.
        TextView bolsa = (TextView) principal.findViewById(R.id.tvBolsa);
        CharSequence ipc = ((TextView) principal.findViewById(R.id.radioIpc)).getText();
        assertTrue(StartApp.esperarHasta(() -> ipc.toString().equals(bolsa.getText().toString())));
        Bitmap grafica = ((BitmapDrawable) ((ImageView) principal.findViewById(R.id.graficaRender)).getDrawable()).getBitmap();
        assertFalse(grafica.sameAs(BitmapFactory.decodeResource(principal.getResources(), R.drawable.icon_milenio_default)));
        // the chart lies beside the choices, over most of the widgets area's width and all its height
        View render = principal.findViewById(R.id.graficaRender);
        assertTrue(render.getWidth() + " x " + render.getHeight(), 2 * render.getWidth() > widget.getWidth() && render.getHeight() == widget.getHeight());
        StartApp.tocar(principal.findViewById(R.id.radioDowJones));
        assertTrue(StartApp.esperarHasta(() -> "DOW JONES".equals(bolsa.getText().toString())));
        assertEquals(View.GONE, principal.findViewById(R.id.radioGroupDias).getVisibility());

        // Another widget, then the markets again: the IPC's chart shows uncovered and an index answers a touch.
        PantallaTableta.elegirWidget(principal, "Goles");
        assertTrue(StartApp.esperarHasta(() -> widget.findViewById(R.id.radioGroupMercados) == null));
        PantallaTableta.elegirWidget(principal, "Mercados");
        assertTrue(StartApp.esperarHasta(() -> widget.findViewById(R.id.tvBolsa) != null));
        TextView otra = (TextView) widget.findViewById(R.id.tvBolsa);
        assertTrue(StartApp.esperarHasta(() -> ipc.toString().equals(otra.getText().toString())));
        assertTrue(grafica.sameAs(((BitmapDrawable) ((ImageView) widget.findViewById(R.id.graficaRender)).getDrawable()).getBitmap()));
        assertEquals(View.GONE, widget.findViewById(R.id.contenedorTodo).getVisibility());
        StartApp.tocar(widget.findViewById(R.id.radioNasdaq));
        assertTrue(StartApp.esperarHasta(() -> "NASDAQ".equals(otra.getText().toString())));
    }
}
