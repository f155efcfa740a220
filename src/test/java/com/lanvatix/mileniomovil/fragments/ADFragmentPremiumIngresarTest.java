/*
 * Exercises the phone's account screens: registering through the form, signing in by e-mail or
 * through a social network's dialog, signing out with clickSalir, editing the profile, and moving
 * through the side menu. Each test starts signed out and gets a new random e-mail address, so it
 * registers an account no other test has used. The helpers build on one another: registrar fills
 * the form through llenarRegistro and waits for the profile, while ingresar and ingresarConRed
 * both start from abrirIngresar. The vista, tocar and texto helpers look in the fragment currently
 * in R.id.contenedor, so they must run after the expected screen is shown.
 */
package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone's account screens from the side menu: register, sign in by e-mail or a provider,
 * and the profile that a signed-in reader edits and reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentPremiumIngresarTest {

    private ADMainActivity principal;
    private String correo;

    @Before
    public void setUp() throws Exception {
        ADGigyaConexion.logout();
        principal = (ADMainActivity) StartApp.iniciar();
        // A random UUID makes each address unique.
        correo = "lector" + UUID.randomUUID() + "@correo.example";
    }

    @Test
    public void aNewReaderRegistersAndSeesTheProfile() throws Exception {
        // After registering, the reader is left signed in on the profile.
        registrar();
        assertTrue(ADGigyaConexion.sessionValida(principal));
        assertEquals(principal.getString(R.string.texto_iniciar_sesion), ShadowToast.getTextOfLatestToast());
        assertTrue(StartApp.esperarHasta(() -> texto(R.id.txtCorreoPerfil).equals(correo)));
        // The profile name joins the form's "Ana" and "López".
        assertEquals("Ana López", texto(R.id.txtNombrePerfil));
        assertEquals("1985", texto(R.id.editAnio));
        StartApp.sinSustitutos(actual().getView());
    }

    @Test
    public void theRegisterFormOpenedFromTheSignInAsksForTheSamePasswordTwice() throws Exception {
        abrirIngresar();
        tocar(R.id.btnNuevaCuenta);
        assertTrue(StartApp.esperarHasta(() -> actual() instanceof ADFragmentPremiumRegistrar));
        // Mismatched passwords must be refused before any account is created, so no session
        // starts.
        llenarRegistro("secreta1", "secreta2");
        tocar(R.id.btnEnviar);
        assertEquals(principal.getString(R.string.texto_passwords_iguales), ShadowToast.getTextOfLatestToast());
        assertFalse(ADGigyaConexion.sessionValida(principal));
    }

    @Test
    public void aReaderSignsInByEmailFromTheMenu() throws Exception {
        registrar();
        // clickSalir ignores its View here and signs the reader out.
        principal.clickSalir(null);
        assertFalse(ADGigyaConexion.sessionValida(principal));

        ingresar(correo, "secreta1");
        AlertDialog aviso = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Se inició sesión correctamente.", shadowOf(aviso).getMessage().toString());
        // The success dialog's positive button closes it and leads to the profile.
        aviso.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.esperarHasta(() -> actual() instanceof ADFragmentPremiumPerfil && texto(R.id.txtCorreoPerfil).equals(correo)));
    }

    @Test
    public void aWrongPasswordSaysSoAndLeavesTheReaderSignedOut() throws Exception {
        registrar();
        principal.clickSalir(null);
        ingresar(correo, "otra");
        // A wrong password leaves only the error toast and no session.
        assertEquals(principal.getString(R.string.texto_correo_contrasenia_incorrectos), ShadowToast.getTextOfLatestToast());
        assertFalse(ADGigyaConexion.sessionValida(principal));
    }

    @Test
    public void aTwitterReaderGivesAnEmailAndIsSignedIn() throws Exception {
        // This network asks for an e-mail, so the address is typed into the dialog.
        ingresarConRed(R.id.btnTwitter, correo);
    }

    @Test
    public void aMicrosoftReaderScrollsToItsButtonAcceptsTheTermsAndIsSignedIn() throws Exception {
        // This network asks for no e-mail, so null tells ingresarConRed to expect the field
        // hidden.
        ingresarConRed(R.id.btnMicrosoft, null);
    }

    @Test
    public void anEditedProfileIsReadBackWhenTheProfileIsOpenedAgain() throws Exception {
        registrar();
        StartApp.esperarHasta(() -> texto(R.id.txtCorreoPerfil).equals(correo));
        assertEquals("Editar", texto(R.id.btnEditar));
        // The button toggles from Editar to Listo, putting the fields into edit mode.
        tocar(R.id.btnEditar);
        assertEquals("Listo", texto(R.id.btnEditar));
        ((EditText) vista(R.id.editNombre)).setText("anita");
        ((EditText) vista(R.id.editCiudad)).setText("Monterrey");
        ((EditText) vista(R.id.editTelefono)).setText("8112345678");
        tocar(R.id.actualizaPerfil);
        // Lets the update finish on the main looper before the screen is left.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Visiting favourites and then the profile forces the profile to load its data again.
        principal.onMenuItemSelected(StartApp.itemMenu("premiumFavoritos"));
        principal.onMenuItemSelected(StartApp.itemMenu("premiumMiPerfil"));
        assertTrue(StartApp.esperarHasta(() -> actual() instanceof ADFragmentPremiumPerfil && texto(R.id.txtCorreoPerfil).equals(correo)));
        assertEquals("anita", texto(R.id.editNombre));
        assertEquals("Monterrey", texto(R.id.editCiudad));
        assertEquals("8112345678", texto(R.id.editTelefono));
    }

    @Test
    public void aReaderWithoutAPhotoOpensFavouritesFromTheSideMenu() throws Exception {
        registrar();
        principal.findViewById(R.id.icn_menu_left).performClick();
        Fragment menu = principal.getSupportFragmentManager().findFragmentById(R.id.menu_frame_left);
        // A reader without a photo is greeted with the full registered name.
        assertTrue(StartApp.esperarHasta(() -> Pantallas.textos(menu).contains("Hola Ana López")));
        ExpandableListView lista = (ExpandableListView) menu.getView().findViewById(R.id.list_expandable);
        // The milenioPremium group is opened first so that its premiumFavoritos row exists among
        // the list's children.
        pulsarFila(lista, "milenioPremium");
        pulsarFila(lista, "premiumFavoritos");
        assertTrue(StartApp.esperarHasta(() -> actual() instanceof ADFragmentPremiumFavoritos));
    }

    @Test
    public void afterTheRegisterFormIsLeftByBackTheMenuOpensTheScreenUnderneathAgain() throws Exception {
        // Opening Moneros and then Tribuna leaves Tribuna as the screen underneath the register
        // form.
        Pantallas.tocarEnMenu(principal, "MONEROS");
        assertTrue(StartApp.esperarHasta(() -> actual() != null && "milenioMoneros".equals(actual().getTag())));
        Pantallas.tocarEnMenu(principal, "TRIBUNA");
        assertTrue(StartApp.esperarHasta(() -> actual() != null && "milenioTribuna".equals(actual().getTag())));
        Pantallas.tocarEnMenu(principal);
        // A negative step scrolls the menu list up toward Registrarse; the later positive step
        // scrolls down toward MONEROS.
        tocarEnMenuAbierto("Registrarse", -120);
        assertTrue(StartApp.esperarHasta(() -> actual() instanceof ADFragmentPremiumRegistrar));
        principal.onBackPressed();
        // Back from the register form must return to Tribuna.
        assertTrue(StartApp.esperarHasta(() -> "milenioTribuna".equals(actual().getTag())));
        Pantallas.tocarEnMenu(principal);
        tocarEnMenuAbierto("MONEROS", 120);
        assertTrue("Moneros from the menu after Back left the register form",
                StartApp.esperarHasta(() -> "milenioMoneros".equals(actual().getTag())));
    }

    /** Scrolls the open side menu by that many px a round until a shown view reads that text, and touches it. */
    private void tocarEnMenuAbierto(String texto, int paso) throws Exception {
        View menu = principal.findViewById(R.id.menu_frame_left);
        View[] vista = new View[1];
        assertTrue("no " + texto + " in the side menu", StartApp.esperarHasta(() -> {
            // Keeps the found view in the array, because a lambda cannot assign a local.
            vista[0] = StartApp.buscar(menu, v -> v instanceof TextView && v.isShown() && texto.equals(((TextView) v).getText().toString()));
            if (vista[0] == null) {
                // When the text is not yet shown, the list scrolls one step and the wait tries
                // again on its next round.
                Pantallas.lista(menu).scrollListBy(paso);
            }
            return vista[0] != null;
        }));
        // The view is scrolled fully into view before the touch.
        StartApp.desplazarHasta(vista[0]);
        StartApp.tocar(vista[0]);
    }

    /** Taps the side menu's row of that entry, as a finger on the list does. */
    private static void pulsarFila(ExpandableListView lista, String identificador) throws Exception {
        StartApp.esperarHasta(() -> fila(lista, identificador) != null);
        // Looks the row up again because the wait above does not hand it back.
        View fila = fila(lista, identificador);
        // Goes through the list's own item-click handling with the row's position and a zero id.
        lista.performItemClick(fila, lista.getPositionForView(fila), 0);
    }

    private static View fila(ExpandableListView lista, String identificador) {
        for (int i = 0; i < lista.getChildCount(); i++) {
            // Menu rows carry their ADMainMenuItem as a tag; only rows currently laid out are
            // searched.
            Object item = lista.getChildAt(i).getTag();
            if (item instanceof ADMainMenuItem && identificador.equals(((ADMainMenuItem) item).identifier())) {
                return lista.getChildAt(i);
            }
        }
        return null;
    }

    /** Side menu "Registrar", the form filled in, "Enviar" touched. */
    private void registrar() throws Exception {
        principal.clickRegistrar(null);
        StartApp.esperarHasta(() -> actual() instanceof ADFragmentPremiumRegistrar);
        llenarRegistro("secreta1", "secreta1");
        tocar(R.id.btnEnviar);
        assertTrue(StartApp.esperarHasta(() -> actual() instanceof ADFragmentPremiumPerfil));
    }

    private void llenarRegistro(String pass, String repetida) {
        ((EditText) vista(R.id.editCorreo)).setText(correo);
        ((EditText) vista(R.id.editNombre)).setText("Ana");
        ((EditText) vista(R.id.editApellido)).setText("López");
        ((EditText) vista(R.id.editContrasena)).setText(pass);
        ((EditText) vista(R.id.editContrasenaRep)).setText(repetida);
        ((EditText) vista(R.id.editAnio)).setText("1985");
        // The option and the terms box are touched through tocar, so each is scrolled into view
        // first.
        tocar(R.id.opcFemenino);
        tocar(R.id.btnTerminos);
    }

    /** The side menu opened by its button and its "Ingresar" touched. */
    private void abrirIngresar() throws Exception {
        StartApp.tocar(principal.findViewById(R.id.icn_menu_left));
        View[] ingresar = new View[1];
        // Assigning inside the predicate keeps the visible btnIngresar the search found.
        assertTrue(StartApp.esperarHasta(() -> (ingresar[0] = StartApp.buscar(principal.getWindow().getDecorView(), v -> v.getId() == R.id.btnIngresar && v.isShown())) != null));
        StartApp.desplazarHasta(ingresar[0]);
        StartApp.tocar(ingresar[0]);
        assertTrue(StartApp.esperarHasta(() -> actual() instanceof ADFragmentPremiumIngresar));
    }

    /**
     * The network's button on the sign-in scrolled to and touched, its terms accepted ("Acepto")
     * with the e-mail typed when the dialog asks for one (correoPedido, null when it asks none).
     */
    private void ingresarConRed(int boton, String correoPedido) throws Exception {
        abrirIngresar();
        // The earlier dialog is kept so the wait can spot the network's dialog as new.
        AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(vista(boton).getContentDescription() + " of the sign-in", StartApp.esBoton(vista(boton)));
        tocar(boton);
        StartApp.esperarHasta(() -> ShadowAlertDialog.getLatestAlertDialog() != antes);
        // No session exists until the dialog is answered.
        assertFalse(ADGigyaConexion.sessionValida(principal));
        AlertDialog datos = ShadowAlertDialog.getLatestAlertDialog();
        EditText campo = (EditText) datos.findViewById(R.id.editCorreo);
        // The e-mail field must be visible exactly when an address is expected.
        assertEquals(correoPedido != null, campo.getVisibility() == View.VISIBLE);
        if (correoPedido != null) {
            campo.setText(correoPedido);
        }
        // The neutral button is the dialog's "Acepto".
        datos.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(StartApp.esperarHasta(() -> ADGigyaConexion.sessionValida(principal)));
        assertEquals("Se inició sesión correctamente.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    private void ingresar(String usuario, String pass) throws Exception {
        abrirIngresar();
        ((EditText) vista(R.id.txtUsuario)).setText(usuario);
        ((EditText) vista(R.id.txtPassword)).setText(pass);
        // Both the latest dialog and the latest toast are kept, because a sign-in ends either in a
        // new dialog or in an error toast.
        AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
        String toast = ShadowToast.getTextOfLatestToast();
        vista(R.id.btnLogin).performClick();
        // The progress dialog shown meanwhile is an AlertDialog too.
        StartApp.esperarHasta(() -> ShadowAlertDialog.getLatestAlertDialog() != antes
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog)
                || ShadowToast.getTextOfLatestToast() != toast);
    }

    private Fragment actual() {
        return principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    private View vista(int id) {
        return actual().getView().findViewById(id);
    }

    /** Scrolls the screen to the view and touches it. */
    private void tocar(int id) {
        StartApp.desplazarHasta(vista(id));
        // Looks the view up again after scrolling, against the current screen.
        StartApp.tocar(vista(id));
    }

    private String texto(int id) {
        // Returns "" instead of failing when no screen or view exists yet, so texto can be used
        // inside waits that start before the screen is ready.
        View v = actual() == null || actual().getView() == null ? null : vista(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }
}
