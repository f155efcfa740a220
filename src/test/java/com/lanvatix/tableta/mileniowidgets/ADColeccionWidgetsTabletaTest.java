package com.lanvatix.tableta.mileniowidgets;

import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.fragments.Pantallas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tablet's headlines (the front page) merge the server's widget carousel for its menu item
 * (titularesNacional) into the story list at the carousel's position, and show its title and the
 * stored article of its first page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADColeccionWidgetsTabletaTest {

    @Test
    public void theHeadlinesShowTheirWidgetCarouselWithTheStoredArticles() throws Exception {
        Pantallas.carruselDeWidgets(ADWidgetNoticias.class);
    }
}
