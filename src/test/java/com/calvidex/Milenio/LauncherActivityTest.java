package com.calvidex.Milenio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.fragments.Pantallas;
import com.lanvatix.mileniomovil.preferences.ADPreferencesMilenio;
import com.lanvatix.mileniomovil.preferences.ADTipoVisualizacion;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.fragmento.PantallaTableta;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Json;

/**
 * The app starts from its launcher entry on a phone and on a tablet and shows the front page's
 * headlines, as the replacement server's data holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void aPhoneStartShowsTheFrontPageHeadlines() throws Exception {
        Activity principal = StartApp.iniciar();
        assertEquals(ADMainActivity.class, principal.getClass());
        comprobarPortada(principal, "menu_telefono.json");
        // the title logo shows on its own background and on the bar, the front page's and the sports section's
        ImageView logo = (ImageView) principal.findViewById(R.id.img_titulo_menu);
        comprobarLogo(logo);
        Pantallas.abrir((ADMainActivity) principal, "titularesLaaficion");
        assertTrue(logo.isShown());
        comprobarLogo(logo);
    }

    /**
     * A reader whose stored view mode is the classic or the smart one (kept from an earlier
     * version) gets past the launcher to the front page on a phone, as with the default mode.
     */
    @Test
    public void aPhoneStartWithTheClassicViewStoredShowsTheFrontPageHeadlines() throws Exception {
        ADPreferencesMilenio.setTipoVisualizacion(RuntimeEnvironment.getApplication(), ADTipoVisualizacion.ModoClasico, true);
        Activity principal = StartApp.iniciar();
        assertEquals(ADMainActivity.class, principal.getClass());
        comprobarPortada(principal, "menu_telefono.json");
    }

    private static void comprobarLogo(ImageView logo) {
        assertNotEquals(color(logo.getBackground()), color(logo.getDrawable()));
        assertNotEquals(color(((View) logo.getParent()).getBackground()), color(logo.getDrawable()));
    }

    @Test
    @Config(qualifiers = StartApp.TABLETA)
    public void aTabletStartShowsTheFrontPageHeadlines() throws Exception {
        Activity principal = StartApp.iniciar();
        assertEquals(ADMainActivityTableta.class, principal.getClass());
        comprobarPortada(principal, "menu_tableta.json");
        // the menu and account buttons show on the top bar, the account button's parent
        View barra = (View) principal.findViewById(R.id.imagenDerecho).getParent();
        for (int boton : new int[] {R.id.imagenHome, R.id.imagenDerecho}) {
            assertNotEquals(color(barra.getBackground()), color(((ImageView) principal.findViewById(boton)).getDrawable()));
        }
        // the menu button, touched on its word, opens the side menu
        assertNotNull(PantallaTableta.abrirMenu(principal));
    }

    /** The colour a one-colour image or background is drawn in. */
    private static int color(Drawable dibujo) {
        Bitmap punto = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Drawable copia = dibujo.getConstantState().newDrawable();
        copia.setBounds(0, 0, 1, 1);
        copia.draw(new Canvas(punto));
        return punto.getPixel(0, 0);
    }

    /**
     * A link to a story of these days (its number past the int range) and of the 1st of a month, as
     * the server shares it, opens that story: the number and the date it holds (in the readers' time
     * zone, the day after the one counted, across the month's end) are read whole.
     */
    @Test
    public void aLinkToARecentStoryOpensIt() throws Exception {
        URL detalle = new URL("http://www.diario.example/appservices/new_ws/content/MILNWS20261201_0001.json");
        Map<?, ?> nota = (Map<?, ?>) Json.parse(new String(detalle.openStream().readAllBytes(), StandardCharsets.UTF_8));
        Intent enlace = new Intent(Intent.ACTION_VIEW, Uri.parse((String) nota.get("urlCompartir")));
        assertEquals(LauncherActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(enlace, 0).activityInfo.name);
        ADMainActivity principal = (ADMainActivity) StartApp.iniciar(enlace);
        assertTrue(StartApp.esperarHasta(() -> Pantallas.textos(Pantallas.actual(principal)).contains(nota.get("titulo"))));
    }

    /**
     * The first headline on screen is the newest story of the front page's section (the menu's
     * titularesNacional, headlines/<section>.json), and every headline shown is a story of the data.
     */
    private static void comprobarPortada(Activity principal, String menu) throws Exception {
        List<String> enPantalla = StartApp.titulares(principal);
        assertFalse("no headlines on screen", enPantalla.isEmpty());

        Map<?, ?> portada = buscar(Pantallas.datos(menu), "titularesNacional");
        assertNotNull(portada);
        String url = (String) portada.get("url");
        String seccion = url.substring(url.lastIndexOf('/') + 1, url.length() - ".json".length());

        List<String> titulos = new ArrayList<>();
        Map<?, ?> masReciente = null;
        for (Object o : (List<?>) Pantallas.datos("articulos.json")) {
            Map<?, ?> articulo = (Map<?, ?>) o;
            titulos.add((String) articulo.get("titulo"));
            if (((List<?>) articulo.get("secciones")).stream().anyMatch(s -> String.valueOf(s).equals(seccion))
                    && (masReciente == null || fecha(articulo).compareTo(fecha(masReciente)) > 0)) {
                masReciente = articulo;
            }
        }
        assertEquals(masReciente.get("titulo"), enPantalla.get(0));
        for (String titular : enPantalla) {
            assertTrue(titular, titulos.stream().anyMatch(titular::contains));
        }
    }

    private static String fecha(Map<?, ?> articulo) {
        return articulo.get("fecha") + " " + articulo.get("hora");
    }

    /** The menu entry with that identifier, at any depth. */
    private static Map<?, ?> buscar(Object nodo, String identificador) {
        if (nodo instanceof Map) {
            if (identificador.equals(((Map<?, ?>) nodo).get("identificador"))) {
                return (Map<?, ?>) nodo;
            }
            nodo = ((Map<?, ?>) nodo).values();
        }
        if (nodo instanceof Iterable) {
            for (Object hijo : (Iterable<?>) nodo) {
                Map<?, ?> res = buscar(hijo, identificador);
                if (res != null) {
                    return res;
                }
            }
        }
        return null;
    }
}
