/*
 * Drives the edge panel provider through broadcasts, then reads the panel list through
 * ADEdgeService's RemoteViewsFactory. Its first row is compared with the first headline the
 * started app shows. Both tests start the app first and reset
 * ADCocktailFeedsProvider._seccionActual to 0, because that field and _coleccionSeccionesEdge are
 * static and keep their values between tests. Broadcasts are delivered on the main looper, so each
 * send is followed by idling it before the static state is checked.
 */
package com.lanvatix.admodelostpls.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.admodelostpls.utils.ADCocktailProvider.ADCocktailFeedsProvider;
import com.lanvatix.admodelostpls.utils.ADCocktailProvider.ADColeccionFeedsEdge;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Samsung Edge panel: after the app has been used, a panel update fills the panel's list
 * with the first section's headlines (the front page's), and "previous section" from the first
 * one goes round to the last.
 */
@RunWith(RobolectricTestRunner.class)
public class ADEdgeServiceTest {

    @Test
    public void thePanelsListShowsTheFrontPagesHeadlines() throws Exception {
        // Starting the app loads the front page that the panel is expected to mirror; portada
        // keeps its headlines for the comparison at the end.
        Activity principal = StartApp.iniciar();
        List<String> portada = StartApp.titulares(principal);
        Context app = RuntimeEnvironment.getApplication();
        ADCocktailFeedsProvider._seccionActual = 0;
        // cocktailIds lists the panel ids to update; a single id is enough for the provider to
        // rebuild its sections.
        app.sendBroadcast(new Intent(ADCocktailFeedsProvider.ACTION_COCKTAIL_UPDATE).putExtra("cocktailIds", new int[] {1}));
        shadowOf(Looper.getMainLooper()).idle();
        // Non-empty sections show that the update ran before the list is built from them.
        assertFalse(ADCocktailFeedsProvider._coleccionSeccionesEdge.isEmpty());

        // the panel's list, as the host binds it: the provider's intent with an empty collection
        Intent lista = new Intent(app, ADEdgeService.class);
        Bundle bundle = new Bundle();
        // The bundle carries an empty collection, so any rows the factory returns come from its
        // own reload.
        bundle.putParcelable("Coleccion", new ADColeccionFeedsEdge());
        lista.putExtra("ColeccionBundle", bundle);
        final RemoteViewsService.RemoteViewsFactory fabrica = Robolectric.setupService(ADEdgeService.class).onGetViewFactory(lista);
        fabrica.onCreate();
        // the host reloads the list off the main thread
        Thread recarga = new Thread(fabrica::onDataSetChanged);
        recarga.start();
        // While the reload thread is alive, the main looper is advanced in 100 ms steps, so tasks
        // the thread posts to the main looper are run rather than left queued.
        while (recarga.isAlive()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(fabrica.getCount() > 0);
        RemoteViews fila = fabrica.getViewAt(0);
        // Applying the row's RemoteViews inflates a real view, so its text and view hierarchy can
        // be checked.
        View vista = fila.apply(app, null);
        assertEquals(portada.get(0), ((TextView) vista.findViewById(R.id.tituloNota)).getText().toString());
        assertEquals("the headline is not in the row's container that takes the touch", R.id.notaContenedor,
                ((View) vista.findViewById(R.id.tituloNota).getParent()).getId());
    }

    @Test
    public void previousSectionFromTheFirstGoesToTheLast() throws Exception {
        StartApp.iniciar();
        Context app = RuntimeEnvironment.getApplication();
        ADCocktailFeedsProvider._seccionActual = 0;
        // Starting from index 0, the previous-section click must wrap around: with five sections,
        // for example, it should land on index 4.
        app.sendBroadcast(new Intent(WidgetEvents.CLICK_SECCION_ANT).putExtra("cocktailIds", new int[] {1}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ADCocktailFeedsProvider._coleccionSeccionesEdge.size() - 1, ADCocktailFeedsProvider._seccionActual);
    }
}
