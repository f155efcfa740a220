package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.fragments.Pantallas;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioRadio;
import com.lanvatix.tableta.radio.ADMediaPlayerService;

import java.util.ArrayList;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** The tablet's side menu lists the sections, and a section chosen there fills the centre column (a financial row's arrows page its related stories; the FT section's rows and its story's related rows show their pictures); an edition's right menu has a radio tab that plays its stations, one after another. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentMenuLateralTabletaTest {

    @Test
    public void aSectionChosenInTheSideMenuShowsItsNewestStoryFirst() throws Exception {
        Activity principal = StartApp.iniciar();
        PantallaTableta.tocarMenu(principal, "titularesPolitica");

        String esperado = masReciente("10");
        assertTrue(StartApp.esperarHasta(() -> !StartApp.titulares(principal).isEmpty()
                && StartApp.titulares(principal).get(0).equals(esperado)));
        assertEquals(esperado, StartApp.titulares(principal).get(0));
        // the loaded menu shows no loading circle; the opened group's arrow is not a closed one's;
        // its rows show no picture stand-in
        View menu = principal.findViewById(R.id.leftFrame);
        assertFalse(principal.findViewById(R.id.imagenAnimacionLeft).isShown());
        assertFalse(Pantallas.flecha(menu, "SECCIONES").sameAs(Pantallas.flecha(menu, "EDICIONES")));
        assertEquals(0, StartApp.mostradas(menu, R.id.btnPlay));

        // Negocios, touched in the side menu: its financial row's › arrow pages to the next related story, which shows
        // under the row's heading whole, with no white page under it
        Map<?, ?> financiera = PantallaTableta.registro("articulos.json", "MILNWS20161216_0006");
        String titulo = (String) PantallaTableta.registro("articulos.json", (String) ((List<?>) financiera.get("relacionadas")).get(1)).get("titulo");
        StartApp.tocar(Pantallas.vistaConTexto(PantallaTableta.abrirMenu(principal), "NEGOCIOS"));
        View panel = principal.findViewById(R.id.panel);
        assertTrue("the side menu stays open", StartApp.esperarHasta(() -> panel.getX() < menu.getRight()));
        View centro = principal.findViewById(R.id.contenedorFragmentoCenter);
        assertEquals(1, Pantallas.tocarFlechaFinanciera(centro).getCurrentItem());
        Pantallas.paginaFinanciera(centro, titulo);
    }

    @Test
    public void theFtSectionOpensByTouchWithItsStoriesPicturesAndItsStoryShowsTheFtNotice() throws Exception {
        String titulo = (String) PantallaTableta.registro("articulos.json", "MILNWS20161216_0006").get("titulo");
        Activity principal = StartApp.iniciar();
        View menu = PantallaTableta.abrirMenu(principal);
        StartApp.tocar(Pantallas.vistaConTexto(menu, "SECCIONES"));
        assertTrue("no FINANCIAL TIMES among the side menu's sections", StartApp.esperarHasta(() -> Pantallas.vistaConTexto(menu, "FINANCIAL TIMES") != null));
        StartApp.tocar(Pantallas.vistaConTexto(menu, "FINANCIAL TIMES"));
        View centro = principal.findViewById(R.id.contenedorFragmentoCenter);
        // its row shows its picture (once loaded, no longer the 16 px stand-in)
        assertTrue("no FT story with its picture in the FT section", PantallaTableta.filaConFoto(principal, titulo));
        StartApp.tocar(Pantallas.vistaConTexto(centro, titulo));
        View derecha = principal.findViewById(R.id.contenedorFragmentoRight);
        assertTrue("the FT story did not open", StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.noticiacompleta_titulo).contains(titulo)));
        ImageView aviso = (ImageView) derecha.findViewById(R.id.imgDisclaimerFinancialTimes);
        assertTrue("no FT notice with its word", aviso.isShown() && StartApp.esBoton(aviso) && StartApp.conPalabra(aviso.getDrawable()));
        // it has no media: no Fotos/Videos/Audios tabs; a touch on a related story's title under it opens that story
        assertFalse("the FT story, with no media, shows the media tabs", derecha.findViewById(R.id.fotogaleria_tabs_bt).isShown());
        List<?> relacionadas = (List<?>) PantallaTableta.registro("articulos.json", "MILNWS20161216_0006").get("relacionadas");
        String relacionada = (String) PantallaTableta.registro("articulos.json", (String) relacionadas.get(0)).get("titulo");
        View fila = Pantallas.vistaConTexto(derecha.findViewById(R.id.listViewRelacionadas), relacionada);
        assertNotNull("no related story " + relacionada + " under the FT story", fila);
        TextView encabezado = (TextView) derecha.findViewById(R.id.notasRelacionadas);
        assertTrue("the related stories' heading is a blank strip", encabezado.isShown() && !encabezado.getText().toString().isBlank());
        // its row shows its picture, loaded (no longer the 16 px stand-in), and its section
        View renglon = StartApp.fila((ViewGroup) derecha.findViewById(R.id.listViewRelacionadas), relacionada);
        ImageView foto = (ImageView) renglon.findViewById(R.id.imageRelacionada);
        assertTrue("the related story's row under the FT story shows no picture",
                StartApp.esperarHasta(() -> foto.isShown() && foto.getDrawable().getIntrinsicHeight() > 16));
        assertFalse("the related story's row under the FT story shows an empty section line",
                ((TextView) renglon.findViewById(R.id.fechaListViewDetalleNoticia)).getText().toString().isBlank());
        StartApp.desplazarHasta(fila);
        StartApp.tocar(fila);
        assertTrue("a touch on a related story's title does not open it",
                StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.noticiacompleta_titulo).contains(relacionada)));
    }

    @Test
    public void anEditionsRadioTabListsTheStationsAndATapPlaysOneThenAnother() throws Exception {
        List<String> estaciones = new ArrayList<>();
        for (Object o : PantallaTableta.estaciones()) {
            estaciones.add((String) ((Map<?, ?>) o).get("titulo"));
        }
        Activity principal = StartApp.iniciar();
        PantallaTableta.tocarMenu(principal, "titularesMonterrey");
        View derecha = principal.findViewById(R.id.contenedorFragmentoRight);
        assertTrue(StartApp.esperarHasta(() -> PantallaTableta.tocarTexto(derecha, "RADIO")));
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.tituloRadioMultimedia).equals(estaciones)));

        assertTrue(PantallaTableta.tocarTexto(derecha, estaciones.get(1)));
        assertTrue(StartApp.esperarHasta(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
        Intent inicio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(estaciones.get(1), ((ADNoticiaMilenioRadio) inicio.getParcelableExtra("radio")).titulo());

        // once it plays (the radio bar shows), the tab is still there to choose another
        Robolectric.buildService(ADMediaPlayerService.class, inicio).create().startCommand(0, 1);
        assertTrue(StartApp.esperarHasta(() -> principal.findViewById(R.id.vistaRadio).isShown()));
        StartApp.esperarDurante(3000);
        assertTrue(PantallaTableta.tocarTexto(derecha, estaciones.get(2)));
        assertEquals(estaciones.get(2), ((ADNoticiaMilenioRadio) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getParcelableExtra("radio")).titulo());
    }

    /** The title of the newest story of a section in the server's data. */
    private static String masReciente(String seccion) throws Exception {
        Map<?, ?> res = null;
        for (Object o : (List<?>) Pantallas.datos("articulos.json")) {
            Map<?, ?> a = (Map<?, ?>) o;
            if (((List<?>) a.get("secciones")).stream().anyMatch(s -> String.valueOf(s).equals(seccion))
                    && (res == null || fecha(a).compareTo(fecha(res)) > 0)) {
                res = a;
            }
        }
        assertNotNull(res);
        return (String) res.get("titulo");
    }

    private static String fecha(Map<?, ?> a) {
        return a.get("fecha") + " " + a.get("hora");
    }
}
