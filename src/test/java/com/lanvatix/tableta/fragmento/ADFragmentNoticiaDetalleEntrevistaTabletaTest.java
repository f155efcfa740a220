package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvidex.Milenio.StartApp;
import com.lanvatix.tableta.ADMainActivityTableta;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The tablet's "Al minuto" list: an interview tapped there opens with its interviewee. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentNoticiaDetalleEntrevistaTabletaTest {

    private ADMainActivityTableta principal;

    @Test
    public void anInterviewFromTheAlMinutoListOpensWithItsInterviewee() throws Exception {
        principal = (ADMainActivityTableta) StartApp.iniciar();
        Map<?, ?> entrevista = PantallaTableta.registro("articulos.json", "MILENT20161216_0001");
        ListView lista = buscar(principal.getWindow().getDecorView(), "ADExpandibleMenuContextualAdapterTableta");
        assertNotNull("no Al minuto list", lista);
        int posicion = -1;
        for (int i = 0; i < lista.getChildCount() && posicion < 0; i++) {
            if (contiene(lista.getChildAt(i), (String) entrevista.get("titulo"))) {
                posicion = lista.getFirstVisiblePosition() + i;
                lista.performItemClick(lista.getChildAt(i), posicion, 0);
            }
        }
        assertTrue("not in the list", posicion >= 0);
        ADFragmentNoticiaDetalleTableta detalle = null;
        long fin = System.currentTimeMillis() + 10000;
        while ((detalle = detalle()) == null && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
        assertNotNull("no detail", detalle);
        assertTrue(contiene(detalle.getView(), (String) entrevista.get("titulo")));
        assertTrue(contiene(detalle.getView(), (String) ((Map<?, ?>) entrevista.get("infoExtra")).get("entrevistado")));
    }

    private ADFragmentNoticiaDetalleTableta detalle() {
        for (Fragment f : principal.getSupportFragmentManager().getFragments()) {
            if (f instanceof ADFragmentNoticiaDetalleTableta && f.getView() != null) {
                return (ADFragmentNoticiaDetalleTableta) f;
            }
        }
        return null;
    }

    /** The list on screen whose adapter is of that class. */
    private static ListView buscar(View vista, String adaptador) {
        if (vista instanceof ListView && vista.isShown() && ((ListView) vista).getAdapter() != null
                && ((ListView) vista).getAdapter().getClass().getSimpleName().equals(adaptador)) {
            return (ListView) vista;
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                ListView res = buscar(((ViewGroup) vista).getChildAt(i), adaptador);
                if (res != null) {
                    return res;
                }
            }
        }
        return null;
    }

    /** Whether a visible text view under that view shows the text. */
    private static boolean contiene(View vista, String texto) {
        if (vista.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (vista instanceof TextView && ((TextView) vista).getText().toString().contains(texto)) {
            return true;
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                if (contiene(((ViewGroup) vista).getChildAt(i), texto)) {
                    return true;
                }
            }
        }
        return false;
    }
}
