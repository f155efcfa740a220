package com.lanvatix.mileniomovil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleMilenioEnVivo;
import com.lanvatix.mileniomovil.notificaciones.ADGcmIntentService;
import com.lanvatix.tableta.fragmento.PantallaTableta;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


/**
 * A push received while the app is open (notifications on): the notification bar gets it, the
 * screen asks "Ver Noticia", and that opens what was pushed, a story or the live screen. After a
 * live-TV push, a pushed story and a link in a story's body open what they name.
 */
@RunWith(RobolectricTestRunner.class)
public class ADMainActivityPushTest {

    @Test
    public void aLiveTvPushOffersTheLiveScreenAndOpensIt() throws Exception {
        ADMainActivity principal = iniciar();
        AlertDialog aviso = recibir(principal, "milenioEnVivo", "En vivo");
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.esperarHasta(() -> actual(principal) instanceof ADFragmentDetalleMilenioEnVivo));
    }

    /**
     * A live-TV push opened from its notification opens the live screen; a story pushed after it
     * opens from "Ver Noticia", and a link in that story's body to a story of the 1st of a month
     * opens that one.
     */
    @Test
    public void afterALiveTvPushFromItsNotificationAPushedStoryAndALinkInItOpenThemselves() throws Exception {
        ADMainActivity principal = iniciar();
        recibir(principal, "milenioEnVivo", "En vivo");
        NotificationManager nm = (NotificationManager) principal.getSystemService(Context.NOTIFICATION_SERVICE);
        // A tap on the notification hands its intent to the running activity (single top).
        principal.onNewIntent(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());
        assertTrue(StartApp.esperarHasta(() -> actual(principal) instanceof ADFragmentDetalleMilenioEnVivo));

        Map<?, ?> historia = PantallaTableta.registro("articulos.json", "MILNWS20161216_0004");
        recibir(principal, (String) historia.get("id"), "Última hora").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.esperarHasta(() -> titulo(principal).contains(historia.get("titulo"))));

        // The link of the story's body, as its web view loaded it, followed as a tap on it is.
        WebView cuerpo = actual(principal).getView().findViewById(R.id.webView);
        Matcher enlace = Pattern.compile("href=\"([^\"]+)\"").matcher(shadowOf(cuerpo).getLastLoadDataWithBaseURL().data);
        assertTrue(enlace.find());
        shadowOf(cuerpo).getWebViewClient().shouldOverrideUrlLoading(cuerpo, enlace.group(1));
        Map<?, ?> enlazada = PantallaTableta.registro("articulos.json", "MILNWS20261201_0001");
        assertTrue(StartApp.esperarHasta(() -> titulo(principal).contains(enlazada.get("titulo"))));
    }

    /** Starts the app and answers yes to its question about notifications. */
    private static ADMainActivity iniciar() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return principal;
    }

    /** A push, as the GCM receiver hands it over; returns the screen's question once it and the notification are up. */
    private static AlertDialog recibir(ADMainActivity principal, String id, String mensaje) throws Exception {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("id", id);
        push.putExtra("msj", mensaje);
        // The service handles it on its own thread.
        Robolectric.buildService(ADGcmIntentService.class, push).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) principal.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(StartApp.esperarHasta(() -> shadowOf(nm).size() == 1
                && mensaje.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The title of the story on screen, if one is. */
    private static List<String> titulo(ADMainActivity principal) {
        Fragment pantalla = actual(principal);
        return pantalla == null || pantalla.getView() == null ? List.of()
                : StartApp.textos(pantalla.getView(), R.id.noticiacompleta_titulo);
    }

    private static Fragment actual(ADMainActivity principal) {
        return principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }
}
