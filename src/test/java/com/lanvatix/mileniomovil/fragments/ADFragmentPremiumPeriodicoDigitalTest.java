/*
 * Robolectric tests of the printed-edition screens, checked against the replacement server's
 * print/ediciones.json. Both tests open "digitalEdiciones" and wait for a pager page dated "HOY".
 * One compares the page count with the "digitalNacional" publications and opens the supplements
 * from that page. The other picks "digitalMonterrey" from the editions menu and waits for its name
 * as the HOY page's title.
 */
package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Json;
import stubserver.ReplacementServer;

/**
 * "Todas las ediciones" of the printed edition: the first edition's covers, the day's
 * supplements opened from the cover's "Suplementos", and another edition chosen from "Elige tu edición".
 */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentPremiumPeriodicoDigitalTest {

    @Test
    public void theLatestCoverOpensTheDaysSupplements() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        principal.onMenuItemSelected(StartApp.itemMenu("digitalEdiciones"));
        // hoy stays null until the pager has laid out a page whose fechaTexto reads "HOY", so this
        // waits for the loaded covers.
        assertTrue(StartApp.esperarHasta(() -> hoy(principal) != null));
        Map<?, ?> nacional = edicion("digitalNacional");
        List<?> publicaciones = (List<?>) nacional.get("publicaciones");
        ViewPager pager = (ViewPager) principal.findViewById(R.id.pager_impreso);
        // There is one pager page per stored publication: 7 publications in the data must give an
        // adapter count of 7.
        assertEquals(publicaciones.size(), pager.getAdapter().getCount());

        View suplementos = hoy(principal).findViewById(R.id.txtSuplementos);
        assertEquals(View.VISIBLE, suplementos.getVisibility());
        suplementos.performClick();
        assertTrue(StartApp.esperarHasta(() -> actual(principal) instanceof ADFragmentPremiumPeriodicoDigitalSuplementos
                && actual(principal).getView() != null));
        List<String> esperados = new ArrayList<>();
        // The expected labels come from the last publication, which the test takes as the HOY
        // page's, and they keep their data order.
        for (Object s : (List<?>) ((Map<?, ?>) publicaciones.get(publicaciones.size() - 1)).get("suplementos")) {
            esperados.add((String) ((Map<?, ?>) s).get("label"));
        }
        // List.equals makes both order and count matter. The wait covers the grid filling after
        // the fragment's view already exists.
        assertTrue(StartApp.esperarHasta(() -> esperados.equals(
                StartApp.textos(actual(principal).getView().findViewById(R.id.grid_suplementos), R.id.fechaTexto))));
    }

    @Test
    public void anotherEditionIsChosenFromEligeTuEdicion() throws Exception {
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar();
        principal.onMenuItemSelected(StartApp.itemMenu("digitalEdiciones"));
        assertTrue(StartApp.esperarHasta(() -> hoy(principal) != null));
        String monterrey = (String) edicion("digitalMonterrey").get("nombre");
        // Before the tap, the indicator must have been created from btn_edicion_off.
        assertEquals("the indicator is not the closed menu's", R.drawable.btn_edicion_off,
                shadowOf(((ImageView) principal.findViewById(R.id.imgIndMenu)).getDrawable()).getCreatedFromResId());
        StartApp.tocar(principal.findViewById(R.id.txtEligeEdicion));
        // A one-element array lets the lambda pass the found row out, since a lambda can only
        // capture effectively final locals.
        View[] fila = new View[1];
        assertTrue("no editions menu", StartApp.esperarHasta(() -> {
            View menu = principal.findViewById(R.id.listaMenu);
            // The row must be a shown txtTitulo whose text matches the stored name ignoring case,
            // and the assignment inside the condition keeps it.
            return menu != null && (fila[0] = StartApp.buscar(menu, v -> v.getId() == R.id.txtTitulo && v.isShown()
                    && ((TextView) v).getText().toString().equalsIgnoreCase(monterrey))) != null;
        }));
        StartApp.tocar(fila[0]);
        // Here the title must equal the stored name exactly, with case counting, unlike the menu
        // match.
        assertTrue(StartApp.esperarHasta(() -> hoy(principal) != null
                && monterrey.equals(((TextView) hoy(principal).findViewById(R.id.txtTitulo)).getText().toString())));
    }

    private static Fragment actual(ADMainActivity principal) {
        return principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    private static View hoy(ADMainActivity principal) {
        ViewPager pager = (ViewPager) principal.findViewById(R.id.pager_impreso);
        // A null pager returns null before the screen exists, and only pages the pager has already
        // created are searched.
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            TextView texto = (TextView) pager.getChildAt(i).findViewById(R.id.fechaTexto);
            if (texto != null && texto.getText().toString().equals("HOY")) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static Map<?, ?> edicion(String identificador) throws Exception {
        // The data file is read anew on each call and parsed as a list of edition maps, giving
        // null when no entry has that identificador.
        File f = new File(new File(ReplacementServer.dataDir(), "print"), "ediciones.json");
        for (Object o : (List<?>) Json.parse(new String(Files.readAllBytes(f.toPath()), "UTF-8"))) {
            if (identificador.equals(((Map<?, ?>) o).get("identificador"))) {
                return (Map<?, ?>) o;
            }
        }
        return null;
    }
}
