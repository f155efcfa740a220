package com.gigya.socialize.android;

import org.json.JSONArray;

import java.lang.reflect.Field;
import java.util.Map;

/** Test code only: gives an account of the Gigya stand-in printed-edition subscriptions. */
public final class Suscripciones {

    private Suscripciones() {
    }

    /** jsonArray: [{epaper, status, expire_date "yyyy-MM-dd HH:mm:ss"}]. */
    public static void dar(String uid, String jsonArray) throws Exception {
        GSServer servidor = GSServer.get();
        synchronized (servidor) {
            Field campo = GSServer.class.getDeclaredField("cuentas");
            campo.setAccessible(true);
            Object cuenta = ((Map<?, ?>) campo.get(servidor)).get(uid);
            Field suscripciones = cuenta.getClass().getDeclaredField("suscripciones");
            suscripciones.setAccessible(true);
            suscripciones.set(cuenta, new JSONArray(jsonArray));
        }
    }
}
