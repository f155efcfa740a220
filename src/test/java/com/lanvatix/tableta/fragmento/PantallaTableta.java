package com.lanvatix.tableta.fragmento;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.fragments.Pantallas;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.interfaces.OnADCuentaMilenioListener;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Taps on the tablet's menus as a person does, for the screen tests of this package. */
public final class PantallaTableta {
    private PantallaTableta() {
    }

    /** Creates the account of Luis Pérez with that address through the app's Gigya connection and waits for its session. */
    public static void crearCuenta(Activity actividad, String correo) throws InterruptedException {
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("correo", correo);
        info.put("nombre", "Luis");
        info.put("apellido", "Pérez");
        info.put("pass", "secreta2");
        info.put("boletin", false);
        info.put("terminos", true);
        ADGigyaConexion.creaUsuario(actividad, info, new OnADCuentaMilenioListener() {
            @Override public void cuentaCreada(boolean sesion) { }
            @Override public void cuentaError(int error) { throw new AssertionError("cuentaError " + error); }
        });
        if (!StartApp.esperarHasta(() -> ADGigyaConexion.sessionValida(actividad))) {
            throw new AssertionError("no session for " + correo);
        }
    }

    /**
     * Touches the top bar's widgets button and, in the dialog it opens, the widget with that title; the
     * dialog must be wide enough to read and the row high enough for a finger.
     */
    public static void elegirWidget(Activity actividad, String titulo) throws InterruptedException {
        StartApp.tocar(actividad.findViewById(R.id.menuWidgetSelect));
        Dialog widgets = ShadowDialog.getLatestDialog();
        View[] vista = new View[1];
        if (widgets == null || !StartApp.esperarHasta(() -> (vista[0] = Pantallas.vistaConTexto(widgets.getWindow().getDecorView(), titulo)) != null)) {
            throw new AssertionError("no widget " + titulo + " in the widgets dialog");
        }
        float dp = actividad.getResources().getDisplayMetrics().density;
        if (widgets.getWindow().getDecorView().getWidth() < 300 * dp || vista[0].getHeight() < 48 * dp) {
            throw new AssertionError("widgets dialog " + widgets.getWindow().getDecorView().getWidth() + " px wide, row " + vista[0].getHeight() + " px high");
        }
        StartApp.tocar(vista[0]);
    }

    /**
     * Touches the top bar's menu button on its word and waits until the sliding panel has moved off the side menu;
     * returns the side menu, or null when it stays covered.
     */
    public static View abrirMenu(Activity actividad) throws InterruptedException {
        View menu = actividad.findViewById(R.id.leftFrame);
        View panel = actividad.findViewById(R.id.panel);
        StartApp.tocar(Pantallas.vistaConTexto((View) actividad.findViewById(R.id.imagenHome).getParent(), "☰"));
        return StartApp.esperarHasta(() -> panel.getX() >= menu.getRight()) ? menu : null;
    }

    /**
     * Opens the side menu by ☰ and touches, one after another, its entries that read those texts, each once it shows
     * (an entry that reads as the one touched before it is the other row, its child).
     */
    public static void tocarEnMenu(Activity actividad, String... entradas) throws InterruptedException {
        View menu = abrirMenu(actividad);
        View[] vista = new View[2];
        for (String entrada : entradas) {
            if (menu == null || !StartApp.esperarHasta(() -> (vista[0] = StartApp.buscar(menu, v -> v != vista[1] && v instanceof TextView
                    && entrada.equals(((TextView) v).getText().toString()))) != null)) {
                throw new AssertionError("no " + entrada + " in the side menu");
            }
            StartApp.desplazarHasta(vista[0]);
            StartApp.tocar(vista[1] = vista[0]);
        }
    }

