package com.lanvatix.admodelostpls.mileniowidgets;

import com.lanvatix.mileniomovil.fragments.Pantallas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The phone's template front page merges the server's widget carousel for its menu item
 * (titularesNacional) into the story list at the carousel's position, and shows its title and the
 * stored article of its first page.
 */
@RunWith(RobolectricTestRunner.class)
public class ADColeccionWidgetsTest {

    @Test
    public void theFrontPageShowsItsWidgetCarouselWithTheStoredArticles() throws Exception {
        Pantallas.carruselDeWidgets(ADWidgetNoticias.class);
    }
}
