/*
 * Exercises the asynchronous catalog loaders of ADCatalogosMilenio: launcher ads, sections and
 * editions, topics, and columnists with their moderation windows. Each test passes a listener that
 * stores its result in the single slot of a one-element array. It then waits in esperar until that
 * slot is non-null before checking anything. Sections, editions and moderation windows are read
 * back through ADCatalogosMilenio's lookups, obtenerLista, obtenerId and obtenerCategoriaFirma,
 * only after the matching load has reported success, and the tests keep that order.
 */
package com.lanvatix.mileniomovil.admodelos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.interfaces.ADListenerCatalogoPersonalizar;
import com.lanvatix.mileniomovil.interfaces.ADListenerSeccionesEdicionesFinished;

import java.util.Calendar;
import java.util.LinkedList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The catalogs the launcher loads before the main screen: ads, sections and editions, topics, columnists. */
@RunWith(RobolectricTestRunner.class)
public class ADCatalogosMilenioNoticiasTest {

    /**
     * Fails with "sin respuesta" if StartApp.esperarHasta gives up before a listener fills res[0].
     * A null result would never end the wait, which is why listeners that can receive null store a
     * marker instead.
     */
    private static void esperar(Object[] res) throws InterruptedException {
        assertTrue("sin respuesta", StartApp.esperarHasta(() -> res[0] != null));
    }

    @Test
    public void launcherAdCodesComeForThePhone() throws Exception {
        // The array is a final reference the anonymous listener can write into, which it could not
        // do with a plain local variable.
        final Object[] res = new Object[1];
        ADCatalogosMilenio.obtenerPublicidadLauncher(new ADCatalogosMilenio.ADPublicidadLauncherListener() {
            @Override
            public void publicidadSucces(JSONObject json) {
                res[0] = json;
            }
        }, RuntimeEnvironment.getApplication());
        esperar(res);
        JSONObject json = (JSONObject) res[0];
        // Both ad slots, the launch screen and the sponsorship, must come back with their phone
        // codes.
        assertEquals("/0000/Diario_Movil/Launch_Screen", json.getJSONObject("LaunchScreen").getString("codigo"));
        assertEquals("/0000/Diario_Movil/Patrocinio", json.getJSONObject("Patrocinio").getString("codigo"));
    }

    @Test
    public void sectionsAndEditionsAreSplitByTheirType() throws Exception {
        final Object[] res = new Object[1];
        // The success callback carries no data; the lists are read back from ADCatalogosMilenio
        // once it fires.
        ADCatalogosMilenio.obtenerSeccionesEdiciones(new ADListenerSeccionesEdicionesFinished() {
            @Override
            public void onADSeccionesEdicionesSuccess() {
                res[0] = Boolean.TRUE;
            }
        });
        esperar(res);
        // Expected are three editions and four sections, with the second edition, at index 1,
        // checked by title.
        LinkedList<ADSeccionEdicion> ediciones = ADCatalogosMilenio.obtenerLista("ediciones");
        assertEquals(3, ediciones.size());
        assertEquals("Estado de México", ediciones.get(1).titulo());
        assertEquals(4, ADCatalogosMilenio.obtenerLista("secciones").size());
        // a menu identifier maps back to the id the personalised page asks for
        assertEquals("13", ADCatalogosMilenio.obtenerId("titulares", "titularesNegocios"));
    }

    @Test
    public void todaysTopicsEndWithTheMoreTopicsEntry() throws Exception {
        final Object[] res = new Object[1];
        ADCatalogosMilenio.obtenerTopicos(new ADCatalogosMilenio.OnADMenuOpcionesFinishedListener() {
            @Override
            public void onADMenuOpcionesFinishedListener(LinkedList<ADSeccionEdicion> listado) {
                // A null list is stored as the string "nada", so the wait still ends and the later
                // cast fails the test instead of timing out.
                res[0] = listado == null ? "nada" : listado;
            }
        });
        esperar(res);
        @SuppressWarnings("unchecked")
        LinkedList<ADSeccionEdicion> temas = (LinkedList<ADSeccionEdicion>) res[0];
        // Of the three entries, the first is a topic and the last is the more-topics entry.
        assertEquals(3, temas.size());
        assertEquals("Reforma de pensiones", temas.getFirst().titulo());
        assertEquals("Ver m\u00e1s temas", temas.getLast().titulo());
    }

    @Test
    public void columnistsAndTheirModerationWindows() throws Exception {
        final Object[] res = new Object[1];
        ADCatalogosMilenio.obtenerListaPersonalizar("firmas", new ADListenerCatalogoPersonalizar() {
            @Override
            public void onADCatalogoPersonalizarSuccess(LinkedList<ADPersonalizaItem> items) {
                res[0] = items;
            }
        });
        esperar(res);
        @SuppressWarnings("unchecked")
        LinkedList<ADPersonalizaItem> firmas = (LinkedList<ADPersonalizaItem>) res[0];
        assertEquals(3, firmas.size());
        assertEquals("Laura M\u00e9ndez", firmas.getFirst().titulo());

        final Object[] mod = new Object[1];
        // Both callbacks fill mod, so the wait also ends on error; a failed load then shows up
        // only through the category checks below.
        ADCatalogosMilenio.obtenerFirmasModeradas(new ADCatalogosMilenio.ADFirmasModeracionInterface() {
            @Override
            public void moderacionFirmasSuccess() {
                mod[0] = Boolean.TRUE;
            }

            @Override
            public void moderacionFirmasError() {
                mod[0] = Boolean.FALSE;
            }
        }, RuntimeEnvironment.getApplication());
        esperar(mod);
        // Only the date is changed; the time of day stays that of the moment the test runs.
        Calendar dentro = Calendar.getInstance();
        dentro.set(2016, Calendar.DECEMBER, 16);
        // Inside its moderation window, c01 is given the moderated category.
        assertEquals("firmas_moderadas", ADCatalogosMilenio.obtenerCategoriaFirma("c01", dentro.getTime()));
        // c02's window closed in June 2016: the default category applies
        assertEquals("milenio", ADCatalogosMilenio.obtenerCategoriaFirma("c02", dentro.getTime()));
    }
}
