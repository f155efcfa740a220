package com.lanvatix.mileniomovil.utils;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deep-link id decoding: the number at the end of an article URL becomes the app's content id. */
@RunWith(RobolectricTestRunner.class)
public class ADUrltoIdTest {

    @Test
    public void decodesCounterTypeMediumAndDayFromTheUrlNumber() {
        TimeZone zona = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("MILIMA20130102_2346",
                    ADUrltoId.genrarIDNoticiaFromUrl("http://www.diario.example/politica/nota_12345.html"));
        } finally {
            TimeZone.setDefault(zona);
        }
    }

    @Test
    public void decodesTheWholeNumberOfACurrentArticleInTheReadersTimeZone() {
        assertEquals("MILNWS20261216_0001",
                ADUrltoId.genrarIDNoticiaFromUrl("http://www.diario.example/sociedad/pista_3057894181.html"));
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
