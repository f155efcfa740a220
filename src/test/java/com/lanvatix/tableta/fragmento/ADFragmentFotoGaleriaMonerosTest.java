/*
 * Covers cartoons on the tablet. The first test chooses the Moneros widget and checks the media
 * area against a cartoon record. It also checks that the choice is saved in the Widgets
 * preferences, and that the full-screen button opens a second dialog whose title joins the
 * cartoon's title and author. The second test builds a cartoon model from a hand-made JSON object.
 * It checks that share data built from it uses the share URL rather than the media URL.
 */
package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.tableta.menu.ADCompartirDatos;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioMoneros;
import com.lanvatix.tableta.modelos.ADTipoNoticia;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Cartoons: the Moneros widget shows the newest cartoon with its author, and opens it full screen; a cartoon shares its article link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentFotoGaleriaMonerosTest {

    @Test
    public void theMonerosWidgetShowsTheNewestCartoonAndOpensItFullScreen() throws Exception {
        Map<?, ?> monero = PantallaTableta.registro("articulos.json", "MILCRT20161216_0001");
        Activity principal = StartApp.iniciar();
        PantallaTableta.elegirWidget(principal, "Moneros");
        // Kept so the widget-chooser dialog can be told apart from the full-screen one opened
        // later, since both are read as the latest dialog.
        Dialog widgets = ShadowDialog.getLatestDialog();
        View widget = principal.findViewById(R.id.contenedorMedia);
        assertTrue(StartApp.esperarHasta(() -> !StartApp.textos(widget, R.id.tituloImagen).isEmpty()));
        assertEquals(monero.get("titulo"), StartApp.textos(widget, R.id.tituloImagen).get(0));
        assertEquals(monero.get("autor"), StartApp.textos(widget, R.id.pieImagen).get(0));
        // the choice is kept for the next start
        assertEquals("Moneros", principal.getSharedPreferences("Widgets", Context.MODE_PRIVATE).getString("widget", null));

        assertTrue(widget.findViewById(R.id.fullScreen).performClick());
        Dialog pantalla = ShadowDialog.getLatestDialog();
        assertNotSame(widgets, pantalla);
        assertTrue(pantalla.isShowing());
        // full screen, the title carries the author
        String titulo = monero.get("titulo") + "(" + monero.get("autor") + ")";
        // This wait's result is not asserted; if it timed out, the assertEquals below fails and
        // shows the actual title.
        StartApp.esperarHasta(() -> StartApp.textos(pantalla.getWindow().getDecorView(), R.id.tituloImagen).contains(titulo));
        assertEquals(titulo, StartApp.textos(pantalla.getWindow().getDecorView(), R.id.tituloImagen).get(0));
    }

    @Test
    public void aCartoonSharesItsArticleLinkNotItsImage() throws Exception {
        ADNoticiaMilenioMoneros monero = new ADNoticiaMilenioMoneros(new JSONObject()
                .put("titulo", "La fila de las pensiones").put("autor", "Tono")
                .put("urlCompartir", "http://www.diario.example/moneros/tono")
                .put("urlMedia", "http://www.diario.example/static/images/moneros/tono.jpg"),
                ADTipoNoticia.ADTipoNoticiaMoneros, null);
        ADCompartirDatos datos = new ADCompartirDatos();
        datos.setSource(monero);
        assertEquals("http://www.diario.example/moneros/tono", datos.urlCompartir());
    }
}
