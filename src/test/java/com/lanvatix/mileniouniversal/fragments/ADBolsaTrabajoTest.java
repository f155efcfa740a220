/*
 * Walks the job-board screens of the main activity the way a signed-in reader does, and checks
 * what each screen shows after talking to the server. Each test gets a fresh activity with a
 * session opened in entrar and closed in salir. Screens are reached through the side menu or the
 * CV menu, and then pantalla waits until the fragment in the content container carries the
 * expected tag. esperarHasta is the single polling loop that every wait goes through, and fila and
 * textos read rows back as their visible strings. Some tests install a ProxySelector through
 * Pantallas.anotarConexiones, which returns the one it replaced, and restore that one in finally
 * because the default selector is process-wide.
 */
package com.lanvatix.mileniouniversal.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.adapters.ADMainMenuListAdapter;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.fragments.Pantallas;
import com.lanvatix.mileniomovil.iMenu.ADMenuLateralFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The phone's job board as a reader reaches it: signed in, from the side menu's "Bolsa de trabajo"
 * group, against the replacement server's data (stubs/server/data/jobboard).
 */
@RunWith(RobolectricTestRunner.class)
public class ADBolsaTrabajoTest {

    /**
     * The activity each test drives; entrar replaces it before every test.
     */
    private ADMainActivity actividad;

    @Before
    public void entrar() throws Exception {
        actividad = (ADMainActivity) StartApp.iniciar();
        // Logging out first makes the sign-in below start from no session, whatever state an
        // earlier test left.
        ADGigyaConexion.logout();
        Pantallas.iniciarSesion(actividad);
    }

    @After
    public void salir() {
        // Closes the session that entrar opened, so the next test's logout and sign-in pair starts
        // from the same point.
        ADGigyaConexion.logout();
    }

    // ------------------------------------------------------------------ helpers

