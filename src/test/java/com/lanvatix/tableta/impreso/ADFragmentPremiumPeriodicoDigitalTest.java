/*
 * Robolectric tests for the tablet's printed-edition widget, checked against the stub server's
 * print/ediciones.json, which edicion() reads. setUp signs out, starts the app, picks the
 * "Impreso" widget and waits until the pager shows the page labelled "HOY". The helpers pagina,
 * boton and pager find views by walking the laid-out pager children of the activity in principal.
 * Tests that download first call suscribir, which creates an account, waits for its UID through a
 * callback and grants it an active nacional subscription; without it, "Descargar" opens the
 * paywall. Downloads are verified by reading the first five bytes of the file in external storage.
 */
package com.lanvatix.tableta.impreso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.gigya.socialize.android.Suscripciones;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.fragmento.PantallaTableta;
import com.lanvatix.tableta.gigya.ADGigyaConexion;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Json;
import stubserver.ReplacementServer;

/**
 * The tablet's printed edition, chosen in the widgets dialog ("Impreso"): the covers of the
 * stored editions, latest as "HOY", another edition from "Elige tu edición", "Descargar" behind
 * the paywall, the downloaded editions and the day's supplements, each pressed where the widgets
 * area shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentPremiumPeriodicoDigitalTest {

    /**
     * Assigned again in each setUp, and every helper reads its views from it.
     */
    private ADMainActivityTableta principal;

    @Before
    public void setUp() throws Exception {
        ADGigyaConexion.logout();
        // The cast holds only because the class config picks the tablet qualifiers, so
        // StartApp.iniciar starts the tablet activity.
        principal = (ADMainActivityTableta) StartApp.iniciar();
        PantallaTableta.elegirWidget(principal, "Impreso");
        // pagina("HOY") returns null until the pager has laid out the latest page, so this wait
        // guards every test that calls boton() or pagina().
        assertTrue("no printed edition on screen", StartApp.esperarHasta(() -> pagina("HOY") != null));
    }

    @Test
    public void theWidgetShowsTheLatestEditionAsToday() throws Exception {
        Map<?, ?> nacional = edicion("digitalNacional");
        List<?> publicaciones = (List<?>) nacional.get("publicaciones");
        // The pager has one page per publication in the JSON.
        assertEquals(publicaciones.size(), pager().getAdapter().getCount());
        // The latest publication is the last in the list, so with 5 publications the pager must
        // rest on item 4.
        assertEquals(publicaciones.size() - 1, pager().getCurrentItem());
        assertEquals("Descargar", boton().getText().toString());
        View portada = pagina("HOY").findViewById(R.id.imgPortada);
        Rect vista = new Rect();
        // getGlobalVisibleRect returns false when nothing of the view is on screen, and a visible
        // height equal to the full height means no rows of the cover are clipped.
        assertTrue("the cover is cut", portada.getGlobalVisibleRect(vista) && vista.height() == portada.getHeight());
        // Comparing twice the cover's height to the container avoids integer division: with a 600
        // px area the cover must be at least 300 px.
        assertTrue("the cover is under half the widgets area's height",
                2 * portada.getHeight() >= principal.findViewById(R.id.contenedorMedia).getHeight());
    }

    @Test
    public void anotherEditionIsChosenFromTheChooser() throws Exception {
        String monterrey = (String) edicion("digitalMonterrey").get("nombre");
        // The shadow records the resource a drawable was inflated from, which is how the
        // closed-menu indicator is recognised.
        assertEquals("the indicator is not the closed menu's", R.drawable.btn_edicion_off_tableta,
                shadowOf(((ImageView) principal.findViewById(R.id.imgIndMenu)).getDrawable()).getCreatedFromResId());
        StartApp.tocar(principal.findViewById(R.id.tvEligeEdicion));
        // A one-element array lets the lambda hand the found row back, because a lambda may only
        // capture effectively final locals.
        View[] fila = new View[1];
        assertTrue(StartApp.esperarHasta(() -> (fila[0] = filaDelMenu(monterrey)) != null));
        StartApp.tocar(fila[0]);
        assertTrue(StartApp.esperarHasta(() -> monterrey.equals(((TextView) principal.findViewById(R.id.txt_titulo_impreso)).getText().toString())
                && pagina("HOY") != null));
    }

    @Test
    public void signedOutDownloadShowsThePaywall() throws Exception {
        // The current dialog is recorded first so that a new one can be told apart by identity
        // after the tap.
        Dialog antes = ShadowDialog.getLatestDialog();
        StartApp.tocar(boton());
        StartApp.esperarHasta(() -> ShadowDialog.getLatestDialog() != antes);
        // textos joins every TextView under the dialog's decor view, so the message is found
        // however deep the layout nests it.
        assertTrue(textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Contenido exclusivo para suscriptores"));
    }

    @Test
    public void aSubscribedAccountDownloadsTheLatestPdf() throws Exception {
        suscribir();
        Button boton = boton();
        View rueda = pagina("HOY").findViewById(R.id.descargaP);
        // The checker is built before the tap and read only after the button reads "Leer", so it
        // can report whether the spinner showed during the change.
        BooleanSupplier girando = StartApp.mostradaAlPasarA(boton, "Leer", rueda);
        StartApp.tocar(boton);
        assertTrue(StartApp.esperarHasta(() -> "Leer".equals(boton.getText().toString())));
        assertTrue("no spinner while it downloads", girando.getAsBoolean());
        assertFalse("the spinner outlives the download", rueda.isShown());
        // The file must start with the PDF header, read as the first five US-ASCII bytes.
        assertEquals("%PDF-", new String(Files.readAllBytes(pdf().toPath()), 0, 5, "US-ASCII"));
    }

    @Test
    public void aDownloadedEditionIsListedReadAndDeleted() throws Exception {
        suscribir();
        boton().performClick();
        // The row list is opened only after the file exists, so the panel has one edition to list.
        assertTrue(StartApp.esperarHasta(() -> pdf().exists()));
        StartApp.tocar(principal.findViewById(R.id.btnEdicionesDescargadas));
        // getChildCount counts only laid-out rows, so this also waits for the list to draw its
        // row.
        assertTrue(StartApp.esperarHasta(() -> descargadas() != null && descargadas().getChildCount() == 1));
        View fila = descargadas().getChildAt(0);
        assertTrue("the row is not on screen", fila.getHeight() > 0 && fila.getGlobalVisibleRect(new Rect()));
        // the side panel's buttons, its cover (a row has its own) and its close icon answer nothing
        View panel = (View) descargadas().getParent();
        // The cover is looked up from btnRead's parent, not from the panel, because a search from
        // the panel could return a row's imgPortada first.
        View portada = ((View) panel.findViewById(R.id.btnRead).getParent()).findViewById(R.id.imgPortada);
        for (View muerto : new View[] {panel.findViewById(R.id.btnRead), panel.findViewById(R.id.btnDelete), portada, panel.findViewById(R.id.cerrarFragment)}) {
            assertFalse("a control that does nothing is shown", muerto.isShown());
        }
        // pdf() names the file fecha + "-Nac.pdf", so a name such as "A-B-C-Nac.pdf" splits into
        // "A", "B", ... and the row's date must read "A/B".
        String[] fecha = pdf().getName().split("-");
        assertEquals(edicion("digitalNacional").get("nombre"), ((TextView) fila.findViewById(R.id.txtTitulo)).getText().toString());
        assertEquals(fecha[0] + "/" + fecha[1], ((TextView) fila.findViewById(R.id.txtFecha)).getText().toString());
        AlertDialog antes = ShadowAlertDialog.getLatestAlertDialog();
        StartApp.mantener(fila);
        // The long press must open a new options dialog, detected by identity against the one
        // recorded before.
        assertTrue("the long press offered nothing", ShadowAlertDialog.getLatestAlertDialog() != antes);
        // Item 0 reads the edition: the next started activity must carry type application/pdf and
        // the downloaded file's path.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent visor = shadowOf(principal).getNextStartedActivity();
        assertEquals("application/pdf", visor.getType());
        assertEquals(pdf().getAbsolutePath(), visor.getData().getPath());
        StartApp.mantener(fila);
        AlertDialog opciones = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 deletes and opens a confirmation dialog, which the following wait detects before
        // its positive button confirms.
        shadowOf(opciones).clickOnItem(1);
        assertTrue(StartApp.esperarHasta(() -> ShadowAlertDialog.getLatestAlertDialog() != opciones));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the file and the list entry must go, so the wait checks the disk and the adapter
        // together.
        assertTrue(StartApp.esperarHasta(() -> !pdf().exists() && descargadas().getAdapter().getCount() == 0));
    }

    @Test
    public void theDaysSupplementsAreListedAndDownloaded() throws Exception {
        suscribir();
        StartApp.tocar(pagina("HOY").findViewById(R.id.txtSuplementos));
        List<?> publicaciones = (List<?>) edicion("digitalNacional").get("publicaciones");
        // Today's supplements belong to the last publication, the same one the "HOY" page shows.
        Map<?, ?> hoy = (Map<?, ?>) publicaciones.get(publicaciones.size() - 1);
        List<?> delDia = (List<?>) hoy.get("suplementos");
        // Requiring as many laid-out cells as supplements means the grid shows all of them at
        // once.
        assertTrue(StartApp.esperarHasta(() -> suplementos() != null && suplementos().getChildCount() == delDia.size()));
        View dialogo = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // No spinner may be shown in the dialog before a download starts.
        assertEquals("a spinner turns before any download", 0, StartApp.mostradas(dialogo, R.id.descargaP));
        assertTrue(StartApp.esBoton(dialogo.findViewById(R.id.btnEdicionesDescargadas)));
        // The title must sit inside the drop-down view, which the message says takes the touch.
        assertEquals("the supplements' title is not in their drop-down, which takes the touch", R.id.menuDesplegable,
                ((View) dialogo.findViewById(R.id.txtTituloImpreso).getParent()).getId());
        View fila = suplementos().getChildAt(0);
        Map<?, ?> suplemento = (Map<?, ?>) delDia.get(0);
        assertEquals(suplemento.get("label"), ((TextView) fila.findViewById(R.id.txtTitulo)).getText().toString());
        Button descargar = (Button) fila.findViewById(R.id.txtDescargar);
        BooleanSupplier girando = StartApp.mostradaAlPasarA(descargar, "Leer", fila.findViewById(R.id.descargaP));
        // once its cover is in, the row shows whole, "Descargar" with it, without scrolling the grid
        ImageView portada = (ImageView) fila.findViewById(R.id.imgPortada);
        // The wait ends once the cover is no longer the default placeholder and no layout is
        // pending, since a loaded cover can change the row's height.
        assertTrue(StartApp.esperarHasta(() -> shadowOf(portada.getDrawable()).getCreatedFromResId() != R.drawable.icon_milenio_default
                && !fila.isLayoutRequested()));
        Rect visto = new Rect();
        assertTrue("the grid cuts its row off", fila.getGlobalVisibleRect(visto) && visto.height() == fila.getHeight());
        StartApp.tocar(descargar);
        assertTrue(StartApp.esperarHasta(() -> "Leer".equals(descargar.getText().toString())));
        assertTrue("no spinner while it downloads", girando.getAsBoolean());
        assertEquals("the spinner outlives the download", 0, StartApp.mostradas(dialogo, R.id.descargaP));
        String[] fecha = ((String) hoy.get("fecha")).split("-");
        // The name is label + "-nac-" + the date reversed + "-" + clave: label "L", fecha "X-Y-Z"
        // and clave "K" give "L-nac-ZYX-K.pdf".
        File pdf = new File(Environment.getExternalStorageDirectory(), "MilenioEdiciones/" + suplemento.get("label")
                + "-nac-" + fecha[2] + fecha[1] + fecha[0] + "-" + suplemento.get("clave") + ".pdf");
        assertEquals("%PDF-", new String(Files.readAllBytes(pdf.toPath()), 0, 5, "US-ASCII"));
    }

    @Test
    public void theSupplementsDialogsEditionKeepsItsSupplementsWhenItsStateIsParcelled() throws Exception {
        StartApp.tocar(pagina("HOY").findViewById(R.id.txtSuplementos));
        assertTrue(StartApp.esperarHasta(() -> suplementos() != null));
        Fragment dialogo = null;
        // The dialog is the child fragment tagged "----" of the printed-edition fragment; if
        // several such fragments exist, the last one wins.
        for (Fragment f : principal.getSupportFragmentManager().getFragments()) {
            if (f instanceof ADFragmentPremiumPeriodicoDigital) {
                dialogo = f.getChildFragmentManager().findFragmentByTag("----");
            }
        }
        // Writing the arguments to a Parcel and reading them back tests the real parcelling of
        // ADMilenioImpresoItem, not the in-memory object.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(dialogo.getArguments());
        // Rewinding to position 0 is required before reading, or readBundle would start after the
        // written data.
        parcel.setDataPosition(0);
        // The class loader is passed so the custom Parcelable under "objeto" can be recreated.
        Bundle leidos = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        assertTrue(((ADMilenioImpresoItem) leidos.getParcelable("objeto")).is_hasSuplements());
    }

    /** Signs a new account in and gives it the Nacional edition. */
    private void suscribir() throws Exception {
        // A random UUID gives each run a new address, so no earlier account or subscription
        // carries over.
        PantallaTableta.crearCuenta(principal, "tableta" + UUID.randomUUID() + "@correo.example");
        final String[] uid = new String[1];
        ADGigyaConexion.obtenerUID(new ADGigyaConexion.OnLoginUserInfo() {
            @Override
            public void infoUser(String UID, String signatureTimestamp, String UIDSignature, String urlThumb, String birthYear) {
                uid[0] = UID;
            }
        });
        // obtenerUID answers through its callback, so the UID is waited for before it is used.
        StartApp.esperarHasta(() -> uid[0] != null);
        // The expiry date lies far in the future so the subscription stays active whenever the
        // test runs.
        Suscripciones.dar(uid[0], "[{\"epaper\":\"nacional\",\"status\":\"active\",\"expire_date\":\"2999-01-01 00:00:00\"}]");
    }

    /** The latest Nacional edition's PDF, as the pager names it. */
    private static File pdf() {
        // Checked exceptions from edicion are rethrown as AssertionError so pdf() can be called
        // inside BooleanSupplier lambdas, which cannot throw them.
        try {
            List<?> publicaciones = (List<?>) edicion("digitalNacional").get("publicaciones");
            String fecha = (String) ((Map<?, ?>) publicaciones.get(publicaciones.size() - 1)).get("fecha");
            return new File(Environment.getExternalStorageDirectory(), "MilenioEdiciones/" + fecha + "-Nac.pdf");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The chooser's row that names that edition, once it is on screen. */
    private View filaDelMenu(String nombre) {
        ListView menu = (ListView) principal.findViewById(R.id.listaMenu);
        // While the chooser is closed the list is null or hidden, so the method returns null and
        // the caller's wait tries again; names match ignoring case.
        for (int i = 0; menu != null && menu.isShown() && i < menu.getChildCount(); i++) {
            TextView texto = (TextView) menu.getChildAt(i).findViewById(R.id.menu_contexto_seleccion_item_texto);
            if (texto.getText().toString().equalsIgnoreCase(nombre)) {
                return menu.getChildAt(i);
            }
        }
        return null;
    }

    private ListView descargadas() {
        // Null until the downloaded-editions panel is open.
        return (ListView) principal.findViewById(R.id.listViewImpreso);
    }

    private GridView suplementos() {
        // Null before any dialog is shown, which lets callers wait on it.
        Dialog dialogo = ShadowDialog.getLatestDialog();
        return dialogo == null ? null : (GridView) dialogo.findViewById(R.id.grid_suplementos);
    }

    private ViewPager pager() {
        return (ViewPager) principal.findViewById(R.id.pager_impreso);
    }

    private Button boton() {
        return (Button) pagina("HOY").findViewById(R.id.botonImp);
    }

    private View pagina(String fecha) {
        ViewPager pager = pager();
        // Only laid-out pager children are searched, so a page the pager has not created yields
        // null.
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            TextView texto = (TextView) pager.getChildAt(i).findViewById(R.id.fechaTexto);
            if (texto != null && texto.getText().toString().equals(fecha)) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth first, each TextView's text followed by a newline, children in layout order.
     */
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

    /**
     * The file is read on every call; the first entry with a matching identificador is returned,
     * or null when none matches.
     */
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
