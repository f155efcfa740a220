package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.admodelos.ADModeloNoticias;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerCuentaMilenio;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.fragmento.PantallaTableta;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.Json;
import stubserver.ReplacementServer;

/**
 * What the phone's content tests do as a reader would: pick a side-menu entry, tap a text on the
 * screen, read the texts the screen shows; and the replacement server's data to check them against.
 */
public final class Pantallas {

    private Pantallas() {
    }

    /**
     * Forgets the news the app keeps in memory, as a new app process would: the tests share one
     * JVM, where a list another test changed (an edition chosen, Mi Milenio added) would stay cached.
     */
    public static void procesoNuevo() throws Exception {
        for (String campo : new String[] {"_coleccionesNoticias", "_noticiasSinColeccion", "_miMilenio"}) {
            Field f = ADModeloNoticias.class.getDeclaredField(campo);
            f.setAccessible(true);
            f.set(null, null);
        }
        ADMenuManagerContent.MODO_CLASICO = false;
    }

    /** Creates a new reader's account through the app's Gigya connection and waits for its session. */
    public static void iniciarSesion(Context contexto) throws Exception {
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("correo", "lector" + UUID.randomUUID() + "@correo.example");
        info.put("nombre", "Ana");
        info.put("apellido", "Lopez");
        info.put("pass", "secreta1");
        info.put("boletin", false);
        info.put("terminos", true);
        ADGigyaConexion.creaUsuario(contexto, info, new ADListenerCuentaMilenio() {
            @Override public void cuentaCreada(boolean sesion) { }
            @Override public void cuentaError(int error) { throw new AssertionError("cuentaError " + error); }
        });
        if (!StartApp.esperarHasta(() -> ADGigyaConexion.sessionValida(contexto))) {
            throw new AssertionError("no session");
        }
    }

