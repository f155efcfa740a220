/*
 * Drives the phone's printed-edition screen under Robolectric and checks it against the edition
 * data in the replacement server's print/ediciones.json. Each test starts signed out on the
 * digitalMonterrey entry. Tests that need access create an account through crearCuenta and grant
 * it a subscription with Suscripciones.dar before touching the cover labelled HOY. The helpers
 * find pager pages by their fechaTexto label and derive the expected PDF path from the same JSON.
 * They also collect a dialog's text by walking its view tree, so assertions never depend on how
 * the screen builds its views.
 */
package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.gigya.socialize.android.Suscripciones;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Json;
import stubserver.ReplacementServer;

/**
 * The phone's printed edition, reached from the side menu's "Periódico digital" entry: the covers
 * of the stored editions, "Descargar" behind the paywall, "Leer", the downloaded editions
 * listed on "Todas las ediciones", and the supplements of an edition's cover.
 */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentMilenioImpresoTest {

    /**
     * The activity from StartApp.iniciar, set again in each setUp; every view lookup below
     * searches its tree.
     */
    private ADMainActivity principal;

    @Before
    public void setUp() throws Exception {
        // Signs out before the activity starts, so the paywall tests begin without a session.
        ADGigyaConexion.logout();
        principal = (ADMainActivity) StartApp.iniciar();
        principal.onMenuItemSelected(StartApp.itemMenu("digitalMonterrey"));
        // Waits for the pager and at least one created page. Without this wait, pagina and boton
        // would find nothing in the tests.
        assertTrue("no printed edition on screen", StartApp.esperarHasta(() -> pager() != null && botones().size() > 0));
    }

    @Test
    public void theMenuEntryShowsTheEditionsCoversLatestAsToday() throws Exception {
        Map<?, ?> monterrey = edicion("digitalMonterrey");
        List<?> publicaciones = (List<?>) monterrey.get("publicaciones");
        ViewPager pager = pager();
        // One pager page per publication, and the pager opens on the last index. For example, 7
        // publications give a count of 7 and current item 6, the page labelled HOY.
        assertEquals(publicaciones.size(), pager.getAdapter().getCount());
        assertEquals(publicaciones.size() - 1, pager.getCurrentItem());
        View hoy = pagina("HOY");
        assertNotNull(hoy);
        assertEquals(monterrey.get("nombre"), ((TextView) hoy.findViewById(R.id.txtTitulo)).getText().toString());
        assertEquals("Descargar", ((Button) hoy.findViewById(R.id.botonImp)).getText().toString());
    }

    @Test
    public void signedOutDownloadShowsThePaywall() throws Exception {
        // The dialog shown before the click is kept so the wait can spot a new one by identity.
        // Otherwise an earlier dialog would end the wait at once.
        Dialog antes = ShadowDialog.getLatestDialog();
        boton().performClick();
        StartApp.esperarHasta(() -> ShadowDialog.getLatestDialog() != antes);
        assertTrue(textos(ShadowDialog.getLatestDialog()).contains("Contenido exclusivo para suscriptores"));
        // The paywall must stop the download, so no file exists at the path pdf derives.
        assertFalse(pdf().exists());
    }

    @Test
    public void anAccountWithoutSubscriptionGetsTheSubscribePaywall() throws Exception {
        crearCuenta();
        Dialog antes = ShadowDialog.getLatestDialog();
        boton().performClick();
        StartApp.esperarHasta(() -> ShadowDialog.getLatestDialog() != antes);
        assertTrue(textos(ShadowDialog.getLatestDialog()).contains("Tu cuenta no tiene suscripción"));
        // The button keeps its Descargar label because nothing was fetched.
        assertEquals("Descargar", boton().getText().toString());
    }

    @Test
    public void aSubscribedAccountDownloadsThePdfAndThenReadsIt() throws Exception {
        String uid = crearCuenta();
        // Grants an active "monterrey" epaper subscription with an expiry far in the future.
        Suscripciones.dar(uid, "[{\"epaper\":\"monterrey\",\"status\":\"active\",\"expire_date\":\"2999-01-01 00:00:00\"}]");
        // Waits until the HOY cover is no longer the placeholder drawable, so the page is fully
        // bound before its button is measured.
        assertTrue(StartApp.esperarHasta(() -> conPortada("HOY")));
        Button boton = boton();
        // A height below the button's minimum means its text is clipped.
        assertTrue("Descargar cut short: " + boton.getHeight() + " px", boton.getHeight() >= boton.getMinimumHeight());
        // Counts the shown descargaP spinners over every created page; it must be zero while
        // nothing downloads.
        assertEquals("a spinner turns before any download", 0, StartApp.mostradas(pager(), R.id.descargaP));
        View rueda = pagina("HOY").findViewById(R.id.descargaP);
        // The supplier is built before the tap so it can watch rueda during the download. It is
        // queried only once the button reads Leer.
        BooleanSupplier girando = StartApp.mostradaAlPasarA(boton, "Leer", rueda);
        StartApp.tocar(boton);
        assertTrue(StartApp.esperarHasta(() -> boton.getText().toString().equals("Leer")));
        assertTrue("no spinner while it downloads", girando.getAsBoolean());
        assertFalse("the spinner outlives the download", rueda.isShown());
        sinPaywall();
        byte[] inicio = new byte[5];
        // Copies the first five bytes of the file; a file shorter than five bytes makes arraycopy
        // throw.
        System.arraycopy(Files.readAllBytes(pdf().toPath()), 0, inicio, 0, 5);
        // "%PDF-" is the signature every PDF file starts with.
        assertEquals("%PDF-", new String(inicio, "US-ASCII"));
        // The same button, now labelled Leer, opens the stored file instead of downloading it.
        StartApp.tocar(boton);
        assertVisorPdf();
    }

    @Test
    public void allEditionsDownloadsAndReadsTheLatestByTouch() throws Exception {
        String uid = crearCuenta();
        // An "all" subscription, reached here through the digitalEdiciones menu entry rather than
        // the Monterrey one.
        Suscripciones.dar(uid, "[{\"epaper\":\"all\",\"status\":\"active\",\"expire_date\":\"2999-01-01 00:00:00\"}]");
        principal.onMenuItemSelected(StartApp.itemMenu("digitalEdiciones"));
        assertTrue(StartApp.esperarHasta(() -> principal.findViewById(R.id.btnEdicionesDescargadas) != null && conPortada("HOY")));
        Button boton = boton();
        StartApp.tocar(boton);
        assertTrue(StartApp.esperarHasta(() -> boton.getText().toString().equals("Leer")));
        StartApp.tocar(boton);
        // getNextStartedActivity removes and returns the intent the activity started, so each
        // intent can be checked only once.
        Intent visor = shadowOf(principal).getNextStartedActivity();
        assertEquals("application/pdf", visor.getType());
        assertTrue(new File(visor.getData().getPath()).exists());
    }

    @Test
    public void aDownloadedEditionIsListedReadAndDeletedFromAllEditions() throws Exception {
        String uid = crearCuenta();
        Suscripciones.dar(uid, "[{\"epaper\":\"monterrey\",\"status\":\"active\",\"expire_date\":\"2999-01-01 00:00:00\"}]");
        boton().performClick();
        // Waits for the file itself rather than the button label.
        assertTrue(StartApp.esperarHasta(() -> pdf().exists()));
        principal.onMenuItemSelected(StartApp.itemMenu("digitalEdiciones"));
        assertTrue(StartApp.esperarHasta(() -> principal.findViewById(R.id.btnEdicionesDescargadas) != null && pagina("HOY") != null));
        assertTrue(StartApp.esBoton(principal.findViewById(R.id.btnEdicionesDescargadas)));
        StartApp.tocar(principal.findViewById(R.id.btnEdicionesDescargadas));
        // The PDF name begins with the date parts joined by '-'. The downloaded list labels a page
        // with the first two parts joined by '/'. For example, a file named "a-b-c-Monterrey.pdf"
        // is looked up as page "a/b".
        String[] fecha = pdf().getName().split("-");
        assertTrue(StartApp.esperarHasta(() -> pagina(fecha[0] + "/" + fecha[1]) != null));
        View descargada = pagina(fecha[0] + "/" + fecha[1]);
        assertEquals(edicion("digitalMonterrey").get("nombre"), ((TextView) descargada.findViewById(R.id.edicion)).getText().toString());
        StartApp.tocar(descargada.findViewById(R.id.read));
        assertVisorPdf();
        StartApp.tocar(descargada.findViewById(R.id.del));
        // Deleting asks for confirmation; its positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the file and its page in the list must be gone.
        assertTrue(StartApp.esperarHasta(() -> !pdf().exists() && pagina(fecha[0] + "/" + fecha[1]) == null));
    }

    @Test
    public void anEditionsSupplementsOpenFromItsCover() throws Exception {
        List<?> publicaciones = (List<?>) edicion("digitalMonterrey").get("publicaciones");
        // Page 0 is the oldest publication, the same one whose suplementos are read below.
        pager().setCurrentItem(0);
        assertTrue(StartApp.esperarHasta(() -> suplementos() != null));
        suplementos().performClick();
        assertTrue(StartApp.esperarHasta(() -> Pantallas.actual(principal) instanceof ADFragmentPremiumPeriodicoDigitalSuplementos
                && Pantallas.actual(principal).getView() != null));
        List<String> delDia = new ArrayList<>();
        // Collects the label of each supplement listed for publication 0 in the JSON.
        for (Object s : (List<?>) ((Map<?, ?>) publicaciones.get(0)).get("suplementos")) {
            delDia.add((String) ((Map<?, ?>) s).get("label"));
        }
        // The grid shows that day's supplements (the rows on screen).
        assertTrue(StartApp.esperarHasta(() -> {
            List<String> vistos = StartApp.textos(Pantallas.actual(principal).getView().findViewById(R.id.grid_suplementos), R.id.fechaTexto);
            // The grid only holds the rows laid out on screen, so it may show fewer labels than
            // the data has. It therefore only needs at least one label, and each one from that
            // day's list.
            return !vistos.isEmpty() && delDia.containsAll(vistos);
        }));
        assertEquals("a spinner turns before any download", 0,
                StartApp.mostradas(Pantallas.actual(principal).getView().findViewById(R.id.grid_suplementos), R.id.descargaP));
        // the title is what the screen's drop-down, which takes the touch, shows
        View titulo = Pantallas.actual(principal).getView().findViewById(R.id.txt_titulo_impreso);
        // The title's direct parent must be the menuDesplegable view.
        assertEquals("the supplements' title is not in their drop-down", R.id.menuDesplegable, ((View) titulo.getParent()).getId());
    }

    /** The PDF was handed to a viewer. */
    private void assertVisorPdf() {
        // The intent must be ACTION_VIEW with type application/pdf and data pointing at the path
        // pdf derives.
        Intent visor = shadowOf(principal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visor.getAction());
        assertEquals("application/pdf", visor.getType());
        assertEquals(pdf().getAbsolutePath(), visor.getData().getPath());
    }

    @Test
    public void anInterruptedDownloadResumesFromWhatTheTmpFileHolds() throws Exception {
        String uid = crearCuenta();
        Suscripciones.dar(uid, "[{\"epaper\":\"all\",\"status\":\"active\",\"expire_date\":\"2999-01-01 00:00:00\"}]");
        Button boton = boton();
        // A first full download supplies the reference bytes; the finished file is then deleted so
        // the next tap has to download again.
        boton.performClick();
        StartApp.esperarHasta(() -> boton.getText().toString().equals("Leer"));
        byte[] completo = Files.readAllBytes(pdf().toPath());
        assertTrue(pdf().delete());
        // What an interrupted download leaves in tmp/: the first part, with a byte the server would not send.
        File tmp = new File(pdf().getParentFile(), "tmp/" + pdf().getName());
        // Keeps the first half and marks its last byte. For example, a 1000-byte PDF gives 500
        // bytes with byte 499 set to 'X'. Finding 'X' at index 499 afterwards shows the held bytes
        // were kept and only the rest was fetched.
        byte[] parte = java.util.Arrays.copyOf(completo, completo.length / 2);
        parte[parte.length - 1] = 'X';
        // Files.write needs tmp/ to exist already, so this relies on the first download having
        // created that folder.
        Files.write(tmp.toPath(), parte);

        boton.performClick();
        assertTrue(StartApp.esperarHasta(() -> pdf().exists() && boton.getText().toString().equals("Leer")));
        byte[] reanudado = Files.readAllBytes(pdf().toPath());
        assertEquals(completo.length, reanudado.length);
        assertEquals('X', reanudado[parte.length - 1]);
        // ISO-8859-1 maps each byte to exactly one char, so comparing the strings compares the
        // remaining bytes one for one.
        assertEquals(new String(completo, parte.length, completo.length - parte.length, "ISO-8859-1"),
                new String(reanudado, parte.length, completo.length - parte.length, "ISO-8859-1"));
        // The partial file is gone once the download finishes.
        assertFalse(tmp.exists());
    }

    /** No paywall was shown on the way. */
    private static void sinPaywall() {
        // There is no latest dialog when none has been shown; that case passes.
        Dialog d = ShadowDialog.getLatestDialog();
        // && binds tighter than ||, so the check passes when there is no dialog or when the dialog
        // shows neither paywall text.
        assertTrue(d == null || !textos(d).contains("Contenido exclusivo para suscriptores") && !textos(d).contains("Tu cuenta no tiene suscripción"));
    }

    private String crearCuenta() throws Exception {
        Pantallas.iniciarSesion(principal);
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals. The callback writes the UID and the wait reads it.
        final String[] uid = new String[1];
        ADGigyaConexion.obtenerUID(new ADGigyaConexion.ADListenerLoginUserInfo() {
            @Override
            public void infoUser(String UID, String signatureTimestamp, String UIDSignature, String urlThumb, String birthYear) {
                uid[0] = UID;
            }
        });
        StartApp.esperarHasta(() -> uid[0] != null);
        return uid[0];
    }

    /** The latest edition's PDF, as the pager names it. */
    private File pdf() {
        Map<?, ?> monterrey = edicion("digitalMonterrey");
        List<?> publicaciones = (List<?>) monterrey.get("publicaciones");
        // Uses the date of the last publication, the HOY cover, split on '-' and rejoined. The key
        // gets a capital first letter, so "monterrey" becomes "Monterrey".
        String[] fecha = ((String) ((Map<?, ?>) publicaciones.get(publicaciones.size() - 1)).get("fecha")).split("-");
        String clave = (String) monterrey.get("clave");
        return new File(Environment.getExternalStorageDirectory(), "MilenioEdiciones/" + String.join("-", fecha)
                + "-" + Character.toUpperCase(clave.charAt(0)) + clave.substring(1) + ".pdf");
    }

    private Button boton() {
        // Throws NullPointerException when no created page is labelled HOY, so callers wait for
        // that page first.
        return (Button) pagina("HOY").findViewById(R.id.botonImp);
    }

    private ViewPager pager() {
        return (ViewPager) principal.findViewById(R.id.pager_impreso);
    }

    private List<Button> botones() {
        List<Button> res = new ArrayList<>();
        ViewPager pager = pager();
        // With no pager the loop does not run and the list is empty. Only the pages the ViewPager
        // has created are seen, not every publication.
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            res.add((Button) pager.getChildAt(i).findViewById(R.id.botonImp));
        }
        return res;
    }

    /** The "Suplementos" of the cover that offers them. */
    private View suplementos() {
        ViewPager pager = pager();
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            View suplementos = pager.getChildAt(i).findViewById(R.id.txtSuplementos);
            // Returns the first created page whose supplements link is visible, or null if there
            // is none.
            if (suplementos.getVisibility() == View.VISIBLE) {
                return suplementos;
            }
        }
        return null;
    }

    private View pagina(String fecha) {
        ViewPager pager = pager();
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            // The label must match exactly; the method returns null when no created page carries
            // it.
            TextView texto = (TextView) pager.getChildAt(i).findViewById(R.id.fechaTexto);
            if (texto.getText().toString().equals(fecha)) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The page of that date shows its cover (Picasso's placeholder until the cover lands). */
    private boolean conPortada(String fecha) {
        View pagina = pagina(fecha);
        // Robolectric's drawable shadow reports the resource a drawable was created from. A cover
        // loaded from the network has a different or no resource id, so the page counts as showing
        // its cover.
        return pagina != null && shadowOf(((ImageView) pagina.findViewById(R.id.imgPortada)).getDrawable())
                .getCreatedFromResId() != R.drawable.img_imagen_no_encontrada;
    }

    private static String textos(Dialog dialogo) {
        StringBuilder res = new StringBuilder();
        // Starts at the window's decor view so the dialog's title, message and buttons are all
        // included.
        juntar(dialogo.getWindow().getDecorView(), res);
        return res.toString();
    }

    private static void juntar(View vista, StringBuilder res) {
        // Button extends TextView, so button labels are collected too, each followed by a newline.
        if (vista instanceof TextView) {
            res.append(((TextView) vista).getText()).append('\n');
        }
        if (vista instanceof ViewGroup) {
            // A depth-first walk in child order.
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                juntar(((ViewGroup) vista).getChildAt(i), res);
            }
        }
    }

    private static Map<?, ?> edicion(String identificador) {
        // The file is read and parsed again on every call, with no caching.
        File f = new File(new File(ReplacementServer.dataDir(), "print"), "ediciones.json");
        Object ediciones;
        try {
            ediciones = Json.parse(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
        } catch (java.io.IOException e) {
            // Turns a read failure into an AssertionError so the test fails.
            throw new AssertionError(e);
        }
        for (Object o : (List<?>) ediciones) {
            if (identificador.equals(((Map<?, ?>) o).get("identificador"))) {
                return (Map<?, ?>) o;
            }
        }
        // Returns null when no entry has that identificador; the callers then fail on the first
        // get.
        return null;
    }
}
