package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.tableta.fragmento.PantallaTableta;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A story opened from the front page is made a favourite from its share bar and is listed under
 * "Favoritos"; a second tap takes it off.
 */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentPremiumFavoritosTest {

    private ADMainActivity principal;
    private String titular;

    @Before
    public void setUp() throws Exception {
        ADGigyaConexion.logout();
        principal = (ADMainActivity) StartApp.iniciar();
        // a plain story from the front page, touched where its title shows; its share bar shows
        titular = (String) PantallaTableta.registro("articulos.json", "MILNWS20161216_0001").get("titulo");
        Pantallas.tocarConDedo(principal.getWindow().getDecorView(), titular);
        assertTrue(StartApp.esperarHasta(() -> principal.findViewById(R.id.btnMilenio).isShown()
                && Pantallas.textos(actual()).contains(titular)));
    }

    @Test
    public void theStarOfAStoryAddsItToTheFavouritesList() throws Exception {
        Pantallas.iniciarSesion(principal);
        // the bar's own button opens the share bar; each button shows its word, and a touch lights the star
        StartApp.marcarFavorito(principal.getWindow().getDecorView());
        principal.onMenuItemSelected(StartApp.itemMenu("premiumFavoritos"));
        assertTrue(StartApp.esperarHasta(() -> favoritos() != null && favoritos().size() == 1));
        assertEquals(titular, favoritos().get(0));
        // the story's row shows the story alone, not the columnist's block beside it
        View fila = StartApp.fila((ListView) actual().getView().findViewById(R.id.listaFavoritos), titular);
        assertEquals("a story's favourites row also shows the columnist's block", 0, StartApp.mostradas(fila, R.id.ivAutor)
                + StartApp.mostradas(fila, R.id.txtAutor) + StartApp.mostradas(fila, R.id.txtTitle));

        principal.onBackPressed();
        tocar(R.id.btnFavorito, "Se borró el favorito exitosamente.");
        principal.onMenuItemSelected(StartApp.itemMenu("premiumFavoritos"));
        assertTrue(StartApp.esperarHasta(() -> favoritos() != null && favoritos().isEmpty()));
    }

    @Test
    public void signedOutTheStarAsksToSignIn() throws Exception {
        StartApp.abrirBarraCompartir(principal.getWindow().getDecorView());
        tocar(R.id.btnFavorito, "Para modificar tus favoritos debes iniciar sesión");
        // the bar's own button closes it again: its open state outlives the screen, in the process the next test shares
        StartApp.tocar(principal.findViewById(R.id.btnMilenio));
        assertTrue(StartApp.esperarHasta(() -> !principal.findViewById(R.id.btnFavorito).isShown()));
    }

    @Test
    public void signedOutTheFavouritesEditButtonLeavesTheScreenAsItIs() throws Exception {
        // signed out, the favourites cannot load: the screen says so and its Editar stays
        principal.onMenuItemSelected(StartApp.itemMenu("premiumFavoritos"));
        assertTrue(StartApp.esperarHasta(() -> actual() instanceof ADFragmentPremiumFavoritos && actual().getView() != null
                && "Ha ocurrido un error, favor de intentarlo mas tarde.".equals(ShadowToast.getTextOfLatestToast())));
        TextView editar = (TextView) actual().getView().findViewById(R.id.btnEditar);
        String antes = editar.getText().toString();
        StartApp.tocar(editar);
        assertEquals(antes, editar.getText().toString());
        assertTrue(actual() instanceof ADFragmentPremiumFavoritos);
    }

    private void tocar(int boton, String aviso) throws Exception {
        StartApp.tocar(principal.findViewById(boton));
        assertTrue(ShadowToast.getTextOfLatestToast(),
                StartApp.esperarHasta(() -> aviso.equals(ShadowToast.getTextOfLatestToast())));
    }

    private List<String> favoritos() {
        Fragment f = actual();
        if (!(f instanceof ADFragmentPremiumFavoritos) || f.getView() == null) {
            return null;
        }
        return StartApp.textos(f.getView().findViewById(R.id.listaFavoritos), R.id.txtTitulo);
    }

    private Fragment actual() {
        return principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    /** Taps the n-th headline of the front page, as a reader does; returns its text once the story is on screen. */
    static String abrirTitular(ADMainActivity principal, int n) throws Exception {
        Fragment portada = principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
        TextView primero = titular(principal.getWindow().getDecorView(), StartApp.titulares(principal).get(n));
        // The row's container that takes the tap.
        View fila = primero;
        while (!fila.hasOnClickListeners()) {
            fila = (View) fila.getParent();
        }
        fila.performClick();
        assertTrue(StartApp.esperarHasta(() -> principal.getSupportFragmentManager().findFragmentById(R.id.contenedor) != portada));
        return primero.getText().toString().trim();
    }

    private static TextView titular(View vista, String texto) {
        return (TextView) StartApp.buscar(vista, v -> v.getId() == R.id.txtTitulo && v instanceof TextView && v.isShown()
                && texto.equals(((TextView) v).getText().toString().trim()));
    }
}
