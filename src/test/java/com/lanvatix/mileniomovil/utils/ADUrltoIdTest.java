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
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("MILIMA20130102_2346",
                ADUrltoId.genrarIDNoticiaFromUrl("http://www.diario.example/politica/nota_12345.html"));
        // 1199880 = 2 days of 599940: a news item (type 0) dated two days after the start.
        assertEquals("MILNWS20130104_0000",
                ADUrltoId.genrarIDNoticiaFromUrl("http://www.diario.example/a/b_1199880.html"));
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