    private static void esperarHasta(Callable<Boolean> condicion) throws Exception {
        // Polls condicion against a 20-second deadline. Each round advances the main looper's
        // clock by 100 ms so delayed posts run, then sleeps 20 ms of real time so background
        // threads can finish. A condition that throws ends the wait with that exception.
        long fin = System.currentTimeMillis() + 20000;
        while (!condicion.call()) {
            if (System.currentTimeMillis() > fin) {
                // fail throws, so a condition that never holds ends the test here instead of
                // looping forever.
                fail("no se cumplió a tiempo");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // One last idle runs whatever work the satisfied condition left posted, so callers see a
        // settled UI.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a child of the side menu's job-board group the way its list's click handlers do. */
    private Fragment abrirMenu(String identificador) throws Exception {
        ADMenuLateralFragment menu = (ADMenuLateralFragment)
                actividad.getSupportFragmentManager().findFragmentById(R.id.menu_frame_left);
        // The menu's expandable list lives in the left menu fragment; the menu must already be
        // created by StartApp.iniciar.
        ExpandableListView lista = (ExpandableListView) menu.getView().findViewById(R.id.list_expandable);
        ExpandableListAdapter adapter = lista.getExpandableListAdapter();
        // A result of -1 means no group has this identifier, which is what the next line rules
        // out.
        int grupo = ((ADMainMenuListAdapter) adapter).getGroupPos("milenioBolsaTrabajo");
        assertTrue("sin grupo de bolsa de trabajo", grupo > -1);
        View vistaGrupo = adapter.getGroupView(grupo, false, null, lista);
        // The group's red container is visible only while signed in; the signed-out test checks
        // the same view for GONE.
        assertEquals(View.VISIBLE, vistaGrupo.findViewById(R.id.cont_rojo).getVisibility());
        // A false return leaves the click to the list, so the group opens; without a session the
        // same call returns true and consumes the click.
        assertFalse("el grupo no se abre con sesión", menu.onGroupClick(lista, vistaGrupo, grupo, grupo));
        // The test expands the group itself because calling the menu's handler directly does not
        // run the list's own expansion.
        lista.expandGroup(grupo);
        for (int i = 0; i < adapter.getChildrenCount(grupo); i++) {
            // Each child view is built fresh from the adapter and carries its ADMainMenuItem as
            // its tag, which is matched by identifier.
            View hijo = adapter.getChildView(grupo, i, false, null, lista);
            if (((ADMainMenuItem) hijo.getTag()).identifier().equals(identificador)) {
                menu.onChildClick(lista, hijo, grupo, i, i);
                // A screen opened from the menu is registered under the menu item's identifier, so
                // pantalla can wait on that same string.
                return pantalla(identificador);
            }
        }
        // Reached only when no child of the group has the identifier.
        throw new AssertionError("sin " + identificador + " en el menú");
    }

    /** Waits until the screen registered under this identifier is the one shown. */
    private Fragment pantalla(final String identificador) throws Exception {
        esperarHasta(() -> {
            Fragment f = actividad.getSupportFragmentManager().findFragmentById(R.id.contenedor);
            // The fragment must have a view as well as the tag, so one that is added but not yet
            // created does not count.
            return f != null && identificador.equals(f.getTag()) && f.getView() != null;
        });
        // Read again after the wait, since the lambda's local value is not returned.
        return actividad.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    /** Waits until the list's adapter holds rows. */
    private static ListView lista(Fragment f, int id) throws Exception {
        final ListView lista = (ListView) f.getView().findViewById(id);
        // A list that stays empty fails at the 20-second deadline instead of returning.
        esperarHasta(() -> lista.getAdapter() != null && lista.getAdapter().getCount() > 0);
        View sinResultados = f.getView().findViewById(R.id.textSinResultados);
        // isShown also needs every ancestor to be visible, so a "no results" text under a hidden
        // parent does not trip this check.
        assertFalse("Sin resultados over a listed page", sinResultados != null && sinResultados.isShown());
        return lista;
    }

    /** The texts of a row of a list, as the list draws it. */
    private static List<String> fila(ListView lista, int posicion) {
        List<String> res = new ArrayList<>();
        // A null convertView makes the adapter build a fresh row, so the texts reflect the
        // adapter's data and not a recycled view.
        textos(lista.getAdapter().getView(posicion, null, lista), res);
        return res;
    }

    private static void textos(View vista, List<String> res) {
        // Skipping views that are not VISIBLE prunes whole subtrees: a GONE or INVISIBLE container
        // adds none of its children's texts.
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView) {
            // Texts are trimmed and empty ones are dropped, so assertions match on content only.
            String t = ((TextView) vista).getText().toString().trim();
            if (!t.isEmpty()) {
                res.add(t);
            }
        }
        // The walk is depth first and in child order, so the list keeps the row's on-screen order;
        // fila(...).get(0) is the first visible text.
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                textos(((ViewGroup) vista).getChildAt(i), res);
            }
        }
    }

    private static void clic(ListView lista, int posicion) {
        // performItemClick calls the list's item-click listener with the row's position and id, as
        // a tap would, without the row being laid out on screen.
        lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, lista.getAdapter().getItemId(posicion));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void searchByKeywordOpensTheVacancyAndApplyingListsItInMyApplications() throws Exception {
        // The keyword is typed into the search field, and txtBuscar runs the search.
        Fragment busqueda = abrirMenu("milenioBolsaTrabajoBusquedaVacantes");
        ((TextView) busqueda.getView().findViewById(R.id.txtEditBusqueda)).setText("Reportero");
        // Runs anything the text change posted before the search is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        busqueda.getView().findViewById(R.id.txtBuscar).performClick();
        ListView resultados = lista(pantalla("ResultadoBusqueda"), R.id.listViewResultadoBusqueda);
        // Exactly one vacancy matches this keyword in the server's data.
        assertEquals(1, resultados.getAdapter().getCount());
        assertTrue(fila(resultados, 0).contains("Reportero"));

        clic(resultados, 0);
        final Fragment detalle = pantalla("VacanteDetalle");
        final TextView empresa = (TextView) detalle.getView().findViewById(R.id.txtEmpresa);
        // The company text arrives only after the detail has downloaded, so the wait comes before
        // the exact comparison.
        esperarHasta(() -> empresa.getText().length() > 0);
        assertEquals("Empresa: Diario Ejemplo", empresa.getText().toString());
        View postular = detalle.getView().findViewById(R.id.txtEnviarCurriculum);
        assertEquals(View.VISIBLE, postular.getVisibility());
        postular.performClick();
        // Applying navigates away from the detail; the wait ends once the container holds a
        // fragment with any other tag.
        esperarHasta(() -> !"VacanteDetalle".equals(actividad.getSupportFragmentManager().findFragmentById(R.id.contenedor).getTag()));

        // My applications reuses the results list's view id, so the same lista and fila helpers
        // read it.
        ListView mias = lista(abrirMenu("milenioBolsaTrabajoMisPostulaciones"), R.id.listViewResultadoBusqueda);
        assertEquals(1, mias.getAdapter().getCount());
        assertTrue(fila(mias, 0).contains("Reportero"));

        // Opened again from my applications, the vacancy no longer offers to apply.
        clic(mias, 0);
        // Opened from my applications, the detail is registered under its own tag,
        // PostulacionDetalle, and not VacanteDetalle.
        final Fragment otraVez = pantalla("PostulacionDetalle");
        final TextView empresa2 = (TextView) otraVez.getView().findViewById(R.id.txtEmpresa);
        esperarHasta(() -> empresa2.getText().length() > 0);
        assertEquals("Empresa: Diario Ejemplo", empresa2.getText().toString());
        assertEquals(View.GONE, otraVez.getView().findViewById(R.id.txtEnviarCurriculum).getVisibility());
    }

    @Test
    public void anApplicationGoesOverHttpsAndOneNotSentIsReported() throws Exception {
        // A copy-on-write list, because connections can be recorded from download threads while
        // the test thread reads the list.
        List<java.net.URI> conexiones = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Swaps in a selector for the job-board API host and keeps the previous one so finally can
        // put it back.
        java.net.ProxySelector antes = Pantallas.anotarConexiones(conexiones, "api.bolsa.example");
        try {
            Fragment busqueda = abrirMenu("milenioBolsaTrabajoBusquedaVacantes");
            ((TextView) busqueda.getView().findViewById(R.id.txtEditBusqueda)).setText("Reportero");
            busqueda.getView().findViewById(R.id.txtBuscar).performClick();
            clic(lista(pantalla("ResultadoBusqueda"), R.id.listViewResultadoBusqueda), 0);
            final View postular = pantalla("VacanteDetalle").getView().findViewById(R.id.txtEnviarCurriculum);
            // Waits until the apply button is visible before clicking it, in place of a fixed
            // delay.
            esperarHasta(() -> postular.getVisibility() == View.VISIBLE);
            postular.performClick();
            // ShadowToast keeps the text of the latest toast, which stays null until one is shown.
            esperarHasta(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
            assertEquals(actividad.getString(R.string.texto_error_intentelo_mastarde), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // The whole list goes into the failure message so a mismatch shows which URIs were
            // opened; the check covers the https scheme, the host and the exact path.
            assertTrue(conexiones.toString(), conexiones.contains(java.net.URI.create("https://api.bolsa.example/bolsadetrabajo/api.php")));
        } finally {
            // Restoring in finally keeps a failed assertion from leaving the selector installed
            // for later tests.
            java.net.ProxySelector.setDefault(antes);
        }
    }

    /** Opens a section of the CV menu by its label, as the menu's click listener does. */
    private Fragment abrirCurriculum(int idEtiqueta, String identificador) throws Exception {
        // Each CV section is reached from the CV menu screen, which opens first from the side
        // menu.
        Fragment curriculum = abrirMenu("milenioBolsaTrabajoCurriculum");
        final View cargando = curriculum.getView().findViewById(R.id.frameLayoutCargar);
        // The CV menu covers itself with a loading frame; its entries are clicked only after that
        // frame is GONE.
        esperarHasta(() -> cargando.getVisibility() == View.GONE);
        curriculum.getView().findViewById(idEtiqueta).performClick();
        return pantalla(identificador);
    }

    private static void escribir(Fragment f, int id, String texto) {
        ((TextView) f.getView().findViewById(id)).setText(texto);
    }

    /** Waits until the screen's loading cover is gone. */
    private static void cargado(Fragment f) throws Exception {
        final View cargando = f.getView().findViewById(R.id.frameLayoutCargar);
        // Any state other than VISIBLE ends the wait, INVISIBLE included. The screen must contain
        // frameLayoutCargar, or the condition throws.
        esperarHasta(() -> cargando.getVisibility() != View.VISIBLE);
    }

    /** Fills the three pages of personal data and saves them; returns the references screen that follows. */
    private Fragment llenarDatosPersonales() throws Exception {
        // The first of three personal-data pages; each page opens under its own tag, and only the
        // third page is saved.
        Fragment datos = abrirCurriculum(R.id.txtDatosPersonales, "Datos Personales");
        cargado(datos);
        escribir(datos, R.id.editApellidoPaterno, "Ruiz");
        escribir(datos, R.id.editApellidoMaterno, "Gómez");
        escribir(datos, R.id.editNombre, "Ana");
        escribir(datos, R.id.editLugarNacimiento, "Coyoacán");
        datos.getView().findViewById(R.id.radioFemenino).performClick();
        datos.getView().findViewById(R.id.btnFechaNacimiento).performClick();
        DatePickerDialog fecha = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so (1990, 2, 5) is 5 March 1990, which is read back
        // later as 05/03/1990.
        fecha.updateDate(1990, 2, 5);
        // Calling onClick with BUTTON_POSITIVE hands the date to the dialog's date-set listener,
        // as pressing OK would.
        fecha.onClick(fecha, DialogInterface.BUTTON_POSITIVE);
        // Next moves on to the address page, registered as Domicilio, without a save of its own.
        datos.getView().findViewById(R.id.btnSiguiente).performClick();

        Fragment domicilio = pantalla("Domicilio");
        cargado(domicilio);
        escribir(domicilio, R.id.editCurp, "RUGA900305MDFZRN09");
        escribir(domicilio, R.id.editRFC, "RUGA900305AB1");
        escribir(domicilio, R.id.editNoIMSS, "12345678901");
        escribir(domicilio, R.id.editCalle, "Insurgentes Sur 100");
        escribir(domicilio, R.id.editColonia, "Del Valle");
        escribir(domicilio, R.id.editCiudad, "Ciudad de México");
        escribir(domicilio, R.id.editCodigoPostal, "03100");
        escribir(domicilio, R.id.editTelefono, "5551234567");
        escribir(domicilio, R.id.editEMail, "ana.ruiz@correo.mx");
        domicilio.getView().findViewById(R.id.btnSiguiente).performClick();

        Fragment identificacion = pantalla("IdentificacionPersonal");
        cargado(identificacion);
        escribir(identificacion, R.id.editPasaporte, "G12345678");
        // Only the third page's save is pressed. The next test reads the first page's fields back
        // to show they were stored with it.
        identificacion.getView().findViewById(R.id.btnGuardar).performClick();
        // After saving, the flow goes on to the references page, which some callers go on to fill
        // in.
        return pantalla("Referencia");
    }

    @Test
    public void personalDataSavedOnTheThirdPageIsReadBackOnTheFirst() throws Exception {
        llenarDatosPersonales();
        Fragment datos = abrirCurriculum(R.id.txtDatosPersonales, "Datos Personales");
        final TextView nombre = (TextView) datos.getView().findViewById(R.id.editNombre);
        // The fields fill in only after the stored data has downloaded.
        esperarHasta(() -> nombre.getText().length() > 0);
        // The form shows stored values upper-cased, so the name typed in mixed case comes back in
        // capitals.
        assertEquals("ANA", nombre.getText().toString());
        assertEquals("RUIZ", ((TextView) datos.getView().findViewById(R.id.editApellidoPaterno)).getText().toString());
        // The birth date is shown as day/month/year: updateDate(1990, 2, 5) becomes 05/03/1990.
        assertEquals("05/03/1990", ((TextView) datos.getView().findViewById(R.id.btnFechaNacimiento)).getText().toString());
        assertTrue(((android.widget.RadioButton) datos.getView().findViewById(R.id.radioFemenino)).isChecked());
        // Waits for the loading cover to clear before Pantallas.estadoNacimiento checks the loaded
        // view.
        cargado(datos);
        Pantallas.estadoNacimiento(datos.getView());
    }

    @Test
    public void catalogsThatFailedToDownloadAreDownloadedWhenTheFormOpensAgain() throws Exception {
        // the catalogs other cases loaded are forgotten, as in a new process
        com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager.set_mapCatalogos(null);
        // The catalog host goes through the selector installed here while the form first opens,
        // and the result is a catalog download that fails, as the test's name states.
        java.net.ProxySelector antes = Pantallas.anotarConexiones(new java.util.concurrent.CopyOnWriteArrayList<>(), "catalogos.example");
        try {
            // This first opening only has to finish loading; the selector is restored straight
            // after it.
            cargado(abrirCurriculum(R.id.txtDatosPersonales, "Datos Personales"));
        } finally {
            java.net.ProxySelector.setDefault(antes);
        }
        // The second opening, with the previous selector back, must fetch the catalogs that failed
        // before, and estadoNacimiento then inspects the form.
        Fragment datos = abrirCurriculum(R.id.txtDatosPersonales, "Datos Personales");
        cargado(datos);
        Pantallas.estadoNacimiento(datos.getView());
    }

    @Test
    public void aSavedReferenceIsListedInTheGrid() throws Exception {
        Fragment referencias = llenarDatosPersonales();
        cargado(referencias);
        // formularioAlto is given the page alone before saving, and the page with its grid after
        // saving, so its checks cover the grown list as well.
        StartApp.formularioAlto(referencias);
        escribir(referencias, R.id.editNombre, "Luis Pérez");
        escribir(referencias, R.id.editProfesion, "Editor");
        escribir(referencias, R.id.editTelefono, "5559876543");
        // tocar scrolls the save button into view before touching it, as it sits below the fields.
        tocar(referencias, R.id.btnGuardarReferencia);
        ListView grid = lista(referencias, R.id.listViewReferencias);
        assertEquals(1, grid.getAdapter().getCount());
        // The saved name comes back upper-cased, with its accent kept.
        assertTrue(fila(grid, 0).contains("LUIS PÉREZ"));
        StartApp.formularioAlto(referencias, grid);
    }

    @Test
    public void otherStudiesSaveCourseLanguageEquipmentAndSurveyOnAnIncompleteCv() throws Exception {
        Fragment cursos = abrirCurriculum(R.id.txtOtrosEstudios, "Otros Estudios");
        // This section opens straight on the courses page, without the personal data being filled
        // in first.
        StartApp.formularioAlto(cursos);
        escribir(cursos, R.id.editCurso, "Periodismo de datos");
        escribir(cursos, R.id.editHoras, "40");
        escribir(cursos, R.id.editEmpresa, "Escuela de Periodismo");
        // Saving adds the course to the grid below the form on the same page.
        tocar(cursos, R.id.btnGuardarCursos);
        ListView grid = lista(cursos, R.id.listViewCursos);
        assertTrue(fila(grid, 0).contains("PERIODISMO DE DATOS"));
        StartApp.formularioAlto(cursos, grid);

        tocar(cursos, R.id.btnSiguiente);
        Fragment idiomas = pantalla("EstudiosHabilidadesIdiomas");
        cargado(idiomas);
        StartApp.formularioAlto(idiomas);
        // The language saved is whatever the spinner selects by default; its description is read
        // first so the grid row can be matched against it.
        String idioma = ((com.lanvatix.mileniouniversal.models.ADCatalogoBolsaTrabajo) ((android.widget.Spinner) idiomas.getView()
                .findViewById(R.id.spinnerIdiomas)).getSelectedItem()).get_descripcion();
        tocar(idiomas, R.id.btnGuardarIdiomas);
        ListView gridIdiomas = lista(idiomas, R.id.listViewIdiomas);
        assertTrue(fila(gridIdiomas, 0).contains(idioma));
        StartApp.formularioAlto(idiomas, gridIdiomas);
        tocar(idiomas, R.id.btnSiguiente);
        Fragment equipos = pantalla("EstudiosHabilidadesEquipos");
        ListView listaEquipos = lista(equipos, R.id.listViewEquipos);
        // Ticks the checkbox of the first equipment row before moving on.
        listaEquipos.getAdapter().getView(0, null, listaEquipos).findViewById(R.id.checkbox).performClick();
        equipos.getView().findViewById(R.id.btnSiguiente).performClick();
        Fragment paquetes = pantalla("EstudiosHabilidadesPaquetes");
        // The packages page only has to load its list before Next; nothing is ticked there.
        lista(paquetes, R.id.listViewPaquetes);
        paquetes.getView().findViewById(R.id.btnSiguiente).performClick();

        Fragment completado = pantalla("CurriculumCompletado");
        // The completed screen shows its "incomplete" text because only some steps were saved.
        assertEquals(View.VISIBLE, completado.getView().findViewById(R.id.textIncompletoPrimero).getVisibility());
        assertEquals(View.GONE, completado.getView().findViewById(R.id.textCompletoPrimero).getVisibility());

        // The survey is saved and leads back to the CV menu, whose read of step 9 brings the server's
        // progress to the top bar's circle: courses (7), languages (8) and equipment (9) of the nine steps.
        completado.getView().findViewById(R.id.imgViewEstrellaBueno).performClick();
        escribir(completado, R.id.editComentarios, "Muy claro");
        completado.getView().findViewById(R.id.btnGuardar).performClick();
        final View cargando = pantalla("Currículum").getView().findViewById(R.id.frameLayoutCargar);
        esperarHasta(() -> cargando.getVisibility() == View.GONE);
        TextView porcentaje = (TextView) actividad.findViewById(R.id.textPorcentage);
        assertEquals(View.VISIBLE, porcentaje.getVisibility());
        // 3 * 100 / 9 is integer division: 300 / 9 gives 33, so the circle reads 33%.
        assertEquals(3 * 100 / 9 + "%", porcentaje.getText().toString());
    }

    /** The form's button touched as a finger does, once the form's scroll brings it into sight. */
    private static void tocar(Fragment pagina, int boton) {
        View vista = pagina.getView().findViewById(boton);
        // desplazarHasta scrolls the form until the view is on screen, and only then is the touch
        // sent.
        StartApp.desplazarHasta(vista);
        StartApp.tocar(vista);
    }

    /** The titles a list shows (R.id.txtTitulo of each row). */
    private static List<String> titulos(ListView lista) {
        List<String> res = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter and must have a txtTitulo TextView.
            res.add(((TextView) lista.getAdapter().getView(i, null, lista).findViewById(R.id.txtTitulo)).getText().toString());
        }
        return res;
    }

    @Test
    public void aTickedNotificationIsDeletedWithTheTrashIcon() throws Exception {
        Fragment f = abrirMenu("milenioBolsaTrabajoNotificaciones");
        final ListView notificaciones = lista(f, R.id.lista_notificaciones);
        // The comparison is on the list's string form, so it also checks the order of the rows.
        assertEquals("[Bienvenido a la bolsa de trabajo, Nuevas vacantes en tu área, Actualiza tus datos]",
                titulos(notificaciones).toString());
        // Deleting replaces the adapter, so waiting for a different adapter instance marks the
        // list's reload.
        final android.widget.ListAdapter antes = notificaciones.getAdapter();
        Pantallas.marcar(notificaciones, "Bienvenido a la bolsa de trabajo");
        View eliminar = f.getView().findViewById(R.id.imageEliminar);
        // Checks that the trash icon acts as a button before it is touched.
        assertTrue("Eliminar of the notifications", StartApp.esBoton(eliminar));
        StartApp.tocar(eliminar);
        esperarHasta(() -> notificaciones.getAdapter() != antes);
        // Only the ticked notification is gone, and the other two keep their order.
        assertEquals("[Nuevas vacantes en tu área, Actualiza tus datos]", titulos(notificaciones).toString());

        // Once the last ones are deleted, the list is empty and says so.
        final android.widget.ListAdapter despues = notificaciones.getAdapter();
        // Both remaining notifications are ticked, so one touch deletes everything that is left.
        Pantallas.marcar(notificaciones, "Nuevas vacantes en tu área");
        Pantallas.marcar(notificaciones, "Actualiza tus datos");
        StartApp.tocar(eliminar);
        esperarHasta(() -> notificaciones.getAdapter() != despues);
        // With no notifications left the adapter is set to null instead of an empty one, and the
        // "no results" text shows.
        assertEquals(null, notificaciones.getAdapter());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.textSinResultados).getVisibility());
    }

