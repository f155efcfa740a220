/*
 * Shows a job-search form whose four spinners are filled from catalogs in a fixed chain: locality
 * ("8"), then category ("4"), then salary ("20"). The subcategory catalog ("5") is fetched again
 * every time a category is selected. Each list starts with a "hint" entry, and each adapter
 * reports a position-to-id map back through onHashMapPositionsRead, which the shared spinner
 * listener uses to turn a selection into a catalog id. Pressing the search text checks that at
 * least one criterion is set, writes the non-empty criteria to the activity's preferences and asks
 * the host to switch to the results screen. Across recreation, the bundle carries the manager's
 * catalog map, the search object and three spinner positions, which restoreScreen reapplies once
 * the salary catalog, the last link of the chain, arrives.
 */
package com.lanvatix.tableta.fragmento;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
 * Implements ListenerADHashMapPositions so each spinner adapter can hand its position-to-id map
 * back to this fragment.
 */
public class ADFragmentBusquedaEmpleo extends Fragment implements View.OnClickListener, ListenerADHashMapPositions {

    private Spinner _spinnerCategoria;
    private Spinner _spinnerSubcategoria;
    private Spinner _spinnerLocalidad;
    private Spinner _spinnerSalario;

    private EditText _editBusqueda;

    private TextView _txtBuscar;
    private AnimationDrawable _animationDrawable;
    private FrameLayout _frameLayoutCargar;

    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;

    private ADBusquedaEmpleo _adBusquedaEmpleo;
    /**
     * True only when onCreate received saved state; restoreScreen consumes it once and resets it.
     */
    private boolean _restoreScreen;

    /**
     * Only these three positions are saved and restored; the subcategory position is not kept,
     * because that list is reloaded after the category is selected.
     */
    private int _positionSpinnerLocalidad;
    private int _positionSpinnerCategoria;
    private int _positionSpinnerSalario;

    private ListenerADPantallaChange _listenerPantalla;

    /**
     * Handed to every adapter created in obtenerCatalogo, so the maps arrive in
     * onHashMapPositionsRead.
     */
    private ListenerADHashMapPositions _listenerADHashMapPositions = this;
    /**
     * Keys are spinner positions as strings ("0", "1", ...) and values are catalog ids; until an
     * adapter reports its map, lookups return null.
     */
    private HashMap<String, String> _hashMapLocalidadPositionsItems = new HashMap<String, String>();
    private HashMap<String, String> _hashMapCategoriaPositionsItems = new HashMap<String, String>();
    private HashMap<String, String> _hashMapSubcategoriaPositionsItems = new HashMap<String, String>();
    private HashMap<String, String> _hashMapSalarioPositionsItems = new HashMap<String, String>();

    /**
     * Both "" and "hint" mean "no filter" for each criterion in onClick.
     */
    private String _localidad = "";
    private String _categoria = "";
    private String _subcategoria = "";
    private String _salario = "";

