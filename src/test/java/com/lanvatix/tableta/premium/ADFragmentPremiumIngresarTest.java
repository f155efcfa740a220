package com.lanvatix.tableta.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.fragmento.PantallaTableta;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.ADPerfilMilenio;
import com.lanvatix.tableta.gigya.interfaces.OnADPremiumPerfilMilenio;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tablet's account dialog (the top bar's account button), pressed by touch: signed out it shows
 * the sign-in form, wide enough to type in; an e-mail sign-in, or a sign-up from its "Crear cuenta",
 * brings the five tabs, each page readable, with the reader's profile; the newsletter tab saves the
 * reader's choice. "Salir" on the top bar shows only with a session, and ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentPremiumIngresarTest {

    private ADMainActivityTableta principal;
    private String correo;

    @Before
    public void setUp() throws Exception {
        ADGigyaConexion.logout();
        principal = (ADMainActivityTableta) StartApp.iniciar();
        correo = "tableta" + UUID.randomUUID() + "@correo.example";
        PantallaTableta.crearCuenta(principal, correo);
        ADGigyaConexion.logout();
        StartApp.tocar(principal.findViewById(R.id.imagenDerecho));
        assertTrue(StartApp.esperarHasta(() -> vista(R.id.txtUsuario) != null));
    }

    @Test
    public void aWrongThenARightPasswordSignInShowsTheFiveTabsAndSalirSignsOut() throws Exception {
        // signed out: a dialog wide enough to read and type in, with no way out of a session it has not
        ancho(vista(R.id.contenedorFragmentPremium), 400);
        assertTrue(vista(R.id.txtLogin).getHeight() >= dp(48));
        assertFalse(vista(R.id.txtCerrarSesion).isShown());
        assertFalse(principal.findViewById(R.id.btnSalir).isShown());
        ingresar("otra");
        assertEquals("La cuenta de correo o la contraseña son incorrectos.", ShadowToast.getTextOfLatestToast());
        assertFalse(ADGigyaConexion.sessionValida(principal));
        ingresar("secreta2");
        StartApp.tocar(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(StartApp.esperarHasta(() -> vista(R.id.txtCorreoPerfil) != null
                && correo.equals(((TextView) vista(R.id.txtCorreoPerfil)).getText().toString())));
        assertEquals("Luis Pérez", ((TextView) vista(R.id.txtNombrePerfil)).getText().toString());
        StartApp.sinSustitutos(pagina().getView());
        // the profile is taller than the dialog: its last rows are there to scroll to
        assertTrue(vista(R.id.editAnio).getHeight() > 0);
        int[] pestanas = {R.id.Favoritos, R.id.Alertas, R.id.Newsletter, R.id.Notificaciones, R.id.Perfil};
        Class<?>[] paginas = {ADFragmentPremiumFavoritos.class, ADFragmentPremiumAlertas.class, ADFragmentPremiumNewsletter.class,
                ADFragmentPremiumNotificaciones.class, ADFragmentPremiumPerfil.class};
        for (int i = 0; i < pestanas.length; i++) {
            TextView pestana = (TextView) vista(pestanas[i]);
            StartApp.tocar(pestana);
            ancho(pestana, 100);
            Class<?> clase = paginas[i];
            assertTrue(StartApp.esperarHasta(() -> clase.isInstance(pagina()) && pagina().getView() != null && pagina().getView().getWidth() > 0));
            ancho(pagina().getView(), 400);
        }
        assertTrue(vista(R.id.txtCerrarSesion).isShown());
        StartApp.tocar(vista(R.id.cerrarFragment));
        View salir = principal.findViewById(R.id.btnSalir);
        assertTrue(StartApp.esperarHasta(() -> salir.isShown()));
        StartApp.tocar(salir);
        assertFalse(ADGigyaConexion.sessionValida(principal));
        assertFalse(salir.isShown());
        assertTrue(principal.findViewById(R.id.imagenDerecho).isShown());
    }

    @Test
    public void aNewReaderSignsUpFromTheDialog() throws Exception {
        StartApp.tocar(vista(R.id.txtCrearCuenta));
        assertTrue(StartApp.esperarHasta(() -> registro(R.id.editCorreo) != null && registro(R.id.editCorreo).getWidth() > 0));
        ancho(registro(R.id.editCorreo), 400);
        escribir(registro(R.id.editCorreo), "nuevo" + correo);
        escribir(registro(R.id.editNombre), "Eva");
        escribir(registro(R.id.editApellido), "Ruiz");
        escribir(registro(R.id.editContrasena), "secreta3");
        escribir(registro(R.id.editContrasenaRep), "secreta3");
        escribir(registro(R.id.editAnio), "1990");
        ancho(registro(R.id.opcMasculino), 100);
        ancho(registro(R.id.opcFemenino), 100);
        StartApp.tocar(registro(R.id.opcFemenino));
        StartApp.tocar(registro(R.id.btnTerminos));
        assertTrue(registro(R.id.btnEnviar).getHeight() >= dp(48));
        StartApp.tocar(registro(R.id.btnEnviar));
        assertTrue(StartApp.esperarHasta(() -> ADGigyaConexion.sessionValida(principal)));
        // The account dialog turns to its tabs with the new reader's profile.
        assertTrue(StartApp.esperarHasta(() -> vista(R.id.txtCorreoPerfil) != null
                && ("nuevo" + correo).equals(((TextView) vista(R.id.txtCorreoPerfil)).getText().toString())));
        assertEquals(View.VISIBLE, vista(R.id.radioGrupoPremium).getVisibility());
        // "Editar" reads its word; an update by touch ends with its spinner gone and no error
        assertEquals("Editar", ((TextView) vista(R.id.btnEditar)).getText().toString());
        StartApp.desplazarHasta(vista(R.id.editCiudad));
        escribir(vista(R.id.editCiudad), "Puebla");
        Toast aviso = ShadowToast.getLatestToast();
        StartApp.desplazarHasta(vista(R.id.actualizaPerfil));
        StartApp.tocar(vista(R.id.actualizaPerfil));
        AlertDialog espera = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Actualizando perfil...", shadowOf(espera).getMessage().toString());
        assertTrue(StartApp.esperarHasta(() -> !espera.isShowing()));
        assertEquals(aviso, ShadowToast.getLatestToast());
    }

    @Test
    public void theNewsletterTabSavesTheChoice() throws Exception {
        ingresar("secreta2");
        StartApp.tocar(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(StartApp.esperarHasta(() -> vista(R.id.Newsletter) != null && vista(R.id.Newsletter).isShown()));
        StartApp.tocar(vista(R.id.Newsletter));
        assertTrue(StartApp.esperarHasta(() -> vista(R.id.btnNewsletter) != null));
        ToggleButton boton = (ToggleButton) vista(R.id.btnNewsletter);
        assertFalse(boton.isChecked());
        StartApp.tocar(boton);
        final Boolean[] suscrito = new Boolean[1];
        ADGigyaConexion.obtenerPerfilMilenio(principal, new OnADPremiumPerfilMilenio() {
            @Override public void onPerfilMilenioSucces(ADPerfilMilenio perfil, String url, String birth) { suscrito[0] = perfil.subscribe(); }
            @Override public void onPerfilMilenioError() { }
        });
        assertTrue(StartApp.esperarHasta(() -> suscrito[0] != null));
        assertTrue(suscrito[0]);
    }

    private View registro(int id) {
        DialogFragment dialogo = (DialogFragment) principal.getSupportFragmentManager().findFragmentByTag("dialogFrag");
        DialogFragment registro = dialogo == null ? null : (DialogFragment) dialogo.getChildFragmentManager().findFragmentByTag("registrarPremium");
        return registro == null || registro.getDialog() == null ? null : registro.getDialog().findViewById(id);
    }

    private void ingresar(String pass) throws Exception {
        escribir(vista(R.id.txtUsuario), correo);
        escribir(vista(R.id.txtPassword), pass);
        AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
        Toast aviso = ShadowToast.getLatestToast();
        StartApp.tocar(vista(R.id.txtLogin));
        StartApp.esperarHasta(() -> ShadowAlertDialog.getLatestAlertDialog() != antes
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)
                || ShadowToast.getLatestToast() != aviso);
    }

    /** Touches the field, which takes the touch, and types the text into it. */
    private static void escribir(View campo, String texto) {
        StartApp.tocar(campo);
        assertTrue(campo.hasFocus());
        ((EditText) campo).setText(texto);
    }

    /**
     * Whether the view is at least that wide: 400dp for a page to read and type in, 100dp for a button
     * to hold its word (the collapsed dialog left them a few pixels; the text measures of this host are
     * not a font's, so the width is checked, not the lines).
     */
    private void ancho(View vista, int dp) {
        assertTrue("width " + vista.getWidth(), vista.getWidth() >= dp(dp));
    }

    private float dp(int dp) {
        return dp * principal.getResources().getDisplayMetrics().density;
    }

    /** The page the account dialog shows. */
    private Fragment pagina() {
        DialogFragment dialogo = (DialogFragment) principal.getSupportFragmentManager().findFragmentByTag("dialogFrag");
        return dialogo.getChildFragmentManager().findFragmentById(R.id.contenedorFragmentPremium);
    }

    /** A view of the account dialog. */
    private View vista(int id) {
        DialogFragment dialogo = (DialogFragment) principal.getSupportFragmentManager().findFragmentByTag("dialogFrag");
        return dialogo == null || dialogo.getDialog() == null ? null : dialogo.getDialog().findViewById(id);
    }
}
