/*
 * Drives the tablet job board end to end under Robolectric. Before each test, entrar launches the
 * app and checks that the side menu hides the job-board group until a fresh account is created;
 * after each test, salir logs out. A test picks a menu item, waits with centro or pantalla for the
 * centre fragment or a tagged right-hand fragment to have a view, and waits with cargado for its
 * loading cover to go. It then sets and touches widgets and checks lists, toasts and the header
 * progress. Tests that record connections restore the previous default ProxySelector in a finally
 * block.
 */
package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.fragments.Pantallas;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.gigya.ADGigyaConexion;

import java.net.ProxySelector;
import java.net.URI;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The tablet's job board, signed in, from the side menu's "Bolsa de trabajo" group: the search,
 * the CV menu and the notifications in the centre column; results, vacancy, application and the
 * CV's steps (with the progress in their header) in the right one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADBolsaTrabajoTabletaTest {

    /**
     * Set by entrar before every test; every helper and test reads fragments and views through it.
     */
    private FragmentActivity actividad;

    /**
     * Proves the group's visibility follows sign-in. The account gets a random UUID address, so
     * each run signs up a new candidate and does not collide with one made by an earlier test.
     */
    @Before
    public void entrar() throws Exception {
        actividad = (FragmentActivity) StartApp.iniciar();
        // Waits for the job-board menu entry before reading the menu, so the signed-out check
        // below looks at a built menu rather than an empty one.
        assertTrue(StartApp.esperarHasta(() -> PantallaTableta.enPantalla(actividad, "milenioBolsaTrabajo")));
        assertFalse("job board group shown signed out", grupoBolsaMostrado());
        PantallaTableta.crearCuenta(actividad, "candidato" + UUID.randomUUID() + "@correo.example");
        assertTrue("job board group hidden signed in", grupoBolsaMostrado());
    }

    /** Whether the side menu's row for the job board group shows its label. */
    private boolean grupoBolsaMostrado() {
        // Takes the first ExpandableListView under the left frame that StartApp.buscar finds, and
        // reads its groups through the adapter rather than through on-screen rows.
        ExpandableListView lista = (ExpandableListView) StartApp.buscar(actividad.findViewById(R.id.leftFrame), v -> v instanceof ExpandableListView);
        ExpandableListAdapter adaptador = lista.getExpandableListAdapter();
        for (int g = 0; g < adaptador.getGroupCount(); g++) {
            // Every group is cast to ADMainMenuParentItem, so a group of another type here would
            // throw ClassCastException instead of being skipped.
            if (((ADMainMenuParentItem) adaptador.getGroup(g)).identifier().equals("milenioBolsaTrabajo")) {
                // Builds the group's row fresh (no convertView, not expanded) and reports whether
                // that row contains the label. A group that exists but draws without its label
                // therefore counts as hidden.
                return StartApp.contiene(adaptador.getGroupView(g, false, null, lista), "BOLSA DE TRABAJO");
            }
        }
        // Also reached when no group has the job-board identifier, which the caller reads as
        // hidden.
        return false;
    }

    @After
    public void salir() {
        // Ends the session that crearCuenta opened in entrar.
        ADGigyaConexion.logout();
    }

    /**
     * Waits until a fragment with this tag exists and has a view, then looks it up again, because
     * the lambda's local cannot be returned. A tag that never appears fails the assertion with
     * "sin" plus the tag.
     */
    private Fragment pantalla(String tag) throws Exception {
        assertTrue("sin " + tag, StartApp.esperarHasta(() -> {
            Fragment f = actividad.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        }));
        return actividad.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Matches on class rather than on presence, because the centre container may still hold the
     * previous screen's fragment right after a menu touch.
     */
    private Fragment centro(Class<?> clase) throws Exception {
        assertTrue("sin " + clase.getSimpleName(), StartApp.esperarHasta(() -> {
            Fragment f = actividad.getSupportFragmentManager().findFragmentById(R.id.contenedorFragmentoCenter);
            return clase.isInstance(f) && f.getView() != null;
        }));
        return actividad.getSupportFragmentManager().findFragmentById(R.id.contenedorFragmentoCenter);
    }

    /**
     * Waits for a non-empty adapter, then checks that the "no results" label is not shown over it.
     * Pages without that label pass the null check.
     */
    private static ListView lista(Fragment f, int id) throws Exception {
        ListView lista = (ListView) f.getView().findViewById(id);
        assertTrue(StartApp.esperarHasta(() -> lista.getAdapter() != null && lista.getAdapter().getCount() > 0));
        View sinResultados = f.getView().findViewById(R.id.textSinResultados);
        assertFalse("Sin resultados over a listed page", sinResultados != null && sinResultados.isShown());
        return lista;
    }

    /**
     * Draws the row at this position with no convertView and reads its txtNombre text, so rows
     * scrolled off screen can be read too.
     */
    private static String nombre(ListView lista, int posicion) {
        return ((TextView) lista.getAdapter().getView(posicion, null, lista).findViewById(R.id.txtNombre)).getText().toString();
    }

    @Test
    public void aVacancyFoundByKeywordIsAppliedToAndListedInMyApplications() throws Exception {
        // Search path: keyword search, a single result, the vacancy, then applying. The
        // application must then show under Mis Postulaciones.
        PantallaTableta.tocarMenu(actividad, "milenioBolsaTrabajoBusquedaVacantes");
        Fragment busqueda = centro(ADFragmentBusquedaEmpleo.class);
        cargado(busqueda);
        ((TextView) busqueda.getView().findViewById(R.id.txtEditBusqueda)).setText("Android");
        busqueda.getView().findViewById(R.id.txtBuscar).performClick();

        Fragment resultado = pantalla("ResultadoBusqueda");
        ListView resultados = lista(resultado, R.id.listViewResultadoBusqueda);
        cargado(resultado);
        // The stored data gives exactly one match for "Android".
        assertEquals(1, resultados.getAdapter().getCount());
        assertEquals("Desarrollador Android", nombre(resultados, 0));
        StartApp.tocar(resultados.getChildAt(0));

        Fragment detalle = pantalla("VacanteDetalle");
        TextView empresa = (TextView) detalle.getView().findViewById(R.id.txtEmpresa);
        assertTrue(StartApp.esperarHasta(() -> empresa.getText().length() > 0));
        cargado(detalle);
        assertEquals("Empresa: Soluciones Digitales", empresa.getText().toString());
        // the vacancy covers the results it was added over: a touch where the result shows reaches it no more
        int paginas = actividad.getSupportFragmentManager().getBackStackEntryCount();
        StartApp.tocar(resultados.getChildAt(0));
        assertEquals(paginas, actividad.getSupportFragmentManager().getBackStackEntryCount());
        detalle.getView().findViewById(R.id.txtEnviarCurriculum).performClick();
        // Applying must close the vacancy page; its tag disappearing is what signals the
        // application went through.
        assertTrue(StartApp.esperarHasta(() -> actividad.getSupportFragmentManager().findFragmentByTag("VacanteDetalle") == null));

        // Switching to Mis Postulaciones rebuilds the centre column, so the list below is read
        // after the application.
        PantallaTableta.tocarMenu(actividad, "milenioBolsaTrabajoMisPostulaciones");
        Fragment postulaciones = centro(ADFragmentPostulaciones.class);
        ListView mias = lista(postulaciones, R.id.listViewResultadoBusqueda);
        cargado(postulaciones);
        assertEquals(1, mias.getAdapter().getCount());
        assertEquals("Desarrollador Android", nombre(mias, 0));
    }

    @Test
    public void anApplicationGoesOverHttpsAndOneNotSentIsReported() throws Exception {
        List<URI> conexiones = new CopyOnWriteArrayList<>();
        // Returns the default ProxySelector that was in place, which the finally block puts back
        // so later tests do not inherit the recorder.
        ProxySelector antes = Pantallas.anotarConexiones(conexiones, "bolsa.beta.example");
        try {
            PantallaTableta.tocarMenu(actividad, "milenioBolsaTrabajoBusquedaVacantes");
            Fragment busqueda = centro(ADFragmentBusquedaEmpleo.class);
            cargado(busqueda);
            escribir(busqueda, R.id.txtEditBusqueda, "Android");
            busqueda.getView().findViewById(R.id.txtBuscar).performClick();
            ListView resultados = lista(pantalla("ResultadoBusqueda"), R.id.listViewResultadoBusqueda);
            StartApp.tocar(resultados.getChildAt(0));
            View postular = pantalla("VacanteDetalle").getView().findViewById(R.id.txtEnviarCurriculum);
            // Waits until the vacancy page has shown its apply button before clicking it.
            assertTrue(StartApp.esperarHasta(() -> postular.getVisibility() == View.VISIBLE));
            postular.performClick();
            assertTrue(StartApp.esperarHasta(() -> ShadowToast.getTextOfLatestToast() != null));
            // The generic "try again later" string is the report that the application was not
            // sent.
            assertEquals(actividad.getString(R.string.texto_error_intentelo_mastarde), ShadowToast.getTextOfLatestToast());
            // The recorded list goes into the failure message, so a failure shows which URIs were
            // actually opened.
            assertTrue(conexiones.toString(), conexiones.contains(URI.create("https://bolsa.beta.example/bolsadetrabajo/api.php")));
        } finally {
            ProxySelector.setDefault(antes);
        }
    }

    @Test
    public void aCourseSavedFromTheCvMenuIsListedAndRaisesTheProgressInTheHeader() throws Exception {
        // The courses step of the CV: one saved course must appear in the grid and move the
        // progress header.
        PantallaTableta.tocarMenu(actividad, "milenioBolsaTrabajoCurriculum");
        Fragment curriculum = centro(ADFragmentCurriculum.class);
        cargado(curriculum);
        assertTrue(PantallaTableta.tocarTexto(curriculum.getView(), "Otros Estudios"));
        Fragment cursos = pantalla("Otros Estudios");
        cargado(cursos);
        StartApp.formularioAlto(cursos);
        ((TextView) cursos.getView().findViewById(R.id.editCurso)).setText("Inglés técnico");
        ((TextView) cursos.getView().findViewById(R.id.editHoras)).setText("60");
        Pantallas.tocarConDedo(cursos.getView(), "Guardar cursos");

        // lista waits for the grid to fill, which only happens once the save has come back.
        ListView grid = lista(cursos, R.id.listViewCursos);
        View fila = grid.getAdapter().getView(0, null, grid);
        // The course name is shown upper-cased: "Inglés técnico" is entered and "INGLÉS TÉCNICO"
        // is expected.
        assertEquals("INGLÉS TÉCNICO", ((TextView) fila.findViewById(R.id.textCurso)).getText().toString());
        StartApp.formularioAlto(cursos, grid);
        // One (courses) of the nine steps of the CV is filled.
        TextView progreso = (TextView) cursos.getView().findViewById(R.id.textProgress);
        // Integer division: 100 / 9 is 11, so the header must read "11%".
        assertTrue(StartApp.esperarHasta(() -> progreso.getText().toString().equals(100 / 9 + "%")));
    }

    @Test
    public void anEducationRecordIsSavedOverHttps() throws Exception {
        List<URI> conexiones = new CopyOnWriteArrayList<>();
        // No host is passed here; only the recorded URIs matter for this test.
        ProxySelector antes = Pantallas.anotarConexiones(conexiones, null);
        try {
            PantallaTableta.tocarMenu(actividad, "milenioBolsaTrabajoCurriculum");
            assertTrue(PantallaTableta.tocarTexto(centro(ADFragmentCurriculum.class).getView(), "Formación Académica"));
            Fragment primera = pantalla("Formación Académica");
            cargado(primera);
            // DatePicker months count from zero, so 2008, 7, 1 is 1 August 2008, which the grid
            // shows as "01/08/2008" below; the end date 2012, 6, 30 is 30 July 2012.
            fecha(primera, R.id.btnFechaInicial, 2008, 7, 1);
            fecha(primera, R.id.btnFechaFinal, 2012, 6, 30);
            escribir(primera, R.id.editAnios, "4");
            // Siguiente moves to the second page of the form, which owns the save button and the
            // grid.
            primera.getView().findViewById(R.id.btnSiguiente).performClick();
            Fragment segunda = pantalla("FormacionAcademicaSegundaPag");
            cargado(segunda);
            segunda.getView().findViewById(R.id.btnGuardarFormacionAcademica).performClick();
            ListView grid = lista(segunda, R.id.listViewFormacionAcademica);
            assertTrue(StartApp.contiene(grid.getAdapter().getView(0, null, grid), "01/08/2008"));
            // The save must have gone to this HTTPS address, besides adding the row.
            assertTrue(conexiones.toString(), conexiones.contains(URI.create("https://servicios.example/bolsadetrabajo/api.php")));
        } finally {
            ProxySelector.setDefault(antes);
        }
    }

    @Test
    public void aDesiredJobThatCouldNotBeSavedIsReported() throws Exception {
        // The recording list is thrown away; the call is only needed for the ProxySelector it
        // swaps in and returns.
        ProxySelector antes = Pantallas.anotarConexiones(new CopyOnWriteArrayList<>(), "empleos.example");
        try {
            PantallaTableta.tocarMenu(actividad, "milenioBolsaTrabajoCurriculum");
            assertTrue(PantallaTableta.tocarTexto(centro(ADFragmentCurriculum.class).getView(), "Empleo Deseado"));
            Fragment deseado = pantalla("Empleo Deseado");
            cargado(deseado);
            escribir(deseado, R.id.editObjetivoProfesional, "Cubrir la fuente local");
            escribir(deseado, R.id.editPuestoSueldoDeseado, "18000");
            deseado.getView().findViewById(R.id.btnGuardar).performClick();
            // After saving, the flow moves on to the next CV page, and the error toast must still
            // appear once that page has loaded.
            cargado(pantalla("FormacionAcademica"));
            assertTrue(StartApp.esperarHasta(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null));
            assertEquals(actividad.getString(R.string.texto_error_intentelo_mastarde), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            ProxySelector.setDefault(antes);
        }
    }

    /**
     * Opens the picker behind this button, sets the date on the newest dialog and confirms it
     * through the positive button, which fires the dialog's date-set listener as a user's OK
     * would. The month is zero-based.
     */
    private static void fecha(Fragment f, int boton, int anio, int mes, int dia) {
        f.getView().findViewById(boton).performClick();
        android.app.DatePickerDialog dialogo = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialogo.updateDate(anio, mes, dia);
        dialogo.onClick(dialogo, android.content.DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void aTickedNotificationIsDeleted() throws Exception {
        // Delete from the list: the stored data holds three notifications, and one is ticked and
        // removed.
        PantallaTableta.tocarMenu(actividad, "milenioBolsaTrabajoNotificaciones");
        Fragment f = centro(ADFragmentListaNotificaciones.class);
        ListView notificaciones = lista(f, R.id.lista_notificaciones);
        cargado(f);
        assertEquals(3, notificaciones.getAdapter().getCount());
        // Kept to compare by identity: the deletion counts as done only when the list holds a
        // different adapter.
        android.widget.ListAdapter antes = notificaciones.getAdapter();
        Pantallas.marcar(notificaciones, "Bienvenido a la bolsa de trabajo");
        View eliminar = f.getView().findViewById(R.id.imageEliminar);
        assertTrue("Eliminar of the notifications", StartApp.esBoton(eliminar));
        StartApp.tocar(eliminar);
        assertTrue(StartApp.esperarHasta(() -> notificaciones.getAdapter() != antes));
        assertEquals(2, notificaciones.getAdapter().getCount());
        // With "Bienvenido…" gone, the first remaining row must be "Nuevas vacantes en tu área".
        assertEquals("Nuevas vacantes en tu área", ((TextView) notificaciones.getAdapter()
                .getView(0, null, notificaciones).findViewById(R.id.txtTitulo)).getText().toString());
    }

    @Test
    public void aNotificationTouchedOpensAndIsDeletedFromItsDetail() throws Exception {
        PantallaTableta.tocarMenu(actividad, "milenioBolsaTrabajoNotificaciones");
        Fragment f = centro(ADFragmentListaNotificaciones.class);
        ListView notificaciones = lista(f, R.id.lista_notificaciones);
        View fila = StartApp.fila(notificaciones, "Actualiza tus datos");
        // The title must sit inside the row's click container, otherwise touching the title would
        // not open the notification.
        assertTrue("title outside the row's click container", StartApp.contiene(fila.findViewById(R.id.contenedorNotificacion), "Actualiza tus datos"));
        // a finger beside the checkbox lands on the row itself, which the list opens
        StartApp.tocar(fila, fila.getWidth() - 10, fila.findViewById(R.id.cbNotificaciones).getHeight() / 2f);
        Fragment detalle = pantalla("DetalleNotificacion");
        assertTrue(StartApp.contiene(detalle.getView(), "Actualiza tus datos"));
        View eliminar = detalle.getView().findViewById(R.id.imageEliminar);
        assertTrue(StartApp.esBoton(eliminar));
        StartApp.tocar(eliminar);
        // Deleting from the detail must also close the detail page.
        assertTrue(StartApp.esperarHasta(() -> actividad.getSupportFragmentManager().findFragmentByTag("DetalleNotificacion") == null));
        // the list is read again when opened again (the menu ignores its item picked twice in a row)
        PantallaTableta.tocarMenu(actividad, "milenioBolsaTrabajoMisPostulaciones");
        // Waiting for Postulaciones to take the centre makes the next Notificaciones touch a real
        // change of item.
        centro(ADFragmentPostulaciones.class);
        PantallaTableta.tocarMenu(actividad, "milenioBolsaTrabajoNotificaciones");
        ListView quedan = lista(centro(ADFragmentListaNotificaciones.class), R.id.lista_notificaciones);
        assertEquals(2, quedan.getAdapter().getCount());
        // Index 1 here, unlike index 0 in the ticked-delete test, because the remaining order
        // differs after this deletion.
        assertEquals("Nuevas vacantes en tu área", ((TextView) quedan.getAdapter().getView(1, null, quedan).findViewById(R.id.txtTitulo)).getText().toString());
    }

    /**
     * The view must be a TextView (EditText counts); any other view type throws
     * ClassCastException.
     */
    private static void escribir(Fragment f, int id, String texto) {
        ((TextView) f.getView().findViewById(id)).setText(texto);
    }

    /**
     * Waits for the loading frame to stop being visible, then checks the spinner image is not
     * still shown through another ancestor.
     */
    private static void cargado(Fragment f) throws Exception {
        View cargando = f.getView().findViewById(R.id.frameLayoutCargar);
        assertTrue(StartApp.esperarHasta(() -> cargando.getVisibility() != View.VISIBLE));
        assertFalse("loading circle under the loaded page", f.getView().findViewById(R.id.imgViewCargar).isShown());
    }

    @Test
    public void theCvFormScrollsToItsCloseWhichClosesIt() throws Exception {
        // The close image lies below the fold of the personal-data form, so it is scrolled into
        // view before it is checked and touched.
        PantallaTableta.tocarMenu(actividad, "milenioBolsaTrabajoCurriculum");
        // the CV menu shows no cover over its words: a touch on one opens its form
        StartApp.tocar(centro(ADFragmentCurriculum.class).getView().findViewById(R.id.txtDatosPersonales));
        Fragment datos = pantalla("Datos Personales");
        cargado(datos);
        View cerrar = datos.getView().findViewById(R.id.imageCerrarFragment);
        StartApp.desplazarHasta(cerrar);
        assertTrue(StartApp.esBoton(cerrar));
        StartApp.tocar(cerrar);
        // Closing must remove the form's fragment, found by its tag.
        assertTrue(StartApp.esperarHasta(() -> actividad.getSupportFragmentManager().findFragmentByTag("Datos Personales") == null));
    }

    @Test
    public void personalDataOverThreePagesIsSavedAndAReferenceAddedAfterIt() throws Exception {
        // Full personal-data flow: Datos Personales, then Domicilio, then IdentificacionPersonal,
        // whose save leads to Referencia.
        PantallaTableta.tocarMenu(actividad, "milenioBolsaTrabajoCurriculum");
        assertTrue(PantallaTableta.tocarTexto(centro(ADFragmentCurriculum.class).getView(), "Datos Personales"));
        Fragment datos = pantalla("Datos Personales");
        cargado(datos);
        Pantallas.estadoNacimiento(datos.getView());
        escribir(datos, R.id.editApellidoPaterno, "Pérez");
        escribir(datos, R.id.editApellidoMaterno, "Luna");
        escribir(datos, R.id.editNombre, "Luis");
        escribir(datos, R.id.editLugarNacimiento, "Monterrey");
        datos.getView().findViewById(R.id.radioMasculino).performClick();
        datos.getView().findViewById(R.id.btnFechaNacimiento).performClick();
        android.app.DatePickerDialog fecha = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Month 10 is November, because months count from zero, so the birth date is 20 November
        // 1988.
        fecha.updateDate(1988, 10, 20);
        fecha.onClick(fecha, android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(StartApp.esBoton(datos.getView().findViewById(R.id.btnAnterior)));
        View siguiente = datos.getView().findViewById(R.id.btnSiguiente);
        assertTrue(StartApp.esBoton(siguiente));
        StartApp.tocar(siguiente);

        Fragment domicilio = pantalla("Domicilio");
        cargado(domicilio);
        escribir(domicilio, R.id.editCurp, "PELL881120HNLRNS04");
        escribir(domicilio, R.id.editRFC, "PELL881120AB1");
        escribir(domicilio, R.id.editNoIMSS, "12345678901");
        escribir(domicilio, R.id.editCalle, "Constitución 200");
        escribir(domicilio, R.id.editColonia, "Centro");
        escribir(domicilio, R.id.editCiudad, "Monterrey");
        escribir(domicilio, R.id.editCodigoPostal, "64000");
        escribir(domicilio, R.id.editTelefono, "8181234567");
        escribir(domicilio, R.id.editEMail, "luis.perez@correo.mx");
        View siguienteDomicilio = domicilio.getView().findViewById(R.id.btnSiguiente);
        // Siguiente sits low on the address form and is brought into view before it is touched.
        StartApp.desplazarHasta(siguienteDomicilio);
        StartApp.tocar(siguienteDomicilio);

        Fragment identificacion = pantalla("IdentificacionPersonal");
        cargado(identificacion);
        View guardar = identificacion.getView().findViewById(R.id.btnGuardar);
        assertTrue(StartApp.esBoton(guardar));
        // Saving identification ends the three-page flow and opens the references page checked
        // next.
        StartApp.tocar(guardar);

        Fragment referencias = pantalla("Referencia");
        cargado(referencias);
        StartApp.formularioAlto(referencias);
        escribir(referencias, R.id.editNombre, "Ana Ruiz");
        escribir(referencias, R.id.editTelefono, "5551234567");
        Pantallas.tocarConDedo(referencias.getView(), "Guardar referencia");
        ListView grid = lista(referencias, R.id.listViewReferencias);
        // Exactly one reference, the one just saved.
        assertEquals(1, grid.getAdapter().getCount());
        StartApp.formularioAlto(referencias, grid);
        // Personal data (1) and references (2) of the nine steps are filled.
        TextView progreso = (TextView) referencias.getView().findViewById(R.id.textProgress);
        // 2 * 100 / 9 is 200 / 9, which truncates to 22, so the header must read "22%". The
        // current text is the failure message.
        assertTrue(progreso.getText().toString(), StartApp.esperarHasta(() -> progreso.getText().toString().equals(2 * 100 / 9 + "%")));
    }
}