    @Test
    public void deletingAgainWithNothingTickedAsksForASelection() throws Exception {
        Fragment f = abrirMenu("milenioBolsaTrabajoNotificaciones");
        final ListView notificaciones = lista(f, R.id.lista_notificaciones);
        final android.widget.ListAdapter antes = notificaciones.getAdapter();
        Pantallas.marcar(notificaciones, "Bienvenido a la bolsa de trabajo");
        View eliminar = f.getView().findViewById(R.id.imageEliminar);
        StartApp.tocar(eliminar);
        esperarHasta(() -> notificaciones.getAdapter() != antes);
        assertEquals("[Nuevas vacantes en tu área, Actualiza tus datos]", titulos(notificaciones).toString());

        // Nothing is ticked now: the trash icon asks for a selection and deletes nothing.
        final android.widget.ListAdapter despues = notificaciones.getAdapter();
        // A second touch with nothing ticked has to be refused without a reload.
        StartApp.tocar(eliminar);
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog alerta = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no selection alert", alerta != null && alerta.isShowing());
        assertEquals(actividad.getString(R.string.bolsadetrabajo_error_eliminarnotificacion),
                shadowOf(alerta).getMessage().toString());
        // Half a second passes so that any delayed reload would have replaced the adapter; being
        // the same instance as despues shows that none did.
        StartApp.esperarDurante(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notificaciones.getAdapter() == despues);
    }

