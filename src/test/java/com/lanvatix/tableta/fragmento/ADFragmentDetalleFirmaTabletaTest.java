/*
 * Opens a signed column on the tablet and checks its detail header against the fixture data. It
 * checks the title, and the author and column name from the columnist record that the article's
 * autorId names, then opens the share bar. A second test creates a fresh account, stars the
 * column, and reads the favourites back through the account connection. It expects the first saved
 * item to carry a non-empty publication time.
 */
package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.interfaces.OnADFavoritosListener;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenio;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Firmas: an edition's columns in the centre; a column tapped opens with its author and column name, and its share bar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentDetalleFirmaTabletaTest {

    @Test
    public void aColumnTappedOpensWithItsAuthorAndColumnName() throws Exception {
        Map<?, ?> columna = PantallaTableta.registro("articulos.json", "MILFIR20161216_0001");
        // The author and column name are on the columnist record, not the article, so the
        // article's autorId is the key that joins them.
        Map<?, ?> autor = PantallaTableta.registro("columnistas.json", (String) columna.get("autorId"));
        Activity principal = StartApp.iniciar();
        View derecha = PantallaTableta.abrir(principal, "firmasNacional", (String) columna.get("titulo"));
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.txtTitulo).contains(columna.get("titulo"))));
        assertEquals(List.of(autor.get("autor")), StartApp.textos(derecha, R.id.txtAutor));
        assertEquals(List.of(autor.get("columna")), StartApp.textos(derecha, R.id.txtColumna));
        StartApp.abrirBarraCompartir(derecha);
    }

    @Test
    public void aStarredColumnKeepsTheDateItWasSavedOn() throws Exception {
        String titulo = (String) PantallaTableta.registro("articulos.json", "MILFIR20161216_0001").get("titulo");
        Activity principal = StartApp.iniciar();
        // A random address gives each run its own account, so favourites saved by other runs are
        // not read back here.
        PantallaTableta.crearCuenta(principal, "tableta" + UUID.randomUUID() + "@correo.example");
        View derecha = PantallaTableta.abrir(principal, "firmasNacional", titulo);
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.txtTitulo).contains(titulo)));
        StartApp.marcarFavorito(derecha);
        // Filled from the listener callback, which may run later, so the test polls it instead of
        // reading it right after the call. The error callback adds nothing, so a failure shows up
        // as a timeout.
        List<ADNoticia> favoritos = new ArrayList<>();
        ADGigyaConexion.obtenerFavoritos(principal, new OnADFavoritosListener() {
            @Override
            public void onFavoritosSucces(LinkedList<ADNoticia> noticias) {
                favoritos.addAll(noticias);
            }

            @Override
            public void onFavoritosError() {
            }
        });
        assertTrue(StartApp.esperarHasta(() -> !favoritos.isEmpty()));
        // Only the first favourite is checked; it is cast to the Milenio model to reach its
        // publication time.
        assertFalse(((ADNoticiaMilenio) favoritos.get(0)).horaPublicacion().isEmpty());
    }
}
