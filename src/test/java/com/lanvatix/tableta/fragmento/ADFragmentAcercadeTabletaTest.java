package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.fragments.Pantallas;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tablet's "Acerca de": its tabs show the pages the server lists (acerca.json), also when one is touched before they arrive. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentAcercadeTabletaTest {

    @Test
    public void aTabTouchedBeforeThePagesArriveThenLoadsItsPage() throws Exception {
        Activity principal = StartApp.iniciar();
        PantallaTableta.tocarMenu(principal, "milenioAcercaDe");
        // touched as soon as the screen shows, before the app has run again and received its pages
        ((FragmentActivity) principal).getSupportFragmentManager().executePendingTransactions();
        principal.findViewById(R.id.opcLegal).performClick();

        Map<?, ?> paginas = (Map<?, ?>) Pantallas.datos("acerca.json");
        WebView web = (WebView) principal.findViewById(R.id.wvAcercade);
        assertTrue(StartApp.esperarHasta(() -> paginas.get("privacidad").equals(shadowOf(web).getLastLoadedUrl())));
        StartApp.tocar(principal.findViewById(R.id.opcLegal));
        assertEquals(paginas.get("legal"), shadowOf(web).getLastLoadedUrl());
    }
}
