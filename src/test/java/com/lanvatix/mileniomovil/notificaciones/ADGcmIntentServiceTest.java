/*
 * Feeds push intents straight into the GCM intent service and checks that nothing reaches the
 * display broadcast or the notification manager. setUp registers a receiver on the display action,
 * and it records any intent it gets in mostrado. The test flips the notifications preference
 * between pushes, so the order matters: the confirmation push is sent with notifications on, and
 * the news push with them off.
 */
package com.lanvatix.mileniomovil.notificaciones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A received push that is only the server's registration confirmation, or that comes while
 * notifications are off, is neither shown nor notified (a shown push is tried in
 * ADMainActivityPushTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ADGcmIntentServiceTest {

    private Application app;
    /**
     * A one-slot array so the anonymous receiver can store what it gets; it stays null unless a
     * display broadcast arrives.
     */
    private final Intent[] mostrado = new Intent[1];

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mostrado[0] = intent;
            }
        }, new IntentFilter(ADServerUtils.DISPLAY_MESSAGE_ACTION), Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void theRegistrationConfirmationAndPushesWithNotificationsOffShowNothing() {
        recibirNotificaciones(true);
        // An id and a message of "-1" make up the registration confirmation that must be ignored
        // even with notifications on.
        recibir("-1", "-1");
        recibirNotificaciones(false);
        recibir("MILNWS20160315_0042", "Sismo en Oaxaca");
        assertNull(mostrado[0]);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }

    private void recibirNotificaciones(boolean valor) {
        // commit writes synchronously, so the service reads the new value on the very next push.
        app.getSharedPreferences(ADGcmIntentService.LAUNCHER_PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(ADGcmIntentService.RECIBIR_NOTIFICACIONES, valor).commit();
    }

    private void recibir(String id, String msj) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.putExtra("id", id);
        push.putExtra("msj", msj);
        // setupService creates the service and runs onCreate. onHandleIntent is then called
        // directly on the test thread, and the idle that follows delivers any broadcast it sent.
        Robolectric.setupService(ADGcmIntentService.class).onHandleIntent(push);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
