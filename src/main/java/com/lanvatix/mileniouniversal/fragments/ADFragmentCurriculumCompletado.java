/*
 * Shows the last screen of the job-board curriculum flow: a progress summary and a survey. The
 * survey asks how the user heard of the offer, whether they want promotions, a one-to-three star
 * rating and upper-case comments, with buttons to save or go back. Startup runs as a chain:
 * onCreateView starts a loading animation, onActivityCreated requests catalog "13" to fill the
 * spinner, that callback fetches or skips the step data, and then restoreScreen reapplies saved
 * answers and the animation stops. The spinner adapter sends a position-to-value map through
 * onHashMapPositionsRead, and the selection listener uses it to turn a position into the value
 * that is sent. setEncuesta gathers the answers into an ADStepEncuestaBolsaTrabajo, and both the
 * save button and onSaveInstanceState call it before reading that object.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniouniversal.adapters.ADAdapterSpinnerServiciosEstandar;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionCatalogo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMapPositions;
import com.lanvatix.mileniouniversal.interfaces.ListenerADMenuSelectBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionCatalogo;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepCatalogoImagenBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepEncuestaBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.HashMap;

/**
 * Acts as its own click listener for the three stars and two buttons, and receives the spinner
 * adapter's position map.
 */
public class ADFragmentCurriculumCompletado extends ADFragment implements View.OnClickListener,
        ListenerADHashMapPositions {

    private TextView _textCompletadoPrimero;
    private TextView _textCompletadoSegundo;
    private TextView _textIncompletoPrimero;
    private TextView _textIncompletoSegundo;

    private Spinner _spinnerMedioEnterado;
    private CheckBox _checkboxEnvioPromociones;
    private EditText _editComentarios;

    private TextView _txtCirculoPorcentaje;

    private ImageView _imgViewEstrellaMalo;
    private ImageView _imgViewEstrellaRegular;
    private ImageView _imgViewEstrellaBueno;

    private Button _btnRegresar;
    private Button _btnGuardar;

    private FrameLayout _frameLayoutCargar;
    private AnimationDrawable _animationDrawable;

    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;

    /**
     * Holds this fragment so the anonymous catalog callback in obtenerMedioEnterado can pass it to
     * the adapter, because inside that callback "this" means the callback object.
     */
    private ListenerADHashMapPositions _listenerADHashMapPositions = this;
    private ListenerADMenuSelectBolsaTrabajo _listenerMenuSelect;

    /**
     * Survey answers: setEncuesta creates this when first needed, onCreate restores it from the
     * bundle, and restoreScreen and guardarStepEncuesta read it.
     */
    private ADStepEncuestaBolsaTrabajo _adStepEncuestaBolsaTrabajo;
    /**
     * First element of the downloaded step list, kept so it can be written to and read back from
     * the saved state.
     */
    private ADStepCatalogoImagenBolsaTrabajo _adStepCatalogoImagenBolsaTrabajo;

    /**
     * Value looked up for the selected spinner position; it stays null until the spinner reports a
     * selection whose key is in the map.
     */
    private String _medioEnterado;
    /**
     * "1", "2" or "3" for one, two or three stars; null until a star is tapped or a saved ranking
     * is restored.
     */
    private String _ranking;

    /**
     * Last selected spinner index, kept in the bundle so restoreScreen can select it again after
     * recreation.
     */
    private int _positionSpinnerMedioEnterado;

    /**
     * Set only when onCreate finds saved state; restoreScreen acts once while it is true and then
     * clears it.
     */
    private boolean _restoreScreen;

    /**
     * Maps a spinner position written as a string, such as "2", to its catalog value; it starts
     * empty, so lookups return null until the adapter calls onHashMapPositionsRead.
     */
    private HashMap<String, String> _hashMapMedioEnteradoPositionsItems = new HashMap<String, String>();

    /**
     * Turns letters to upper case as they go into the comments box.
     */
    private InputFilter[] _inputFilter = new InputFilter[]{
            new InputFilter.AllCaps()
    };

    /**
     * Restores the shared catalog map and both step objects before the view exists, so the
     * callbacks started from onActivityCreated find them already in place.
     */
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (savedInstance != null) {
            // Catalogs live in a static map on the manager, so after recreation they go back
            // there, not into this fragment.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepEncuestaBolsaTrabajo = savedInstance.getParcelable("ADStepEncuestaBolsaTrabjao");
            _adStepCatalogoImagenBolsaTrabajo = savedInstance.getParcelable("ADStepCatalogoImagenBolsaTrabajo");
            _positionSpinnerMedioEnterado = savedInstance.getInt("positionSpinnerMedioEnterado");
            // Tells restoreScreen to reapply the widget values once the loading chain reaches it.
            _restoreScreen = true;
        }
    }

    /**
     * Binds every widget, starts the loading overlay and picks the completed or incomplete message
     * from the global progress value; data loading starts later, in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_curriculumcompletado,
                container,
                false);

        /** Controles */

        _listenerMenuSelect = (ListenerADMenuSelectBolsaTrabajo) viewGroup.getContext();

        _textCompletadoPrimero = (TextView) viewGroup.findViewById(R.id.textCompletoPrimero);
        _textCompletadoSegundo = (TextView) viewGroup.findViewById(R.id.textCompletoSegundo);

        _textIncompletoPrimero = (TextView) viewGroup.findViewById(R.id.textIncompletoPrimero);
        _textIncompletoSegundo = (TextView) viewGroup.findViewById(R.id.textIncompletoSegundo);

        _spinnerMedioEnterado = (Spinner) viewGroup.findViewById(R.id.spinnerMedioEnterado);
        _checkboxEnvioPromociones = (CheckBox) viewGroup.findViewById(R.id.checkboxEnvioPromociones);
        _editComentarios = (EditText) viewGroup.findViewById(R.id.editComentarios);

        _txtCirculoPorcentaje = (TextView) viewGroup.findViewById(R.id.txtCirculoPorcentaje);

        _imgViewEstrellaMalo = (ImageView) viewGroup.findViewById(R.id.imgViewEstrellaMalo);
        _imgViewEstrellaRegular = (ImageView) viewGroup.findViewById(R.id.imgViewEstrellaRegular);
        _imgViewEstrellaBueno = (ImageView) viewGroup.findViewById(R.id.imgViewEstrellaBueno);

        _btnRegresar = (Button) viewGroup.findViewById(R.id.btnRegresar);
        _btnGuardar = (Button) viewGroup.findViewById(R.id.btnGuardar);

        ImageView imgViewCargar = (ImageView) viewGroup.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) viewGroup.findViewById(R.id.frameLayoutCargar);

        /** Proceso */
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        // The frames come from the background set just above, so this cast needs that drawable to
        // be an animation list.
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        // The overlay stays visible until obtenerStepCatalogoImagen reaches one of its stop calls.
        setAnimationReproduction(true);

        /** Listeners */
        _imgViewEstrellaMalo.setOnClickListener(this);
        _imgViewEstrellaRegular.setOnClickListener(this);
        _imgViewEstrellaBueno.setOnClickListener(this);

        _btnRegresar.setOnClickListener(this);
        _btnGuardar.setOnClickListener(this);

        /** Iniciando */
        _editComentarios.setFilters(_inputFilter);
        // For example, a progress of 80 shows "80%" and, through the check below, the incomplete
        // texts.
        _txtCirculoPorcentaje.setText(ADMenuSuperior.get_progress() + "%");

        // Turns the chosen position into the catalog value and keeps the index for the saved
        // instance state.
        _spinnerMedioEnterado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position becomes a string key because the adapter's map uses string keys;
                // position 2 looks up "2".
                _medioEnterado = _hashMapMedioEnteradoPositionsItems.get(""+position);
                _positionSpinnerMedioEnterado = position;
                Log.e("IDItemSpinner", "MedioEnterado = " + _medioEnterado);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // These spans go through Html.fromHtml to color parts of the second completed line and the
        // first incomplete line.
        String conExitoHtml = "<font color=#787878>COMPLETADO </font> <font color=#CA0D0D>CON ÉXITO</font>";
        String incompletoHtml = "<font color=#787878>SU CURRÍCULUM ESTÁ </font><font color=#CA0D0D>INCOMPLETO</font><font color=#787878>.</font>";

        _textCompletadoSegundo.setText(Html.fromHtml(conExitoHtml));
        _textIncompletoPrimero.setText(Html.fromHtml(incompletoHtml));

        // Only exactly 100 counts as completed; any other value shows the incomplete pair.
        if (ADMenuSuperior.get_progress() == 100) {
            _textCompletadoPrimero.setVisibility(View.VISIBLE);
            _textCompletadoSegundo.setVisibility(View.VISIBLE);
            _textIncompletoPrimero.setVisibility(View.GONE);
            _textIncompletoSegundo.setVisibility(View.GONE);
        } else {
            _textCompletadoPrimero.setVisibility(View.GONE);
            _textCompletadoSegundo.setVisibility(View.GONE);
            _textIncompletoPrimero.setVisibility(View.VISIBLE);
            _textIncompletoSegundo.setVisibility(View.VISIBLE);
        }

        return viewGroup;
    }

    /**
     * Starts the data chain once the view exists, because the callbacks change the spinner and the
     * overlay.
     */
    @Override
    public void onActivityCreated(Bundle savedInstantState) {
        super.onActivityCreated(savedInstantState);

        // Both branches request the catalog again because the spinner adapter is not saved; only
        // the step-download flag differs.
        if (savedInstantState != null) {
            /** Con estado guardado no se descarga el step, solo se restaura la pantalla. */
            obtenerMedioEnterado(false);
        } else {
            obtenerMedioEnterado(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        setEncuesta(); // Para volver a cachar cualquier cambio en la editab.
        // The catalog map sits on the manager, so it is written here and put back in onCreate;
        // every key here must stay identical to the one read there.
        savedInstanceState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        savedInstanceState.putParcelable("ADStepEncuestaBolsaTrabjao", _adStepEncuestaBolsaTrabajo);
        savedInstanceState.putParcelable("ADStepCatalogoImagenBolsaTrabajo", _adStepCatalogoImagenBolsaTrabajo);
        savedInstanceState.putInt("positionSpinnerMedioEnterado", _positionSpinnerMedioEnterado);
    }

    /**
     * obtenerMedioEnterado: obtener el medio en el que vio la oferta
     *
     * @param download
     */
    public void obtenerMedioEnterado(boolean download) {
        // Requests catalog "13" and, on failure or on a non-null success, goes on to
        // obtenerStepCatalogoImagen; the download flag is only passed along.
        HashMap<String, String> parametros = new HashMap<>();
        parametros.put("catalog", "13");

        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                // A null collection ends the chain here: no adapter is set and
                // obtenerStepCatalogoImagen is not called.
                if (coleccionCatalogo != null) {
                    _adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();
                    _adAdapterSpinnerServiciosEstandar.setIdentificador("13");
                    // The adapter sends its position map back through this listener, filling the
                    // map the spinner's selection listener reads.
                    _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHashMapPositions);
                    _adAdapterSpinnerServiciosEstandar.setLista(coleccionCatalogo.get_listaCatalogo());
                    _spinnerMedioEnterado.setAdapter(_adAdapterSpinnerServiciosEstandar);
                    // Called after setAdapter, so restoreScreen, reached from there, selects a
                    // position in a spinner that already has items.
                    obtenerStepCatalogoImagen(download);

                    Log.e("CatalogoManager", "---------coleccionFail----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
            }

            @Override
            public void onColeccionFail() {
                // Failure still continues the chain, so the screen is restored and the overlay
                // hidden even with an empty spinner.
                obtenerStepCatalogoImagen(download);
                Log.e("CatalogoManager", "---------coleccionFail----->> ");
            }
        }, parametros, "13");
    }

    /**
     * With download true it fetches the step list and keeps its first element; with false it goes
     * straight to restoreScreen. Every branch except a null collection on success ends by hiding
     * the loading overlay.
     */
    private void obtenerStepCatalogoImagen(boolean download) {
        if (download) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("catalog", "21");

            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    if (coleccionStep != null) {
                        Object adStep = null;
                        if (coleccionStep.get_listaStep() != null) {
                            // The list must hold at least one element of type
                            // ADStepCatalogoImagenBolsaTrabajo, because index 0 is read and cast.
                            adStep = coleccionStep.get_listaStep().get(0);
                            _adStepCatalogoImagenBolsaTrabajo = new ADStepCatalogoImagenBolsaTrabajo();
                            _adStepCatalogoImagenBolsaTrabajo = (ADStepCatalogoImagenBolsaTrabajo) adStep;
                        }
                        // restoreScreen runs before the overlay is hidden, so saved answers are in
                        // place when the form shows.
                        restoreScreen();
                        setAnimationReproduction(false);
                        Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccionStep.get_tipoStepBolsaTrabajo());
                    }
                }

                @Override
                public void onColeccionFail() {
                    restoreScreen();
                    setAnimationReproduction(false);
                    Log.e("StepManager", "---------coleccionFail----->> ");
                }
            }, hashMap, "123");
        } else {
            // The saved step is already in memory from onCreate, so nothing is fetched.
            restoreScreen();
            setAnimationReproduction(false);
        }
    }

    /**
     * Sends the survey as form parameters with action "save". setEncuesta must run first so that
     * _adStepEncuestaBolsaTrabajo is non-null and holds current values.
     */
    private void guardarStepEncuesta() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("step", "13");
        hashMap.put("action", "save");
        // Any of these values may be null, for example sol_ranking when no star was tapped.
        hashMap.put("sol_medio", _adStepEncuestaBolsaTrabajo.get_solMedio());
        hashMap.put("sol_envio_promociones", _adStepEncuestaBolsaTrabajo.get_solEnvioPromociones());
        hashMap.put("sol_ranking", _adStepEncuestaBolsaTrabajo.get_solRanking());
        hashMap.put("sol_comentarios", _adStepEncuestaBolsaTrabajo.get_solComentarios());

        // The reply is only logged; whatever it holds, the user goes back to the "Currículum" menu
        // item.
        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String cadena) {
                Log.e("------", "" + cadena);
                /** Regresando al item Currículum del menu */
                if (_listenerMenuSelect != null) {
                    _listenerMenuSelect.onMenuItemSelectedBolsaTrabajo("Currículum", "");
                }

            }
        }, hashMap);
        URI uriParse = URI.create("https://servidor.example/bolsadetrabajo/api.php");
        // ADHiloDescarga starts with the endpoint URI, and the navigation above runs when it
        // reports completion.
        adHiloDescarga.execute(uriParse);
    }

    /**
     * Matches the clicked view by identity against the stored widgets. Each star turns itself and
     * the stars before it yellow and the rest gray; for example, the middle star gives yellow,
     * yellow, gray and ranking "2".
     */
    @Override
    public void onClick(View view) {
        if (view == _imgViewEstrellaMalo) {
            _imgViewEstrellaMalo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
            _imgViewEstrellaRegular.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_gris_01));
            _imgViewEstrellaBueno.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_gris_01));
            _ranking = "1"; // Estrella Mala
        } else if (view == _imgViewEstrellaRegular) {
            _imgViewEstrellaMalo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
            _imgViewEstrellaRegular.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
            _imgViewEstrellaBueno.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_gris_01));
            _ranking = "2"; // Estrella Regular
        } else if (view == _imgViewEstrellaBueno) {
            _imgViewEstrellaMalo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
            _imgViewEstrellaRegular.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
            _imgViewEstrellaBueno.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
            _ranking = "3"; // Estrella Buena
        } else if (view == _btnGuardar){
            setEncuesta();
            guardarStepEncuesta();
        } else if (view == _btnRegresar){
            if (_listenerMenuSelect != null) {
                _listenerMenuSelect.onMenuItemSelectedBolsaTrabajo("Currículum", "");
            }
        }
    }

    /**
     * Reapplies the saved spinner position, star rating, promotions checkbox and comments once
     * after recreation. Later calls do nothing because the flag is cleared at the end.
     */
    public void restoreScreen() {
        if (_restoreScreen) {
            // Selecting by index gives the same choice only if the new adapter lists items in the
            // same order as before.
            _spinnerMedioEnterado.setSelection(_positionSpinnerMedioEnterado);

            // A null ranking leaves the stars unchanged, and so does any value other than "1", "2"
            // or "3".
            if (_adStepEncuestaBolsaTrabajo.get_solRanking() != null) {
                _ranking = _adStepEncuestaBolsaTrabajo.get_solRanking();
                if (_ranking.equals("1")) {
                    _imgViewEstrellaMalo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
                    _imgViewEstrellaRegular.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_gris_01));
                    _imgViewEstrellaBueno.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_gris_01));
                }
                else if (_ranking.equals("2")) {
                    _imgViewEstrellaMalo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
                    _imgViewEstrellaRegular.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
                    _imgViewEstrellaBueno.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_gris_01));
                }
                else if (_ranking.equals("3")) {
                    _imgViewEstrellaMalo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
                    _imgViewEstrellaRegular.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
                    _imgViewEstrellaBueno.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
                }
            }

            // Only the string "1" checks the box; any other non-null value unchecks it, and null
            // leaves it as it is.
            if (_adStepEncuestaBolsaTrabajo.get_solEnvioPromociones() != null) {
                if (_adStepEncuestaBolsaTrabajo.get_solEnvioPromociones().equals("1")) {
                    _checkboxEnvioPromociones.setChecked(true);
                } else {
                    _checkboxEnvioPromociones.setChecked(false);
                }
            }

            _editComentarios.setText(_adStepEncuestaBolsaTrabajo.get_solComentarios());

            // Cleared so later calls do not overwrite what the user has changed since.
            _restoreScreen = false;
        }
    }

    /**
     * Copies the widget state into the survey step, creating it on first use. The checkbox becomes
     * "1" when checked and "0" otherwise, while ranking and medio may still be null.
     */
    private void setEncuesta() {
        if (_adStepEncuestaBolsaTrabajo == null) {
            _adStepEncuestaBolsaTrabajo = new ADStepEncuestaBolsaTrabajo();
        }

        String envioPromociones = "0";
        if (_checkboxEnvioPromociones.isChecked()) {
            envioPromociones = "1";
        }

        _adStepEncuestaBolsaTrabajo.setCurriculumCompletado(_medioEnterado, envioPromociones, _ranking, _editComentarios.getText().toString());
    }

    /**
     * setAnimationReproduction muestra u oculta la animacion de carga <br>
     * Es true al iniciar la vista, mientras se obtienen los catalogos <br>
     * Se pasa a false al terminar la carga
     *
     * @param reproductionStatus
     */
    private void setAnimationReproduction(boolean reproductionStatus) {
        if (reproductionStatus) {
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        } else {
            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }

    /**
     * Called by the spinner adapter; the identifier is ignored because only the one adapter, built
     * with "13", registers this listener.
     */
    @Override
    public void onHashMapPositionsRead(String identificador, HashMap<String, String> mapPositionsItems) {
        // The map is replaced, not merged, so positions from an earlier adapter do not remain.
        _hashMapMedioEnteradoPositionsItems = mapPositionsItems;
    }
}
