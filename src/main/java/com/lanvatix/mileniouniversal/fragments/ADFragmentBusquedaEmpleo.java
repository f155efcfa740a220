/*
 * Runs a job-search filter screen: a free-text box plus locality, category, subcategory and salary
 * spinners whose options are requested from ADCatalogosBolsaTrabajoManager. Catalogs load as a
 * chain started in onActivityCreated, and each success callback fills its spinner with a leading
 * "hint" row before requesting the next catalog; choosing a category also fetches that category's
 * subcategories. Every spinner adapter is given this fragment as its ListenerADHashMapPositions,
 * and onHashMapPositionsRead stores the position-to-id map it receives, which the item-selected
 * listener uses to turn a chosen position into an id field. Searching checks that some filter is
 * set, writes the filters to activity preferences and hands an ADBusquedaEmpleo to the host's
 * screen listener. On rotation, state is saved to the bundle and reapplied once the last catalog
 * arrives.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniouniversal.adapters.ADAdapterSpinnerServiciosEstandar;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionCatalogo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMapPositions;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADBusquedaEmpleo;
import com.lanvatix.mileniouniversal.models.ADCatalogoBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionCatalogo;
import com.calvidex.Milenio.R;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Fragmento de la lupa para la búsqueda de empleos
 */
public class ADFragmentBusquedaEmpleo extends ADFragment implements View.OnClickListener, ListenerADHashMapPositions {

    /**
     * The host, cast from the inflated view's context in onCreateView, is used only to switch to
     * the results screen.
     */
    private ListenerADPantallaChange _listenerPantalla;
    /**
     * The fragment itself is handed to every spinner adapter, so position maps arrive in
     * onHashMapPositionsRead.
     */
    private ListenerADHashMapPositions _listenerADHashMapPositions = this;
    private EditText _editBusqueda;
    /**
     * This is replaced on every catalog load, so it holds whichever adapter was created last
     * rather than one spinner's adapter.
     */
    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;
    private Spinner _spinnerLocalidad;
    private Spinner _spinnerCategoria;
    private Spinner _spinnerSubcategoria;
    private Spinner _spinnerSalario;
    private TextView _txtBuscar;
    private AnimationDrawable _animationDrawable;
    private FrameLayout _frameLayoutCargar;
    /**
     * Position maps are keyed by the spinner position as a string ("0", "1", …) with the catalog
     * id as value, and each is swapped whole in onHashMapPositionsRead.
     */
    private HashMap<String, String> _hashMapLocalidadPositionsItems = new HashMap<>();
    private HashMap<String, String> _hashMapCategoriaPositionsItems = new HashMap<>();
    private HashMap<String, String> _hashMapSubcategoriaPositionsItems = new HashMap<>();
    private HashMap<String, String> _hashMapSalarioPositionsItems = new HashMap<>();
    /**
     * These are saved spinner positions, and the default of 0 selects the hint row. Subcategory
     * has no saved position because its list depends on the chosen category.
     */
    private int _positionSpinnerLocalidad;
    private int _positionSpinnerCategoria;
    private int _positionSpinnerSalario;
    /**
     * Selected ids: "" means nothing was chosen yet and "hint" means the placeholder row; onClick
     * treats both as unset.
     */
    private String _localidad = "";
    private String _categoria = "";
    private String _subcategoria = "";
    private String _salario = "";
    /**
     * This copy of the search box text is kept current by the TextWatcher.
     */
    private String _busqueda = "";
    /**
     * This is created lazily by setBusquedaEmpleo or restored from the bundle.
     */
    private ADBusquedaEmpleo _adBusquedaEmpleo;
    /**
     * This is true only between a bundle restore and the first restoreScreen call after the salary
     * catalog loads.
     */
    private boolean _restoreScreen;