    @Test
    public void aNotificationOpensWithItsMessageAndIsDeletedFromItsDetail() throws Exception {
        Fragment f = abrirMenu("milenioBolsaTrabajoNotificaciones");
        ListView notificaciones = lista(f, R.id.lista_notificaciones);
        // buscar finds the TextView holding this title inside the list, and touching it opens that
        // notification's detail.
        StartApp.tocar(StartApp.buscar(notificaciones, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("Actualiza tus datos")));
        Fragment detalle = pantalla("DetalleNotificacion");
        List<String> vista = new ArrayList<>();
        textos(detalle.getView(), vista);
        assertTrue(vista.contains("Actualiza tus datos"));
        android.webkit.WebView mensaje = (android.webkit.WebView) detalle.getView().findViewById(R.id.txtMensajeNotificacion);
        // The message is HTML loaded into a WebView, so it is read from the shadow's last
        // loadDataWithBaseURL call instead of as a text.
        assertTrue(shadowOf(mensaje).getLastLoadDataWithBaseURL().data.contains("Revisa que tu teléfono"));

        View eliminar = detalle.getView().findViewById(R.id.imageEliminar);
        assertTrue(StartApp.esBoton(eliminar));
        StartApp.tocar(eliminar);
        // Deleting from the detail goes back to the notifications screen, whose reloaded list no
        // longer has the deleted title.
        notificaciones = lista(pantalla("milenioBolsaTrabajoNotificaciones"), R.id.lista_notificaciones);
        assertEquals("[Bienvenido a la bolsa de trabajo, Nuevas vacantes en tu área]", titulos(notificaciones).toString());
    }

