/*
 * Checks that a signed-in reader's keyword alert and newsletter choice are read back from the
 * account. Each test sets a value, goes to the favourites screen, then returns through the menu,
 * so the first screen is built again and must show the stored state. setUp signs out, starts the
 * activity and signs in. Every lookup resolves against the fragment in R.id.contenedor, which
 * therefore has to be the screen the test expects.
 */
package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * "Mi cuenta" screens of a signed-in reader: the keyword alerts and the newsletter choice are
 * kept by the account and read back when the screen is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentPremiumAlertasTest {

    private ADMainActivity principal;

    @Before
    public void setUp() throws Exception {
        ADGigyaConexion.logout();
        principal = (ADMainActivity) StartApp.iniciar();
        Pantallas.iniciarSesion(principal);
    }

    @Test
    public void anAlertIsSavedAndListedWithItsFrequency() throws Exception {
        abrir("premiumAlertas", ADFragmentPremiumAlertas.class);
        ((EditText) vista(R.id.editTermino)).setText("  reforma   energética");
        // The first save has no frequency chosen, so it is refused with a toast.
        vista(R.id.btnGuardar).performClick();
        assertEquals("Debes elegir una frecuencia para tu alerta", ShadowToast.getTextOfLatestToast());

        ((EditText) vista(R.id.editTermino)).setText("  reforma   energética");
        vista(R.id.btnFrecuencia).performClick();
        AlertDialog frecuencias = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the third entry of the frequency list, which the final assertion expects to read
        // "Semana".
        shadowOf(frecuencias).clickOnItem(2);
        vista(R.id.btnGuardar).performClick();
        // The saved term is listed trimmed with its inner runs of spaces collapsed: "  reforma
        // energética" becomes "reforma energética".
        StartApp.esperarHasta(() -> terminos().contains("reforma energética"));

        // Leaving and reopening makes the alerts screen load its list again from the account.
        abrir("premiumFavoritos", ADFragmentPremiumFavoritos.class);
        abrir("premiumAlertas", ADFragmentPremiumAlertas.class);
        StartApp.esperarHasta(() -> !terminos().isEmpty());
        // Only the one accepted save is listed.
        assertTrue(StartApp.esperarHasta(() -> terminos().equals(Arrays.asList("reforma energética"))));
        assertEquals(Arrays.asList("Semana"), StartApp.textos(lista(), R.id.txtFrecuencia));
    }

    @Test
    public void theNewsletterChoiceIsReadBack() throws Exception {
        abrir("premiumNewsLetter", ADFragmentPremiumNewsletter.class);
        ToggleButton boletin = (ToggleButton) vista(R.id.btnNewsletter);
        assertEquals(false, boletin.isChecked());
        boletin.performClick();
        // Runs the main looper's pending work so the toggle's change is handled before the screen
        // is left.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        abrir("premiumFavoritos", ADFragmentPremiumFavoritos.class);
        abrir("premiumNewsLetter", ADFragmentPremiumNewsletter.class);
        assertTrue(StartApp.esperarHasta(() -> ((ToggleButton) vista(R.id.btnNewsletter)).isChecked()));
    }

    private void abrir(String identificador, Class<?> pantalla) throws Exception {
        principal.onMenuItemSelected(StartApp.itemMenu(identificador));
        assertTrue(StartApp.esperarHasta(() -> pantalla.isInstance(actual()) && actual().getView() != null));
    }

    private java.util.List<String> terminos() {
        return StartApp.textos(lista(), R.id.txtTermino);
    }

    private ListView lista() {
        return (ListView) vista(R.id.listaAlertas);
    }

    private View vista(int id) {
        return actual().getView().findViewById(id);
    }

    private Fragment actual() {
        // The screen shown in the main container, whose view may still be null while it is being
        // created.
        return principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }
}
