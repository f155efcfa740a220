package com.lanvatix.tableta;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.calvidex.Milenio.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The tablet's first start asks at once whether to receive notifications; "Si" turns them on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADMainActivityTabletaTest {

    @Test
    public void theFirstStartAsksForNotifications() throws Exception {
        ADMainActivityTableta principal = (ADMainActivityTableta) StartApp.iniciar();
        AlertDialog pregunta = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && "¿Desea recibir notificaciones?".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                pregunta = (AlertDialog) d;
            }
        }
        assertNotNull("no first-run question on screen", pregunta);
        pregunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.esperarHasta(() -> principal.getSharedPreferences("launcherPreferences", Context.MODE_PRIVATE)
                .getBoolean("recibirNotificaciones", false)));
    }
}
