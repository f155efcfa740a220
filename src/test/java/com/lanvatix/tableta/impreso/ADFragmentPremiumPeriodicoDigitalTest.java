package com.lanvatix.tableta.impreso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.gigya.socialize.android.Suscripciones;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.interfaces.OnADCuentaMilenioListener;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Json;
import stubserver.ReplacementServer;

/**
 * The tablet's printed edition, chosen in the widgets dialog ("Impreso"): the covers of the
 * stored editions, latest as "HOY", and "Descargar" behind the paywall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentPremiumPeriodicoDigitalTest {

    private ADMainActivityTableta principal;

    @Before
    public void setUp() throws Exception {
        ADGigyaConexion.logout();
        principal = (ADMainActivityTableta) StartApp.iniciar();
        View impreso = new View(principal);
        impreso.setTag("Impreso");
        principal.onClick(impreso);
        assertTrue("no printed edition on screen", StartApp.esperarHasta(() -> pagina("HOY") != null));
    }

    @Test
    public void theWidgetShowsTheLatestEditionAsToday() throws Exception {
        Map<?, ?> nacional = edicion("digitalNacional");
        List<?> publicaciones = (List<?>) nacional.get("publicaciones");
        assertEquals(publicaciones.size(), pager().getAdapter().getCount());
        assertEquals(publicaciones.size() - 1, pager().getCurrentItem());
        assertEquals("Descargar", boton().getText().toString());
    }

    @Test
    public void signedOutDownloadShowsThePaywall() throws Exception {
        Dialog antes = ShadowDialog.getLatestDialog();
        boton().performClick();
        StartApp.esperarHasta(() -> ShadowDialog.getLatestDialog() != antes);
        assertTrue(textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Contenido exclusivo para suscriptores"));
    }

    @Test
    public void aSubscribedAccountDownloadsTheLatestPdf() throws Exception {
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("correo", "tableta" + UUID.randomUUID() + "@correo.example");
        info.put("nombre", "Luis");
        info.put("apellido", "Perez");
        info.put("pass", "secreta2");
        info.put("boletin", false);
        info.put("terminos", true);
        ADGigyaConexion.creaUsuario(principal, info, new OnADCuentaMilenioListener() {
            @Override public void cuentaCreada(boolean sesion) { }
            @Override public void cuentaError(int error) { throw new AssertionError("cuentaError " + error); }
        });
        StartApp.esperarHasta(() -> ADGigyaConexion.sessionValida(principal));
        final String[] uid = new String[1];
        ADGigyaConexion.obtenerUID(new ADGigyaConexion.OnLoginUserInfo() {
            @Override
            public void infoUser(String UID, String signatureTimestamp, String UIDSignature, String urlThumb, String birthYear) {
                uid[0] = UID;
            }
        });
        StartApp.esperarHasta(() -> uid[0] != null);
        Suscripciones.dar(uid[0], "[{\"epaper\":\"nacional\",\"status\":\"active\",\"expire_date\":\"2999-01-01 00:00:00\"}]");

        Button boton = boton();
        boton.performClick();
        assertTrue(StartApp.esperarHasta(() -> "Leer".equals(boton.getText().toString())));
        List<?> publicaciones = (List<?>) edicion("digitalNacional").get("publicaciones");
        String[] fecha = ((String) ((Map<?, ?>) publicaciones.get(publicaciones.size() - 1)).get("fecha")).split("-");
        File pdf = new File(Environment.getExternalStorageDirectory(), "MilenioEdiciones/nac-" + fecha[2] + fecha[1] + fecha[0] + ".pdf");
        assertEquals("%PDF-", new String(Files.readAllBytes(pdf.toPath()), 0, 5, "US-ASCII"));
    }

    private ViewPager pager() {
        return (ViewPager) principal.findViewById(R.id.pager_impreso);
    }

    private Button boton() {
        return (Button) pagina("HOY").findViewById(R.id.botonImp);
    }

    private View pagina(String fecha) {
        ViewPager pager = pager();
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            TextView texto = (TextView) pager.getChildAt(i).findViewById(R.id.fechaTexto);
            if (texto != null && texto.getText().toString().equals(fecha)) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static String textos(View vista) {
        StringBuilder res = new StringBuilder();
        if (vista instanceof TextView) {
            res.append(((TextView) vista).getText()).append('\n');
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                res.append(textos(((ViewGroup) vista).getChildAt(i)));
            }
        }
        return res.toString();
    }

    private static Map<?, ?> edicion(String identificador) throws Exception {
        File f = new File(new File(ReplacementServer.dataDir(), "print"), "ediciones.json");
        for (Object o : (List<?>) Json.parse(new String(Files.readAllBytes(f.toPath()), "UTF-8"))) {
            if (identificador.equals(((Map<?, ?>) o).get("identificador"))) {
                return (Map<?, ?>) o;
            }
        }
        return null;
    }
}