    @Test
    public void suggestionsReuseTheLastSearchAndLeaveOutVacanciesAppliedTo() throws Exception {
        Fragment busqueda = abrirMenu("milenioBolsaTrabajoBusquedaVacantes");
        escribir(busqueda, R.id.txtEditBusqueda, "general");
        busqueda.getView().findViewById(R.id.txtBuscar).performClick();
        ListView resultados = lista(pantalla("ResultadoBusqueda"), R.id.listViewResultadoBusqueda);
        // The keyword "general" matches two vacancies in the server's data.
        assertEquals(2, resultados.getAdapter().getCount());

        ListView sugerencias = lista(abrirMenu("milenioBolsaTrabajoSugerenciasEmpleo"), R.id.listViewResultadoBusqueda);
        // The suggestions screen reuses the last search, so the same two vacancies appear there.
        assertEquals(2, sugerencias.getAdapter().getCount());
        clic(sugerencias, 0);
        Fragment detalle = pantalla("SugerenciaDetalle");
        final TextView nombre = (TextView) detalle.getView().findViewById(R.id.txtNombre);
        esperarHasta(() -> nombre.getText().length() > 0);
        // The name of the vacancy about to be applied to, kept so it can be looked for among the
        // suggestions afterwards.
        String postulada = nombre.getText().toString();
        detalle.getView().findViewById(R.id.txtEnviarCurriculum).performClick();
        esperarHasta(() -> !"SugerenciaDetalle".equals(actividad.getSupportFragmentManager().findFragmentById(R.id.contenedor).getTag()));

        ListView mias = lista(abrirMenu("milenioBolsaTrabajoMisPostulaciones"), R.id.listViewResultadoBusqueda);
        // An application made from a suggestion is labeled with that origin in my applications.
        assertTrue(fila(mias, 0).toString(), fila(mias, 0).contains("Origen: Sugerencia"));
        sugerencias = lista(abrirMenu("milenioBolsaTrabajoSugerenciasEmpleo"), R.id.listViewResultadoBusqueda);
        // One suggestion is left, because the vacancy just applied to is left out.
        assertEquals(1, sugerencias.getAdapter().getCount());
        assertFalse(fila(sugerencias, 0).contains(postulada));
    }

