/*
 * Collects a job applicant's identity and address data: CURP, RFC, social security number, street,
 * colony, city, postal code, phones and email, plus a state and a municipality picked from
 * spinners fed by catalogs "8" and "12". A parcelable step object supplies the starting values,
 * either from the arguments or from saved state, and receives the edited values before the next
 * screen or a state save. Every text or focus change re-runs all four validators and recomputes
 * whether "next" may proceed. The spinner adapters report value-to-position and position-to-value
 * maps back through the two hash-map callbacks, and two flags make the first selection after a
 * resume restore the saved state and municipality.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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

import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniouniversal.adapters.ADAdapterSpinnerServiciosEstandar;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionCatalogo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMap;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMapPositions;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionCatalogo;
import com.lanvatix.mileniouniversal.models.ADStepDatosPersonalesBolsaTrabajo;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ADFragmentDomicilio extends ADFragment implements View.OnFocusChangeListener, View.OnClickListener, ListenerADHashMap, ListenerADHashMapPositions
{
    private EditText _editCurp, _editRFC, _editNoIMSS, _editCalle, _editColonia, _editCiudad, _editCodigoPostal, _editTelefono, _editCelular, _editEMail;
    private Spinner _spinnerEstado, _spinnerDelMun;
    private ImageView _btnAnterior, _btnSiguiente;
    /**
     * _estadoServicioStatus and _delMunServicioStatus mean "the next selection on that spinner
     * should restore the saved value instead of reading the tapped position". _btnEnabled is the
     * result of setEnabledButton and gates onClick. The four *Valido flags are written only by the
     * validators, plus the nationality shortcut in onCreateView.
     */
    private boolean _estadoServicioStatus, _delMunServicioStatus, _btnEnabled, _curpValido, _rfcValido, _nssValido, _emaiValido;

    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;
    /**
     * Both listener fields point at the fragment itself, so the anonymous catalog callback can
     * hand the fragment to each new adapter as its map receiver.
     */
    private ListenerADHashMap _listenerADHashMap = this;
    private ListenerADHashMapPositions _listenerADHashMapPositions = this;
    /**
     * Maps a catalog value to a list whose first element is the spinner position; the selection
     * listeners parse get(0) as an int to reposition the spinner.
     */
    private HashMap<String, ArrayList> _hashMapItemsEstados = new HashMap<>();
    private HashMap<String, ArrayList> _hashMapItemsDelMun = new HashMap<>();
    /**
     * Reverse lookup from a position, keyed as a string (position 3 becomes key "3"), to the
     * catalog value stored in _estado or _delMun.
     */
    private HashMap<String, String> _hashMapEstadosPositionsItems = new HashMap<>();
    private HashMap<String, String> _hashMapDelMunPositionsItems = new HashMap<>();
    private String _estado, _delMun;
    private FrameLayout _frameLayoutCargar;
    private AnimationDrawable _animationDrawable;
    private InputFilter[] _inputFilter = new InputFilter[]{new InputFilter.AllCaps()};
    /**
     * Left empty here; onCreateView fills both slots with AllCaps plus an 18-character limit for
     * CURP and a 13-character limit for RFC.
     */
    private InputFilter[] _inputFilterCurp = new InputFilter[2];
    private InputFilter[] _inputFilterRFC = new InputFilter[2];
    /**
     * The social security number gets only the 11-character limit, with no upper-casing.
     */
    private InputFilter[] _inputFilterNSS = new InputFilter[]{new InputFilter.LengthFilter(11)};
    private ADStepDatosPersonalesBolsaTrabajo _adStepDatosPersonalesBolsaTrabajo;
    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;

    /**
     * One watcher is shared by all ten fields, so editing any field re-runs every validator and
     * can set error marks on fields the user has not touched yet.
     */
    private TextWatcher _textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            validarCurp();
            validarRfc();
            validarNss();
            validarEmail();
            setEnabledButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        if (savedInstance != null){
            // The catalog cache is static in the manager, so it is put back before any catalog
            // request runs in onResume. The position-to-value maps are not saved; they are
            // refilled when the new adapters report back.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepDatosPersonalesBolsaTrabajo = savedInstance.getParcelable("ADStepDatosPersonalesBolsaTrabajo");
            _hashMapItemsEstados = (HashMap<String, ArrayList>) savedInstance.getSerializable("hashMapItemsEstados");
            _hashMapItemsDelMun = (HashMap<String, ArrayList>) savedInstance.getSerializable("hashMapItemsDelMun");
        } else{
            Bundle bundle = getArguments();
            if (bundle != null){
                // The step object comes from the "objeto" argument on a fresh start; onCreateView
                // reads from it without a null check.
                _adStepDatosPersonalesBolsaTrabajo = bundle.getParcelable("objeto");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_domicilio, container, false);

        // The hosting context must implement both listener interfaces, or the casts throw
        // ClassCastException.
        _listenerPantalla = (ListenerADPantallaChange) root.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) root.getContext();

        _editCurp = (EditText) root.findViewById(R.id.editCurp);
        _editRFC = (EditText) root.findViewById(R.id.editRFC);
        _editNoIMSS = (EditText) root.findViewById(R.id.editNoIMSS);
        _editCalle = (EditText) root.findViewById(R.id.editCalle);
        _editColonia = (EditText) root.findViewById(R.id.editColonia);
        _editCodigoPostal = (EditText) root.findViewById(R.id.editCodigoPostal);
        _editTelefono = (EditText) root.findViewById(R.id.editTelefono);
        _editCelular = (EditText) root.findViewById(R.id.editCelular);
        _editEMail = (EditText) root.findViewById(R.id.editEMail);
        _editCiudad = (EditText) root.findViewById(R.id.editCiudad);
        _spinnerEstado = (Spinner) root.findViewById(R.id.spinnerEstado);
        _spinnerDelMun = (Spinner) root.findViewById(R.id.spinnerDelMun);
        _btnAnterior = (ImageView) root.findViewById(R.id.btnAnterior);
        _btnSiguiente = (ImageView) root.findViewById(R.id.btnSiguiente);
        ImageView imgViewCargar = (ImageView) root.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) root.findViewById(R.id.frameLayoutCargar);

        // The drawable is set as the background so that getBackground returns the
        // AnimationDrawable the next cast expects.
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();

        // The loading overlay stays up from creation until a "12" catalog request answers or a
        // catalog request fails. A successful "8" request alone never hides it.
        setAnimationReproduction(true);

        // Validity starts false on each view creation; onResume recomputes all four flags once the
        // fields are filled.
        _curpValido = false;
        _rfcValido = false;
        _nssValido = false;
        _emaiValido = false;

        _btnAnterior.setOnClickListener(this);
        _btnSiguiente.setOnClickListener(this);

        _editCurp.setOnFocusChangeListener(this);
        _editRFC.setOnFocusChangeListener(this);
        _editNoIMSS.setOnFocusChangeListener(this);
        _editCalle.setOnFocusChangeListener(this);
        _editColonia.setOnFocusChangeListener(this);
        _editCiudad.setOnFocusChangeListener(this);
        _editCodigoPostal.setOnFocusChangeListener(this);
        _editTelefono.setOnFocusChangeListener(this);
        _editCelular.setOnFocusChangeListener(this);
        _editEMail.setOnFocusChangeListener(this);

        _inputFilterCurp[0] = new InputFilter.AllCaps();
        _inputFilterCurp[1] = new InputFilter.LengthFilter(18);

        _inputFilterRFC[0] = new InputFilter.AllCaps();
        _inputFilterRFC[1] = new InputFilter.LengthFilter(13);

        // Filters are applied before setText below, so the restored values are also upper-cased
        // and cut to length.
        _editNoIMSS.setFilters(_inputFilterNSS);

        _editCurp.setFilters(_inputFilterCurp);
        _editRFC.setFilters(_inputFilterRFC);
        _editCalle.setFilters(_inputFilter);
        _editColonia.setFilters(_inputFilter);
        _editCiudad.setFilters(_inputFilter);
        _editCodigoPostal.setFilters(_inputFilter);

        // Email is upper-cased too; the email pattern accepts A-Z, so capital letters still
        // validate.
        _editEMail.setFilters(_inputFilter);

        // The fields are filled before the watcher is attached, so these setText calls do not
        // trigger validation.
        _editCurp.setText(_adStepDatosPersonalesBolsaTrabajo.get_solCurp());
        _editRFC.setText(_adStepDatosPersonalesBolsaTrabajo.get_solRfc());
        _editNoIMSS.setText(_adStepDatosPersonalesBolsaTrabajo.get_solNoImss());
        _editCalle.setText(_adStepDatosPersonalesBolsaTrabajo.get_solCalle());
        _editColonia.setText(_adStepDatosPersonalesBolsaTrabajo.get_solColonia());
        _editCiudad.setText(_adStepDatosPersonalesBolsaTrabajo.get_solCiudad());
        _editCodigoPostal.setText(_adStepDatosPersonalesBolsaTrabajo.get_solCodigoPostal());
        _editTelefono.setText(_adStepDatosPersonalesBolsaTrabajo.get_solTelefono());
        _editCelular.setText(_adStepDatosPersonalesBolsaTrabajo.get_solCelular());
        _editEMail.setText(_adStepDatosPersonalesBolsaTrabajo.get_solEmail());

        _editCurp.addTextChangedListener(_textWatcher);
        _editRFC.addTextChangedListener(_textWatcher);
        _editNoIMSS.addTextChangedListener(_textWatcher);
        _editCalle.addTextChangedListener(_textWatcher);
        _editColonia.addTextChangedListener(_textWatcher);
        _editCiudad.addTextChangedListener(_textWatcher);
        _editCodigoPostal.addTextChangedListener(_textWatcher);
        _editTelefono.addTextChangedListener(_textWatcher);
        _editCelular.addTextChangedListener(_textWatcher);
        _editEMail.addTextChangedListener(_textWatcher);

        // For nationality "2" the CURP field is hidden and given placeholder text. The watcher is
        // already attached, so this setText runs every validator, and validarCurp treats
        // nationality "2" as valid as well.
        if (_adStepDatosPersonalesBolsaTrabajo.get_solNacionalidad() != null){
            if (_adStepDatosPersonalesBolsaTrabajo.get_solNacionalidad().equals("2")){
                _editCurp.setText("OTRO");
                _editCurp.setVisibility(View.GONE);
                _curpValido = true;
            }
        }

        _spinnerEstado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // First selection after a resume with a saved state: take the saved value and move
                // the spinner to its stored position. That move fires this listener again with the
                // flag cleared, so the second pass reads the value from the position map. Example:
                // saved "09" maps to [5, ...], so setSelection(5), then key "5" gives the value
                // back.
                if (_estadoServicioStatus){
                    _estado = _adStepDatosPersonalesBolsaTrabajo.get_solEstado();
                    if (_hashMapItemsEstados.get(_estado) != null){
                        _spinnerEstado.setSelection(Integer.parseInt(_hashMapItemsEstados.get(_estado).get(0).toString()));
                    }
                    _estadoServicioStatus = false;
                } else{
                    _estado = _hashMapEstadosPositionsItems.get("" + position);
                }

                // While a municipality restore is still pending, no "12" request is made here,
                // which keeps the saved municipality list from being replaced. Otherwise each
                // state change reloads the municipality catalog under the overlay.
                if (!_delMunServicioStatus){
                    setAnimationReproduction(true);
                    obtenerCatalogo("12", _estado, _spinnerDelMun);
                }
                setEnabledButton();
                Log.e("IDItemSpinner", "Estado = " + _estado);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        _spinnerDelMun.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The same restore pattern as the state spinner, but only when the step object
                // holds a saved municipality. The flag clears after the first restore, and every
                // later selection goes through the position map.
                if (_adStepDatosPersonalesBolsaTrabajo.get_solDelMun() != null){
                    if (_delMunServicioStatus){
                        _delMun = _adStepDatosPersonalesBolsaTrabajo.get_solDelMun();
                        if (_hashMapItemsDelMun.get(_delMun) != null){
                            _spinnerDelMun.setSelection(Integer.parseInt(_hashMapItemsDelMun.get(_delMun).get(0).toString()));
                        }
                        _delMunServicioStatus = false;
                    } else{
                        _delMun =  _hashMapDelMunPositionsItems.get("" + position);
                    }
                } else{
                    _delMun =  _hashMapDelMunPositionsItems.get("" + position);
                }
                setEnabledButton();
                Log.e("IDItemSpinner", "Delegación/Municipio = " + _delMun);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return root;
    }

    @Override
    public void onResume(){
        super.onResume();

        // The flags are recomputed on every resume, so each resume restores the saved selections
        // again. The "8" request is issued before delMunServicioStatus may start a "12" request
        // for the saved state.
        estadoServicioStatus();
        obtenerCatalogo("8", "", _spinnerEstado);
        delMunServicioStatus();

        // Validation runs here because the fields were filled before the watcher existed.
        validarCurp();
        validarRfc();
        validarNss();
        validarEmail();
        setEnabledButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // The current field and spinner values are copied into the step object first, so the
        // parcel saved below reflects what is on screen. Both adapters are detached after saving.
        setDatosPersonalesDomicilio();
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepDatosPersonalesBolsaTrabajo", _adStepDatosPersonalesBolsaTrabajo);
        outState.putSerializable("hashMapItemsEstados", _hashMapItemsEstados);
        outState.putSerializable("hashMapItemsDelMun", _hashMapItemsDelMun);
        _spinnerEstado.setAdapter(null);
        _spinnerDelMun.setAdapter(null);
    }

    private void obtenerCatalogo(final String identificador, String estado, final Spinner spinner){
        String identificadorCatalogo = identificador;
        HashMap<String, String> hashMap = new HashMap<>();
        // Every request carries the catalog id under "catalog". For "12" the state goes under
        // "extra", and the cache key becomes, for example, "12-09", so each state's municipalities
        // are kept separately.
        hashMap.put("catalog", identificador);

        if (identificador.equals("12")){
            identificadorCatalogo = identificador + "-" + estado;
            hashMap.put("extra", estado);
        }

        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                // A null collection does nothing, so the overlay stays visible. Each success
                // builds a fresh adapter tagged with the identifier, which routes its map
                // callbacks to the state or municipality maps.
                if (coleccionCatalogo != null){
                    _adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();
                    _adAdapterSpinnerServiciosEstandar.setIdentificador(identificador);
                    _adAdapterSpinnerServiciosEstandar.setListener(_listenerADHashMap);
                    _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHashMapPositions);
                    _adAdapterSpinnerServiciosEstandar.setLista(coleccionCatalogo.get_listaCatalogo());
                    spinner.setAdapter(_adAdapterSpinnerServiciosEstandar);

                    // Of the successful requests only the municipality one hides the overlay.
                    if (identificador.equals("12")){
                        setAnimationReproduction(false);
                    }

                    Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
            }

            @Override
            public void onColeccionFail() {
                // Any failed request hides the overlay, whichever catalog it was for.
                setAnimationReproduction(false);
                Log.e("CatalogoManager", "---------coleccionFail----->> ");
            }
        }, hashMap, identificadorCatalogo);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Same revalidation as the text watcher; hasFocus is ignored, so gaining and losing focus
        // both recompute.
        validarCurp();
        validarRfc();
        validarNss();
        validarEmail();
        setEnabledButton();
    }

    private void setEnabledButton(){
        // Needs all four validity flags, non-empty street, colony, city, postal code and phone,
        // and a selected item in both spinners. The mobile number is optional. The result is only
        // stored for onClick; the button's appearance is not changed.
        _btnEnabled = _curpValido && _rfcValido && _nssValido && _emaiValido
                && (_editCalle.length() > 0)
                && (_editColonia.length() > 0)
                && (_editCiudad.length() > 0)
                && (_spinnerEstado.getSelectedItem() != null)
                && (_spinnerDelMun.getSelectedItem() != null)
                && (_editCodigoPostal.length() > 0)
                && (_editTelefono.length() > 0);
    }

    @Override
    public void onClick(View v) {
        if (v == _btnSiguiente){
            // When valid, the fields are written into the step object before it is handed to the
            // host with the next screen's name and progress label. When invalid, a dialog whose
            // button does nothing is shown instead.
            if (_btnEnabled){
                setDatosPersonalesDomicilio();
                if (_listenerPantalla != null){
                    _listenerPantalla.onChangePantalla("IdentificacionPersonal", _adStepDatosPersonalesBolsaTrabajo, "15%");
                }
            } else{
                //Error faltan llenar campos
                AlertDialog.Builder alertDialogBuilder =  new AlertDialog.Builder(getActivity()).setTitle(this.getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_camposobligatorios)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo,  new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {}});

                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();
            }
        } else if(v == _btnAnterior){
            if (_listenerADBackScreen != null){
                _listenerADBackScreen.onBackScreen();
            }
        }
    }

    /**
     * The state restore is armed only when the step object carries a saved state.
     */
    private void estadoServicioStatus(){
        if (_adStepDatosPersonalesBolsaTrabajo.get_solEstado() != null){
            _estadoServicioStatus = true;
        } else{
            _estadoServicioStatus = false;
        }
    }

    private void delMunServicioStatus(){
        // With a saved municipality, the "12" catalog for the saved state is requested under the
        // overlay, and the restore flag is armed.
        if (_adStepDatosPersonalesBolsaTrabajo.get_solDelMun() != null){
            setAnimationReproduction(true);
            obtenerCatalogo("12", _adStepDatosPersonalesBolsaTrabajo.get_solEstado(), _spinnerDelMun);
            _delMunServicioStatus = true;
        } else{
            _delMunServicioStatus = false;
        }
    }

    private void validarCurp(){
        // Checks run in order: nationality "2" passes outright, then anything under 18 characters
        // is marked incomplete, then an 18-character value must match the pattern. The pattern
        // reads: a letter, a vowel, two letters, six date digits with month 01–12 and day 01–31, H
        // or M, a two-letter code from the list, three consonants, one letter or digit, and one
        // digit.
        if ("2".equals(_adStepDatosPersonalesBolsaTrabajo.get_solNacionalidad())){
            _curpValido = true;
        } else if (_editCurp.length() < 18){
            _editCurp.setError(getResources().getString(R.string.bolsadetrabajo_error_curpincompleto));
            _curpValido = false;
        } else if (_editCurp.getText().toString().matches("^[A-Z]{1}[AEIOU]{1}[A-Z]{2}[0-9]{2}(0[1-9]|1[0-2])(0[1-9]|1[0-9]|2[0-9]|3[0-1])[HM]{1}(AS|BC|BS|CC|CS|CH|CL|CM|DF|DG|GT|GR|HG|JC|MC|MN|MS|NT|NL|OC|PL|QT|QR|SP|SL|SR|TC|TS|TL|VZ|YN|ZS|NE)[B-DF-HJ-NP-TV-Z]{3}[0-9A-Z]{1}[0-9]{1}$")) {
            _editCurp.setError(null);
            _curpValido = true;
        } else {
            _editCurp.setError(getResources().getString(R.string.bolsadetrabajo_error_curpinvalido));
            _curpValido = false;
        }
    }

    private void validarRfc(){
        // The length filter caps input at 13, so the pattern is only tried on exactly 13
        // characters. Although the pattern allows a 3-letter prefix, 3+6+3 gives only 12
        // characters, which is stopped by the length check; only the 4+6+3 form can pass.
        if (_editRFC.length() < 13){
            _editRFC.setError(getResources().getString(R.string.bolsadetrabajo_error_rfcincompleto));
            _rfcValido = false;
        } else if (_editRFC.getText().toString().matches("^([A-ZÑ\\x26]{3,4}([0-9]{2})(0[1-9]|1[0-2])(0[1-9]|1[0-9]|2[0-9]|3[0-1]))([A-Z\\d]{3})?$")){
            _editRFC.setError(null);
            _rfcValido = true;
        } else{
            _editRFC.setError(getResources().getString(R.string.bolsadetrabajo_error_rfcinvalido));
            _rfcValido = false;
        }
    }

    private void validarNss(){
        // Only the length is checked: any 11 characters count as valid.
        if(_editNoIMSS.length() < 11){
            _editNoIMSS.setError(getResources().getString(R.string.bolsadetrabajo_error_nssincompleto));
            _nssValido = false;
        } else{
            _editNoIMSS.setError(null);
            _nssValido = true;
        }
    }

    private void validarEmail(){
        if(_editEMail.getText().toString().matches("^[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+[.][a-zA-Z]{2,4}$")){
            _editEMail.setError(null);
            _emaiValido = true;
        } else{
            _editEMail.setError(getResources().getString(R.string.bolsadetrabajo_error_emailinvalido));
            _emaiValido = false;
        }
    }

    private void setDatosPersonalesDomicilio(){
        // Creates the step object if it is missing. _estado and _delMun come from the spinner
        // listeners and stay null if no selection has fired yet.
        if (_adStepDatosPersonalesBolsaTrabajo == null){
            _adStepDatosPersonalesBolsaTrabajo = new ADStepDatosPersonalesBolsaTrabajo();
        }
        _adStepDatosPersonalesBolsaTrabajo.setDatosPersonalesDomicilio(_editCurp.getText().toString(), _editRFC.getText().toString(), _editNoIMSS.getText().toString(),
                _editCalle.getText().toString(), _editColonia.getText().toString(), _estado, _editCiudad.getText().toString(), _delMun,
                _editCodigoPostal.getText().toString(), _editTelefono.getText().toString(), _editCelular.getText().toString(), _editEMail.getText().toString());
    }

    private void setAnimationReproduction(boolean reproductionStatus){
        // The animation starts before the overlay is shown and is stopped after it is hidden.
        if (reproductionStatus){
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        } else {
            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }

    @Override
    public void onHashMapRead(String identificador, HashMap<String, ArrayList> hashMap) {

        // Called by the adapter; the identifier picks which value-to-position map is replaced as a
        // whole, and other identifiers are ignored.
        if (identificador.equals("8")){
            _hashMapItemsEstados = hashMap;
        } else if (identificador.equals("12")){
            _hashMapItemsDelMun = hashMap;
        }
    }

    @Override
    public void onHashMapPositionsRead(String identificador, HashMap<String, String> hashMap) {
        // The same routing for the position-to-value maps that the selection listeners read.
        if (identificador.equals("8")) {
            _hashMapEstadosPositionsItems = hashMap;
        } else if (identificador.equals("12")){
            _hashMapDelMunPositionsItems = hashMap;
        }
    }
}
