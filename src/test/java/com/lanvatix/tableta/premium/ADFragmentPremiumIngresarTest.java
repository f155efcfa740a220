package com.lanvatix.tableta.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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
 * The tablet's account dialog (the top bar's account button): signed out it shows the sign-in
 * form; an e-mail sign-in, or a sign-up from its "Crear cuenta", brings the tabs with the
 * reader's profile; the newsletter tab saves the reader's choice.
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
    public void anEmailSignInShowsTheProfileTab() throws Exception {
        ingresar("secreta2");
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.esperarHasta(() -> vista(R.id.txtCorreoPerfil) != null
                && correo.equals(((TextView) vista(R.id.txtCorreoPerfil)).getText().toString())));
        assertEquals("Luis Pérez", ((TextView) vista(R.id.txtNombrePerfil)).getText().toString());
        assertEquals(View.VISIBLE, vista(R.id.radioGrupoPremium).getVisibility());
    }

    @Test
    public void aWrongPasswordSaysSo() throws Exception {
        ingresar("otra");
        assertEquals("La cuenta de correo o la contraseña son incorrectos.", ShadowToast.getTextOfLatestToast());
        assertFalse(ADGigyaConexion.sessionValida(principal));
    }

    @Test
    public void aNewReaderSignsUpFromTheDialog() throws Exception {
        vista(R.id.txtCrearCuenta).performClick();
        assertTrue(StartApp.esperarHasta(() -> registro(R.id.editCorreo) != null));
        ((EditText) registro(R.id.editCorreo)).setText("nuevo" + correo);
        ((EditText) registro(R.id.editNombre)).setText("Eva");
        ((EditText) registro(R.id.editApellido)).setText("Ruiz");
        ((EditText) registro(R.id.editContrasena)).setText("secreta3");
        ((EditText) registro(R.id.editContrasenaRep)).setText("secreta3");
        ((EditText) registro(R.id.editAnio)).setText("1990");
        registro(R.id.opcFemenino).performClick();
        registro(R.id.btnTerminos).performClick();
        registro(R.id.btnEnviar).performClick();
        assertTrue(StartApp.esperarHasta(() -> ADGigyaConexion.sessionValida(principal)));
        // The account dialog turns to its tabs with the new reader's profile.
        assertTrue(StartApp.esperarHasta(() -> vista(R.id.txtCorreoPerfil) != null
                && ("nuevo" + correo).equals(((TextView) vista(R.id.txtCorreoPerfil)).getText().toString())));
        assertEquals(View.VISIBLE, vista(R.id.radioGrupoPremium).getVisibility());
    }

    @Test
    public void theNewsletterTabSavesTheChoice() throws Exception {
        ingresar("secreta2");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.esperarHasta(() -> vista(R.id.Newsletter) != null && vista(R.id.Newsletter).isShown()));
        vista(R.id.Newsletter).performClick();
        assertTrue(StartApp.esperarHasta(() -> vista(R.id.btnNewsletter) != null));
        ToggleButton boton = (ToggleButton) vista(R.id.btnNewsletter);
        assertFalse(boton.isChecked());
        boton.performClick();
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
        ((EditText) vista(R.id.txtUsuario)).setText(correo);
        ((EditText) vista(R.id.txtPassword)).setText(pass);
        AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
        vista(R.id.txtLogin).performClick();
        StartApp.esperarHasta(() -> ShadowAlertDialog.getLatestAlertDialog() != antes
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)
                || ShadowToast.getTextOfLatestToast() != null);
    }

    /** A view of the account dialog. */
    private View vista(int id) {
        DialogFragment dialogo = (DialogFragment) principal.getSupportFragmentManager().findFragmentByTag("dialogFrag");
        return dialogo == null || dialogo.getDialog() == null ? null : dialogo.getDialog().findViewById(id);
    }
}
