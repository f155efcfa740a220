/*
 * Drives ADGigyaConexion's asynchronous calls under Robolectric and checks the printed-edition
 * permission against the subscriptions handed out through Suscripciones.dar. Each helper starts a
 * call with an anonymous listener that writes its answer into a one-element array. It then idles
 * the main looper, so the callback has run before the array is read. setUp calls logout and then
 * Pantallas.iniciarSesion, in that order, before every test, and the permission, uid and profile
 * calls all use the context it keeps.
 */
package com.lanvatix.mileniomovil.gigya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.gigya.socialize.android.Suscripciones;
import com.lanvatix.mileniomovil.fragments.Pantallas;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerPremiumPerfilMilenio;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerPremiumSuscripcionDigital;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The printed-edition subscription rules of the account service behind ADGigyaConexion (the
 * screens and their jobs are tried in the fragments' tests).
 */
@RunWith(RobolectricTestRunner.class)
public class ADGigyaConexionTest {

    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // Logout runs first, then iniciarSesion, so every test begins after the same two calls
        // whatever the previous test did.
        ADGigyaConexion.logout();
        Pantallas.iniciarSesion(ctx);
    }

    @Test
    public void printedEditionAnswersUnpaidAndKeepsTheDevice() {
        JSONObject respuesta = permiso();
        // No subscription is given in this test, so the status must be anything but "ok". The
        // profile read afterwards must still list exactly the one device whose MAC permiso passed.
        assertNotEquals("ok", respuesta.optString("status"));

        final ADPerfilMilenio[] perfil = new ADPerfilMilenio[1];
        ADGigyaConexion.obtenerPerfilMilenio(ctx, perfilListener(perfil, null));
        esperar();
        assertEquals(1, perfil[0].dispositivos().size());
        assertEquals("02:00:00:00:00:01", perfil[0].dispositivos().get(0).macAdd());
    }

    @Test
    public void printedEditionIsAllowedOnlyForASubscriptionNotExpired() throws Exception {
        String uid = uid();
        // The status is active but the expire_date of 2001 is already past, so permission is
        // refused. The same uid then gets a 2999 date and must be granted.
        Suscripciones.dar(uid, "[{\"epaper\":\"nacional\",\"status\":\"active\",\"expire_date\":\"2001-01-01 00:00:00\"}]");
        assertNotEquals("ok", permiso().optString("status"));

        Suscripciones.dar(uid, "[{\"epaper\":\"nacional\",\"status\":\"active\",\"expire_date\":\"2999-01-01 00:00:00\"}]");
        JSONObject respuesta = permiso();
        assertEquals("ok", respuesta.optString("status"));
        // On success, data maps the epaper name, here nacional, to its expire_date.
        assertEquals("2999-01-01 00:00:00", respuesta.getJSONObject("data").getString("nacional"));
    }

    private JSONObject permiso() {
        final JSONObject[] respuesta = new JSONObject[1];
        ADGigyaConexion.permisoImpresoDigital(ctx, "02:00:00:00:00:01", "Pixel", new ADListenerPremiumSuscripcionDigital() {
            @Override public void suscripcionDigitalSucces(JSONObject json) { respuesta[0] = json; }
            // The error callback fails the test at once. If neither callback runs while the looper
            // idles, permiso returns null and the caller fails on optString.
            @Override public void suscripcionDigitalError() { fail(); }
        });
        esperar();
        return respuesta[0];
    }

    private String uid() {
        final String[] uid = new String[1];
        ADGigyaConexion.obtenerUID(new ADGigyaConexion.ADListenerLoginUserInfo() {
            @Override
            public void infoUser(String UID, String signatureTimestamp, String UIDSignature, String urlThumb, String birthYear) {
                uid[0] = UID;
            }
        });
        esperar();
        return uid[0];
    }

    private static ADListenerPremiumPerfilMilenio perfilListener(final ADPerfilMilenio[] perfil, final String[] anio) {
        return new ADListenerPremiumPerfilMilenio() {
            @Override
            public void onPerfilMilenioSucces(ADPerfilMilenio p, String urlThumb, String birthYear) {
                perfil[0] = p;
                if (anio != null) anio[0] = birthYear;
            }

            @Override public void onPerfilMilenioError() { fail(); }
        };
    }

    /**
     * Runs the tasks already queued on the main looper, where these callbacks arrive; each helper
     * reads its array only after this.
     */
    private static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
