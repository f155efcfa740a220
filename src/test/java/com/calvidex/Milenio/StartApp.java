package com.calvidex.Milenio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as a launcher does, against the replacement server, and prints the headlines of
 * its first screen: {@code mvn -B test -Dtest=StartApp} (phone) or
 * {@code mvn -B test -Dtest=StartApp -Ddevice=tablet} (tablet).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** A large screen: values-sw600dp makes R.bool.is_tablet true. */
    public static final String TABLETA = "sw800dp-w1280dp-h800dp-land";

    private static final long ESPERA_MS = 30000;

    @Test
    public void start() throws Exception {
        if ("tablet".equals(System.getProperty("device"))) {
            RuntimeEnvironment.setQualifiers(TABLETA);
        }
        Activity principal = iniciar();
        System.out.println("== " + principal.getClass().getSimpleName() + " ==");
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        if (dialogo != null && dialogo.isShowing()) {
            System.out.println("[" + shadowOf(dialogo).getTitle() + " / " + shadowOf(dialogo).getMessage() + "]");
        }
        List<String> titulares = titulares(principal);
        for (String titular : titulares) {
            System.out.println(titular);
        }
        if (titulares.isEmpty()) {
            throw new AssertionError("no headlines on screen within " + ESPERA_MS / 1000 + " s");
        }
    }

    /**
     * Starts LauncherActivity through the manifest's MAIN/LAUNCHER entry, lets its start-up run
     * until it starts the main activity, starts that one with the intent given, and waits until
     * the front page's headlines are on screen. Returns the main activity.
     */
    public static Activity iniciar() throws Exception {
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (lanzador == null || !LauncherActivity.class.getName().equals(lanzador.getComponent().getClassName())) {
            throw new AssertionError("the manifest's MAIN/LAUNCHER entry is not LauncherActivity: " + lanzador);
        }
        Activity principal = iniciar(lanzador);
        long fin = System.currentTimeMillis() + ESPERA_MS;
        while (titulares(principal).isEmpty() && System.currentTimeMillis() < fin) {
            esperar();
        }
        return principal;
    }

    /** Starts LauncherActivity with that intent (a link to a story) and returns the main activity it starts. */
    public static Activity iniciar(Intent lanzador) throws Exception {
        Activity splash = Robolectric.buildActivity(LauncherActivity.class, lanzador).setup().get();
        Intent siguiente = null;
        long fin = System.currentTimeMillis() + ESPERA_MS;
        while ((siguiente = shadowOf(splash).getNextStartedActivity()) == null && System.currentTimeMillis() < fin) {
            esperar();
        }
        if (siguiente == null) {
            throw new AssertionError("LauncherActivity started nothing within " + ESPERA_MS / 1000 + " s");
        }
        Class<? extends Activity> clase = Class.forName(siguiente.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(clase, siguiente).setup().get();
    }

    /** Runs what the main thread has queued, moves the clock on (ad timers) and lets the downloads work. */
    private static void esperar() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(50);
    }

    /** Idles the app (main thread, clock, downloads) until the condition holds or the wait runs out; returns the condition. */
    public static boolean esperarHasta(java.util.function.BooleanSupplier condicion) throws InterruptedException {
        long fin = System.currentTimeMillis() + ESPERA_MS;
        boolean hecho;
        // the condition runs once a round, so one that taps taps once
        while (!(hecho = condicion.getAsBoolean()) && System.currentTimeMillis() < fin) {
            esperar();
        }
        return hecho;
    }

    /** Idles the app (main thread, clock, downloads) for that many milliseconds. */
    public static void esperarDurante(long ms) throws InterruptedException {
        long fin = System.currentTimeMillis() + ms;
        esperarHasta(() -> System.currentTimeMillis() > fin);
    }

    /** Presses the middle of the view where the screen shows it, as a finger does (down, then up), and lets the app answer. */
    public static void tocar(View vista) {
        presionar(vista, vista.getWidth() / 2f, vista.getHeight() / 2f, 0);
    }

    /** Presses the view at that point of its own (x from its left, y from its top), as a finger does. */
    public static void tocar(View vista, float x, float y) {
        presionar(vista, x, y, 0);
    }

    /** Scrolls the scrolling views that hold the view, as a reader's finger does, until the whole view is in sight. */
    public static void desplazarHasta(View vista) {
        vista.requestRectangleOnScreen(new Rect(0, 0, vista.getWidth(), vista.getHeight()), true);
    }

    /** Holds a finger on the middle of the view where the screen shows it until a long press, then lifts it. */
    public static void mantener(View vista) {
        presionar(vista, vista.getWidth() / 2f, vista.getHeight() / 2f, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /**
     * Sends a touch to the view's window at that point of the view, so that whatever lies on top there takes it;
     * the window is laid out first.
     */
    private static void presionar(View vista, float enX, float enY, long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        if (!vista.isShown() || vista.getWidth() == 0 || vista.getHeight() == 0) {
            throw new AssertionError("not on screen: " + vista);
        }
        int[] lugar = new int[2];
        vista.getLocationInWindow(lugar);
        // a rotated or scaled view has its corner elsewhere: step from there to the point
        float[] puntos = {0, 0, enX, enY};
        vista.getMatrix().mapPoints(puntos);
        float x = lugar[0] + puntos[2] - puntos[0];
        float y = lugar[1] + puntos[3] - puntos[1];
        long inicio = SystemClock.uptimeMillis();
        vista.getRootView().dispatchTouchEvent(MotionEvent.obtain(inicio, inicio, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        vista.getRootView().dispatchTouchEvent(MotionEvent.obtain(inicio, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Whether the text view is wide enough for its text on a device, at half its text size a letter (the tests'
     * fonts measure a pixel a letter, so a text never seems too wide for its view).
     */
    public static boolean cabeSuTexto(TextView vista) {
        return vista.getWidth() - vista.getTotalPaddingLeft() - vista.getTotalPaddingRight() >= vista.length() * vista.getTextSize() / 2;
    }

    /** Whether the button shows an image of its own, not the pictures' stand-in, at least 40 dp a side for a finger. */
    public static boolean esBoton(View boton) {
        float dp = boton.getResources().getDisplayMetrics().density;
        return shadowOf(((ImageView) boton).getDrawable()).getCreatedFromResId() != R.drawable.icon_milenio_default
                && boton.getWidth() >= 40 * dp && boton.getHeight() >= 40 * dp;
    }

    /** Waits until no shown image under the view shows the pictures' stand-in, the server's pictures having come; fails naming one left. */
    public static void sinSustitutos(View raiz) throws InterruptedException {
        View[] queda = new View[1];
        esperarHasta(() -> (queda[0] = buscar(raiz, v -> v instanceof ImageView && v.isShown() && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.icon_milenio_default)) == null);
        Assert.assertNull("the pictures' stand-in shows", queda[0]);
    }

    /**
     * The menu item with that identifier (ADMainMenuItem on a phone, ADMainMenuParentItem on a
     * tablet), as the app's own menu manager finds it in the menu the server served.
     */
    public static Object itemMenu(String identificador) throws Exception {
        final Object[] res = new Object[1];
        if (RuntimeEnvironment.getApplication().getResources().getBoolean(R.bool.is_tablet)) {
            com.lanvatix.tableta.menu.ADMenuManagerContent.obtenerMenuContenido(RuntimeEnvironment.getApplication(), identificador,
                    new com.lanvatix.tableta.menu.ADMenuManagerContent.ADMenuContentListener() {
                        @Override public void menuContentItem(Object item) { res[0] = item; }
                        @Override public void menuContentSucces(java.util.LinkedList<com.lanvatix.tableta.menu.ADMainMenuParentItem> inferior,
                                java.util.LinkedList<com.lanvatix.tableta.menu.ADMainMenuParentItem> superior) { }
                        @Override public void menuContextError() { }
                    });
        } else {
            com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent.obtenerMenuContenido(RuntimeEnvironment.getApplication(), identificador,
                    new com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent.ADListenerMenuContent() {
                        @Override public void menuContentItem(Object item) { res[0] = item; }
                        @Override public void menuContentSucces(java.util.LinkedList<com.lanvatix.mileniomovil.iMenu.ADMainMenuItem> lista) { }
                        @Override public void menuContextError() { }
                    }, false);
        }
        esperarHasta(() -> res[0] != null);
        if (res[0] == null) {
            throw new AssertionError("no menu item " + identificador);
        }
        return res[0];
    }

    /** The headlines (R.id.txtTitulo) that the screen shows, top to bottom. */
    public static List<String> titulares(Activity actividad) {
        List<String> res = new ArrayList<>();
        juntar(actividad.getWindow().getDecorView(), R.id.txtTitulo, res);
        return res;
    }

    /** The texts of the views with that id inside the given view that are on screen and uncovered, top to bottom. */
    public static List<String> textos(View raiz, int id) {
        List<String> res = new ArrayList<>();
        juntar(raiz, id, res);
        return res;
    }

    /** The first view under that view, itself included, depth first, that the test accepts; null when none. */
    public static View buscar(View vista, java.util.function.Predicate<View> cumple) {
        if (cumple.test(vista)) {
            return vista;
        }
        for (int i = 0; vista instanceof ViewGroup && i < ((ViewGroup) vista).getChildCount(); i++) {
            View res = buscar(((ViewGroup) vista).getChildAt(i), cumple);
            if (res != null) {
                return res;
            }
        }
        return null;
    }

    /** The row the list shows (one of its own children) that shows the text, or null. */
    public static View fila(ViewGroup lista, String texto) {
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (contiene(lista.getChildAt(i), texto)) {
                return lista.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether a visible text view under that view shows the text. */
    public static boolean contiene(View vista, String texto) {
        if (vista.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (vista instanceof TextView && ((TextView) vista).getText().toString().contains(texto)) {
            return true;
        }
        for (int i = 0; vista instanceof ViewGroup && i < ((ViewGroup) vista).getChildCount(); i++) {
            if (contiene(((ViewGroup) vista).getChildAt(i), texto)) {
                return true;
            }
        }
        return false;
    }

    /** How many views with that id inside the given view are shown (they and their parents visible). */
    public static int mostradas(View raiz, int id) {
        int res = raiz.getId() == id && raiz.isShown() ? 1 : 0;
        for (int i = 0; raiz instanceof ViewGroup && i < ((ViewGroup) raiz).getChildCount(); i++) {
            res += mostradas(((ViewGroup) raiz).getChildAt(i), id);
        }
        return res;
    }

    /**
     * Fails unless the job board form on the fragment's page (its R.id.scrollContenedor) takes the whole page, or,
     * beside the lists given showing their saved records (each its first row whole, or over its share of the other
     * half), at least half of it.
     */
    public static void formularioAlto(Fragment pagina, ListView... listas) {
        View formulario = pagina.getView().findViewById(R.id.scrollContenedor);
        int alto = pagina.getView().getHeight();
        for (ListView lista : listas) {
            View fila = lista.getChildAt(0);
            Assert.assertTrue(pagina.getClass().getSimpleName() + " shows no row whole enough in " + lista,
                    fila != null && fila.isShown() && fila.getHeight() > 0
                    && lista.getHeight() >= Math.min(fila.getHeight(), alto / 2 / listas.length));
        }
        Assert.assertTrue(pagina.getClass().getSimpleName() + "'s form " + formulario.getHeight() + " px high on its page "
                + alto + " px high", formulario.isShown()
                && (listas.length == 0 ? formulario.getHeight() == alto : formulario.getHeight() * 2 >= alto));
    }

    /** Whether two PNG images show the same picture. */
    public static boolean iguales(Drawable una, Drawable otra) {
        return ((BitmapDrawable) una).getBitmap().sameAs(((BitmapDrawable) otra).getBitmap());
    }

    /** Whether the middle of a PNG image holds more than one colour: a word on its ground, not a bare square. */
    public static boolean conPalabra(Drawable imagen) {
        Bitmap b = ((BitmapDrawable) imagen).getBitmap();
        for (int x = b.getWidth() / 4; x < b.getWidth() * 3 / 4; x++) {
            for (int y = b.getHeight() / 4; y < b.getHeight() * 3 / 4; y++) {
                if (b.getPixel(x, y) != b.getPixel(b.getWidth() / 4, b.getHeight() / 4)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the floating share bar under that view by its own button; its buttons each show a word on an image of their own. */
    public static void abrirBarraCompartir(View raiz) throws InterruptedException {
        tocar(raiz.findViewById(R.id.btnMilenio));
        esperarDurante(1000);
        comprobarBarraCompartir(raiz);
    }

    /**
     * Opens the floating share bar under that view and touches its star, which marks the story a favourite and
     * lights; after, the bar's buttons still each show a word on an image of their own.
     */
    public static void marcarFavorito(View raiz) throws InterruptedException {
        ImageView estrella = (ImageView) raiz.findViewById(R.id.btnFavorito);
        abrirBarraCompartir(raiz);
        Drawable apagada = estrella.getDrawable();
        tocar(estrella);
        Assert.assertTrue(esperarHasta(() -> "Se agregó el favorito exitosamente.".equals(ShadowToast.getTextOfLatestToast())));
        comprobarBarraCompartir(raiz);
        Assert.assertFalse(iguales(estrella.getDrawable(), apagada));
    }

    /** The share bar's buttons: no two alike, none like the story-type label's or the menu rows' ground. */
    private static void comprobarBarraCompartir(View raiz) {
        List<Drawable> vistas = new ArrayList<>();
        for (int fondo : new int[] {R.drawable.img_fondo_tipo_noticia_gris_fuerte, R.drawable.img_fondo_item_gris}) {
            vistas.add(raiz.getResources().getDrawable(fondo, null));
        }
        for (int id : new int[] {R.id.btnMas, R.id.btnMenos, R.id.btnFavorito, R.id.btnComentarios, R.id.btnMilenio}) {
            Drawable imagen = ((ImageView) raiz.findViewById(id)).getDrawable();
            String nombre = raiz.getResources().getResourceEntryName(id);
            Assert.assertTrue(nombre, conPalabra(imagen));
            for (Drawable otra : vistas) {
                Assert.assertFalse(nombre, iguales(imagen, otra));
            }
            vistas.add(imagen);
        }
    }

    /**
     * From now on, whether the view was shown when the button's text turned to that one: a download's spinner
     * as the download ends, its button turning "Leer".
     */
    public static java.util.function.BooleanSupplier mostradaAlPasarA(TextView boton, String texto, View vista) {
        boolean[] mostrada = new boolean[1];
        boton.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int inicio, int antes, int despues) { }
            @Override public void onTextChanged(CharSequence s, int inicio, int antes, int despues) {
                mostrada[0] |= texto.contentEquals(s) && vista.isShown();
            }
            @Override public void afterTextChanged(android.text.Editable s) { }
        });
        return () -> mostrada[0];
    }

    /** Inside the screen and its scrolling parents, and not under a later-drawn view with a background (a loading cover). */
    private static boolean aLaVista(View vista) {
        Rect rect = new Rect();
        if (!vista.getGlobalVisibleRect(rect)) {
            return false;
        }
        for (View hijo = vista; hijo.getParent() instanceof ViewGroup; hijo = (View) hijo.getParent()) {
            ViewGroup padre = (ViewGroup) hijo.getParent();
            for (int i = padre.indexOfChild(hijo) + 1; i < padre.getChildCount(); i++) {
                View encima = padre.getChildAt(i);
                Rect otro = new Rect();
                if (encima.getVisibility() == View.VISIBLE && encima.getBackground() != null
                        && encima.getGlobalVisibleRect(otro) && otro.contains(rect)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void juntar(View vista, int id, List<String> res) {
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        if (vista.getId() == id && vista instanceof TextView && aLaVista(vista)) {
            String texto = ((TextView) vista).getText().toString().trim();
            if (!texto.isEmpty()) {
                res.add(texto);
            }
        }
        if (vista instanceof ViewGroup) {
            ViewGroup grupo = (ViewGroup) vista;
            for (int i = 0; i < grupo.getChildCount(); i++) {
                juntar(grupo.getChildAt(i), id, res);
            }
        }
    }
}