    /**
     * Kept equal to the edit text by the watcher below, and copied into the search object by
     * setBusquedaEmpleo.
     */
    private String _busqueda = "";

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if(savedInstance != null){
            // Puts the saved catalog map back into the manager's static state before
            // onActivityCreated starts the catalog requests.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adBusquedaEmpleo = (ADBusquedaEmpleo) savedInstance.getParcelable("ADBusquedaEmpleo");

            _positionSpinnerLocalidad = savedInstance.getInt("positionSpinnerLocalidad");
            _positionSpinnerCategoria = savedInstance.getInt("positionSpinnerCategoria");
            _positionSpinnerSalario = savedInstance.getInt("positionSpinnerSalario");
            _restoreScreen = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup  rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_busqueda_empleo, container, false);
        // The hosting context must implement ListenerADPantallaChange, or this cast throws
        // ClassCastException.
        _listenerPantalla = (ListenerADPantallaChange) rootView.getContext();
        _editBusqueda = (EditText)rootView.findViewById(R.id.txtEditBusqueda);
        _spinnerLocalidad = (Spinner) rootView.findViewById(R.id.spinnerLocalidad);
        _spinnerCategoria = (Spinner) rootView.findViewById(R.id.spinnerCategoria);
        _spinnerSubcategoria = (Spinner) rootView.findViewById(R.id.spinnerSubcategoria);
        _spinnerSalario = (Spinner) rootView.findViewById(R.id.spinnerSalario);
        _txtBuscar = (TextView) rootView.findViewById(R.id.txtBuscar);
        ImageView imgViewCargar = (ImageView) rootView.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) rootView.findViewById(R.id.frameLayoutCargar);

        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();

        // The loading overlay starts visible and is hidden only when the salary catalog succeeds
        // or fails.
        setAnimationReproduction(true);

        // One listener serves all four spinners and tells them apart by view id.
        _spinnerLocalidad.setOnItemSelectedListener(spinnerListener);
        _spinnerCategoria.setOnItemSelectedListener(spinnerListener);
        _spinnerSubcategoria.setOnItemSelectedListener(spinnerListener);
        _spinnerSalario.setOnItemSelectedListener(spinnerListener);

        _txtBuscar.setOnClickListener(this);

        _editBusqueda.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                _busqueda = _editBusqueda.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return rootView;
    }
    /**
     * Se ejecuta cuando el fragment ya ha ejecutado el metodo onCreateView
     */
    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // Starts the catalog chain; the locality callback requests the category catalog, and the
        // category callback requests the salary catalog.
        obtenerCatalogo("8", "", _spinnerLocalidad);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the current field values into the search object before it is parceled, so the
        // restored text matches what was on screen.
        setBusquedaEmpleo();
        outState.putSerializable(
                        "ADCatalogosBolsaTrabajoManager",
                        ADCatalogosBolsaTrabajoManager.get_mapCatalogos()
        );
        outState.putParcelable("ADBusquedaEmpleo", _adBusquedaEmpleo);

        outState.putInt("positionSpinnerLocalidad", _positionSpinnerLocalidad);
        outState.putInt("positionSpinnerCategoria", _positionSpinnerCategoria);
        outState.putInt("positionSpinnerSalario", _positionSpinnerSalario);
    }

    //----------------------------------------------------------------------------------------
    // Metodo para obtener catalogo que alimentara el spinner, puede ser Localidad, Categoria, subcategoria y salario
    //----------------------------------------------------------------------------------------
    private void obtenerCatalogo(final String identificador, String categoria, final Spinner spinner) {
        // The request key for subcategories includes the category, so each category gets its own
        // list; for example, category "12" gives the key "5-12" with extra="12", while the other
        // catalogs use the bare identifier.
        String identificadorPeticion = identificador;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("catalog", identificador);
        if(identificador.equals("5")){
            identificadorPeticion = identificador + "-" + categoria;
            hashMap.put("extra", categoria);
        }

        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(
                new ListenerADColeccionCatalogo() {
                    @Override
                    public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                        if (coleccionCatalogo != null) {
                            // The hint item uses "hint" for all its ids, so selecting it makes the
                            // listener store "hint" as the chosen value.
                            JSONObject hintJSON = new JSONObject();
                            try {
                                hintJSON.put("detalle_id", "hint");
                                if(identificador.equals("8"))
                                    hintJSON.put("descripcion", "--- Localidad ---");
                                else if(identificador.equals("4"))
                                    hintJSON.put("descripcion", "--- Categoría ---");
                                else if(identificador.equals("5"))
                                    hintJSON.put("descripcion", "--- Subcategoría ---");
                                else if(identificador.equals("20"))
                                    hintJSON.put("descripcion", "--- Salario ---");
                                hintJSON.put("maestro_id", "hint");
                                hintJSON.put("parent_id", "hint");

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            ADCatalogoBolsaTrabajo hintObjeto = new ADCatalogoBolsaTrabajo(hintJSON);
                            LinkedList<ADCatalogoBolsaTrabajo> listaConHint = new LinkedList<ADCatalogoBolsaTrabajo>();
                            listaConHint.add(hintObjeto);
                            // Catalog entries follow the hint, so catalog item i sits at spinner
                            // position i + 1.
                            for(int i = 0; i < coleccionCatalogo.get_listaCatalogo().size(); i++){
                                listaConHint.add(coleccionCatalogo.get_listaCatalogo().get(i));
                            }
                            // A new adapter is made for each spinner; the field only holds the
                            // most recently created one.
                            _adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();
                            _adAdapterSpinnerServiciosEstandar.setIdentificador(identificador);
                            _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHashMapPositions);
                            _adAdapterSpinnerServiciosEstandar.setLista(listaConHint);
                            spinner.setAdapter(_adAdapterSpinnerServiciosEstandar);
                            // The chain continues only on success with a non-null collection;
                            // otherwise nothing more is requested.
                            if(identificador.equals("8")) obtenerCatalogo("4", "", _spinnerCategoria);
                            else if(identificador.equals("4")){
                                // Restores the saved category position (0, the hint, on a fresh
                                // start) before salary loads; this selection fires onItemSelected,
                                // which loads the subcategories.
                                spinner.setSelection(_positionSpinnerCategoria);
                                obtenerCatalogo("20", "", _spinnerSalario);
                            }
                            else if(identificador.equals("20")){
                                // Salary is the last catalog of the chain, so the saved selections
                                // are reapplied and the overlay is hidden here.
                                restoreScreen();
                                setAnimationReproduction(false);
                            }
                            Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                        }
                    }

                    @Override
                    public void onColeccionFail() {
                        // Only a salary failure hides the overlay; a locality or category failure
                        // ends the chain with the overlay still shown.
                        if(identificador.equals("20")){
                            setAnimationReproduction(false);
                        }
                        Log.e("CatalogoManager", "---------coleccionFail----->> ");
                    }
                },
                hashMap,
                identificadorPeticion
        );
    }

    AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener(){

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.spinnerLocalidad:
                    // The position is turned into a string key to match the map; for example,
                    // position 3 looks up "3".
                    _localidad = _hashMapLocalidadPositionsItems.get(position + "");
                    _positionSpinnerLocalidad = position;
                    Log.e("IDItemSpinner", "Localidad = " + _localidad);
                    break;
                case R.id.spinnerCategoria:
                    _categoria = _hashMapCategoriaPositionsItems.get(position + "");
                    _positionSpinnerCategoria = position;
                    // Runs on every category change, including the hint at position 0 and
                    // programmatic selections; selecting the hint sends "hint" as the extra,
                    // giving the key "5-hint".
                    obtenerCatalogo("5", _categoria, _spinnerSubcategoria);
                    Log.e("IDItemSpinner", "Categoría = " + _categoria);
                    break;
                case R.id.spinnerSubcategoria:
                    // Falls back to "hint" when the position has no entry in the map, so this
                    // value is never left null.
                    if(_hashMapSubcategoriaPositionsItems.get(position + "") != null) _subcategoria = _hashMapSubcategoriaPositionsItems.get(position + "");
                    else _subcategoria = "hint";
                    Log.e("IDItemSpinner", "Subcategoría = " + _subcategoria);
                    break;
                case R.id.spinnerSalario:
                    _salario = _hashMapSalarioPositionsItems.get(position + "");
                    _positionSpinnerSalario = position;
                    Log.e("IDItemSpinner", "Salario = " + _salario);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /*
    Metodos de OnClickListener
     */
    @Override
    public void onClick(View v) {
        if(v == _txtBuscar){
            Log.e("String", "ocalidad = " + _localidad);
            Log.e("String", "categoria = " + _categoria);
            Log.e("String", "subcategoria = " + _subcategoria);
            Log.e("String", "salario = " + _salario);
            // Shows an error dialog and does nothing else when every criterion is empty or "hint"
            // and the text field is empty; the text is read from the field directly.
            if((_localidad.equals("hint") || _localidad.equals("")) && (_categoria.equals("hint") || _categoria.equals("")) &&
                    (_subcategoria.equals("hint") || _subcategoria.equals("")) && (_salario.equals("hint") || _salario.equals("")) &&
                    (_editBusqueda.getText().toString().equals("")) ){
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_guardar_busquedaempleo).setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            // The positive button only closes the dialog.
                            public void onClick(DialogInterface dialog, int id) {}});
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }else{
                // Turns "hint" into "" so the search object and the preference checks below treat
                // it as no filter.
                if(_localidad.equals("hint")) _localidad = "";
                if(_categoria.equals("hint")) _categoria = "";
                if(_subcategoria.equals("hint")) _subcategoria = "";
                if(_salario.equals("hint")) _salario = "";
                setBusquedaEmpleo();
                SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Clears all keys from the previous search first, so a criterion left out now is
                // not kept from an earlier search.
                editor.clear().apply();
                // Only non-empty values are written; for example, a search with only a locality
                // stores just "vac_localidad".
                if(!_adBusquedaEmpleo.get_palabraBusqueda().equals("")) editor.putString("vac_busqueda", _adBusquedaEmpleo.get_palabraBusqueda());
                if(!_adBusquedaEmpleo.get_localidad().equals("")) editor.putString("vac_localidad", _adBusquedaEmpleo.get_localidad());
                if(!_adBusquedaEmpleo.get_categoria().equals("")) editor.putString("vac_categoria", _adBusquedaEmpleo.get_categoria());
                if(!_adBusquedaEmpleo.get_subcategoria().equals("")) editor.putString("vac_subcategoria", _adBusquedaEmpleo.get_subcategoria());
                if(!_adBusquedaEmpleo.get_salario().equals("")) editor.putString("vac_salario", _adBusquedaEmpleo.get_salario());
                editor.apply();

                // Passes the filled search object to the host, which switches to the results
                // screen.
                if(_listenerPantalla != null) _listenerPantalla.onChangePantalla("ResultadoBusqueda", _adBusquedaEmpleo, "");
            }
        }
    }

    private void restoreScreen(){
        // Runs once per restored instance; the salary callback calls it, but it only acts while
        // the flag is set.
        if(_restoreScreen){
            // Subcategory is not set here; it follows from the category selection, which reloads
            // its list.
            _editBusqueda.setText(_adBusquedaEmpleo.get_palabraBusqueda());
            _spinnerLocalidad.setSelection(_positionSpinnerLocalidad);
            _spinnerCategoria.setSelection(_positionSpinnerCategoria);
            _spinnerSalario.setSelection(_positionSpinnerSalario);
            _restoreScreen = false;
        }
    }

    private void setBusquedaEmpleo(){
        // Created on first use here, both from onClick and from onSaveInstanceState.
        if(_adBusquedaEmpleo == null)_adBusquedaEmpleo = new ADBusquedaEmpleo();
        _adBusquedaEmpleo.setCursos(_busqueda, _localidad, _categoria, _subcategoria, _salario);
    }

    private void setAnimationReproduction(boolean reproductionStatus){
        if(reproductionStatus){
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        }else{
            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }

    @Override
    public void onHashMapPositionsRead(String identificador, HashMap<String, String> hashMap) {
        // Replaces the whole map for the matching catalog; any other identifier is ignored.
        if(identificador.equals("4")) _hashMapCategoriaPositionsItems = hashMap;
        else if(identificador.equals("5")) _hashMapSubcategoriaPositionsItems = hashMap;
        else if(identificador.equals("8")) _hashMapLocalidadPositionsItems = hashMap;
        else if(identificador.equals("20")) _hashMapSalarioPositionsItems = hashMap;
    }
}