    @Test
    public void theDesiredJobIsSavedAndReadBack() throws Exception {
        Fragment deseado = abrirCurriculum(R.id.txtEmpleoDeseado, "Empleo Deseado");
        cargado(deseado);
        escribir(deseado, R.id.editObjetivoProfesional, "Cubrir la fuente local");
        escribir(deseado, R.id.editPuestoDeseado, "Reportero");
        escribir(deseado, R.id.editPuestoSueldoDeseado, "18000");
        android.widget.Spinner[] prioridades = {
            (android.widget.Spinner) deseado.getView().findViewById(R.id.spinnerPrioridad1),
            (android.widget.Spinner) deseado.getView().findViewById(R.id.spinnerPrioridad2),
            (android.widget.Spinner) deseado.getView().findViewById(R.id.spinnerPrioridad3)};
        for (int i = 0; i < 3; i++) {
            // Picks rows 6, 5 and 4 for priorities 1 to 3. Each pick is followed by an idle so the
            // spinner's listener runs before the next one.
            prioridades[i].setSelection(6 - i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView disponibilidad = lista(deseado, R.id.listViewDisponibilidad);
        // Ticks the checkbox of the second availability row.
        disponibilidad.getAdapter().getView(1, null, disponibilidad).findViewById(R.id.checkbox).performClick();
        deseado.getView().findViewById(R.id.btnGuardar).performClick();
        // Saving moves on to the academic-education screen.
        pantalla("FormacionAcademica");

        deseado = abrirCurriculum(R.id.txtEmpleoDeseado, "Empleo Deseado");
        final TextView objetivo = (TextView) deseado.getView().findViewById(R.id.editObjetivoProfesional);
        esperarHasta(() -> objetivo.getText().length() > 0);
        cargado(deseado);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> vista = new ArrayList<>();
        textos(deseado.getView(), vista);
        // The objective is read back upper-cased, and the salary unchanged.
        assertEquals("CUBRIR LA FUENTE LOCAL", objetivo.getText().toString());
        assertEquals("18000", ((TextView) deseado.getView().findViewById(R.id.editPuestoSueldoDeseado)).getText().toString());
        // The three area descriptions must appear among the screen's visible texts; the whole list
        // goes into the failure message.
        assertTrue(vista.toString(), vista.containsAll(java.util.Arrays.asList("Comunicación", "Educación", "Salud")));
    }

    @Test
    public void aDesiredJobThatCouldNotBeSavedIsReported() throws Exception {
        // Swaps in a selector for the services host, as the test that checks the application's
        // host does, while the desired job is saved.
        java.net.ProxySelector antes = Pantallas.anotarConexiones(new java.util.concurrent.CopyOnWriteArrayList<>(), "servicios.beta.example");
        try {
            Fragment deseado = abrirCurriculum(R.id.txtEmpleoDeseado, "Empleo Deseado");
            cargado(deseado);
            escribir(deseado, R.id.editObjetivoProfesional, "Cubrir la fuente local");
            escribir(deseado, R.id.editPuestoSueldoDeseado, "18000");
            deseado.getView().findViewById(R.id.btnGuardar).performClick();
            // The app still moves on to the next screen; the failure is reported only by the
            // toast.
            cargado(pantalla("FormacionAcademica"));
            esperarHasta(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
            assertEquals(actividad.getString(R.string.texto_error_intentelo_mastarde), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            java.net.ProxySelector.setDefault(antes);
        }
    }

    /** Picks a date in the date dialog that the button opens. */
    private static void fecha(Fragment f, int boton, int anio, int mes, int dia) {
        f.getView().findViewById(boton).performClick();
        // The latest dialog is the one this button just opened; the cast fails if the button opens
        // anything but a DatePickerDialog.
        DatePickerDialog dialogo = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialogo.updateDate(anio, mes, dia);
        dialogo.onClick(dialogo, DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEducationRecordIsSavedWithItsCatalogDescriptions() throws Exception {
        Fragment primera = abrirCurriculum(R.id.txtFormacionAcademica, "Formación Académica");
        cargado(primera);
        // Months are zero-based: (2008, 7, 1) is 1 August 2008 and (2012, 6, 30) is 30 July 2012,
        // which the row shows as 01/08/2008 and 30/07/2012.
        fecha(primera, R.id.btnFechaInicial, 2008, 7, 1);
        fecha(primera, R.id.btnFechaFinal, 2012, 6, 30);
        escribir(primera, R.id.editAnios, "4");
        escribir(primera, R.id.editLugar, "Ciudad de México");
        // The spinner's default grade is read first so the saved row can be matched against its
        // description.
        String grado = ((com.lanvatix.mileniouniversal.models.ADCatalogoBolsaTrabajo) ((android.widget.Spinner) primera.getView()
                .findViewById(R.id.spinnerGradoAcademico)).getSelectedItem()).get_descripcion();
        primera.getView().findViewById(R.id.btnSiguiente).performClick();

        Fragment segunda = pantalla("FormacionAcademicaSegundaPag");
        cargado(segunda);
        StartApp.formularioAlto(segunda);
        // The save button sits below the second page's fields, so tocar scrolls to it first.
        tocar(segunda, R.id.btnGuardarFormacionAcademica);
        ListView grid = lista(segunda, R.id.listViewFormacionAcademica);
        List<String> fila = fila(grid, 0);
        // The row shows the grade's description, which the server adds from the catalog.
        assertTrue(fila.toString(), fila.containsAll(java.util.Arrays.asList(grado, "01/08/2008", "30/07/2012", "4")));
        StartApp.formularioAlto(segunda, grid);
    }

    @Test
    public void anEndDateNotAfterTheStartIsRefused() throws Exception {
        Fragment primera = abrirCurriculum(R.id.txtFormacionAcademica, "Formación Académica");
        cargado(primera);
        // The same day is picked for start and end; an end that is not strictly after the start is
        // refused.
        fecha(primera, R.id.btnFechaInicial, 2012, 0, 10);
        fecha(primera, R.id.btnFechaFinal, 2012, 0, 10);
        assertEquals(actividad.getString(R.string.bolsadetrabajo_error_fechamenor_mensaje),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The end button keeps its placeholder label, so the refused date was not taken.
        assertEquals(actividad.getString(R.string.bolsadetrabajo_fechafinal),
                ((TextView) primera.getView().findViewById(R.id.btnFechaFinal)).getText().toString());
    }

    @Test
    public void aJobAndAnExperienceAreSavedAndLeadToTheCourses() throws Exception {
        Fragment empleo = abrirCurriculum(R.id.txtTrayectoriaLaboral, "Trayectoria Laboral");
        escribir(empleo, R.id.editNombre, "Diario Ejemplo");
        escribir(empleo, R.id.editTelefono, "5551050000");
        escribir(empleo, R.id.editPuestoInicial, "Becaria");
        escribir(empleo, R.id.editPuestoFinal, "Reportera");
        empleo.getView().findViewById(R.id.btnSiguiente).performClick();

        Fragment duracion = pantalla("TrayectoriaLaboralDuracion");
        cargado(duracion);
        StartApp.formularioAlto(duracion);
        // (2013, 0, 7) is 7 January 2013, the month being zero-based.
        fecha(duracion, R.id.btnIngreso, 2013, 0, 7);
        escribir(duracion, R.id.editFuncionalesActividades, "Cobertura de la fuente local");
        tocar(duracion, R.id.btnGuardarEmpleo);
        ListView empleos = lista(duracion, R.id.listViewEmpleo);
        // Upper-casing the row's text first makes the check pass whatever case the row uses.
        assertTrue(fila(empleos, 0).toString(), fila(empleos, 0).toString().toUpperCase().contains("DIARIO EJEMPLO"));

        ListView experiencia = (ListView) duracion.getView().findViewById(R.id.listViewExperiencia);
        // four experiences are saved, whose rows need more than the page
        do {
            // The count before saving is also the index the new row must take.
            int antes = experiencia.getCount();
            cargado(duracion);
            escribir(duracion, R.id.editDuracion, "3");
            // The area saved is whatever the spinner selects by default; its description is read
            // first to match the new row.
            String area = ((com.lanvatix.mileniouniversal.models.ADCatalogoBolsaTrabajo) ((android.widget.Spinner) duracion.getView()
                    .findViewById(R.id.spinnerArea)).getSelectedItem()).get_descripcion();
            tocar(duracion, R.id.btnGuardarExperiencia);
            // Waits until a row is added, then checks that the row at index antes shows the area
            // just picked.
            esperarHasta(() -> experiencia.getCount() > antes);
            assertTrue(fila(experiencia, antes).toString(), fila(experiencia, antes).contains(area));
            // formularioAlto gets both grids, which grow with each experience saved.
            StartApp.formularioAlto(duracion, empleos, experiencia);
        } while (experiencia.getCount() < 4);

        tocar(duracion, R.id.btnSiguiente);
        // Next from the job history leads to the studies-and-skills screen.
        pantalla("EstudiosHabilidades");
    }

    /** Chooses the spinner's row with that description (row 0 is the "choose" hint). */
    private static void elegir(Fragment f, int id, String descripcion) throws Exception {
        final android.widget.Spinner spinner = (android.widget.Spinner) f.getView().findViewById(id);
        // Waits for more than one row, because row 0 is only the hint.
        esperarHasta(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            Object item = spinner.getAdapter().getItem(i);
            // Rows that are not catalog entries, such as the hint, fail the instanceof test and
            // are skipped.
            if (item instanceof com.lanvatix.mileniouniversal.models.ADCatalogoBolsaTrabajo
                    && descripcion.equals(((com.lanvatix.mileniouniversal.models.ADCatalogoBolsaTrabajo) item).get_descripcion())) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no catalog row has that description.
        throw new AssertionError("sin " + descripcion);
    }

    @Test
    public void searchFiltersAreAllMetAndASearchWithoutAnyIsRefused() throws Exception {
        Fragment busqueda = abrirMenu("milenioBolsaTrabajoBusquedaVacantes");
        cargado(busqueda);
        // A search with no keyword and no filter is refused with an alert, and the search form
        // stays on screen.
        busqueda.getView().findViewById(R.id.txtBuscar).performClick();
        assertEquals(actividad.getString(R.string.bolsadetrabajo_error_guardar_busquedaempleo),
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("milenioBolsaTrabajoBusquedaVacantes",
                actividad.getSupportFragmentManager().findFragmentById(R.id.contenedor).getTag());

        // Two vacancies are in Comunicación, one of them in Ciudad de México.
        elegir(busqueda, R.id.spinnerLocalidad, "Ciudad de México");
        elegir(busqueda, R.id.spinnerCategoria, "Comunicación");
        busqueda.getView().findViewById(R.id.txtBuscar).performClick();
        ListView resultados = lista(pantalla("ResultadoBusqueda"), R.id.listViewResultadoBusqueda);
        assertEquals(1, resultados.getAdapter().getCount());
        // get(0) is the row's first visible text, the vacancy title.
        assertEquals("Reportero", fila(resultados, 0).get(0));
    }

    /** Posts one step's fields as the step's screen does. */
    private static void guardar(String... campos) throws Exception {
        HashMap<String, String> mapa = new HashMap<>();
        // Fields come as name and value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < campos.length; i += 2) {
            mapa.put(campos[i], campos[i + 1]);
        }
        // An array so the lambda can set it; the download's callback sets it when the response
        // returns.
        final boolean[] listo = {false};
        new com.lanvatix.mileniouniversal.utils.ADHiloDescarga(cadena -> listo[0] = true, mapa)
                .execute(java.net.URI.create("https://jobs.example/bolsadetrabajo/api.php"));
        // Each save waits for its response, so the steps reach the server one at a time and in
        // order.
        esperarHasta(() -> listo[0]);
    }

    @Test
    public void onlyACvWithEveryStepFilledIsShownAsCompleted() throws Exception {
        // Steps 1 to 8 are saved directly; step 9 is saved only after the menu's progress has been
        // checked.
        guardar("step", "1", "action", "save", "sol_nombre", "Ana", "sol_apellido_paterno", "Ruiz");
        guardar("step", "2", "action", "save", "ref_nombre", "Luis Pérez", "ref_telefono", "5559876543");
        guardar("step", "3", "action", "save", "sol_objetivo_profesional", "Reportear", "sol_area_interes", "7,6,5");
        guardar("step", "4", "action", "save", "fa_grado_academico", "4", "fa_profesion", "1");
        guardar("step", "5", "action", "save", "emp_nombre", "Diario Ejemplo", "emp_telefono", "5551050000");
        guardar("step", "6", "action", "save", "exp_area", "7", "exp_subarea", "1", "exp_duracion", "3");
        guardar("step", "7", "action", "save", "cur_curso", "Periodismo de datos");
        guardar("step", "8", "action", "save", "idi_idioma", "1");

        // Eight of nine steps: the CV menu shows it incomplete.
        abrirCurriculum(R.id.txtOtrosEstudios, "Otros Estudios");
        // 8 * 100 / 9 is 800 / 9, which gives 88 in integer division, so the menu shows 88%.
        assertEquals(8 * 100 / 9 + "%", ((TextView) actividad.findViewById(R.id.textPorcentage)).getText().toString());

        // Step 9 with an empty package field still completes the ninth step.
        guardar("step", "9", "action", "save", "sol_equipo", "1", "sol_paquete", "");
        Fragment otros = abrirCurriculum(R.id.txtOtrosEstudios, "Otros Estudios");
        lista(otros, R.id.listViewCursos);
        // Clicking Next through the four skills pages reaches the completed screen, which now
        // reports 100%.
        otros.getView().findViewById(R.id.btnSiguiente).performClick();
        pantalla("EstudiosHabilidadesIdiomas").getView().findViewById(R.id.btnSiguiente).performClick();
        Fragment equipos = pantalla("EstudiosHabilidadesEquipos");
        lista(equipos, R.id.listViewEquipos);
        equipos.getView().findViewById(R.id.btnSiguiente).performClick();
        pantalla("EstudiosHabilidadesPaquetes").getView().findViewById(R.id.btnSiguiente).performClick();
        Fragment completado = pantalla("CurriculumCompletado");
        assertEquals("100%", ((TextView) completado.getView().findViewById(R.id.txtCirculoPorcentaje)).getText().toString());
        assertEquals(View.VISIBLE, completado.getView().findViewById(R.id.textCompletoPrimero).getVisibility());
        assertEquals(View.GONE, completado.getView().findViewById(R.id.textIncompletoPrimero).getVisibility());
    }

    @Test
    public void aPhotoPickedFromTheGalleryIsUploadedAndShownAgainLater() throws Exception {
        Fragment datos = abrirCurriculum(R.id.txtDatosPersonales, "Datos Personales");
        cargado(datos);
        // no photo yet: only the button to upload one shows
        assertFalse(datos.getView().findViewById(R.id.imageViewFoto).isShown());
        // The upload button opens a menu that offers the ways to get a photo.
        tocar(datos, R.id.btnSubirFotografia);
        android.app.AlertDialog menu = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the photo menu starts the gallery pick; item 0, used by the camera test,
        // starts a capture.
        shadowOf(menu).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The pick intent is only recorded by the shadow; the test answers it itself below.
        android.content.Intent galeria = shadowOf(actividad).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_PICK, galeria.getAction());

        // A 40 by 50 PNG is written to a temporary file, and its file Uri becomes the pick's
        // result data.
        java.io.File archivo = java.io.File.createTempFile("foto", ".png");
        android.graphics.Bitmap foto = android.graphics.Bitmap.createBitmap(40, 50, android.graphics.Bitmap.Config.ARGB_8888);
        foto.eraseColor(android.graphics.Color.BLUE);
        try (java.io.FileOutputStream salida = new java.io.FileOutputStream(archivo)) {
            foto.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, salida);
        }
        // receiveResult delivers onActivityResult for the recorded intent with RESULT_OK.
        shadowOf(actividad).receiveResult(galeria, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(archivo)));
        final View boton = datos.getView().findViewById(R.id.btnSubirFotografia);
        // The upload button hides once the photo has been uploaded and is shown.
        esperarHasta(() -> boton.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, datos.getView().findViewById(R.id.imageViewFoto).getVisibility());
        assertEquals(actividad.getString(R.string.bolsadetrabajo_toast_fotografiasubidaexito),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The CV's photo (step 10) is read back when personal data opens again.
        Fragment otraVez = abrirCurriculum(R.id.txtDatosPersonales, "Datos Personales");
        final View imagen = otraVez.getView().findViewById(R.id.imageViewFoto);
        // The photo view turns visible once the stored photo is read back.
        esperarHasta(() -> imagen.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, otraVez.getView().findViewById(R.id.btnSubirFotografia).getVisibility());
    }

    @Test
    public void aPhotoTakenWithTheCameraIsUploadedAndShown() throws Exception {
        Fragment datos = abrirCurriculum(R.id.txtDatosPersonales, "Datos Personales");
        cargado(datos);
        assertFalse(datos.getView().findViewById(R.id.imageViewFoto).isShown());
        tocar(datos, R.id.btnSubirFotografia);
        android.app.AlertDialog menu = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the photo menu starts the camera capture.
        shadowOf(menu).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent camara = shadowOf(actividad).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camara.getAction());

        // A capture started without an output location returns its picture in the "data" extra.
        android.graphics.Bitmap foto = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        // A 40 by 30 bitmap is returned directly in the result's "data" extra, with no file
        // involved.
        foto.eraseColor(android.graphics.Color.RED);
        shadowOf(actividad).receiveResult(camara, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("data", foto));
        final View boton = datos.getView().findViewById(R.id.btnSubirFotografia);
        esperarHasta(() -> boton.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, datos.getView().findViewById(R.id.imageViewFoto).getVisibility());
        assertEquals(actividad.getString(R.string.bolsadetrabajo_toast_fotografiasubidaexito),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Waits for the loading cover to clear so no screen work is left running when the test
        // ends.
        cargado(datos);
    }

    @Test
    public void withoutASessionTheJobBoardGroupIsHiddenAndItsClickConsumed() throws Exception {
        // Logs out after the activity has started; the group view below is rebuilt from the
        // adapter, so it reflects the new state.
        ADGigyaConexion.logout();
        ADMenuLateralFragment menu = (ADMenuLateralFragment)
                actividad.getSupportFragmentManager().findFragmentById(R.id.menu_frame_left);
        ExpandableListView lista = (ExpandableListView) menu.getView().findViewById(R.id.list_expandable);
        ExpandableListAdapter adapter = lista.getExpandableListAdapter();
        int grupo = ((ADMainMenuListAdapter) adapter).getGroupPos("milenioBolsaTrabajo");
        View vistaGrupo = adapter.getGroupView(grupo, false, null, lista);
        assertEquals(View.GONE, vistaGrupo.findViewById(R.id.cont_rojo).getVisibility());
        // A true return consumes the click, so the group does not expand without a session.
        assertTrue(menu.onGroupClick(lista, vistaGrupo, grupo, grupo));
    }
}
