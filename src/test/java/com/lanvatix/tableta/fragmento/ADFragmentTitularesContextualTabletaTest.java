/*
 * Exercises the fact-check screens. Opening El Polígrafo and one of its verdicts through the side
 * menu must list exactly that verdict's statements on the right. A tapped statement must show its
 * body in the WebView only, and a statement in the POLÍTICA section must open from the centre
 * list. The right-hand verdict rows must match veredictos.json in upper case, and a statement's
 * Videos tab must play the video of record MILVID20161216_0001. Expected texts come from the JSON
 * data read by Pantallas.datos.
 */
package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.fragments.Pantallas;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The fact checks: El Polígrafo's statements in the centre, its verdicts on the right under their names, a verdict's statements in the right column; a statement in a section's list opens too. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentTitularesContextualTabletaTest {

    @Test
    public void aVerdictChosenOnTheRightListsItsStatementsThereUncovered() throws Exception {
        Activity principal = StartApp.iniciar();
        PantallaTableta.tocarMenu(principal, "milenioPoligrafo");
        // milenioPoligrafoCuentochino only appears in a menu list after the milenioPoligrafo tap,
        // so the test waits for it before tapping.
        assertTrue(StartApp.esperarHasta(() -> PantallaTableta.enPantalla(principal, "milenioPoligrafoCuentochino")));
        PantallaTableta.tocarMenu(principal, "milenioPoligrafoCuentochino");

        List<String> cuentosChinos = new ArrayList<>();
        for (Object o : (List<?>) Pantallas.datos("articulos.json")) {
            Map<?, ?> a = (Map<?, ?>) o;
            // The expected list is built from the data: every record of tipo "poligrafo" whose
            // tipoPoligrafo is the string "4", in file order. Both checks compare strings, so a
            // numeric value in the JSON would not match.
            if ("poligrafo".equals(a.get("tipo")) && "4".equals(a.get("tipoPoligrafo"))) {
                cuentosChinos.add((String) a.get("titulo"));
            }
        }
        // The wait's result is ignored; the assertEquals after it reports both lists if they never
        // matched.
        StartApp.esperarHasta(() -> derecha(principal).equals(cuentosChinos));
        assertEquals(cuentosChinos, derecha(principal));
        StartApp.sinSustitutos(principal.findViewById(R.id.contenedorFragmentoRight));
    }

    @Test
    public void aStatementTappedShowsItsBodyInTheWebViewOnly() throws Exception {
        Map<?, ?> declaracion = PantallaTableta.registro("articulos.json", "MILPLG20161216_0001");
        Activity principal = StartApp.iniciar();
        View derecha = PantallaTableta.abrir(principal, "milenioPoligrafo", (String) declaracion.get("titulo"));
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.noticiacompleta_titulo).contains(declaracion.get("titulo"))));
        // The body reaches the WebView through loadDataWithBaseURL, so that call's data string
        // must contain the record's "contenido".
        String cuerpo = shadowOf((WebView) derecha.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(cuerpo.contains((String) declaracion.get("contenido")));
        // No noticiacompleta_cuerpo text may show, so the body appears once, in the WebView.
        assertEquals(List.of(), StartApp.textos(derecha, R.id.noticiacompleta_cuerpo));
        assertFalse("the statement, with no media, shows the media tabs", derecha.findViewById(R.id.fotogaleria_tabs_bt).isShown());
        StartApp.abrirBarraCompartir(derecha);
    }

    @Test
    public void aStatementInASectionsListOpensFromIt() throws Exception {
        Map<?, ?> declaracion = PantallaTableta.registro("articulos.json", "MILPLG20161216_0003");
        Activity principal = StartApp.iniciar();
        View menu = PantallaTableta.abrirMenu(principal);
        StartApp.tocar(Pantallas.vistaConTexto(menu, "SECCIONES"));
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(menu, R.id.txt_menu_titulo).contains("POLÍTICA")));
        StartApp.tocar(Pantallas.vistaConTexto(menu, "POLÍTICA"));
        View centro = principal.findViewById(R.id.contenedorFragmentoCenter);
        // The centre list fills after the section tap, so the test waits for the title before
        // checking pictures and tapping the row.
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(centro, R.id.txtTitulo).contains(declaracion.get("titulo"))));
        StartApp.sinSustitutos(centro);
        StartApp.tocar(Pantallas.vistaConTexto(centro, (String) declaracion.get("titulo")));
        View derecha = principal.findViewById(R.id.contenedorFragmentoRight);
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.noticiacompleta_titulo).contains(declaracion.get("titulo"))));
    }

    @Test
    public void theVerdictsOnTheRightShowTheirNames() throws Exception {
        List<String> veredictos = new ArrayList<>();
        for (Object v : ((Map<?, ?>) Pantallas.datos("veredictos.json")).values()) {
            // Each verdict name from veredictos.json is upper-cased before comparison, and the
            // order follows the map's values.
            veredictos.add(((String) v).toUpperCase());
        }
        Activity principal = StartApp.iniciar();
        PantallaTableta.tocarMenu(principal, "milenioPoligrafo");
        View derecha = principal.findViewById(R.id.contenedorFragmentoRight);
        assertTrue(StartApp.esperarHasta(() -> !StartApp.textos(derecha, R.id.txt_menu_titulo).isEmpty()));
        List<String> filas = StartApp.textos(derecha, R.id.txt_menu_titulo);
        // the rows on screen, the list's first ones
        assertEquals(veredictos.subList(0, filas.size()), filas);
    }

    /** The statements that the right column shows. */
    private static List<String> derecha(Activity principal) {
        // Reads the texts of the txtNombreAutro views in the right column, which the first test
        // compares with the statement titles.
        return StartApp.textos(principal.findViewById(R.id.contenedorFragmentoRight), R.id.txtNombreAutro);
    }

    @Test
    public void aFactChecksVideosTabPlaysItsVideo() throws Exception {
        Map<?, ?> declaracion = PantallaTableta.registro("articulos.json", "MILPLG20161213_0004");
        Activity principal = StartApp.iniciar();
        // "EL POLÍGRAFO" is given twice. tocarEnMenu skips the view it touched just before, so the
        // second touch lands on the other row with the same text.
        View derecha = PantallaTableta.abrirEnVideos(principal, (String) declaracion.get("titulo"), "EL POLÍGRAFO", "EL POLÍGRAFO");
        View previa = StartApp.buscar(derecha, v -> v.getId() == R.id.img_prev && v.isShown());
        assertNotNull("the fact check's Videos tab shows no video", previa);
        StartApp.desplazarHasta(previa);
        StartApp.tocar(previa);
        // The VideoView is looked up in the preview's grandparent, so it belongs to the same page
        // as the touched preview.
        VideoView video = (VideoView) ((View) previa.getParent().getParent()).findViewById(R.id.bc_video_view);
        assertTrue("a touch on the Videos tab's preview plays no video", StartApp.esperarHasta(() -> shadowOf(video).getVideoURIString() != null));
        // The statement's Videos tab must play the videoUrl of the video record
        // MILVID20161216_0001.
        assertEquals("the fact check's Videos tab plays another video",
                PantallaTableta.registro("articulos.json", "MILVID20161216_0001").get("videoUrl"), shadowOf(video).getVideoURIString());
    }
}
