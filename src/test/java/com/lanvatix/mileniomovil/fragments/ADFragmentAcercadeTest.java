/*
 * Starts the app, opens the "milenioAcercaDe" screen, checks that the version label ends with the
 * installed package's versionName, and checks that the web view shows the "privacidad" page first
 * and the "legal" page after its tab is tapped, with both URLs read from acerca.json.
 */
package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The side menu's "Acerca de": the app's version, and tabs with the pages the server lists (acerca.json). */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentAcercadeTest {

    @Test
    public void aboutShowsTheVersionAndEachTabLoadsItsPage() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Fragment acerca = Pantallas.abrir(principal, "milenioAcercaDe");
        String version = principal.getPackageManager().getPackageInfo(principal.getPackageName(), 0).versionName;
        // Only the suffix is checked, so any app name before it passes. The version comes from the
        // package manager, so the test needs no change when the version does.
        assertTrue(((TextView) acerca.getView().findViewById(R.id.txtVersion)).getText().toString().endsWith(" para Android v" + version));
        Map<?, ?> paginas = (Map<?, ?>) Pantallas.datos("acerca.json");
        WebView web = (WebView) acerca.getView().findViewById(R.id.wvAcercade);
        // The first page is loaded after the screen opens, so the test waits for it instead of
        // reading the URL at once.
        assertTrue(StartApp.esperarHasta(() -> paginas.get("privacidad").equals(shadowOf(web).getLastLoadedUrl())));
        acerca.getView().findViewById(R.id.opcLegal).performClick();
        // This is read right after the click with no wait, so the legal tab must load its page
        // within the click itself.
        assertEquals(paginas.get("legal"), shadowOf(web).getLastLoadedUrl());
    }
}