    /**
     * Finds, in the menu lists on screen, the row of the item with that identifier (a group, or a
     * child of a group that the tap first opens) and taps it: the list's own click listener runs.
     */
    public static void tocarMenu(Activity actividad, String identificador) {
        ExpandableListView lista = buscarLista(actividad.getWindow().getDecorView(), identificador);
        if (lista == null) {
            throw new AssertionError("no menu row " + identificador + " on screen");
        }
        ExpandableListAdapter adaptador = lista.getExpandableListAdapter();
        for (int g = 0; g < adaptador.getGroupCount(); g++) {
            if (((ADMainMenuParentItem) adaptador.getGroup(g)).identifier().equals(identificador)) {
                View fila = adaptador.getGroupView(g, false, null, lista);
                lista.performItemClick(fila, lista.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
                return;
            }
            for (int c = 0; c < adaptador.getChildrenCount(g); c++) {
                if (((ADMainMenuParentItem) adaptador.getChild(g, c)).identifier().equals(identificador)) {
                    lista.expandGroup(g);
                    View fila = adaptador.getChildView(g, c, false, null, lista);
                    lista.performItemClick(fila, lista.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    return;
                }
            }
        }
    }

    /**
     * Taps the text on screen as a person does: the nearest view around it that answers clicks
     * (a button, a row with its own listener, else the list holding the row) gets the click. Returns false when no such text is shown.
     */
    public static boolean tocarTexto(View vista, String texto) {
        if (vista.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (vista instanceof TextView && texto.equals(((TextView) vista).getText().toString().trim())) {
            for (View v = vista; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> lista = (AdapterView<?>) v.getParent();
                    int posicion = lista.getPositionForView(v);
                    return lista.performItemClick(v, posicion, lista.getItemIdAtPosition(posicion));
                }
            }
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                if (tocarTexto(((ViewGroup) vista).getChildAt(i), texto)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until the centre list's row of that title shows its picture, loaded (no longer the 16 px stand-in); whether it does. */
    static boolean filaConFoto(Activity actividad, String titulo) throws InterruptedException {
        return StartApp.esperarHasta(() -> {
            ListView lista = listaDe(actividad.findViewById(R.id.contenedorFragmentoCenter), "ADTitularesListViewAdapterTableta");
            View fila = lista == null ? null : StartApp.fila(lista, titulo);
            ImageView foto = fila == null ? null : (ImageView) fila.findViewById(R.id.cont_2_estandar_cm).findViewById(R.id.imgNoticia);
            return foto != null && foto.isShown() && foto.getDrawable().getIntrinsicHeight() > 16;
        });
    }

    /** The list on screen whose adapter is of that class. */
    static ListView listaDe(View vista, String adaptador) {
        return (ListView) StartApp.buscar(vista, v -> v instanceof ListView && v.isShown() && ((ListView) v).getAdapter() != null
                && ((ListView) v).getAdapter().getClass().getSimpleName().equals(adaptador));
    }

    /** Whether a menu list on screen holds the item with that identifier. */
    static boolean enPantalla(Activity actividad, String identificador) {
        return buscarLista(actividad.getWindow().getDecorView(), identificador) != null;
    }

    private static ExpandableListView buscarLista(View vista, String identificador) {
        return (ExpandableListView) StartApp.buscar(vista, v -> v instanceof ExpandableListView && tiene(((ExpandableListView) v).getExpandableListAdapter(), identificador));
    }

    /** Whether the menu's groups or their children hold the item with that identifier. */
    private static boolean tiene(ExpandableListAdapter a, String identificador) {
        for (int g = 0; a != null && g < a.getGroupCount(); g++) {
            if (((ADMainMenuParentItem) a.getGroup(g)).identifier().equals(identificador)) {
                return true;
            }
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                if (((ADMainMenuParentItem) a.getChild(g, c)).identifier().equals(identificador)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens a side-menu item and, once its list is in the centre column, taps the row with that
     * text; returns the right column, where the story opens.
     */
    static View abrir(Activity principal, String menu, String texto) throws Exception {
        tocarMenu(principal, menu);
        View centro = principal.findViewById(R.id.contenedorFragmentoCenter);
        if (!StartApp.esperarHasta(() -> tocarTexto(centro, texto))) {
            throw new AssertionError("no row " + texto + " in " + menu);
        }
        return principal.findViewById(R.id.contenedorFragmentoRight);
    }

    /** The radio stations of the data, each stream known to the media player. */
    public static List<?> estaciones() throws Exception {
        List<?> estaciones = (List<?>) Pantallas.datos("radio.json");
        for (Object e : estaciones) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) ((Map<?, ?>) e).get("streaming")), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
        return estaciones;
    }

    /** The record with that value of "id" in a data file of the news area. */
    public static Map<?, ?> registro(String archivo, String id) throws Exception {
        for (Object o : (List<?>) Pantallas.datos(archivo)) {
            if (id.equals(String.valueOf(((Map<?, ?>) o).get("id")))) {
                return (Map<?, ?>) o;
            }
        }
        throw new AssertionError("no " + id + " in " + archivo);
    }

    /**
     * Opens by touch the side menu's entries, then the centre list's row of that title, and once the story shows touches
     * its Videos tab. Returns the right column.
     */
    static View abrirEnVideos(Activity principal, String titulo, String... entradas) throws InterruptedException {
        tocarEnMenu(principal, entradas);
        View derecha = tocarFila(principal, titulo);
        if (!StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.noticiacompleta_titulo).contains(titulo))) {
            throw new AssertionError(titulo + " does not open");
        }
        View videos = derecha.findViewById(R.id.fotogaleria_tab_bt_videos);
        StartApp.desplazarHasta(videos);
        StartApp.tocar(videos);
        return derecha;
    }

    /**
     * Scrolls the centre list down by code (scrollListBy) until the title of that row shows whole, found in one round
     * and still there in the next, once the list has settled; then touches it. Returns the right column, where the
     * story opens.
     */
    static View tocarFila(Activity principal, String titulo) throws InterruptedException {
        View centro = principal.findViewById(R.id.contenedorFragmentoCenter);
        View[] fila = new View[1];
        if (!StartApp.esperarHasta(() -> {
            if (entera(fila[0], titulo)) {
                return true;
            }
            fila[0] = Pantallas.vistaConTexto(centro, titulo);
            ListView lista = Pantallas.lista(centro);
            if (!entera(fila[0], titulo) && lista != null && lista.isShown()) {
                lista.scrollListBy(120);
            }
            return false;
        })) {
            throw new AssertionError("no row " + titulo + " in the centre list");
        }
        StartApp.tocar(fila[0]);
        return principal.findViewById(R.id.contenedorFragmentoRight);
    }

    /** Whether the text view shows that text, whole on screen. */
    private static boolean entera(View vista, String texto) {
        Rect visto = new Rect();
        return vista != null && vista.isShown() && texto.equals(((TextView) vista).getText().toString())
                && vista.getGlobalVisibleRect(visto) && visto.height() == vista.getHeight();
    }
}
