/*
 * Checks the tablet's blog post view against articulos.json. The first test opens a post, then
 * checks its title, summary, author and markup-free body, and that the media tabs are hidden. It
 * then checks that "OTROS POSTS" sits right after the body, above a list whose first entry is the
 * blog's earlier post, and that touching that entry opens it. The second test opens a post with
 * media from the BLOGS menu, moves to its Videos tab, and expects exactly one pager shown.
 */
package com.lanvatix.tableta.fragmento;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calvidex.Milenio.R;
import com.calvidex.Milenio.StartApp;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Blogs: the posts in the centre; a post tapped opens with its summary, author, text and the blog's other posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.TABLETA)
public class ADFragmentDetalleADNoticiaMilenioBlogTabletaTest {

    @Test
    public void aPostTappedOpensWithItsSummaryAuthorTextAndTheBlogsOtherPosts() throws Exception {
        Map<?, ?> post = PantallaTableta.registro("articulos.json", "MILPOS20161216_0001");
        Activity principal = StartApp.iniciar();
        View derecha = PantallaTableta.abrir(principal, "blogsAntesBellaQueSencilla", (String) post.get("titulo"));
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.noticiacompleta_titulo).contains(post.get("titulo"))));
        // This post has no media, so its photo and video tabs must be hidden; the text is the
        // failure message.
        assertFalse("the post, with no media, shows the media tabs", derecha.findViewById(R.id.fotogaleria_tabs_bt).isShown());
        assertEquals(List.of(post.get("resumen")), StartApp.textos(derecha, R.id.noticiacompleta_caption));
        assertEquals(List.of(post.get("autor")), StartApp.textos(derecha, R.id.noticiacompleta_credit));
        // the body reads as text, not as markup
        assertEquals(List.of(((String) post.get("contenido")).replaceAll("<[^>]*>", "")), StartApp.textos(derecha, R.id.txtContenido));
        // below the post's text, "OTROS POSTS" right above the blog's previous post; touched, it opens
        String anterior = (String) PantallaTableta.registro("articulos.json", "MILPOS20161214_0002").get("titulo");
        ListView otros = derecha.findViewById(R.id.listViewRelacionadas);
        // The heading and the list share a parent, so their order can be checked by child index.
        ViewGroup nota = (ViewGroup) otros.getParent();
        View titulo = nota.findViewById(R.id.notasRelacionadas);
        // The heading must be the child right before the list.
        assertEquals(nota.indexOfChild(otros) - 1, nota.indexOfChild(titulo));
        assertTrue(nota.indexOfChild(nota.findViewById(R.id.txtContenido)) < nota.indexOfChild(titulo));
        // Scrolls at once so the heading and the list's height both come on screen before their
        // texts are read and the first row is touched.
        titulo.requestRectangleOnScreen(new Rect(0, 0, otros.getWidth(), titulo.getHeight() + otros.getHeight()), true);
        assertEquals(List.of("OTROS POSTS"), StartApp.textos(derecha, R.id.notasRelacionadas));
        // Only one related post is shown, and it is the blog's earlier one.
        assertEquals(List.of(anterior), StartApp.textos(derecha, R.id.txtTituloBlog));
        StartApp.tocar(otros.getChildAt(0));
        // Touching it must replace the open post with that earlier one.
        assertTrue(StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.noticiacompleta_titulo).equals(List.of(anterior))));
    }

    @Test
    public void aPostWithPhotosAndAVideoOpensAtItsTitleAndShowsOnePagerOnVideos() throws Exception {
        // a post whose blog has other posts opens on its Videos tab
        Map<?, ?> post = PantallaTableta.registro("articulos.json", "MILPOS20161213_0003");
        Activity principal = StartApp.iniciar();
        PantallaTableta.tocarEnMenu(principal, "BLOGS");
        View derecha = PantallaTableta.tocarFila(principal, (String) post.get("titulo"));
        assertTrue("the post opens with its title out of sight", StartApp.esperarHasta(() -> StartApp.textos(derecha, R.id.noticiacompleta_titulo).contains(post.get("titulo"))));
        View videos = derecha.findViewById(R.id.fotogaleria_tab_bt_videos);
        StartApp.desplazarHasta(videos);
        StartApp.tocar(videos);
        // Adds up how many of the two pagers are shown and expects the sum to be exactly 1.
        assertEquals("the Videos tab shows the video pager and the photo pager at once", 1,
                StartApp.mostradas(derecha, R.id.adViewPagerVideos) + StartApp.mostradas(derecha, R.id.adViewPAgerGallery));
    }
}
