/*
 * Runs the comments screen of a story against a comments service that keeps its state, with every
 * test starting signed out. The first test posts without a session and expects a toast. It then
 * signs in, posts, likes the comment twice and expects a count of one, and replies. The second
 * test posts twelve comments straight through ADGigyaConexion, opens the screen and expects ten
 * rows before "more comments" and twelve after. The private helpers read the current fragment from
 * the activity's container each time, so they always see the screen that is showing now, not one
 * held from earlier.
 */
package com.lanvatix.mileniomovil.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The comments of a story, opened from its share bar: signed out a post asks to sign in; a
 * signed-in reader posts one, likes it once (a second like does not count), replies to it, and
 * pages through "more comments".
 */
@RunWith(RobolectricTestRunner.class)
public class ADFragmentColeccionComentariosTest {

    private ADMainActivity principal;

    @Before
    public void setUp() throws Exception {
        // Logout runs before the activity starts, so the app comes up signed out and the first
        // post in the first test hits the sign-in toast.
        ADGigyaConexion.logout();
        principal = (ADMainActivity) StartApp.iniciar();
    }

    @Test
    public void aReaderPostsLikesAndRepliesToAComment() throws Exception {
        // Index 0 here and 1 in the other test pick different stories, because a story's comments
        // carry over between tests.
        ADFragmentPremiumFavoritosTest.abrirTitular(principal, 0);
        abrirComentarios();
        publicar("Sin sesión");
        assertEquals(principal.getString(R.string.texto_enviar_comentario_sesion), ShadowToast.getTextOfLatestToast());

        Pantallas.iniciarSesion(principal);
        publicar("Buen artículo");
        assertTrue(StartApp.esperarHasta(() -> comentarios().contains("Buen artículo")));

        fila(0).findViewById(R.id.txtMeGusta).performClick();
        // The reader's first like sets the count to one. The label text is compared whole, so a
        // change in its wording or case breaks this check.
        assertTrue(StartApp.esperarHasta(() -> "ME GUSTA (1)".equals(texto(fila(0), R.id.txtMeGusta))));
        fila(0).findViewById(R.id.txtMeGusta).performClick();
        // This only waits for any dialog from the second like to close. Its result is ignored, and
        // the next line checks that the count did not rise to two.
        StartApp.esperarHasta(() -> !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("ME GUSTA (1)", texto(fila(0), R.id.txtMeGusta));

        fila(0).findViewById(R.id.txtResponder).performClick();
        // The reply form is the dialog that opened most recently, so the tap on "responder" must
        // open it before this line reads it.
        Dialog respuesta = ShadowDialog.getLatestDialog();
        ((EditText) respuesta.findViewById(R.id.txtComentario)).setText("Coincido");
        StartApp.tocar(respuesta.findViewById(R.id.btnEnviar));
        assertTrue(StartApp.esperarHasta(() -> "RESPUESTAS (1)".equals(texto(fila(0), R.id.txtRespuestas))));
        // Tapping the replies count expands the reply container inside the row. Its first
        // txtComentario is then the reply just sent.
        fila(0).findViewById(R.id.txtRespuestas).performClick();
        View respuestas = fila(0).findViewById(R.id.contRespuestas);
        assertEquals("Coincido", texto(respuestas, R.id.txtComentario));
    }

    @Test
    public void moreCommentsLoadsTheNextPage() throws Exception {
        // Each test reads another story: a story and its comments are kept for the process.
        ADFragmentPremiumFavoritosTest.abrirTitular(principal, 1);
        Pantallas.iniciarSesion(principal);
        // Twelve comments already there, written by readers through the comments service.
        Object noticia = actual().getArguments().getParcelable("objeto");
        // The "objeto" argument holds one of two story models, and each exposes its id through a
        // different accessor. That id is the key the comments service files comments under.
        String historia = noticia instanceof com.lanvatix.admodelostpls.modelos.ADNoticiaTPL
                ? ((com.lanvatix.admodelostpls.modelos.ADNoticiaTPL) noticia).id()
                : ((com.lanvatix.mileniomovil.admodelos.ADNoticia) noticia).idNoticia();
        for (int i = 0; i < 12; i++) {
            // The listener's callbacks do nothing. The test reads the comments back through the
            // screen, not through these callbacks.
            ADGigyaConexion.enviarComentario(principal, "comentario " + i, historia, null, new com.lanvatix.mileniomovil.gigya.interfaces.ADListenerComentarioPublicar() {
                @Override public void enviarComentario(String json, com.lanvatix.mileniomovil.gigya.ADComentario comentario) { }
                @Override public void enviarMeGusta(com.lanvatix.mileniomovil.gigya.ADComentario comentario) { }
                @Override public void onComentarioError() { }
                @Override public void onComentarioHijoSucces() { }
                @Override public void onComentarioPublicado(com.lanvatix.mileniomovil.gigya.ADComentario comentario) { }
            }, "milenio");
        }
        // Runs the main looper until it has no work left, so the twelve posts are handled before
        // the screen loads its first page.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        abrirComentarios();
        // The newest comment comes first. Comments 0 to 11 were sent in order, so "comentario 11"
        // heads the list.
        assertEquals("comentario 11", comentarios().get(0));
        // The first page holds ten comments. Paging loads the remaining two, which gives the
        // twelve checked below.
        assertEquals(10, filas());
        lista().findViewById(R.id.btnMasComentarios).performClick();
        assertTrue(StartApp.esperarHasta(() -> filas() == 12));
    }

    private void abrirComentarios() throws Exception {
        Fragment detalle = actual();
        principal.findViewById(R.id.btnComentarios).performClick();
        // The comments screen must be a new fragment that replaces the detail, not the one the
        // test held before the tap.
        assertTrue(StartApp.esperarHasta(() -> actual() instanceof ADFragmentColeccionComentarios && actual() != detalle));
    }

    private void publicar(String texto) {
        ((EditText) lista().findViewById(R.id.txtComentario)).setText(texto);
        // The send button sits below the text box in the list, so it is scrolled into view before
        // the tap.
        StartApp.desplazarHasta(lista().findViewById(R.id.btnEnviar));
        StartApp.tocar(lista().findViewById(R.id.btnEnviar));
    }

    /** The comment rows of the list (without its header and footer). */
    private int filas() {
        // The cast requires the list to have a header or footer, which wraps its adapter. The
        // wrapped adapter counts comment rows only, so the header form and the "more" button are
        // left out of the count.
        return ((android.widget.HeaderViewListAdapter) lista().getAdapter()).getWrappedAdapter().getCount();
    }

    private List<String> comentarios() {
        return StartApp.textos(lista(), R.id.txtComentario);
    }

    private View fila(int i) {
        ListView lista = lista();
        // Adds the header count so that index 0 is the first comment. Passing a null convertView
        // builds a fresh row from the adapter's current data on every call, so repeated reads show
        // updated counts.
        return lista.getAdapter().getView(lista.getHeaderViewsCount() + i, null, lista);
    }

    private static String texto(View fila, int id) {
        return ((TextView) fila.findViewById(id)).getText().toString();
    }

    private ListView lista() {
        // The comments list reuses the listaNoticias id of the story lists.
        return (ListView) actual().getView().findViewById(R.id.listaNoticias);
    }

    private Fragment actual() {
        return principal.getSupportFragmentManager().findFragmentById(R.id.contenedor);
    }
}
