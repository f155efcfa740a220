package com.lanvatix.tableta.gigya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanvatix.tableta.gigya.interfaces.OnADCuentaMilenioListener;
import com.lanvatix.tableta.gigya.interfaces.OnADFavoritosListener;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADTipoNoticia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;

/** The tablet's favourites through its ADGigyaConexion and the favourites listener. */
@RunWith(RobolectricTestRunner.class)
public class ADGigyaConexionTest {

    @Test
    public void favouritesAreKeptAndReadBack() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // As LauncherActivity does at start: a favourite's story is read through these conversions.
        com.lanvatix.mileniomovil.admodelos.ADConversiones.setContext(ctx);
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("correo", "tableta" + UUID.randomUUID() + "@correo.example");
        info.put("nombre", "Luis");
        info.put("apellido", "Perez");
        info.put("pass", "secreta2");
        info.put("boletin", false);
        info.put("terminos", true);
        ADGigyaConexion.creaUsuario(ctx, info, new OnADCuentaMilenioListener() {
            @Override public void cuentaCreada(boolean sesion) { assertTrue(sesion); }
            @Override public void cuentaError(int error) { fail("cuentaError " + error); }
        });
        esperar();

        final LinkedList<LinkedList<ADNoticia>> respuestas = new LinkedList<LinkedList<ADNoticia>>();
        OnADFavoritosListener favoritos = new OnADFavoritosListener() {
            @Override public void onFavoritosSucces(LinkedList<ADNoticia> noticias) { respuestas.add(noticias); }
            @Override public void onFavoritosError() { fail(); }
        };
        ADGigyaConexion.agregarFavorito(ctx, favoritos, "MILNWS20160315_0042");
        esperar(respuestas, 1);
        ADGigyaConexion.agregarFavorito(ctx, favoritos, "MILFIR20160315_0007");
        esperar(respuestas, 2);
        ADGigyaConexion.obtenerFavoritos(ctx, favoritos);
        esperar();
        LinkedList<ADNoticia> leidos = respuestas.getLast();
        assertEquals(2, leidos.size());
        assertEquals("MILNWS20160315_0042", leidos.get(0).idNoticia());
        assertEquals(ADTipoNoticia.ADTipoNoticiaFavorito, leidos.get(0).tipo());
        assertEquals("MILFIR20160315_0007", leidos.get(1).idNoticia());
        assertEquals(ADTipoNoticia.ADTipoNoticiaFirmaFavorito, leidos.get(1).tipo());

        ADGigyaConexion.borrarFavorito(ctx, favoritos, "MILNWS20160315_0042");
        esperar();
        ADGigyaConexion.obtenerFavoritos(ctx, favoritos);
        esperar();
        assertEquals(1, respuestas.getLast().size());
        assertEquals("MILFIR20160315_0007", respuestas.getLast().get(0).idNoticia());
    }

    private static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Until the listener has had n answers (an added favourite's story is read first). */
    private static void esperar(LinkedList<?> respuestas, int n) throws InterruptedException {
        long fin = System.currentTimeMillis() + 15000;
        while (respuestas.size() < n && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