    /**
     * Método que recibe una instancia para recrear la pantalla después de un cambio de configuración
     * @param savedInstance
     */
    @Override
    public void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);

        if (savedInstance != null) {

            // The saved catalog map goes back to the manager through its static setter before
            // onActivityCreated makes any catalog request.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            // The model comes from the parcel written in onSaveInstanceState, and restoreScreen
            // reads its search text.
            _adBusquedaEmpleo = savedInstance.getParcelable("ADBusquedaEmpleo");
            _positionSpinnerLocalidad = savedInstance.getInt("positionSpinnerLocalidad");
            _positionSpinnerCategoria = savedInstance.getInt("positionSpinnerCategoria");
            _positionSpinnerSalario = savedInstance.getInt("positionSpinnerSalario");
            // Positions can't be applied yet because the spinners have no adapters; restoreScreen
            // applies them after the catalogs load.
            _restoreScreen = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_busqueda_empleo, container, false);

        // This throws ClassCastException if the hosting context does not implement
        // ListenerADPantallaChange.
        _listenerPantalla = (ListenerADPantallaChange) view.getContext();
        _editBusqueda = (EditText) view.findViewById(R.id.txtEditBusqueda);
        _spinnerLocalidad = (Spinner) view.findViewById(R.id.spinnerLocalidad);
        _spinnerCategoria = (Spinner) view.findViewById(R.id.spinnerCategoria);
        _spinnerSubcategoria = (Spinner) view.findViewById(R.id.spinnerSubcategoria);
        _spinnerSalario = (Spinner) view.findViewById(R.id.spinnerSalario);

        _txtBuscar = (TextView) view.findViewById(R.id.txtBuscar);
        ImageView imgViewCargar = (ImageView) view.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) view.findViewById(R.id.frameLayoutCargar);

        // The overlay animation starts here and stops only when the salary catalog request ("20")
        // succeeds or fails.
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        setAnimationReproduction(true);

        // One shared listener serves all four spinners and tells them apart by parent.getId().
        _spinnerLocalidad.setOnItemSelectedListener(spinnerListener);
        _spinnerCategoria.setOnItemSelectedListener(spinnerListener);
        _spinnerSubcategoria.setOnItemSelectedListener(spinnerListener);
        _spinnerSalario.setOnItemSelectedListener(spinnerListener);
        _txtBuscar.setOnClickListener(this);

        _editBusqueda.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This also fires on restoreScreen's setText, so _busqueda picks up the restored
                // query.
                _busqueda = _editBusqueda.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);

        // Each success requests the next catalog in the chain (8 → 4 → 20).
        obtenerCatalogo("8", "", _spinnerLocalidad);
    }

    /**
     * Método que almacena toda la información necesaria para la recreación del fragmento.
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The model is refreshed from the current fields, and created if needed, so the parcelled
        // copy matches the screen and is non-null for restoreScreen.
        setBusquedaEmpleo();
        // The catalog map saved here is handed back to the manager by onCreate before the chain
        // runs again.
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADBusquedaEmpleo", _adBusquedaEmpleo);
        outState.putInt("positionSpinnerLocalidad", _positionSpinnerLocalidad);
        outState.putInt("positionSpinnerCategoria", _positionSpinnerCategoria);
        outState.putInt("positionSpinnerSalario", _positionSpinnerSalario);
    }

    /**
     * Método que realiza la llamada para obtener el catálogo bolsatrabajo yse manda a cargar al spinner.
     * @param identificador
     * @param categoria
     * @param spinner
     */
    private void obtenerCatalogo (final String identificador, String categoria, final Spinner spinner) {

        // This is the request identifier passed to the manager. For subcategories it includes the
        // category, so each category's request is distinct: identificador "5" with categoria "12"
        // gives "5-12".
        String identificadorPeticion = identificador;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("catalog", identificador);

        // Only the subcategory catalog ("5") depends on a parent, and its category id goes in the
        // "extra" request parameter.
        if (identificador.equals("5")) {

            identificadorPeticion = identificador + "-" + categoria;
            hashMap.put("extra", categoria);
        }

        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                // A null collection is ignored: no spinner is filled and the chain stops there.
                if (coleccionCatalogo != null) {

                    // This builds a placeholder entry whose ids are all "hint", with a label
                    // chosen by which of the four catalogs is loading.
                    JSONObject hintJSON = new JSONObject();
                    try {

                        hintJSON.put("detalle_id", "hint");
                        if (identificador.equals("8")) {
                            hintJSON.put("descripcion", "--- Localidad ---");
                        } else if (identificador.equals("4")) {
                            hintJSON.put("descripcion", "--- Categoría ---");
                        } else if (identificador.equals("5")) {
                            hintJSON.put("descripcion", "--- Subcategoría ---");
                        } else if (identificador.equals("20")) {
                            hintJSON.put("descripcion", "--- Salario ---");
                        }
                        hintJSON.put("maestro_id", "hint");
                        hintJSON.put("parent_id", "hint");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ADCatalogoBolsaTrabajo hintObjeto = new ADCatalogoBolsaTrabajo(hintJSON);
                    // The hint goes in first, so spinner position 0 shows the placeholder and real
                    // entries start at position 1.
                    LinkedList<ADCatalogoBolsaTrabajo> listaConHint = new LinkedList<>();
                    listaConHint.add(hintObjeto);

                    // Catalog entries are copied after the hint in the order they were received.
                    for (int i = 0; i < coleccionCatalogo.get_listaCatalogo().size(); i++) {

                        listaConHint.add(coleccionCatalogo.get_listaCatalogo().get(i));
                    }

                    // Each load gets a new adapter, and its identificador tells
                    // onHashMapPositionsRead which field should receive the position map.
                    _adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();
                    _adAdapterSpinnerServiciosEstandar.setIdentificador(identificador);
                    _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHashMapPositions);
                    _adAdapterSpinnerServiciosEstandar.setLista(listaConHint);
                    spinner.setAdapter(_adAdapterSpinnerServiciosEstandar);

                    // The chain continues from this success: locality ("8") leads to category,
                    // category leads to salary, and salary ends it. A subcategory ("5") load
                    // starts nothing.
                    if (identificador.equals("8")) {

                        obtenerCatalogo("4", "", _spinnerCategoria);
                    } else if (identificador.equals("4")) {

                        // The saved category position is reapplied right after its adapter is set.
                        // Selecting it fires spinnerListener, which loads that category's
                        // subcategories.
                        spinner.setSelection(_positionSpinnerCategoria);
                        obtenerCatalogo("20", "", _spinnerSalario);
                    } else if (identificador.equals("20")) {

                        // Salary is the last link, so locality, category and salary all have
                        // adapters and the saved positions can be applied.
                        restoreScreen();
                        setAnimationReproduction(false);
                    }

                    Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }

            }

            @Override
            public void onColeccionFail() {

                // Only a salary-catalog failure hides the loading overlay, matching the success
                // branch that ends the chain.
                if (identificador.equals("20")) {
                    setAnimationReproduction(false);
                }

                Log.e("CatalogoManager", "---------coleccionFail----->> ");
            }
        }, hashMap, identificadorPeticion);
    }

    /**
     * Evento click que lanza la búsqueda con los filtros seleccionados.
     * @param v
     */
    @Override
    public void onClick(View v) {

        // Only the search button is registered with this listener, and this check keeps any other
        // view from starting a search.
        if (v == _txtBuscar) {

            Log.e("String", "ocalidad = " + _localidad);
            Log.e("String", "categoria = " + _categoria);
            Log.e("String", "subcategoria = " + _subcategoria);
            Log.e("String", "salario = " + _salario);

            // At least one real filter is needed: an id that is neither "" nor "hint", or
            // non-empty search text. For example, locality "hint", category "", subcategory
            // "hint", salary "hint" and an empty box go to the error dialog.
            if (
                    (!_localidad.equals("hint") && !_localidad.equals("")) ||
                    (!_categoria.equals("hint") && !_categoria.equals("")) ||
                    (!_subcategoria.equals("hint") && !_subcategoria.equals("")) ||
                    (!_salario.equals("hint") && !_salario.equals("")) ||
                    (!_editBusqueda.getText().toString().equals(""))
                    ) {

                // Placeholder selections are reset to "" so the model built for this search holds
                // no "hint" values.
                if (_localidad.equals("hint")) {

                    _localidad = "";
                }

                if (_categoria.equals("hint")) {

                    _categoria = "";
                }

                if (_subcategoria.equals("hint")) {

                    _subcategoria = "";
                }

                if (_salario.equals("hint")) {

                    _salario = "";
                }

                setBusquedaEmpleo();

                // These are activity-scoped preferences. Earlier keys are cleared first, then only
                // non-empty fields are written under the vac_* keys, so a filter left unset keeps
                // no stale value.
                SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear().apply();

                if (!_adBusquedaEmpleo.get_palabraBusqueda().equals("")) {
                    editor.putString("vac_busqueda", _adBusquedaEmpleo.get_palabraBusqueda());
                }

                if (!_adBusquedaEmpleo.get_localidad().equals("")) {
                    editor.putString("vac_localidad", _adBusquedaEmpleo.get_localidad());
                }

                if (!_adBusquedaEmpleo.get_categoria().equals("")) {
                    editor.putString("vac_categoria", _adBusquedaEmpleo.get_categoria());
                }

                if (!_adBusquedaEmpleo.get_subcategoria().equals("")) {
                    editor.putString("vac_subcategoria", _adBusquedaEmpleo.get_subcategoria());
                }

                if (!_adBusquedaEmpleo.get_salario().equals("")) {
                    editor.putString("vac_salario", _adBusquedaEmpleo.get_salario());
                }
                // The second apply commits the new values; the first one committed the clear.
                editor.apply();

                if (_listenerPantalla != null) {

                    // The filled model goes to the host, which opens the results screen; the third
                    // argument is empty.
                    _listenerPantalla.onChangePantalla("ResultadoBusqueda", _adBusquedaEmpleo, "");
                }
            } else {

                // With no filter chosen, an error dialog is shown instead of searching.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_guardar_busquedaempleo)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                final AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * Método que regresa al estado de la pantalla a un estado de cambio de configuración
     */
    private void restoreScreen () {

        // This runs once: the flag is cleared so later calls don't reset the user's choices. Each
        // setSelection fires spinnerListener, which rebuilds the matching id field, and the
        // category selection reloads its subcategories.
        if (_restoreScreen) {

            _editBusqueda.setText(_adBusquedaEmpleo.get_palabraBusqueda());
            // Locality and category got their adapters earlier in the chain, so their selections
            // can be set here.
            _spinnerLocalidad.setSelection(_positionSpinnerLocalidad);
            _spinnerCategoria.setSelection(_positionSpinnerCategoria);
            _spinnerSalario.setSelection(_positionSpinnerSalario);
            _restoreScreen = false;
        }
    }

    /**
     * Método que almacena la informacón de búsqueda de empleos del candidato.
     */
    private void setBusquedaEmpleo () {

        // The model is created on first use, whether that comes from saving state or from a
        // search.
        if (_adBusquedaEmpleo == null) { _adBusquedaEmpleo = new ADBusquedaEmpleo(); }

        // The search text, locality, category, subcategory and salary are copied into the model in
        // that order.
        _adBusquedaEmpleo.setCursos(_busqueda, _localidad, _categoria, _subcategoria, _salario);
    }

    /**
     * Método que instancia un listener para los Item Select de cada uno de los Spinner que se manejan.
     */
    AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Each case looks up the position in that spinner's map, so position 3 reads key "3",
            // and a position the map lacks gives null.
            switch (parent.getId()) {

                case R.id.spinnerLocalidad: {

                    _localidad = _hashMapLocalidadPositionsItems.get("" + position);
                    _positionSpinnerLocalidad = position;
                    Log.e("IDItemSpinner", "Localidad = " + _localidad);
                    break;
                }
                case R.id.spinnerCategoria: {

                    _categoria = _hashMapCategoriaPositionsItems.get("" + position);
                    _positionSpinnerCategoria = position;
                    // Every category change, including restored selections, requests that
                    // category's subcategory list into the subcategory spinner.
                    obtenerCatalogo("5", _categoria, _spinnerSubcategoria);
                    Log.e("IDItemSpinner", "Categoría = " + _categoria);
                    break;
                }
                case R.id.spinnerSubcategoria: {

                    // Unlike the other spinners, a missing subcategory id falls back to "hint",
                    // which onClick treats as unset; its position is not saved.
                    if (_hashMapSubcategoriaPositionsItems.get("" + position) != null) {

                        _subcategoria = _hashMapSubcategoriaPositionsItems.get("" + position);
                    } else {
                        _subcategoria = "hint";
                    }
                    Log.e("IDItemSpinner", "Subcategoría = " + _subcategoria);
                    break;
                }
                case R.id.spinnerSalario: {

                    // The salary id and position are saved so a rotation can reselect the same
                    // row.
                    _salario = _hashMapSalarioPositionsItems.get("" + position);
                    _positionSpinnerSalario = position;
                    Log.e("IDItemSpinner", "Salario = " + _salario);
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Método que dispara las animaciones de la carga de catálogos
     * @param reproductionStatus
     */
    private void setAnimationReproduction (boolean reproductionStatus) {

        // The animation starts before the overlay is shown and, when loading ends, the overlay is
        // hidden before the animation stops.
        if (reproductionStatus) {

            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        } else {

            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }

    /**
     * Método que obtiene las posiciones de un item Select y su identificador relacionado
     * @param identificador
     * @param hashMap
     */
    @Override
    public void onHashMapPositionsRead(String identificador, HashMap<String, String> hashMap) {

        // The adapter's map is stored by catalog id, and each call replaces the previous map, so
        // the subcategory map follows the most recently loaded category. Unknown ids are ignored.
        if (identificador.equals("4")) {

            _hashMapCategoriaPositionsItems = hashMap;
        } else if (identificador.equals("5")) {

            _hashMapSubcategoriaPositionsItems = hashMap;
        } else if (identificador.equals("8")) {

            _hashMapLocalidadPositionsItems = hashMap;
        } else if (identificador.equals("20")) {

            _hashMapSalarioPositionsItems = hashMap;
        }
    }
}
