package com.lanvatix.tableta.impreso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Downloading an edition's PDF: a signed-in POST gets the file; without an account there is none. */
@RunWith(RobolectricTestRunner.class)
public class ADDownloaderImpresoTest {

    private static final String PDF = "http://beta.services.epaper.news.example/epaper/leo/16-12-2026/leo-20261216.pdf";

    private static Button descargar(String uid) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new File(Environment.getExternalStorageDirectory(), "MilenioEdiciones").mkdirs();
        Button boton = new Button(context);
        boton.setText("Descargando...");
        ADDownloaderImpreso descarga = new ADDownloaderImpreso();
        descarga.setDatos(context, "leo-20261216.pdf", PDF, "PDF", boton, new ProgressBar(context), "leon", "16-12-2026",
                uid, "1765900000", "firma", "7");
        descarga.execute();
        long fin = System.currentTimeMillis() + 15000;
        while (boton.getText().toString().equals("Descargando...") && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return boton;
    }

    @Test
    public void aSignedInDownloadSavesThePdf() throws Exception {
        Button boton = descargar("cuenta-1");
        assertEquals("Leer", boton.getText().toString());
        File pdf = new File(Environment.getExternalStorageDirectory(), "MilenioEdiciones/leo-20261216.pdf");
        byte[] inicio = new byte[5];
        try (FileInputStream in = new FileInputStream(pdf)) {
            assertEquals(5, in.read(inicio));
        }
        assertEquals("%PDF-", new String(inicio, "US-ASCII"));
        assertTrue(!new File(Environment.getExternalStorageDirectory(), "MilenioEdiciones/tmp/leo-20261216.pdf").exists());
    }

    @Test
    public void withoutAnAccountNothingIsSaved() throws Exception {
        Button boton = descargar(null);
        assertEquals("Descargar", boton.getText().toString());
        assertTrue(!new File(Environment.getExternalStorageDirectory(), "MilenioEdiciones/leo-20261216.pdf").exists());
    }
}
