package com.lanvatix.mileniomovil.gigya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.gigya.socialize.android.GSServer;
import com.lanvatix.mileniomovil.admodelos.ADConversiones;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerFavoritos;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerComentarioPublicar;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerCuentaMilenio;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerLoginPremiumState;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerPremiumPerfilMilenio;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerPremiumSuscripcionDigital;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;

/** The phone's account and comment jobs through ADGigyaConexion and its callers' listeners. */
@RunWith(RobolectricTestRunner.class)
public class ADGigyaConexionTest {

    private Context ctx;
    private String correo;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        ADGigyaConexion.logout();
        correo = "lector" + UUID.randomUUID() + "@correo.example";
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("correo", correo);
        info.put("nombre", "Ana");
        info.put("apellido", "Lopez");
        info.put("pass", "secreta1");
        info.put("boletin", false);
        info.put("terminos", true);
        info.put("gender", "f");
        info.put("birthYear", "1985");
        final boolean[] creada = {false};
        ADGigyaConexion.creaUsuario(ctx, info, new ADListenerCuentaMilenio() {
            @Override public void cuentaCreada(boolean sesion) { creada[0] = sesion; }
            @Override public void cuentaError(int error) { fail("cuentaError " + error); }
        });
        esperar();
        assertTrue(creada[0]);
        assertTrue(ADGigyaConexion.sessionValida(ctx));
    }

    @Test
    public void profileUpdateIsReadBack() {
        HashMap<String, String> campos = new HashMap<String, String>();
        campos.put("nickname", "anita");
        campos.put("city", "Monterrey");
        campos.put("telefono", "8112345678");
        campos.put("subscribe", "1");
        final ADPerfilMilenio[] actualizado = new ADPerfilMilenio[1];
        ADGigyaConexion.actualizaPerfilMilenio(ctx, perfilListener(actualizado, null), campos);
        esperar();
        assertEquals("anita", actualizado[0].nickname());

        final ADPerfilMilenio[] leido = new ADPerfilMilenio[1];
        final String[] anio = new String[1];
        ADGigyaConexion.obtenerPerfilMilenio(ctx, perfilListener(leido, anio));
        esperar();
        assertEquals("anita", leido[0].nickname());
        assertEquals("Monterrey", leido[0].city());
        assertEquals("8112345678", leido[0].telefono());
        assertTrue(leido[0].subscribe());
        assertEquals("Ana", leido[0].firstname());
        assertEquals(correo, leido[0].email());
        assertEquals("1985", anio[0]);
    }

    @Test
    public void postedCommentIsListedAndAReplyRefreshesItsParent() {
        final ADComentario[] publicadoPadre = {null};
        final int[] publicados = {0};
        ADListenerComentarioPublicar publicar = publicarListener(publicados, publicadoPadre);
        ADGigyaConexion.enviarComentario(ctx, "Buen articulo", "MILNWS20160315_0042", null, publicar, "milenio");
        esperar();
        assertEquals(1, publicados[0]);

        ADComentariosPaquete paquete = leerPagina("MILNWS20160315_0042", "");
        assertEquals(1, paquete.lista().size());
        ADComentario comentario = paquete.lista().get(0);
        assertEquals("Buen articulo", comentario.textoComentario());
        assertTrue(comentario.usuario().isSelf());
        assertEquals("1", paquete.nComentarios());

        ADGigyaConexion.enviarComentario(ctx, "Coincido", "MILNWS20160315_0042", comentario, publicar, "milenio");
        esperar();
        assertEquals(comentario, publicadoPadre[0]);
        comentario.actualizarComentario(ctx, publicar, "MILNWS20160315_0042", "milenio");
        esperar();
        assertEquals(1, comentario.respuestas().size());
        assertEquals("Coincido", comentario.respuestas().get(0).textoComentario());
        assertEquals(1, comentario.respuestas().get(0).nivel());
        assertEquals("2", leerPagina("MILNWS20160315_0042", "").nComentarios());
        // Another stream, or the same stream in another category, holds none of these.
        assertEquals(0, leerPagina("MILNWS20160315_0042", "", "TribunaMilenio").lista().size());
    }

    @Test
    public void commentsComeInPagesFollowingNext() {
        int[] publicados = {0};
        for (int i = 0; i < 12; i++) {
            ADGigyaConexion.enviarComentario(ctx, "comentario " + i, "MILFIR20160315_0007", null,
                    publicarListener(publicados, new ADComentario[1]), "milenio");
        }
        esperar();
        ADComentariosPaquete primera = leerPagina("MILFIR20160315_0007", "");
        assertEquals(10, primera.lista().size());
        assertEquals("comentario 11", primera.lista().get(0).textoComentario());
        assertTrue(primera.tieneMas());
        ADComentariosPaquete segunda = leerPagina("MILFIR20160315_0007", primera.siguiente());
        assertEquals(2, segunda.lista().size());
        assertEquals("comentario 0", segunda.lista().get(1).textoComentario());
        assertFalse(segunda.tieneMas());
        assertEquals("12", segunda.nComentarios());
    }

    @Test
    public void aLikeCountsOncePerUser() {
        int[] publicados = {0};
        ADListenerComentarioPublicar publicar = publicarListener(publicados, new ADComentario[1]);
        ADGigyaConexion.enviarComentario(ctx, "Votame", "MILNWS20160316_0001", null, publicar, "milenio");
        esperar();
        ADComentario comentario = leerPagina("MILNWS20160316_0001", "").lista().get(0);
        ADGigyaConexion.megustaComentario(ctx, comentario, publicar, "milenio");
        esperar();
        ADGigyaConexion.megustaComentario(ctx, comentario, publicar, "milenio");
        esperar();
        assertEquals(1, comentario.totalVotos());
        assertEquals(1, leerPagina("MILNWS20160316_0001", "").lista().get(0).totalVotos());
    }

    @Test
    public void favouritesAreKeptAndReadBackAsFavouriteItems() {
        ADConversiones.setContext(ctx);
        final LinkedList<ADNoticia> leidos = new LinkedList<ADNoticia>();
        ADListenerFavoritos favoritos = new ADListenerFavoritos() {
            @Override public void onFavoritosSucces(LinkedList<ADNoticia> lista) { leidos.clear(); leidos.addAll(lista); }
            @Override public void onFavoritosError() { fail(); }
        };
        ADGigyaConexion.agregarFavorito(ctx, favoritos, "MILNWS20160315_0042");
        esperar();
        ADGigyaConexion.agregarFavorito(ctx, favoritos, "MILFIR20160315_0007");
        esperar();
        leidos.clear();
        ADGigyaConexion.obtenerFavoritos(ctx, favoritos);
        esperar();
        assertEquals(2, leidos.size());
        assertEquals("MILNWS20160315_0042", leidos.get(0).idNoticia());
        assertEquals(ADTipoNoticia.ADTipoNoticiaFavorito, leidos.get(0).tipo());
        assertEquals("MILFIR20160315_0007", leidos.get(1).idNoticia());
        assertEquals(ADTipoNoticia.ADTipoNoticiaFirmaFavorito, leidos.get(1).tipo());
    }

    @Test
    public void printedEditionAnswersUnpaidAndKeepsTheDevice() {
        JSONObject respuesta = permiso();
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
        GSServer.setSubscriptions(uid, "[{\"epaper\":\"nacional\",\"status\":\"active\",\"expire_date\":\"2001-01-01 00:00:00\"}]");
        assertNotEquals("ok", permiso().optString("status"));

        GSServer.setSubscriptions(uid, "[{\"epaper\":\"nacional\",\"status\":\"active\",\"expire_date\":\"2999-01-01 00:00:00\"}]");
        JSONObject respuesta = permiso();
        assertEquals("ok", respuesta.optString("status"));
        assertEquals("2999-01-01 00:00:00", respuesta.getJSONObject("data").getString("nacional"));
    }

    @Test
    public void aSubscriptionCannotBeWrittenFromTheApp() {
        HashMap<String, String> campos = new HashMap<String, String>();
        campos.put("suscripciones", "[{\"epaper\":\"all\",\"expire_date\":\"2999-01-01 00:00:00\"}]");
        ADGigyaConexion.actualizaPerfilMilenio(ctx, perfilListener(new ADPerfilMilenio[1], null), campos);
        esperar();
        assertNotEquals("ok", permiso().optString("status"));
    }

    @Test
    public void aWrongPasswordAnswersTheInvalidLoginCode() {
        ADGigyaConexion.logout();
        assertFalse(ADGigyaConexion.sessionValida(ctx));
        final int[] error = {0};
        final String[] uid = {null};
        ADListenerLoginPremiumState login = new ADListenerLoginPremiumState() {
            @Override public void onLogin(String provider) { uid[0] = provider; }
            @Override public void onLoginError(int codigo) { error[0] = codigo; }
            @Override public void informacionAdicional(String infoMilenio) { fail(); }
            @Override public void informacionAdicionalTwitter(String jsonTwitter) { fail(); }
        };
        ADGigyaConexion.loginMilenio(correo, "otra", ctx, login);
        esperar();
        assertEquals(403042, error[0]);
        assertFalse(ADGigyaConexion.sessionValida(ctx));

        ADGigyaConexion.loginMilenio(correo, "secreta1", ctx, login);
        esperar();
        assertEquals(uid(), uid[0]);
        assertTrue(ADGigyaConexion.sessionValida(ctx));
    }

    @Test
    public void aNewTwitterUserGivesTheEmailBeforeTheAccountSignsIn() {
        ADGigyaConexion.logout();
        final String[] token = {null};
        final String[] uid = {null};
        ADListenerLoginPremiumState login = new ADListenerLoginPremiumState() {
            @Override public void onLogin(String provider) { uid[0] = provider; }
            @Override public void onLoginError(int codigo) { fail("onLoginError " + codigo); }
            @Override public void informacionAdicional(String infoMilenio) { fail(); }
            @Override public void informacionAdicionalTwitter(String jsonTwitter) { token[0] = jsonTwitter; }
        };
        ADGigyaConexion.loginTwitter(ctx, login);
        esperar();
        assertFalse(ADGigyaConexion.sessionValida(ctx));
        ADGigyaConexion.setInformacionAdicionalTwitter("tuitero@correo.example", token[0], ctx, login);
        esperar();
        assertTrue(ADGigyaConexion.sessionValida(ctx));
        String primero = uid[0];

        ADGigyaConexion.logout();
        uid[0] = null;
        ADGigyaConexion.loginTwitter(ctx, login);
        esperar();
        assertEquals(primero, uid[0]);
    }

    private JSONObject permiso() {
        final JSONObject[] respuesta = new JSONObject[1];
        ADGigyaConexion.permisoImpresoDigital(ctx, "02:00:00:00:00:01", "Pixel", new ADListenerPremiumSuscripcionDigital() {
            @Override public void suscripcionDigitalSucces(JSONObject json) { respuesta[0] = json; }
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

    private ADComentariosPaquete leerPagina(String stream, String siguiente) {
        return leerPagina(stream, siguiente, "milenio");
    }

    private ADComentariosPaquete leerPagina(String stream, String siguiente, String categoria) {
        final ADComentariosPaquete[] paquete = new ADComentariosPaquete[1];
        ADGigyaConexion.obtenerComentarios(stream, siguiente, new ADGigyaConexion.ADListenerPaqueteComentariosListener() {
            @Override public void comentariosSucces(ADComentariosPaquete p) { paquete[0] = p; }
            @Override public void comentariosFailed() { fail(); }
        }, categoria);
        esperar();
        return paquete[0];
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

    private static ADListenerComentarioPublicar publicarListener(final int[] publicados, final ADComentario[] padre) {
        return new ADListenerComentarioPublicar() {
            @Override public void enviarComentario(String json, ADComentario comentario) { }
            @Override public void enviarMeGusta(ADComentario comentario) { }
            @Override public void onComentarioError() { fail(); }
            @Override public void onComentarioHijoSucces() { }
            @Override public void onComentarioPublicado(ADComentario comentario) {
                publicados[0]++;
                padre[0] = comentario;
            }
        };
    }

    private static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
