/*
 * Robolectric tests of the first-run notification question and the account's notifications toggle,
 * judged by two things: the registration ID that ADServerUtils keeps and the boolean stored in
 * "launcherPreferences" under ADMainActivity.RECIBIR_NOTIFICACIONES. setUp logs out of Gigya and
 * then starts the app, so each test begins with the question on screen. The "Si" test then signs
 * in through Pantallas.iniciarSesion, opens the premium notifications screen and turns the toggle
 * off.
 */
package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.ToggleButton;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.notificaciones.ADServerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Push notifications: the first run asks "¿Desea recibir notificaciones?"; "Si" registers the
 * install with the notification server, "No" leaves them off; the account's "Notificaciones"
 * screen turns them off again (the server drops the registration).
 */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentPremiumNotificacionesTest {

    private ADMainActivity principal;

    @Before
    public void setUp() throws Exception {
        // The logout runs before the app starts, so the sign-in in the toggle test happens while
        // the app is already running.
        ADGigyaConexion.logout();
        principal = (ADMainActivity) StartApp.iniciar();
    }

    @Test
    public void yesAtFirstRunRegistersAndTheToggleUnregisters() throws Exception {
        pregunta().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Registration runs asynchronously, so the test waits for a non-empty ID before it expects
        // the preference to read true.
        assertTrue(StartApp.esperarHasta(() -> !ADServerUtils.getRegistrationID(principal).isEmpty()));
        assertTrue(recibir());

        Pantallas.iniciarSesion(principal);
        principal.onMenuItemSelected(StartApp.itemMenu("premiumNotificaciones"));
        // The test waits for both the fragment type and its view, because the findViewById on the
        // next line needs the view inflated.
        assertTrue(StartApp.esperarHasta(() -> actual() instanceof ADFragmentPremiumNotificaciones && actual().getView() != null));
        ToggleButton boton = (ToggleButton) actual().getView().findViewById(R.id.btnNotificaciones);
        assertTrue(boton.isChecked());
        boton.performClick();
        // The button being disabled is the sign that the unregister step has ended, and only after
        // that are the empty ID and the false preference checked.
        assertTrue(StartApp.esperarHasta(() -> !boton.isEnabled()));
        assertEquals("", ADServerUtils.getRegistrationID(principal));
        assertFalse(recibir());
    }

    @Test
    public void noAtFirstRunLeavesNotificationsOff() throws Exception {
        pregunta().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the negative click queued before the state is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(recibir());
        assertEquals("", ADServerUtils.getRegistrationID(principal));
    }

    /** The first-run question on screen. */
    private AlertDialog pregunta() {
        // Among every dialog Robolectric recorded, this picks a showing AlertDialog whose message
        // is the question. A null message becomes "null" and never matches, and no match throws an
        // AssertionError that fails the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && "¿Desea recibir notificaciones?".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return (AlertDialog) d;
            }
        }
        throw new AssertionError("no first-run question on screen");
    }

    private boolean recibir() {
        // False comes back both when the app stored false and when it never wrote the key.
        return principal.getSharedPreferences("launcherPreferences", Context.MODE_PRIVATE)
                .getBoolean(ADMainActivity.RECIBIR_NOTIFICACIONES, false);
    }

    private Fragment actual() {
        return principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }
}
