/*
 * Robolectric tests with the tablet qualifier check the tablet main activity through the StartApp
 * helpers: the first-run notification question, a story opened by a view intent, and a turn to
 * portrait. Each test starts its own activity with StartApp.iniciar. Because results land
 * asynchronously, each test polls with StartApp.esperarHasta before it asserts.
 */
package com.lanvatix.tableta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.tableta.fragmento.PantallaTableta;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

import stubserver.Json;

/**
 * The tablet's first start asks at once whether to receive notifications; "Si" turns them on. A
 * story linked at the start opens once: a section chosen after it shows its own right column.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADMainActivityTabletaTest {

    @Test
    public void theFirstStartAsksForNotifications() throws Exception {
        ADMainActivityTableta principal = (ADMainActivityTableta) StartApp.iniciar();
        AlertDialog pregunta = null;
        // Keeps the last dialog that is still showing and whose message matches; a dismissed or
        // differently worded dialog leaves pregunta null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && "¿Desea recibir notificaciones?".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                pregunta = (AlertDialog) d;
            }
        }
        assertNotNull("no first-run question on screen", pregunta);
        pregunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polled because the preference may be written after the click; the false default means a
        // missing key also fails.
        assertTrue(StartApp.esperarHasta(() -> principal.getSharedPreferences("launcherPreferences", Context.MODE_PRIVATE)
                .getBoolean("recibirNotificaciones", false)));
    }

    @Test
    public void aLinkedStoryOpensOnceAndASectionChosenAfterShowsItsOwnAlMinuto() throws Exception {
        // The story's share URL and title come from the stub server's JSON rather than being
        // hard-coded, so the intent and the assertion stay consistent.
        URL detalle = new URL("http://www.diario.example/appservices/new_ws/content/MILNWS20261201_0001.json");
        Map<?, ?> nota = (Map<?, ?>) Json.parse(new String(detalle.openStream().readAllBytes(), StandardCharsets.UTF_8));
        ADMainActivityTableta principal = (ADMainActivityTableta) StartApp.iniciar(
                new Intent(Intent.ACTION_VIEW, Uri.parse((String) nota.get("urlCompartir"))));
        // Every later check reads texts only inside this right column.
        View derecha = principal.findViewById(R.id.contenedorFragmentoRight);
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.noticiacompleta_titulo).contains(nota.get("titulo"))));

        PantallaTableta.tocarMenu(principal, "titularesPolitica");
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.encabezado).contains("Al minuto")));
        // a story opened again would land within these seconds
        long fin = System.currentTimeMillis() + 5000;
        // The result is ignored; the condition only turns true after five seconds, so the call
        // works as a fixed pause.
        StartApp.esperarHasta(() -> System.currentTimeMillis() > fin);
        // Exactly one header is expected, so a duplicated or replaced right column fails here.
        assertEquals(List.of("Al minuto"), StartApp.textos(derecha, R.id.encabezado));
        // An empty list means the linked story did not reopen over the chosen section.
        assertEquals(List.of(), StartApp.textos(derecha, R.id.noticiacompleta_titulo));
    }

    @Test
    public void aTurnToPortraitKeepsTheSectionChosen() throws Exception {
        ADMainActivityTableta principal = (ADMainActivityTableta) StartApp.iniciar();
        // Captured before the section change; it must be non-empty, or get(0) at the next wait
        // throws.
        List<String> portada = StartApp.titulares(principal);
        PantallaTableta.tocarMenu(principal, "titularesPolitica");
        // Done means the first headline differs from the front page's first headline.
        assertTrue(StartApp.esperarHasta(() -> !StartApp.titulares(principal).isEmpty() && !StartApp.titulares(principal).get(0).equals(portada.get(0))));
        String politica = StartApp.titulares(principal).get(0);

        // the activity handles the turn itself: its columns are sized again, the section stays
        View marco = principal.findViewById(R.id.mainContainer);
        int ancho = marco.getWidth();
        // Switches to the portrait tablet configuration, then calls onConfigurationChanged
        // directly instead of recreating the activity.
        RuntimeEnvironment.setQualifiers("sw800dp-w800dp-h1280dp-port");
        principal.onConfigurationChanged(principal.getResources().getConfiguration());
        ((ShadowViewRootImpl) Shadow.extract(principal.getWindow().getDecorView().getParent())).callDispatchResized();
        // A changed width shows the layout was measured again after the resize dispatch.
        assertTrue(StartApp.esperarHasta(() -> marco.getWidth() != ancho));
        StartApp.esperarDurante(5000);
        // After five seconds the first headline must still belong to the chosen section, not fall
        // back to the front page.
        assertEquals(politica, StartApp.titulares(principal).get(0));
    }
}
