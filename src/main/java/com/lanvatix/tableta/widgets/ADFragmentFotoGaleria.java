/*
 * Fragment that shows a pager of gallery images taken from a news collection. When the view is
 * created, and again on each resume, it asks ADMenuManagerContent for the "milenioMoneros" menu
 * content. Only the menuContentItem callback acts: it passes the item to ADModeloTPLNoticias,
 * whose success callback builds an ADMultimediaViewPagerTableta from the collection's list and
 * attaches it to the pager. onPause detaches the adapter, so each resume's request is what fills
 * the pager again, and a button opens the pager's full-screen dialog.
 */
package com.lanvatix.tableta.widgets;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanvatix.tableta.adaptador.ADMultimediaViewPagerTableta;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.menu.ADMenuManagerContent;
import com.lanvatix.tableta.modelos.ADColecionTPLNoticias;
import com.lanvatix.tableta.modelos.ADModeloTPLNoticias;
import com.lanvatix.tableta.utilis.ADImageViewFullScreen;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADFragmentFotoGaleria extends Fragment{

    /**
     * Cached on the instance. Because the instance is retained, the typeface is loaded from assets
     * once rather than each time the view is rebuilt.
     */
    private Typeface _fuente;
    /**
     * Pager created in onCreateView and read by the collection callbacks and onPause; it is null
     * until the first view is created.
     */
    ADImageViewFullScreen viewPagerMultimedia;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, and so its fields, across configuration changes while its
        // view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The success and error callbacks are empty, so a failed load leaves the pager as it was,
        // which after onPause means with no adapter. newObjet is cast to ADMainMenuParentItem, so
        // any other type throws ClassCastException.
        ADMenuManagerContent.obtenerMenuContenido(getActivity(), "milenioMoneros",
                new ADMenuManagerContent.ADMenuContentListener() {
                    @Override
                    public void menuContentSucces(LinkedList<ADMainMenuParentItem> lineaTiempo,
                                                  LinkedList<ADMainMenuParentItem> imagenesHome) {

                    }

                    @Override
                    public void menuContextError() {

                    }

                    @Override
                    public void menuContentItem(Object newObjet) {
                        ADModeloTPLNoticias.obtenerColeccionNoticiasConItem((ADMainMenuParentItem)newObjet, new ADColecionTPLNoticias.ADColeccionInterface() {
                            @Override
                            public void coleccionSuccess(ADColecionTPLNoticias coleccion) {
                                // A new adapter is built for every result. It is given the pager
                                // and set to non-full-screen mode before being attached, and
                                // setAdapter replaces any adapter that the other request
                                // installed.
                                final ADMultimediaViewPagerTableta adapterMoneros = new ADMultimediaViewPagerTableta(coleccion.listaNoticias());
                                adapterMoneros.setViewPapa(viewPagerMultimedia);
                                adapterMoneros.setFullScreen(false);
                                viewPagerMultimedia.setAdapter(adapterMoneros);
                            }

                            @Override
                            public void coleccionError() {

                            }

                        });
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflatear el layout para este fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_layout_widget_fotogaleria_tableta, container, false);
        viewPagerMultimedia =  (ADImageViewFullScreen) rootView.findViewById(R.id.viewPagerMultimedia);
        viewPagerMultimedia.setOffscreenPageLimit(1);




        if(_fuente == null){
            // Impostar la fuente
            _fuente = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/AMPLITUB.OTF");
        }
        // Same request as in onResume. On first display both run, and whichever collection
        // callback runs last decides the pager's adapter.
        ADMenuManagerContent.obtenerMenuContenido(getActivity(), "milenioMoneros",
                new ADMenuManagerContent.ADMenuContentListener() {
                    @Override
                    public void menuContentSucces(LinkedList<ADMainMenuParentItem> lineaTiempo,
                                                  LinkedList<ADMainMenuParentItem> imagenesHome) {

                    }

                    @Override
                    public void menuContextError() {

                    }

                    @Override
                    public void menuContentItem(Object newObjet) {
                        ADModeloTPLNoticias.obtenerColeccionNoticiasConItem((ADMainMenuParentItem)newObjet, new ADColecionTPLNoticias.ADColeccionInterface() {
                            @Override
                            public void coleccionSuccess(ADColecionTPLNoticias coleccion) {
                                final ADMultimediaViewPagerTableta adapterMoneros = new ADMultimediaViewPagerTableta(coleccion.listaNoticias());
                                adapterMoneros.setViewPapa(viewPagerMultimedia);
                                adapterMoneros.setFullScreen(false);
                                viewPagerMultimedia.setAdapter(adapterMoneros);
                            }

                            @Override
                            public void coleccionError() {

                            }

                        });
                    }
                });
        // The button calls openDialog on the pager itself; no fragment state is passed to it.
        Button fullscreen=(Button) rootView.findViewById(R.id.fullScreen);
        fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPagerMultimedia.openDialog();
            }
        });
        viewPagerMultimedia.setVisibility(View.VISIBLE);

        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();

        // The null check covers a pause before any view exists. Clearing the adapter here pairs
        // with the rebuild requested in onResume.
        if(viewPagerMultimedia != null){
            viewPagerMultimedia.setAdapter(null);
        }

    }

}
