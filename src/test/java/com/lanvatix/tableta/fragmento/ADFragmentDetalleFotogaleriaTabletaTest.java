package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Fotogalerías: an edition's galleries in the centre, each row with its picture; a gallery tapped opens on its first photo, with room for it, and shares by Compartir; full screen, its arrows page and a double tap zooms a photo. */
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
        // its row in the list shows its picture (once loaded, no longer the 16 px stand-in)
        assertTrue("the gallery's row shows no picture", PantallaTableta.filaConFoto(principal, (String) galeria.get("titulo")));
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.txtTitulo).contains(galeria.get("titulo"))));
        View visor = derecha.findViewById(R.id.adViewPAgerGallery);
        assertEquals(fotos.get(0), StartApp.textos(visor, R.id.tituloImagen).get(0));
        assertEquals(List.of(galeria.get("resumen")), StartApp.textos(derecha, R.id.txtResumen));
        // the pager has room for its photo (once loaded, no longer the 16 px stand-in); Compartir shares the gallery
        ImageView foto = (ImageView) visor.findViewById(R.id.imageDetalleNoticiaViewPager);
        assertTrue(StartApp.esperarHasta(() -> foto.getDrawable().getIntrinsicHeight() > 16));
        assertTrue(visor.getHeight() + " px", visor.getHeight() >= foto.getDrawable().getIntrinsicHeight());
        assertTrue(StartApp.esBoton(derecha.findViewById(R.id.compartirNota)));
        StartApp.tocar(derecha.findViewById(R.id.compartirNota));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(principal).getNextStartedActivity().getAction());
    }

    @Test
    public void fullScreenTheArrowsPageAndADoubleTapZoomsAPhotoAndHoldsThePager() throws Exception {
        Map<?, ?> galeria = PantallaTableta.registro("articulos.json", "MILPGL20161216_0001");
        Activity principal = StartApp.iniciar();
        View derecha = PantallaTableta.abrir(principal, "fotogaleriasNacional", (String) galeria.get("titulo"));
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.txtTitulo).contains(galeria.get("titulo"))));
        assertTrue(StartApp.esBoton(derecha.findViewById(R.id.fullScreen)));
        StartApp.tocar(derecha.findViewById(R.id.fullScreen));
        Dialog pantalla = ShadowDialog.getLatestDialog();
        ViewPager visor = (ViewPager) pantalla.findViewById(R.id.ViewPagerFullScreen);
        assertTrue(StartApp.esperarHasta(() -> visor.getChildCount() > 0));
        // its arrows page through the photos
        View siguiente = pantalla.findViewById(R.id.botonder);
        View anterior = pantalla.findViewById(R.id.botonIzq);
        assertTrue(StartApp.esBoton(siguiente) && StartApp.esBoton(anterior));
        StartApp.tocar(siguiente);
        assertEquals(1, visor.getCurrentItem());
        StartApp.tocar(anterior);
        assertEquals(0, visor.getCurrentItem());

        View foto = pantalla.findViewById(R.id.imageDetalleNoticiaViewPager);
        ViewGroup zoom = (ViewGroup) foto.getParent();
        float x = foto.getLeft() + foto.getWidth() / 2f;
        float y = foto.getTop() + foto.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] acciones = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < acciones.length; i++) {
            zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 60 * i, acciones[i], x, y, 0));
        }
        // zoomed in, the photo keeps the gesture: the pager no longer slides
        assertFalse(visor.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_DOWN, x, y, 0)));
    }
}
