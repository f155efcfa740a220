package com.lanvatix.mileniomovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleMilenioEnVivo;
import com.lanvatix.mileniomovil.notificaciones.ADGcmIntentService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Json;
import stubserver.ReplacementServer;

/**
 * A push received while the app is open (notifications on): the notification bar gets it, the
 * screen asks "Ver Noticia", and that opens the pushed story.
 */
@RunWith(RobolectricTestRunner.class)
public class ADMainActivityPushTest {

    @Test
    public void aPushOffersTheStoryAndOpensIt() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        AlertDialog pregunta = ShadowAlertDialog.getLatestAlertDialog();
        pregunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Map<?, ?> historia = (Map<?, ?>) ((List<?>) Json.parse(new String(Files.readAllBytes(
                new File(new File(ReplacementServer.dataDir(), "news"), "articulos.json").toPath()), "UTF-8"))).get(3);

        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("id", (String) historia.get("id"));
        push.putExtra("msj", "Última hora");
        // As the GCM receiver hands it over: the service handles it on its own thread.
        Robolectric.buildService(ADGcmIntentService.class, push).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) principal.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(StartApp.esperarHasta(() -> shadowOf(nm).size() == 1
                && "Última hora".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));

        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Última hora", String.valueOf(shadowOf(aviso).getMessage()));
        Fragment portada = actual(principal);
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.esperarHasta(() -> actual(principal) != portada && actual(principal).getView() != null
                && StartApp.textos(actual(principal).getView(), R.id.noticiacompleta_titulo).contains(historia.get("titulo"))));
    }

    @Test
    public void aLiveTvPushOpensTheLiveScreenFromItsNotification() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("id", "milenioEnVivo");
        push.putExtra("msj", "En vivo");
        Robolectric.buildService(ADGcmIntentService.class, push).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) principal.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(StartApp.esperarHasta(() -> shadowOf(nm).size() == 1));

        // A tap on the notification hands its intent to the running activity (single top).
        principal.onNewIntent(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());
        assertTrue(StartApp.esperarHasta(() -> actual(principal) instanceof ADFragmentDetalleMilenioEnVivo));
    }

    private static Fragment actual(ADMainActivity principal) {
        return principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }
}
