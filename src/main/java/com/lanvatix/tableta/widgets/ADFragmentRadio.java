/*
 * Shows a list of radio entries and passes each tap to the hosting activity. The entries are
 * loaded asynchronously from the "milenioRadio" menu content into the adapter. The fragment
 * registers with ADMultimedia on every resume, so playback-state callbacks and taps together
 * decide whether the _frameAll overlay is visible. A tap on an entry that
 * ADMultimedia.reproduciendo reports true for hides the overlay; any other tap shows it until a
 * later cambioStadioRadio(true) arrives.
 */
package com.lanvatix.tableta.widgets;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvatix.tableta.adaptador.ADMultimediaRadioGridViewAdapterTableta;
import com.lanvatix.tableta.interfaces.OnADRadioClickListener;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.menu.ADMenuManagerContent;
import com.lanvatix.tableta.menu.ADMultimedia;
import com.lanvatix.tableta.modelos.ADColecionTPLNoticias;
import com.lanvatix.tableta.modelos.ADModeloTPLNoticias;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioRadio;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADFragmentRadio extends Fragment implements AdapterView.OnItemClickListener, ADMultimedia.ADCambiaEstadoRadio {

    private ADMultimediaRadioGridViewAdapterTableta _adapter;

    /**
     * Stays null until the first coleccionSuccess callback, then holds the last collection
     * delivered.
     */
    private LinkedList<Object> _listaRadios;

    private Typeface _fuente;

    private OnADRadioClickListener _radioClick;

    private FrameLayout _frameAll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_layout_widget_radio_tableta, container, false);

        if (_radioClick == null) {
            // Cast from the inflater's context, so the hosting activity must implement
            // OnADRadioClickListener or this throws ClassCastException.
            _radioClick = (OnADRadioClickListener) inflater.getContext();
        }

        if (_fuente == null) {
            // Loaded once per fragment instance and reused when the view is recreated.
            _fuente = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/AMPLITUR.OTF");
        }

        ListView listViewRadio = (ListView) rootView.findViewById(R.id.listViewRadio);

        _frameAll = (FrameLayout) rootView.findViewById(R.id.frameAll);

        TextView _txtReproduciendo = (TextView) rootView.findViewById(R.id.txtReproduciendo);

        ImageView _imagenAnimacion = (ImageView) rootView.findViewById(R.id.imagenAnimacion);

        _imagenAnimacion.setBackgroundResource(R.drawable.animacionprogress_tableta);

        AnimationDrawable animation = (AnimationDrawable) _imagenAnimacion.getBackground();


        // The label only becomes visible and styled when the background really is an
        // AnimationDrawable.
        if (animation != null) {

            animation.start();

            _txtReproduciendo.setVisibility(View.VISIBLE);

            _txtReproduciendo.setTypeface(_fuente);

        }

        if (_adapter == null) {
            // Kept across view recreation, so a list loaded earlier is shown again on the new
            // ListView.
            _adapter = new ADMultimediaRadioGridViewAdapterTableta();
        }

        listViewRadio.setAdapter(_adapter);

        listViewRadio.setOnItemClickListener(this);

        // Only menuContentItem triggers loading; a menu success or error leaves the list as it is.
        ADMenuManagerContent.obtenerMenuContenido(rootView.getContext(), "milenioRadio", new ADMenuManagerContent.ADMenuContentListener() {
            @Override
            public void menuContentSucces(LinkedList<ADMainMenuParentItem> menuContent, LinkedList<ADMainMenuParentItem> menuDemas) {
            }

            @Override
            public void menuContextError() {

            }

            @Override
            public void menuContentItem(final Object obj) {

                ADModeloTPLNoticias.obtenerColeccionNoticiasConItem((ADMainMenuParentItem) obj, new ADColecionTPLNoticias.ADColeccionInterface() {
                    @Override
                    public void coleccionSuccess(ADColecionTPLNoticias coleccion) {

                        _listaRadios = new LinkedList<Object>();

                        _listaRadios = coleccion.listaNoticias();

                        // Runs whenever the collection arrives, possibly after onCreateView has
                        // returned.
                        _adapter.setLista(_listaRadios);

                    }

                    @Override
                    public void coleccionError() {

                    }
                });
            }
        });



        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (_radioClick != null) {
            // Each row view's tag is cast to ADNoticiaMilenioRadio, so every row must carry one.
            if (ADMultimedia.reproduciendo((ADNoticiaMilenioRadio) view.getTag())){
                cambioStadioRadio(true);
            }else {
                cambioStadioRadio(false);
                // The overlay becomes visible for a tap that is not reported as playing, before
                // the activity is notified.
                _frameAll.setVisibility(View.VISIBLE);
            }
            _radioClick.onRadioClickListener((ADNoticiaMilenioRadio) view.getTag());

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-registers under the key "fragmentwidget" on each resume, which lets ADMultimedia call
        // cambioStadioRadio here.
        ADMultimedia.setListnerRadio("fragmentwidget", this);
    }

    @Override
    public void cambioStadioRadio(boolean bandera) {
        // The call does nothing when bandera is false. It also does nothing if it arrives before
        // onCreateView has set _frameAll, or before the adapter exists.
        if (bandera && _frameAll != null && _adapter !=null){
            _frameAll.setVisibility(View.GONE);

            _adapter.notifyDataSetChanged();
        }
    }
}
