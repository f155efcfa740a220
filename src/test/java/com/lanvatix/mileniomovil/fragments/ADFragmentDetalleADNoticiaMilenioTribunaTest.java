/*
 * Exercises the comment box of the Tribuna debate screen. Both tests start a fresh process, open
 * the first debate in debates.json by tapping its title, type a text and press Send. With a
 * session, the box must empty and the text must appear among the screen's texts. Without one, a
 * toast with the sign-in string must show and the typed text must stay in the box.
 */
package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Comments under a Tribuna debate: a signed-in reader posts one and sees it listed; a guest is asked to sign in and keeps the text. */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentDetalleADNoticiaMilenioTribunaTest {

    @Before
    public void procesoNuevo() throws Exception {
        Pantallas.procesoNuevo();
    }

    private static Fragment abrirDebate(ADMainActivity principal) throws Exception {
        Pantallas.abrir(principal, "milenioTribuna");
        Map<?, ?> debate = (Map<?, ?>) ((List<?>) Pantallas.datos("debates.json")).get(0);
        Fragment detalle = Pantallas.tocar(principal, (String) debate.get("titulo"));
        // Waits until the comment form's label is among the screen's texts, so the box and the
        // Send button exist before a test types into them.
        StartApp.esperarHasta(() -> Pantallas.textos(detalle).contains("Deja tu comentario"));
        return detalle;
    }

    private static void comentar(Fragment detalle, String texto) {
        ((EditText) detalle.getView().findViewById(R.id.txtComentario)).setText(texto);
        // Scrolls the Send button into view before tapping it.
        StartApp.desplazarHasta(detalle.getView().findViewById(R.id.btnEnviar));
        StartApp.tocar(detalle.getView().findViewById(R.id.btnEnviar));
    }

    @Test
    public void aSignedInReaderPostsACommentAndSeesItListed() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.iniciarSesion(principal);
        Fragment detalle = abrirDebate(principal);
        // The box is captured before sending so that the wait below keeps reading the same view.
        EditText caja = (EditText) detalle.getView().findViewById(R.id.txtComentario);
        comentar(detalle, "La reforma llega tarde");
        // sent: the box is emptied and the comment listed
        assertTrue(StartApp.esperarHasta(() -> caja.length() == 0 && Pantallas.textos(detalle).contains("La reforma llega tarde")));
        // Ends the session opened at the start of this test.
        ADGigyaConexion.logout();
    }

    @Test
    public void withoutASessionTheCommentIsRefused() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        // Logs out before the debate opens, so the screen finds no session when Send is pressed.
        ADGigyaConexion.logout();
        Fragment detalle = abrirDebate(principal);
        comentar(detalle, "Sin cuenta");
        // The toast may appear only after the tap returns, so the test waits for it before reading
        // its text.
        StartApp.esperarHasta(() -> ShadowToast.getLatestToast() != null);
        assertEquals(principal.getString(R.string.texto_enviar_comentario_sesion), ShadowToast.getTextOfLatestToast());
        // The refused text must remain in the box so the reader can send it after signing in.
        assertEquals("Sin cuenta", ((EditText) detalle.getView().findViewById(R.id.txtComentario)).getText().toString());
    }
}