    /**
     * From now on notes the address of each connection the app opens, and makes the ones to the
     * host given fail as with no network (null: none). Returns the selector to put back after.
     */
    public static ProxySelector anotarConexiones(final List<URI> conexiones, final String hostSinRed) {
        ProxySelector antes = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                conexiones.add(uri);
                // a proxy on a closed port refuses the connection
                return Collections.singletonList(uri.getHost().equals(hostSinRed)
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress direccion, IOException e) {
            }
        });
        return antes;
    }

    /** The screen in the main container. */
    public static Fragment actual(ADMainActivity principal) {
        return principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }

    /** Selects the side-menu entry as the menu's own click does, and waits for the screen it opens. */
    public static Fragment abrir(final ADMainActivity principal, String identificador) throws Exception {
        ADMainMenuItem item = buscar(ADMenuManagerContent.verificar(principal), identificador);
        if (item == null) {
            throw new AssertionError("no menu entry " + identificador);
        }
        Fragment antes = actual(principal);
        principal.onMenuItemSelected(item);
        return esperarOtra(principal, antes);
    }

    /** Taps the view showing that text (scrolling the list to it first) and waits for the screen it opens. */
    public static Fragment tocar(ADMainActivity principal, String texto) throws Exception {
        Fragment antes = actual(principal);
        pulsar(principal, texto);
        return esperarOtra(principal, antes);
    }

    /** Opens the right-hand menu, taps its entry showing that text and waits for the screen it opens. */
    public static Fragment tocarEnMenuDerecho(ADMainActivity principal, String texto) throws Exception {
        principal.findViewById(R.id.icn_menu_right).performClick();
        StartApp.esperarHasta(() -> textos(principal.getSupportFragmentManager().findFragmentById(R.id.menu_frame_right)).contains(texto));
        return tocar(principal, texto);
    }

    /** Taps the view showing that text, scrolling the screen's list to it first. */
    public static void pulsar(ADMainActivity principal, String texto) throws Exception {
        View vista = conTexto(principal.getWindow().getDecorView(), texto);
        ListView lista = actual(principal) == null ? null : lista(actual(principal).getView());
        for (int i = 0; vista == null && lista != null && i < lista.getAdapter().getCount(); i++) {
            List<String> fila = new ArrayList<>();
            juntar(lista.getAdapter().getView(i, null, lista), fila);
            if (fila.stream().anyMatch(t -> t.contains(texto))) {
                lista.setSelection(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                vista = conTexto(principal.getWindow().getDecorView(), texto);
            }
        }
        if (vista == null) {
            throw new AssertionError("nothing on screen shows " + texto);
        }
        vista.performClick();
    }

    /** Touches, as a finger does, the view showing that text under that view, once its scrolling parent brings it into sight. */
    public static void tocarConDedo(View raiz, String texto) {
        View vista = conTexto(raiz, texto);
        if (vista == null) {
            throw new AssertionError("nothing on screen shows " + texto);
        }
        StartApp.desplazarHasta(vista);
        StartApp.tocar(vista);
    }

    private static Fragment esperarOtra(final ADMainActivity principal, final Fragment antes) throws Exception {
        StartApp.esperarHasta(() -> actual(principal) != antes && actual(principal) != null
                && actual(principal).isResumed() && !textos(actual(principal)).isEmpty());
        return actual(principal);
    }

    /** The texts a screen shows, top to bottom (only the rows its lists have laid out). */
    public static List<String> textos(Fragment pantalla) {
        List<String> res = new ArrayList<>();
        if (pantalla != null && pantalla.getView() != null) {
            juntar(pantalla.getView(), res);
        }
        return res;
    }

    /** The texts of every row of the screen's list, laid out or not. */
    public static List<String> filas(Fragment pantalla) {
        List<String> res = new ArrayList<>();
        ListView lista = lista(pantalla.getView());
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            juntar(lista.getAdapter().getView(i, null, lista), res);
        }
        return res;
    }

    private static void juntar(View vista, List<String> res) {
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista instanceof TextView) {
            String texto = ((TextView) vista).getText().toString().trim();
            if (!texto.isEmpty()) {
                res.add(texto);
            }
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                juntar(((ViewGroup) vista).getChildAt(i), res);
            }
        }
    }

    private static View conTexto(View vista, String texto) {
        if (vista.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                View res = conTexto(((ViewGroup) vista).getChildAt(i), texto);
                if (res != null) {
                    return res;
                }
            }
        } else if (vista instanceof TextView && ((TextView) vista).getText().toString().contains(texto)) {
            for (View v = vista; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The first list inside that view. */
    public static ListView lista(View vista) {
        return (ListView) StartApp.buscar(vista, v -> v instanceof ListView);
    }

    /** Touches the checkbox of the job board notification the list shows with that title; its row, shown again, has it ticked. */
    public static void marcar(ListView notificaciones, String titulo) {
        StartApp.tocar(StartApp.fila(notificaciones, titulo).findViewById(R.id.cbNotificaciones));
        assertTrue("tick of " + titulo, ((android.widget.CheckBox) StartApp.fila(notificaciones, titulo).findViewById(R.id.cbNotificaciones)).isChecked());
    }

    /** In the job board's personal data form the state of birth is asked of a Mexican applicant, not of a foreign one. */
    public static void estadoNacimiento(View datos) throws InterruptedException {
        android.widget.Spinner nacionalidad = (android.widget.Spinner) datos.findViewById(R.id.spinnerNacionalidad);
        View estado = datos.findViewById(R.id.spinnerEstadoNacimiento);
        elegirConDedo(nacionalidad, "Extranjera");
        assertTrue("the state of birth shows for a foreign applicant", StartApp.esperarHasta(() -> !estado.isShown()));
        elegirConDedo(nacionalidad, "Mexicana");
        assertTrue("no state of birth for a Mexican applicant", StartApp.esperarHasta(estado::isShown));
    }

    /** Touches the spinner as a finger does and, in the list it drops down, the row that reads that text. */
    private static void elegirConDedo(android.widget.Spinner spinner, String texto) throws InterruptedException {
        StartApp.desplazarHasta(spinner);
        View[] fila = new View[1];
        // the test environment marks the app's window hidden, so a spinner closes its list at the window's next layout
        // (on the tablet, the one right after the list opens): a list closed so is opened again by touch
        assertTrue("no " + texto + " in the list the spinner drops down", StartApp.esperarHasta(() -> {
            android.widget.ListPopupWindow lista = org.robolectric.shadows.ShadowListPopupWindow.getLatestListPopupWindow();
            if (lista == null || !lista.isShowing()) {
                StartApp.tocar(spinner);
                return false;
            }
            return (fila[0] = StartApp.fila(lista.getListView(), texto)) != null;
        }));
        StartApp.tocar(fila[0]);
    }

    private static ADMainMenuItem buscar(List<ADMainMenuItem> items, String identificador) {
        for (ADMainMenuItem item : items == null ? new ArrayList<ADMainMenuItem>() : items) {
            if (identificador.equals(item.identifier())) {
                return item;
            }
            ADMainMenuItem res = buscar(item.items(), identificador);
            if (res != null) {
                return res;
            }
        }
        return null;
    }

    /** A file of the server's news data set. */
    public static Object datos(String archivo) throws Exception {
        File f = new File(new File(ReplacementServer.dataDir(), "news"), archivo);
        return Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    /** The articles of a kind (any when null; and section or edition, when not null), newest first, as the data set holds them. */
    public static List<Map<?, ?>> articulos(String tipo, Integer seccion) throws Exception {
        List<Map<?, ?>> res = new ArrayList<>();
        for (Object o : (List<?>) datos("articulos.json")) {
            Map<?, ?> a = (Map<?, ?>) o;
            if ((tipo == null || tipo.equals(a.get("tipo"))) && (seccion == null
                    || ((List<?>) a.get("secciones")).stream().anyMatch(s -> ((Number) s).intValue() == seccion))) {
                res.add(a);
            }
        }
        res.sort((x, y) -> (y.get("fecha") + " " + y.get("hora")).compareTo(x.get("fecha") + " " + x.get("hora")));
        return res;
    }

    /** Their titles. */
    public static List<String> titulos(List<Map<?, ?>> articulos) {
        List<String> res = new ArrayList<>();
        for (Map<?, ?> a : articulos) {
            res.add((String) a.get("titulo"));
        }
        return res;
    }

    /**
     * Starts the app, whose front page merges the server's widget carousel for titularesNacional (its first group) into
     * its list as a row of that widget class (the phone's or the tablet's) at the carousel's position, and shows its
     * title and the stored article of its first page.
     */
    public static void carruselDeWidgets(Class<?> widget) throws Exception {
        Map<?, ?> grupo = (Map<?, ?>) ((List<?>) ((Map<?, ?>) datos("widgets.json")).get("titularesNacional")).get(0);
        String primero = (String) PantallaTableta.registro("articulos.json", (String) ((List<?>) grupo.get("articulos")).get(0)).get("titulo");
        Activity principal = StartApp.iniciar();
        ListView lista = lista(principal.getWindow().getDecorView(), widget);
        assertNotNull("no widget row in the list on screen", lista);
        int fila = fila(lista, widget);
        assertEquals(((Number) grupo.get("posicion")).intValue(), fila - lista.getHeaderViewsCount());
        lista.setSelection(fila);
        assertTrue(StartApp.titulares(principal).toString(), StartApp.esperarHasta(
                () -> StartApp.titulares(principal).containsAll(List.of(grupo.get("titulo"), primero))));
        // the title reads against the first background behind it, the widget's own
        TextView titulo = (TextView) StartApp.buscar(lista, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(grupo.get("titulo")));
        View fondo = titulo;
        while (!(fondo.getBackground() instanceof android.graphics.drawable.ColorDrawable)) {
            fondo = (View) fondo.getParent();
        }
        assertTrue(Math.abs(android.graphics.Color.luminance(titulo.getCurrentTextColor())
                - android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) fondo.getBackground()).getColor())) > 0.5);
    }

    /** The list on screen that holds a row of that widget class. */
    private static ListView lista(View vista, Class<?> widget) {
        return (ListView) StartApp.buscar(vista, v -> v instanceof ListView && fila((ListView) v, widget) >= 0);
    }

    /** The position of the widget row in the list, or -1. */
    private static int fila(ListView lista, Class<?> widget) {
        for (int i = 0; lista.getAdapter() != null && i < lista.getAdapter().getCount(); i++) {
            if (widget.isInstance(lista.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The political compass's stored states, candidates and texts (data/compass/cuadrante.json). */
    public static Map<?, ?> cuadrante() throws Exception {
        return (Map<?, ?>) Json.parse(new String(Files.readAllBytes(new File(new File(ReplacementServer.dataDir(), "compass"),
                "cuadrante.json").toPath()), StandardCharsets.UTF_8));
    }

    static List<?> lista(Map<?, ?> m, String clave) {
        return (List<?>) m.get(clave);
    }

    /** Selects the compass's menu item as the phone's or the tablet's menu does and waits until the view of that id reads something. */
    static void abrirCuadrante(Activity principal, String identificador, int id) throws Exception {
        Object item = StartApp.itemMenu(identificador);
        if (principal instanceof ADMainActivity) {
            ((ADMainActivity) principal).onMenuItemSelected(item);
        } else {
            ((ADMainActivityTableta) principal).menuParenSelect((ADMainMenuParentItem) item);
        }
        assertTrue(StartApp.esperarHasta(() -> !textoEn(principal.getWindow().getDecorView(), id).isEmpty()));
    }

    /** Waits until the page's pictures have arrived from the server and lengthened it, so a touch lands where it was aimed. */
    private static void fotosLlegadas(View panel, int... ids) throws Exception {
        assertTrue(StartApp.esperarHasta(() -> java.util.stream.IntStream.of(ids)
                .allMatch(id -> ((ImageView) panel.findViewById(id)).getDrawable() != null
                        && shadowOf(((ImageView) panel.findViewById(id)).getDrawable()).getCreatedFromResId() != R.drawable.icon_milenio_default)));
    }

    /** Compartir shows its word where it shares (the tablet's pages); the phone's, which share nothing, show none. */
    private static void compartir(Activity principal, View panel, String pagina) {
        View boton = StartApp.buscar(panel, v -> v.getId() == R.id.compartirNota && v.isShown());
        assertTrue("Compartir of the " + pagina + ": " + boton, principal instanceof ADMainActivity ? boton == null : StartApp.esBoton(boton));
    }

    /** Scrolls to the ✕ the panel shows and touches it; returns it. */
    private static View tocarCerrar(View panel) {
        View cerrar = StartApp.buscar(panel, v -> v.getId() == R.id.cerrarFragment && v.isShown());
        StartApp.desplazarHasta(cerrar);
        StartApp.tocar(cerrar);
        return cerrar;
    }

    /**
     * The compass shows its first state; the last, chosen with "Selecciona un estado", shows its text and candidates;
     * the second candidate's profile and answers open in that panel (the phone's screen, the tablet's right-hand column),
     * and the answers' ✕ closes them, then the candidate's ✕ the candidate's page.
     */
    public static void estadoYCandidato(Activity principal, View panel) throws Exception {
        List<?> estados = lista(cuadrante(), "estados");
        abrirCuadrante(principal, "milenioCuadrantePoliticoEstados", R.id.txtContenido);
        View raiz = principal.getWindow().getDecorView();
        assertEquals(((String) ((Map<?, ?>) estados.get(0)).get("nombre")).toUpperCase(), textoEn(raiz, R.id.txtEstado));

        // "Selecciona un estado" drops down the states; tapping one loads it.
        Map<?, ?> ultimo = (Map<?, ?>) estados.get(estados.size() - 1);
        principal.findViewById(R.id.contenedorSeleccionEstados).performClick();
        View[] estado = new View[1];
        assertTrue(StartApp.esperarHasta(() -> principal.findViewById(R.id.listaMenu) != null
                && (estado[0] = vistaConTexto(principal.findViewById(R.id.listaMenu), (String) ultimo.get("nombre"))) != null));
        ((View) estado[0].getParent()).performClick();
        assertTrue(StartApp.esperarHasta(() -> textoEn(raiz, R.id.txtEstado).equals(((String) ultimo.get("nombre")).toUpperCase())));
        assertEquals(ultimo.get("descripcion"), textoEn(raiz, R.id.txtContenido));
        ListView candidatos = (ListView) principal.findViewById(R.id.listViewCandidatos);
        List<?> guardados = lista(ultimo, "candidatos");
        assertEquals(guardados.size(), candidatos.getCount());
        Map<?, ?> candidato = (Map<?, ?>) guardados.get(1);
        View fila = candidatos.getAdapter().getView(1, null, candidatos);
        assertEquals(candidato.get("nombre"), textoEn(fila, R.id.txtNombreCandidato));
        assertEquals("B", textoEn(fila, R.id.txtLeta));
        StartApp.sinSustitutos(candidatos);

        candidatos.performItemClick(fila, 1, 1);
        assertTrue(StartApp.esperarHasta(() -> textoEn(panel, R.id.txtNombreCandidato).equals(candidato.get("nombre"))));
        assertEquals(candidato.get("perfil"), textoEn(panel, R.id.txtContenido));
        // the photo and the two party logos arrive from the server and lengthen the page: touch once it has settled
        fotosLlegadas(panel, R.id.fotoCandidato, R.id.imgPartidoUno, R.id.imgPartidoDos);
        StartApp.sinSustitutos(panel);
        compartir(principal, panel, "candidate's page");
        tocarConDedo(panel, "Cuestionario");
        Map<?, ?> respuesta = (Map<?, ?>) lista(candidato, "respuestas").get(0);
        assertTrue(StartApp.esperarHasta(() -> textoEn(panel, R.id.txtContenido).startsWith((String) respuesta.get("pregunta"))));
        assertTrue(textoEn(panel, R.id.txtContenido).contains(respuesta.get("pregunta") + "\n" + respuesta.get("respuesta")));
        fotosLlegadas(panel, R.id.fotoCandidato, R.id.fotoCandidatoGrande);
        // below the answers Compartir as on the candidate's page, and the ✕ closes the questionnaire by touch: the candidate's page again
        compartir(principal, panel, "questionnaire");
        tocarCerrar(panel);
        assertTrue(StartApp.esperarHasta(() -> textoEn(panel, R.id.txtContenido).equals(candidato.get("perfil"))));
        fotosLlegadas(panel, R.id.fotoCandidato, R.id.imgPartidoUno, R.id.imgPartidoDos);
        // and the candidate's ✕ closes the candidate's page: the state's candidates again
        View cerrarCandidato = tocarCerrar(panel);
        assertTrue(StartApp.esperarHasta(() -> !cerrarCandidato.isShown() && principal.findViewById(R.id.listViewCandidatos).isShown()));
    }

    /** The compass's methodology shows its stored title, legend and text. */
    public static void metodologia(Activity principal) throws Exception {
        Map<?, ?> texto = (Map<?, ?>) ((Map<?, ?>) cuadrante().get("textos")).get("metodologia");
        abrirCuadrante(principal, "milenioCuadranteMetodologia", R.id.txtTituloQueEsCuadrante);
        View raiz = principal.getWindow().getDecorView();
        assertEquals(texto.get("titulo"), textoEn(raiz, R.id.txtTituloQueEsCuadrante));
        assertEquals(texto.get("leyenda"), textoEn(raiz, R.id.txtResumenQueEsCuadrante));
        assertEquals(texto.get("texto"), textoEn(raiz, R.id.txtDescripcionQueEsCuadrante));
    }

    /** What the view of that id under that view reads ("" when it is no text view). */
    private static String textoEn(View raiz, int id) {
        View v = raiz.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** The arrow's image in the side-menu row of the group with that label (phone or tablet). */
    public static Bitmap flecha(View menu, String grupo) {
        View fila = (View) vistaConTexto(menu, grupo).getParent();
        return ((BitmapDrawable) ((ImageView) fila.findViewById(R.id.imgFlecha)).getDrawable()).getBitmap();
    }

    /**
     * Scrolls the list under that view down by code, 120 px a round, until a financial row's › arrow is on screen,
     * touches the arrow and returns that row's pager.
     */
    public static ViewPager tocarFlechaFinanciera(View raiz) throws InterruptedException {
        View flecha = enListaQuieta(raiz, "no financial row's › on screen", v -> v.getId() == R.id.flecha_der);
        StartApp.desplazarHasta(flecha);
        View fila = StartApp.buscar(raiz, v -> v.getId() == R.id.cont_6_financial_sm_pager && v.isShown());
        StartApp.tocar(flecha);
        ViewPager pager = (ViewPager) fila.findViewById(R.id.pager_finantial);
        // the turn runs a step each drawn frame, and a host with the real text measures draws none: stepped as frames do
        StartApp.esperarHasta(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
        });
        return pager;
    }

    /**
     * Scrolls the list under that view to the financial row whose turned page reads that title, and checks the row's
     * heading reads the layout's word (the partner paper's name) and the title shows whole, with no white page under it;
     * returns the title's view.
     */
    public static TextView paginaFinanciera(View raiz, String titulo) throws InterruptedException {
        TextView[] pagina = new TextView[1];
        assertTrue("no page shows " + titulo, StartApp.esperarHasta(() -> {
            lista(raiz).scrollListBy(120);
            return (pagina[0] = (TextView) StartApp.buscar(raiz, v -> v instanceof TextView && titulo.equals(((TextView) v).getText().toString())
                    && ((View) v.getParent().getParent()).getId() == R.id.pager_finantial && v.getGlobalVisibleRect(new Rect()))) != null;
        }));
        StartApp.desplazarHasta(pagina[0]);
        View pager = (View) pagina[0].getParent().getParent();
        assertEquals("the financial row's heading", raiz.getResources().getString(R.string.titulo_financial),
                textoEn((View) pager.getParent().getParent(), R.id.txtTitulo));
        Rect visto = new Rect();
        assertTrue("the page's title on screen: " + titulo, pagina[0].getGlobalVisibleRect(visto) && visto.height() == pagina[0].getHeight());
        assertTrue("white under the page's title: the page " + pager.getHeight() + " px high, its title " + pagina[0].getHeight() + " px",
                pager.getHeight() - pagina[0].getHeight() <= 2 * pagina[0].getLineHeight());
        return pagina[0];
    }

    /**
     * Scrolls the list under that view down until a related-stories pager whose › shows is on screen, checks the › shows
     * an arrow image of its own, touches it and returns that pager.
     */
    public static ViewPager tocarFlechaRelacionadas(View raiz) throws InterruptedException {
        View fila = enListaQuieta(raiz, "no related stories' pager with its › on screen",
                v -> v.getId() == R.id.cont_pager_relacionadas && v.isShown() && v.findViewById(R.id.cont_der).isShown());
        View flecha = fila.findViewById(R.id.cont_der);
        StartApp.desplazarHasta(flecha);
        View imagen = StartApp.buscar(flecha, v -> v instanceof ImageView && v.isShown());
        assertTrue("the related stories' › shows no arrow image", imagen != null && StartApp.esBoton(imagen));
        StartApp.tocar(flecha);
        return (ViewPager) fila.findViewById(R.id.pager_relacionadas);
    }

    /**
     * Scrolls the list under that view down by code, 120 px a round, until a view that answers that test is on screen, found
     * in one round and still on screen in the next, once the list has settled; returns it.
     */
    private static View enListaQuieta(View raiz, String falta, java.util.function.Predicate<View> cual) throws InterruptedException {
        View[] vista = new View[1];
        assertTrue(falta, StartApp.esperarHasta(() -> {
            if (vista[0] != null && vista[0].isShown() && vista[0].getGlobalVisibleRect(new Rect())) {
                return true;
            }
            lista(raiz).scrollListBy(120);
            vista[0] = StartApp.buscar(raiz, v -> cual.test(v) && v.getGlobalVisibleRect(new Rect()));
            return false;
        }));
        return vista[0];
    }

    /** Touches ☰, then one after another the side menu's entries that read those texts, scrolling the menu to each. */
    public static void tocarEnMenu(Activity principal, String... entradas) throws InterruptedException {
        StartApp.tocar(principal.findViewById(R.id.icn_menu_left));
        View menu = principal.findViewById(R.id.menu_frame_left);
        for (String entrada : entradas) {
            View[] vista = new View[1];
            assertTrue("no " + entrada + " in the side menu", StartApp.esperarHasta(() -> {
                if ((vista[0] = vistaConTexto(menu, entrada)) == null) {
                    lista(menu).scrollListBy(120);
                }
                return vista[0] != null;
            }));
            StartApp.desplazarHasta(vista[0]);
            StartApp.tocar(vista[0]);
        }
    }

    /** The text view under that view that reads that text, or null. */
    public static View vistaConTexto(View vista, String texto) {
        return StartApp.buscar(vista, v -> v instanceof TextView && texto.equals(((TextView) v).getText().toString()));
    }

    /**
     * Drags a finger along the list as a reader does, over three fifths of its height (up, toward the list's end, or
     * down, toward its start), a move every 100 ms, and holds it still before lifting it, so the list does not fling on.
     */
    public static void arrastrar(View lista, boolean haciaElFinal) {
        int[] lugar = new int[2];
        lista.getLocationInWindow(lugar);
        float x = lugar[0] + lista.getWidth() / 2f;
        float desde = lugar[1] + lista.getHeight() * (haciaElFinal ? 0.8f : 0.2f);
        float hasta = lugar[1] + lista.getHeight() * (haciaElFinal ? 0.2f : 0.8f);
        View raiz = lista.getRootView();
        long inicio = android.os.SystemClock.uptimeMillis();
        raiz.dispatchTouchEvent(android.view.MotionEvent.obtain(inicio, inicio, android.view.MotionEvent.ACTION_DOWN, x, desde, 0));
        for (int paso = 1; paso <= 10; paso++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            raiz.dispatchTouchEvent(android.view.MotionEvent.obtain(inicio, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x, desde + (hasta - desde) * paso / 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        raiz.dispatchTouchEvent(android.view.MotionEvent.obtain(inicio, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x, hasta, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
