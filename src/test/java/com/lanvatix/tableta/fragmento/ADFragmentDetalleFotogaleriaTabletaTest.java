package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Fotogalerías: an edition's galleries in the centre; a gallery tapped opens on its first photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentDetalleFotogaleriaTabletaTest {

    @Test
    public void aGalleryTappedOpensOnItsFirstPhoto() throws Exception {
        Map<?, ?> galeria = PantallaTableta.registro("articulos.json", "MILPGL20161216_0001");
        List<String> fotos = new ArrayList<>();
        for (Object m : (List<?>) galeria.get("media")) {
            fotos.add((String) ((Map<?, ?>) m).get("titulo"));
        }
        Activity principal = StartApp.iniciar();
        View derecha = PantallaTableta.abrir(principal, "fotogaleriasNacional", (String) galeria.get("titulo"));
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.txtTitulo).contains(galeria.get("titulo"))));
        View visor = derecha.findViewById(R.id.adViewPAgerGallery);
        assertEquals(fotos.get(0), StartApp.textos(visor, R.id.tituloImagen).get(0));
        assertEquals(List.of(galeria.get("resumen")), StartApp.textos(derecha, R.id.txtResumen));
    }
}
