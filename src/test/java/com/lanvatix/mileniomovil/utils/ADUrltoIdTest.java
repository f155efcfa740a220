package com.lanvatix.mileniomovil.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deep-link id decoding: the number at the end of an article URL becomes the app's content id. */
@RunWith(RobolectricTestRunner.class)
public class ADUrltoIdTest {

    /**
     * Counter, type, medium and day (in the readers' time zone, the day after the one counted) of
     * an article of these days, its number past the int range; the day rolls over a month's and a
     * year's end.
     */
    @Test
    public void decodesCounterTypeMediumAndDayFromTheUrlNumber() {
        assertEquals("MILNWS20261216_0001",
                ADUrltoId.genrarIDNoticiaFromUrl("http://www.diario.example/sociedad/pista_3057894181.html"));
        assertEquals("MILIMA20270101_2346",
                ADUrltoId.genrarIDNoticiaFromUrl("http://www.diario.example/galerias/fuegos_3067505565.html"));
    }

    @Test
    public void givesNothingForUrlsWithoutAnArticleNumber() {
        assertEquals("", ADUrltoId.genrarIDNoticiaFromUrl(null));
        assertEquals("", ADUrltoId.genrarIDNoticiaFromUrl("http://www.diario.example/portada"));
        assertEquals("", ADUrltoId.genrarIDNoticiaFromUrl("http://www.diario.example/nota_abc.html"));
        // A medium index other than 0 has no medium name.
        assertEquals("", ADUrltoId.genrarIDNoticiaFromUrl("http://www.diario.example/x_199980.html"));
    }
}
