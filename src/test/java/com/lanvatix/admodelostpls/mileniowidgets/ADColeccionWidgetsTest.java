/*
 * Tests that phone and tablet widget models, a template story and an empty party quadrant come
 * back whole after being written to an Android Parcel and read again. Most tests also check that
 * each reader consumes only its own data, so values written after it stay readable. The carousel
 * test hands all its work to a helper in Pantallas. Each test obtains its own parcel and rewinds
 * it to position zero before reading.
 */
package com.lanvatix.admodelostpls.mileniowidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoPartido;
import com.lanvatix.mileniomovil.fragments.Pantallas;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone's template front page merges the server's widget carousel for its menu item
 * (titularesNacional) into the story list at the carousel's position, and shows its title and the
 * stored article of its first page. The template models come back whole from a parcel and leave
 * what follows them in it.
 */
@RunWith(RobolectricTestRunner.class)
public class ADColeccionWidgetsTest {

    @Test
    public void theFrontPageShowsItsWidgetCarouselWithTheStoredArticles() throws Exception {
        // All checks for the carousel live in Pantallas.carruselDeWidgets; this test only supplies
        // the phone widget class.
        Pantallas.carruselDeWidgets(ADWidgetNoticias.class);
    }

    @Test
    public void aWidgetBlockWithADebateItemComesBackAsADebateOnPhoneAndTablet() throws Exception {
        // The block's single item carries idDebatePapa, which both models must turn into their
        // debate item type.
        JSONObject bloque = new JSONObject("{\"titulo\":\"Debate\",\"items\":[{\"idDebatePapa\":\"DEBID7\",\"id\":\"8\",\"titulo\":\"Uno\"}]}");
        Parcel parcel = Parcel.obtain();
        // Both writers append to the same parcel back to back, so the phone reader must stop
        // exactly where the tablet's data begins.
        new ADWidgetNoticias(bloque, "w", "t", "p").writeToParcel(parcel, 0);
        new com.lanvatix.tableta.mileniowidgets.ADWidgetNoticias(bloque, "w", "t", "p").writeToParcel(parcel, 0);
        // Reading this sentinel back last proves the tablet reader also consumed only what its
        // writer wrote.
        parcel.writeString("fin");
        // Writing leaves the position at the end; reads must start from zero.
        parcel.setDataPosition(0);
        // Reads follow the writing order, phone first and then tablet.
        assertTrue(ADWidgetNoticias.CREATOR.createFromParcel(parcel).get_listaNoticias().get(0) instanceof ADWNoticiaDebate);
        assertTrue(com.lanvatix.tableta.mileniowidgets.ADWidgetNoticias.CREATOR.createFromParcel(parcel).get_listaNoticias().get(0)
                instanceof com.lanvatix.tableta.mileniowidgets.ADWNoticiaDebate);
        assertEquals("fin", parcel.readString());
    }

    @Test
    public void aTemplateStoryKeepsItsSectionThroughAParcel() throws Exception {
        Parcel parcel = Parcel.obtain();
        // The four empty strings and null fill the remaining constructor arguments; only the
        // section taken from the JSON is checked.
        new ADNoticiaTPLMilenio(new JSONObject("{\"id\":\"1\",\"titulo\":\"T\",\"seccion\":\"Deportes\"}"), "", "", "", "", null).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("Deportes", ADNoticiaTPLMilenio.CREATOR.createFromParcel(parcel).seccion());
    }

    @Test
    public void aPartyWithNoCandidatesLeavesWhatFollowsItInAParcel() {
        Parcel parcel = Parcel.obtain();
        // A default-constructed party has no candidates, the empty case the trailing sentinel
        // guards.
        new ADCuadrantePoliticoPartido().writeToParcel(parcel, 0);
        parcel.writeString("fin");
        parcel.setDataPosition(0);
        ADCuadrantePoliticoPartido.CREATOR.createFromParcel(parcel);
        assertEquals("fin", parcel.readString());
    }
}
