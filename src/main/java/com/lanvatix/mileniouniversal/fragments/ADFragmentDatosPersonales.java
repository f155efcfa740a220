/*
 * Runs the first screen of a job-application personal-data form. It loads three catalogs one after
 * another into spinners, then fetches the saved step and the saved photo, fills the form from
 * them, and hands the step model to the host when Next is pressed. Catalog loading starts in
 * onResume with "14", and each success requests the next one ("8", then "11"); after "11" the step
 * and the photo are requested. Each catalog adapter gets this fragment as its listener, and the
 * two maps delivered through onHashMapRead and onHashMapPositionsRead (id to position, position to
 * id) drive both spinner selection and step restore. setEnabledButton recomputes _btnEnabled after
 * each text, focus, date, gender or upload change, and onClick checks that flag before moving on.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniouniversal.adapters.ADAdapterSpinnerServiciosEstandar;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionCatalogo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionDescargada;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMap;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMapPositions;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionCatalogo;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepDatosPersonalesBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.calvidex.Milenio.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements the focus, click and both map listener interfaces itself, so onCreate can store this
 * fragment as the map listeners that every catalog adapter receives.
 */
public class ADFragmentDatosPersonales extends ADFragment implements View.OnFocusChangeListener, View.OnClickListener, ListenerADHashMap, ListenerADHashMapPositions
{
    //Listens
    private ListenerADPantallaChange _listenerPantalla;
    /**
     * Set in onCreateView by casting the host context, so the Activity hosting this fragment must
     * implement both navigation interfaces or the cast throws.
     */
    private ListenerADBackScreen _listenerADBackScreen;
    private ListenerADHashMap _listenerADHashMap;
    /**
     * Both hold this fragment (set in onCreate) and are handed to every adapter built in
     * obtenerCatalogo, so the maps an adapter reports arrive back in onHashMapRead and
     * onHashMapPositionsRead.
     */
    private ListenerADHashMapPositions _listenerADHasMapPositions;
    //View members
    private LinearLayout _linearLayoutEstadoNacimiento;
    /**
     * The four edit texts, the date button, the spinners and the radio buttons are bound in
     * onCreateView; setEnabledButton reads all of them, so it can only run once the view exists.
     */
    private EditText _editApellidoPaterno;
    private EditText _editApellidoMaterno;
    private EditText _editNombre;
    private EditText _editLugarNacimiento;
    private Button _btnFechaNacimiento;
    private ImageView _btnSiguiente;
    private ImageView _btnAnterior;
    private ImageView _imageViewFoto;
    private Button _btnSubirFotografia;
    private Spinner _spinnerNacionalidad;
    private Spinner _spinnerEstadoNacimiento;
    private Spinner _spinnerEstadoCivil;
    private RadioButton _radioMasculino;
    private RadioButton _radioFemenino;
    /**
     * Backs the loading overlay; setAnimationReproduction starts it while showing
     * _frameLayoutCargar and stops it while hiding that layout.
     */
    private AnimationDrawable _animationDrawable;
    private FrameLayout _frameLayoutCargar;
    //Members de clase
    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;
    /**
     * Step model shared with the following screens. It is restored from the bundle, filled from
     * the server step or from the form, and passed to the host on Next. It stays null until one of
     * those happens, and setDatosPersonalesPrimeraPantalla creates it when missing.
     */
    private ADStepDatosPersonalesBolsaTrabajo _adStepDatosPersonalesBolsaTrabajo;
    /**
     * Selected values as strings: _sexo is "1" for female and "2" for male, _fechaNacimiento is
     * dd/MM/yyyy text from the picker or the server value as received, and the three spinner
     * fields hold catalog ids looked up by position.
     */
    private String _fechaNacimiento, _nacionalidad, _estadoNacimiento, _estadoCivil, _sexo, _dia, _mes;
    /**
     * _fechaNacimientoSelected records whether a birth date is set, because the button always
     * shows some text; _btnEnabled is the last result of setEnabledButton and is what gates Next.
     */
    private boolean _fechaNacimientoSelected, _btnEnabled;
    /**
     * One map per catalog from catalog id to a list whose first element is that item's spinner
     * position; used only to select the stored value when a step is applied. onHashMapRead
     * replaces each map whole, and all three are saved across recreation.
     */
    private HashMap<String, ArrayList> _hashMapItemsNacionalidad = new HashMap<>();
    private HashMap<String, ArrayList> _hashMapItemsEstados = new HashMap<>();
    private HashMap<String, ArrayList> _hashMapItemsEstadoCivil = new HashMap<>();
    /**
     * One map per catalog from spinner position, as a string such as "0", to catalog id; read by
     * spinnerListener. These are not put in the saved bundle, so after recreation they stay empty
     * until onHashMapPositionsRead delivers them again.
     */
    private HashMap<String, String> _hashMapNacionalidadesPositionsItems = new HashMap<>();
    private HashMap<String, String> _hashMapEstadosPositionsItems = new HashMap<>();
    private HashMap<String, String> _hashMapEstadosCivilesPositionsItems = new HashMap<>();
    //InputFilter del form
    private InputFilter[] _inputFilter = {new InputFilter.AllCaps()};
    //Constantes usadas por el intent para obtener las fotografias
    private final int TAKE_PICTURE = 1;
    /**
     * Request codes passed to startActivityForResult in the photo chooser and matched again in
     * onActivityResult.
     */
    private final int PICK_PICTURE = 2;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process death.
     */
    public ADFragmentDatosPersonales()
    {
    }

    @Override
    public void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);

        // Assigned before any catalog is requested, so each adapter built in obtenerCatalogo
        // receives a non-null listener.
        _listenerADHashMap = this;
        _listenerADHasMapPositions = this;

        // On recreation this restores the shared catalog map, the step model and the
        // id-to-position maps. Because the step is restored, obtenerStepDatosPersonales re-applies
        // it to the form instead of asking the server again.
        if(savedInstance != null)
        {
            //Colecion de los catalogos
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.
                    getSerializable("ADCatalogosBolsaTrabajoManager"));

            _adStepDatosPersonalesBolsaTrabajo = savedInstance.getParcelable("ADStepDatosPersonalesBolsaTrabajo");

            //Restaura los mapas de items de los catalogos
            _hashMapItemsNacionalidad = (HashMap<String, ArrayList>) savedInstance.
                    getSerializable("hashMapItemsNacionalidad");

            _hashMapItemsEstados = (HashMap<String, ArrayList>) savedInstance.
                    getSerializable("hashMapItemsEstados");

            _hashMapItemsEstadoCivil = (HashMap<String, ArrayList>) savedInstance.
                    getSerializable("hashMapItemsEstadoCivil");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup fragmentView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_datospersonales, container, false);
        //Listeners
        _listenerPantalla = (ListenerADPantallaChange) fragmentView.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) fragmentView.getContext();
        //Vistas del formulario
        _linearLayoutEstadoNacimiento = (LinearLayout) fragmentView.findViewById(R.id.linearLayoutEstadoNacimiento);
        _editApellidoPaterno = (EditText) fragmentView.findViewById(R.id.editApellidoPaterno);
        _editApellidoMaterno = (EditText) fragmentView.findViewById(R.id.editApellidoMaterno);
        _editLugarNacimiento = (EditText) fragmentView.findViewById(R.id.editLugarNacimiento);
        _editNombre = (EditText) fragmentView.findViewById(R.id.editNombre);
        _btnFechaNacimiento = (Button) fragmentView.findViewById(R.id.btnFechaNacimiento);
        _btnSiguiente = (ImageView) fragmentView.findViewById(R.id.btnSiguiente);
        _btnAnterior = (ImageView) fragmentView.findViewById(R.id.btnAnterior);
        _imageViewFoto = (ImageView) fragmentView.findViewById(R.id.imageViewFoto);
        _btnSubirFotografia = (Button) fragmentView.findViewById(R.id.btnSubirFotografia);
        _spinnerNacionalidad = (Spinner) fragmentView.findViewById(R.id.spinnerNacionalidad);
        _spinnerEstadoNacimiento = (Spinner) fragmentView.findViewById(R.id.spinnerEstadoNacimiento);
        _spinnerEstadoCivil = (Spinner) fragmentView.findViewById(R.id.spinnerEstadoCivil);
        RadioGroup radioGroupGenero = (RadioGroup) fragmentView.findViewById(R.id.grupoGenero);
        _radioMasculino = (RadioButton) fragmentView.findViewById(R.id.radioMasculino);
        _radioFemenino = (RadioButton) fragmentView.findViewById(R.id.radioFemenino);
        ImageView imgViewCargar = (ImageView) fragmentView.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) fragmentView.findViewById(R.id.frameLayoutCargar);
        //Animacion cargar fragment
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        // The progress frames are the image's background, so the drawable is read back after
        // setting it in order to start and stop it.
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        // The overlay runs from creation until the step is applied, a catalog or the step request
        // fails, or a photo request finishes.
        setAnimationReproduction(true);
        // Starts false so Next stays blocked until a date is picked or a non-empty server date is
        // applied.
        _fechaNacimientoSelected = false;

        _btnSiguiente.setOnClickListener(this);
        _btnAnterior.setOnClickListener(this);
        _btnFechaNacimiento.setEnabled(true);
        _btnFechaNacimiento.setOnClickListener(this);
        _btnSubirFotografia.setOnClickListener(this);
        _imageViewFoto.setOnClickListener(this);

        _editApellidoPaterno.setOnFocusChangeListener(this);
        _editApellidoMaterno.setOnFocusChangeListener(this);
        _editLugarNacimiento.setOnFocusChangeListener(this);
        _editNombre.setOnFocusChangeListener(this);

        // One listener serves all three spinners and tells them apart by view id.
        _spinnerNacionalidad.setOnItemSelectedListener(spinnerListener);
        _spinnerEstadoNacimiento.setOnItemSelectedListener(spinnerListener);
        _spinnerEstadoCivil.setOnItemSelectedListener(spinnerListener);

        // Every keystroke in any required text field re-evaluates the Next gate.
        _editNombre.addTextChangedListener(_textWatcher);
        _editApellidoPaterno.addTextChangedListener(_textWatcher);
        _editApellidoMaterno.addTextChangedListener(_textWatcher);
        _editLugarNacimiento.addTextChangedListener(_textWatcher);

        _editApellidoPaterno.setFilters(_inputFilter);
        _editApellidoMaterno.setFilters(_inputFilter);
        _editNombre.setFilters(_inputFilter);
        _editLugarNacimiento.setFilters(_inputFilter);
        //Obtiene el genero seleccionado por el usuario
        radioGroupGenero.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // The checked radio sets the _sexo code that goes into the step; if neither is
                // checked, _sexo keeps whatever value it had before.
                if(_radioFemenino.isChecked())
                    _sexo = "1";
                else if(_radioMasculino.isChecked())
                    _sexo = "2";

                setEnabledButton();
            }
        });

        return fragmentView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Starts the catalog chain each time the fragment resumes. Returning from the camera or
        // the gallery also resumes the fragment, so the catalogs, the step and the photo are
        // requested again then.
        obtenerCatalogo("14", _spinnerNacionalidad);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Copies the current form into the step model first, so the saved parcel carries what the
        // user has typed, not only what the server sent.
        setDatosPersonalesPrimeraPantalla();

        // The catalog manager's static map goes into the bundle here and is put back in onCreate.
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepDatosPersonalesBolsaTrabajo", _adStepDatosPersonalesBolsaTrabajo);

        outState.putSerializable("hashMapItemsNacionalidad", _hashMapItemsNacionalidad);
        outState.putSerializable("hashMapItemsEstados", _hashMapItemsEstados);
        outState.putSerializable("hashMapItemsEstadoCivil", _hashMapItemsEstadoCivil);

        // Clears the spinner adapters once state is saved; onResume sets new adapters when the
        // catalog chain runs again.
        _spinnerNacionalidad.setAdapter(null);
        _spinnerEstadoNacimiento.setAdapter(null);
        _spinnerEstadoCivil.setAdapter(null);
    }

    //Obtiene los datos del step pide un step es 1 para datos personales
    private void obtenerStepDatosPersonales()
    {
        String step = "1";

        // If a model already exists, from the bundle or from an earlier load, it is re-applied
        // through _listenerADColeccionDescargada with no request. Otherwise the step is read from
        // the server with action "read".
        if(_adStepDatosPersonalesBolsaTrabajo != null)
        {
            _listenerADColeccionDescargada.onColeccionDescargada("stepDatosPersonales", _adStepDatosPersonalesBolsaTrabajo);
        }
        else
        {
            HashMap<String, String> hashMap = new HashMap<>();

            hashMap.put("step", "1");
            hashMap.put("action", "read");

            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep()
            {
                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep)
                {
                    Object objeto = null;

                    if(coleccionStep != null)
                    {
                        if(coleccionStep.get_listaStep() != null)
                        {
                            // Only the first element of the returned list is used, and it is cast
                            // to the personal-data step type.
                            objeto = coleccionStep.get_listaStep().get(0);

                            ADStepDatosPersonalesBolsaTrabajo adStepDatosPersonalesBolsaTrabajo = (ADStepDatosPersonalesBolsaTrabajo) objeto;

                            // A fresh empty model is stored and the downloaded one is passed
                            // separately; onColeccionDescargada copies each field from the
                            // downloaded object into the stored one, so the stored one must exist
                            // before that call.
                            _adStepDatosPersonalesBolsaTrabajo = new ADStepDatosPersonalesBolsaTrabajo();

                            _listenerADColeccionDescargada.onColeccionDescargada("stepDatosPersonales", adStepDatosPersonalesBolsaTrabajo);
                        }

                        Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = " + coleccionStep.get_tipoStepBolsaTrabajo());
                    }
                }

                @Override
                public void onColeccionFail()
                {
                    // On failure an empty model is kept, so saving state and Next still have an
                    // object to fill from the form.
                    _adStepDatosPersonalesBolsaTrabajo = new ADStepDatosPersonalesBolsaTrabajo();

                    //Si no encuentra el servicio la animacion se para
                    setAnimationReproduction(false);

                    Log.e("StepManager", "---------coleccionFail----->> ");
                }

            }, hashMap, step);
        }
    }

    //Obtiene el catalogo indicado, lo asigna al spinner y encadena la carga del siguiente catalogo
    private void obtenerCatalogo(final String identificador, final Spinner spinner)
    {
        HashMap<String, String> hashMap = new HashMap<>();

        // The same identifier is sent as the "catalog" request value and is also passed to the
        // manager as its own argument.
        hashMap.put("catalog", identificador);

        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo()
        {

            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo)
            {
                if(coleccionCatalogo != null)
                {
                    // A new adapter is built for each catalog. It carries the identifier, so the
                    // maps it reports can be routed by onHashMapRead and onHashMapPositionsRead to
                    // the fields for that catalog.
                    _adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();

                    _adAdapterSpinnerServiciosEstandar.setIdentificador(identificador);

                    _adAdapterSpinnerServiciosEstandar.setListener(_listenerADHashMap);

                    _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHasMapPositions);

                    _adAdapterSpinnerServiciosEstandar.setLista(coleccionCatalogo.get_listaCatalogo());

                    //Asigna el adaptador al spinner
                    spinner.setAdapter(_adAdapterSpinnerServiciosEstandar);

                    // Chain order is "14" (nationality), "8" (birth state), "11" (marital status).
                    // Each request starts only after the previous catalog succeeds, so the step
                    // and the photo are requested only after all three spinners have adapters. A
                    // null collection ends the chain here.
                    if(identificador.equals("14"))
                    {
                        obtenerCatalogo("8", _spinnerEstadoNacimiento);
                    }
                    else if(identificador.equals("8"))
                    {
                        obtenerCatalogo("11", _spinnerEstadoCivil);
                    }
                    else if(identificador.equals("11"))
                    {
                        obtenerStepDatosPersonales();

                        bajarFotografia();
                    }

                    Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
            }

            @Override
            public void onColeccionFail()
            {
                // A failed catalog ends the chain: the overlay is hidden and neither the step nor
                // the photo is requested.
                setAnimationReproduction(false);

                Log.e("CatalogoManager", "---------coleccionFail----->> ");
            }

        }, hashMap, identificador);
    }

    /**
     * Asks the server for step "10" with action "read". When the "data" field of the JSON reply is
     * non-empty, it is loaded as an image URL into the photo view, and the upload button is
     * replaced by that view.
     */
    private void bajarFotografia()
    {
        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("action", "read");
        hashMap.put("step", "10");

        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished()
        {
            @Override
            public void onDownlandFinished(String cadena)
            {
                String urlImagen;

                try
                {
                    // optString returns "" when "data" is absent, so a reply without a photo
                    // leaves the upload button showing; a reply that is not JSON throws and is
                    // only printed.
                    urlImagen = new JSONObject(cadena).optString("data");

                    if(!urlImagen.equals(""))
                    {
                        setAnimationReproduction(true);

                        _btnSubirFotografia.setVisibility(View.GONE);
                        _imageViewFoto.setVisibility(View.VISIBLE);

                        // The memory and network policies make Picasso fetch the image again each
                        // time instead of reading or filling its memory cache or the HTTP cache.
                        Picasso.with(getContext()).
                                load(urlImagen).
                                memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                                networkPolicy(NetworkPolicy.NO_CACHE).
                                into(_imageViewFoto);

                        setAnimationReproduction(false);
                    }

                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                Log.e("----cadena--", "" + cadena);
            }
        }, hashMap);

        adHiloDescarga.execute(new URI[]{URI.create("https://api.example/bolsadetrabajo/api.php")});
    }

    /**
     * Sends the Base64 photo text as "sol_fotografia" with action "save" for step "10". A
     * non-empty "data" in the reply is loaded as the new photo and a success toast is shown.
     */
    private void subirFotografia(String fotografia)
    {
        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("action", "save");
        hashMap.put("step", "10");
        hashMap.put("sol_fotografia", fotografia);

        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished()
        {
            @Override
            public void onDownlandFinished(String cadena)
            {
                String urlImagen;

                try
                {
                    // A missing "data" field gives "", which leaves the view as it was and shows
                    // no toast.
                    urlImagen = new JSONObject(cadena).optString("data");

                    if(!urlImagen.equals(""))
                    {
                        _btnSubirFotografia.setVisibility(View.GONE);
                        _imageViewFoto.setVisibility(View.VISIBLE);

                        Picasso.with(getContext()).
                                load(urlImagen).
                                memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).
                                networkPolicy(NetworkPolicy.NO_CACHE).
                                into(_imageViewFoto);

                        Toast.makeText(getContext(), getString(R.string.bolsadetrabajo_toast_fotografiasubidaexito), Toast.LENGTH_SHORT).show();
                    }

                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }

                // Runs after the try, whether or not the reply parsed, so the overlay started in
                // onActivityResult is always hidden once the reply arrives, and the gate is
                // checked again.
                setAnimationReproduction(false);

                setEnabledButton();

                Log.e("----cadena--", "" + cadena);
            }
        }, hashMap);

        adHiloDescarga.execute(new URI[]{URI.create("https://api.example/bolsadetrabajo/api.php")});
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Gaining or losing focus in any of the four edit texts also re-evaluates the Next gate.
        setEnabledButton();
    }

    /**
     * Turns the selected position into a catalog id through that spinner's position map; the key
     * is the position as a string, so position 3 looks up "3".
     */
    AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener()
    {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            switch (parent.getId())
            {
                case R.id.spinnerNacionalidad:
                    _nacionalidad = _hashMapNacionalidadesPositionsItems.get("" + position);

                    // Nationality id "2" hides the birth-state row; for that case
                    // setDatosPersonalesPrimeraPantalla later stores "OTRO" as the birth state
                    // instead of the spinner value.
                    if(_nacionalidad.equals("2"))
                    {
                        _linearLayoutEstadoNacimiento.setVisibility(View.GONE);
                    }
                    else
                    {
                        _linearLayoutEstadoNacimiento.setVisibility(View.VISIBLE);
                    }

                    Log.e("IDItemSpinner", "Nacionalidad = " + _nacionalidad);
                    break;
                case R.id.spinnerEstadoNacimiento:
                    _estadoNacimiento = _hashMapEstadosPositionsItems.get("" + position);
                    Log.e("IDItemSpinner", "EstadoNacimiento = " + _estadoNacimiento);
                    break;
                case R.id.spinnerEstadoCivil:
                    _estadoCivil = _hashMapEstadosCivilesPositionsItems.get("" + position);
                    Log.e("IDItemSpinner", "EstadoCivil = " + _estadoCivil);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {

        }
    };

    /**
     * Applies a step model to the form: its values are copied into
     * _adStepDatosPersonalesBolsaTrabajo, which must already be non-null, then the texts, the
     * date, the spinners and the radios are filled from it, and finally the overlay is hidden.
     */
    ListenerADColeccionDescargada _listenerADColeccionDescargada = new ListenerADColeccionDescargada()
    {

        @Override
        public void onColeccionDescargada(String identificador, Object objeto)
        {
            if(identificador.equals("stepDatosPersonales"))
            {

                ADStepDatosPersonalesBolsaTrabajo adStepDatosPersonalesBolsaTrabajo = (ADStepDatosPersonalesBolsaTrabajo) objeto;

                // All three field groups are copied, not only the ones shown on this screen, so
                // the model passed on with Next also carries the address and identification values
                // from the server.
                _adStepDatosPersonalesBolsaTrabajo.setDatosPersonalesPrimeraPantalla(
                        adStepDatosPersonalesBolsaTrabajo.get_solApellidoPaterno(),//apellidoPaterno
                        adStepDatosPersonalesBolsaTrabajo.get_solApellidoMaterno(),//apellidoMaterno
                        adStepDatosPersonalesBolsaTrabajo.get_solNombre(),//Nombre
                        adStepDatosPersonalesBolsaTrabajo.get_solFechaNacimiento(),//fecha nacimiento
                        adStepDatosPersonalesBolsaTrabajo.get_solNacionalidad(),//nacionalidad
                        adStepDatosPersonalesBolsaTrabajo.get_solSexo(),//Sexo
                        adStepDatosPersonalesBolsaTrabajo.get_solEstadoNacimiento(),//estado de nacimiento
                        adStepDatosPersonalesBolsaTrabajo.get_solLugarNacimiento(),//lugar de nacimiento
                        adStepDatosPersonalesBolsaTrabajo.get_solEstadoCivil()//Estado civil
        );

                _adStepDatosPersonalesBolsaTrabajo.setDatosPersonalesDomicilio(
                        adStepDatosPersonalesBolsaTrabajo.get_solCurp(),
                        adStepDatosPersonalesBolsaTrabajo.get_solRfc(),
                        adStepDatosPersonalesBolsaTrabajo.get_solNoImss(),
                        adStepDatosPersonalesBolsaTrabajo.get_solCalle(),
                        adStepDatosPersonalesBolsaTrabajo.get_solColonia(),
                        adStepDatosPersonalesBolsaTrabajo.get_solEstado(),
                        adStepDatosPersonalesBolsaTrabajo.get_solCiudad(),
                        adStepDatosPersonalesBolsaTrabajo.get_solDelMun(),
                        adStepDatosPersonalesBolsaTrabajo.get_solCodigoPostal(),
                        adStepDatosPersonalesBolsaTrabajo.get_solTelefono(),
                        adStepDatosPersonalesBolsaTrabajo.get_solCelular(),
                        adStepDatosPersonalesBolsaTrabajo.get_solEmail()
                );

                _adStepDatosPersonalesBolsaTrabajo.setDatosPersonalesIdentificacionPersonal(
                        adStepDatosPersonalesBolsaTrabajo.get_solPasaporte(),
                        adStepDatosPersonalesBolsaTrabajo.get_solVisa(),
                        adStepDatosPersonalesBolsaTrabajo.get_solCedulaProfesional(),
                        adStepDatosPersonalesBolsaTrabajo.get_solNumeroLicencia(),
                        adStepDatosPersonalesBolsaTrabajo.get_solTipoLicencia(),
                        adStepDatosPersonalesBolsaTrabajo.get_solTipoSangre()
                );

                // Text fields take the copied values. Below, each spinner is set by looking the
                // stored id up in its id map and parsing the list's first element as the position
                // (a list starting with "4" selects position 4); ids missing from the map leave
                // the spinner unchanged.
                _editApellidoPaterno.setText(_adStepDatosPersonalesBolsaTrabajo.get_solApellidoPaterno());
                _editApellidoMaterno.setText(_adStepDatosPersonalesBolsaTrabajo.get_solApellidoMaterno());
                _editNombre.setText(_adStepDatosPersonalesBolsaTrabajo.get_solNombre());

                _fechaNacimiento = _adStepDatosPersonalesBolsaTrabajo.get_solFechaNacimiento();

                // A null or empty server date puts the placeholder text back on the button and
                // keeps Next blocked until the user picks a date.
                if(_fechaNacimiento != null && !_fechaNacimiento.equals(""))
                {
                    _fechaNacimientoSelected = true;
                    _btnFechaNacimiento.setText(_fechaNacimiento);
                }
                else
                {
                    _fechaNacimientoSelected = false;
                    _btnFechaNacimiento.setText(getResources().getString(R.string.bolsadetrabajo_fechanacimiento));
                }

                //Nacionalidad
                if(_hashMapItemsNacionalidad.get(adStepDatosPersonalesBolsaTrabajo.get_solNacionalidad()) != null)
                    _spinnerNacionalidad.setSelection(Integer.parseInt(_hashMapItemsNacionalidad.get(adStepDatosPersonalesBolsaTrabajo.get_solNacionalidad()).get(0).toString()));

                //Sexo
                if(_adStepDatosPersonalesBolsaTrabajo.get_solSexo() != null)
                {
                    // "1" checks female and "2" checks male, the same codes the radio listener
                    // writes; checking a radio fires that group listener, which sets _sexo. Any
                    // other value leaves both radios as they are.
                    if(_adStepDatosPersonalesBolsaTrabajo.get_solSexo().equals("1"))
                    {
                        _radioFemenino.setChecked(true);
                        _radioMasculino.setChecked(false);
                    }
                    else if(_adStepDatosPersonalesBolsaTrabajo.get_solSexo().equals("2"))
                    {
                        _radioMasculino.setChecked(true);
                        _radioFemenino.setChecked(false);
                    }
                }

                //Estado de nacimiento
                if(_hashMapItemsEstados.get(adStepDatosPersonalesBolsaTrabajo.get_solEstadoNacimiento()) != null)
                    _spinnerEstadoNacimiento.setSelection(Integer.parseInt(_hashMapItemsEstados.get(adStepDatosPersonalesBolsaTrabajo.get_solEstadoNacimiento()).get(0).toString()));
                //Lugar de nacimiento
                _editLugarNacimiento.setText(adStepDatosPersonalesBolsaTrabajo.get_solLugarNacimiento());
                //Estado civil

                if(_hashMapItemsEstadoCivil.get(adStepDatosPersonalesBolsaTrabajo.get_solEstadoCivil()) != null)
                    _spinnerEstadoCivil.setSelection(Integer.parseInt(_hashMapItemsEstadoCivil.get(adStepDatosPersonalesBolsaTrabajo.get_solEstadoCivil()).get(0).toString()));

                // Re-evaluates the gate against the form as just filled.
                setEnabledButton();

                // Hides the overlay started in onCreateView, which ends the loading sequence for
                // the normal path.
                setAnimationReproduction(false);
            }

        }
    };

    @Override
    public void onClick(View v)
    {
        // The date picker opens on today's date taken from the device calendar.
        if(v == _btnFechaNacimiento)
        {
            //Metodo usado para obtener la fecha del sistema
            Calendar c = Calendar.getInstance();
            //**************Se obtiene la fecha del sistema - > calendar**************
            int year = c.get(Calendar.YEAR);//Fecha Año
            int month = c.get(Calendar.MONTH);//Fecha Mes
            int day = c.get(Calendar.DAY_OF_MONTH);//Fecha Día

            DatePickerDialog dpd = new DatePickerDialog(getContext(),
                    new DatePickerDialog.OnDateSetListener()
                    {
                        //Metodo Unicamente necesario para obtener la fecha del calendario
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                        {
                            // The picker's month is zero-based, so one is added, and both month
                            // and day are padded to two digits. For example, 5 March 2001 arrives
                            // as (2001, 2, 5) and is stored as "05/03/2001".
                            _mes = "" + (monthOfYear + 1);
                            _dia = "" + dayOfMonth;
                            //El _mes esta reperesentado en un rango de _mes = 0 - 11
                            if(monthOfYear+1 < 10)
                                _mes = "0" + (monthOfYear + 1);
                            if(dayOfMonth < 10)//D-> 1 - 31 Si la fecha es menor a 10
                                _dia = "0" + dayOfMonth;

                            //Se Guarda la fecha
                            _fechaNacimiento = _dia + "/" + _mes + "/" + year;
                            _btnFechaNacimiento.setText(_fechaNacimiento);
                            _fechaNacimientoSelected = true;

                            setEnabledButton();
                        }
                    }, year, month, day);

            dpd.show();
        }
        else if(v == _btnSiguiente)
        {
            // Next proceeds only if the last gate check passed; the form is copied into the model,
            // which goes to the host with the "Domicilio" screen name and "10%".
            if(_btnEnabled)
            {
                setDatosPersonalesPrimeraPantalla();

                if(_listenerPantalla != null)
                    _listenerPantalla.onChangePantalla("Domicilio", _adStepDatosPersonalesBolsaTrabajo, "10%");
            }
            else
            {
                // Otherwise a dialog reports missing required fields, and its only button just
                // closes it.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).
                        setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo)).
                        setMessage(R.string.bolsadetrabajo_error_camposobligatorios).
                        setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();
            }

        }
        else if(v == _btnAnterior)
        {
            // Back is delegated to the host, which decides which screen to show.
            if(_listenerADBackScreen != null)
                _listenerADBackScreen.onBackScreen();
        }
        else if(v == _btnSubirFotografia || v == _imageViewFoto)
        {
            // Both the upload button and the photo itself open the same chooser: item 0 launches
            // the camera and item 1 the gallery picker, each with its own request code.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).
                    setTitle(getResources().getString(R.string.bolsadetrabajo_dialog_subirfotografia_titulo)).
                    setItems(R.array.array_dialog_subirfotografia, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Intent intent;

                            switch (which)
                            {
                                case 0:
                                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    startActivityForResult(intent, TAKE_PICTURE);
                                    break;

                                case 1:
                                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, PICK_PICTURE);
                                    break;

                                default:
                                    break;
                            }
                        }
                    }).
                    setNegativeButton(R.string.bolsadetrabajo_dialog_cancelar, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent)
    {
        // Turns a camera or gallery result into PNG bytes and Base64 text without line breaks, and
        // uploads it through subirFotografia, which hides the overlay when the reply arrives. If
        // encoding runs out of memory, the bitmap is scaled down and tried once more; a second
        // failure shows an image-size error.
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        String fotografia;
        Bitmap bitmap;
        Uri selectedImage;
        ByteArrayOutputStream byteArrayOutputStream;
        byte[] byteArray;
        // Width for the retry; height keeps the aspect ratio with integer math, so a 4000x3000
        // image becomes 1000x750 because 3000*1000/4000 = 750.
        int ANCHO_MAXIMO = 1000;

        switch (requestCode)
        {
            case TAKE_PICTURE:

                if(resultCode == Activity.RESULT_OK)
                {
                    setAnimationReproduction(true);

                    // The camera result may carry a content Uri or, with no Uri, a bitmap in the
                    // "data" extra. If the intent itself is null, reading its extras throws and
                    // the outer catch hides the overlay.
                    selectedImage = imageReturnedIntent != null ? imageReturnedIntent.getData() : null;

                    try
                    {
                        if(selectedImage != null)
                        {
                            InputStream inputStream = getContext().getContentResolver().openInputStream(selectedImage);
                            try
                            {
                                bitmap = BitmapFactory.decodeStream(inputStream);
                            }
                            finally
                            {
                                // The stream is closed in finally whether or not decoding
                                // succeeds.
                                inputStream.close();
                            }
                        }
                        else
                            bitmap = (Bitmap) imageReturnedIntent.getExtras().get("data");

                        byteArrayOutputStream = new ByteArrayOutputStream();

                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

                        byteArray = byteArrayOutputStream.toByteArray();

                        try
                        {
                            fotografia = Base64.encodeToString(byteArray, Base64.NO_WRAP);

                            // The encoded string already holds the data, so the buffer is emptied
                            // before the upload starts.
                            byteArrayOutputStream.reset();

                            subirFotografia(fotografia);
                        }
                        catch (OutOfMemoryError oomError)
                        {
                            Log.e("OutOfMemoryError", "Reduciendo tamaño");

                            try
                            {
                                // The height is computed as height*1000/width and truncated; the
                                // bitmap is replaced by the scaled copy before it is compressed
                                // again.
                                bitmap = Bitmap.createScaledBitmap(bitmap, ANCHO_MAXIMO, (bitmap.getHeight() * ANCHO_MAXIMO) / bitmap.getWidth(), false);

                                byteArrayOutputStream.reset();

                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

                                fotografia = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);

                                byteArrayOutputStream.reset();

                                subirFotografia(fotografia);
                            }
                            catch (OutOfMemoryError oomError_2)
                            {
                                setAnimationReproduction(false);

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).
                                        setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo)).
                                        setMessage(R.string.bolsadetrabajo_error_tamañoimagen_mensaje).
                                        setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                            }
                                        });

                                AlertDialog alertDialog = alertDialogBuilder.create();

                                alertDialog.show();
                            }
                        }
                    }
                    catch(Exception ex)
                    {
                        // Any other failure, such as an unreadable Uri or a null bitmap from
                        // decodeStream, hides the overlay and prints the error without uploading.
                        setAnimationReproduction(false);
                        ex.printStackTrace();
                    }
                }

                // A cancelled capture is only logged; the overlay was never started for it.
                if(resultCode == Activity.RESULT_CANCELED)
                {
                    // usuario cancelo la toma
                    Log.e("Intent", "Cámara = RESULT_CANCELED");
                }
                break;
            // The gallery path is the same as the camera path, except that it reads the image only
            // from the Uri in the intent data.
            case PICK_PICTURE:

                if(resultCode == Activity.RESULT_OK)
                {
                    setAnimationReproduction(true);

                    selectedImage = imageReturnedIntent.getData();

                    try
                    {
                        InputStream inputStream = getContext().getContentResolver().openInputStream(selectedImage);
                        try
                        {
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        }
                        finally
                        {
                            inputStream.close();
                        }

                        byteArrayOutputStream = new ByteArrayOutputStream();

                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

                        byteArray = byteArrayOutputStream.toByteArray();

                        try
                        {
                            fotografia = Base64.encodeToString(byteArray, Base64.NO_WRAP);

                            byteArrayOutputStream.reset();

                            subirFotografia(fotografia);
                        }
                        catch (OutOfMemoryError oomError)
                        {
                            Log.e("OutOfMemoryError", "Reduciendo tamaño");

                            try
                            {
                                bitmap = Bitmap.createScaledBitmap(bitmap, ANCHO_MAXIMO, (bitmap.getHeight() * ANCHO_MAXIMO) / bitmap.getWidth(), false);

                                byteArrayOutputStream.reset();

                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

                                fotografia = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);

                                byteArrayOutputStream.reset();

                                subirFotografia(fotografia);
                            }
                            catch (OutOfMemoryError oomError_2)
                            {
                                setAnimationReproduction(false);

                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).
                                        setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo)).
                                        setMessage(R.string.bolsadetrabajo_error_tamañoimagen_mensaje).
                                        setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                            }
                                        });

                                AlertDialog alertDialog = alertDialogBuilder.create();

                                alertDialog.show();
                            }
                        }
                    }
                    catch(Exception ex)
                    {
                        setAnimationReproduction(false);
                        ex.printStackTrace();
                    }
                }

                // A cancelled pick is only logged, like the camera case.
                if(resultCode == Activity.RESULT_CANCELED)
                {
                    // usuario cancelo la seleccion
                    Log.e("Intent", "Galería = RESULT_CANCELED");
                }
                break;
        }
    }

    /**
     * Only onTextChanged does work: every change in a watched field re-evaluates the gate.
     */
    private TextWatcher _textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i2, int i3)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i2, int i3)
        {
            setEnabledButton();
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    };

    /**
     * Next is allowed only when both surnames, the name and the birthplace are non-empty, a date
     * is set, a gender radio is checked, and each spinner has a selected item. getSelectedItem is
     * null while a spinner has no adapter, so the result stays false until all three catalogs are
     * loaded; the birth-state spinner is checked even while its row is hidden.
     */
    private void setEnabledButton()
    {
        _btnEnabled = _editApellidoPaterno.length() > 0 && _editApellidoMaterno.length() > 0 && _editNombre.length() > 0 &&
                _fechaNacimientoSelected && _spinnerNacionalidad.getSelectedItem() != null && (_radioFemenino.isChecked() || _radioMasculino.isChecked()) &&
                _spinnerEstadoNacimiento.getSelectedItem() != null && _editLugarNacimiento.length() > 0 && _spinnerEstadoCivil.getSelectedItem() != null;
    }

    /**
     * Copies the form into the step model, creating it if missing; called before Next and when
     * saving state.
     */
    private void setDatosPersonalesPrimeraPantalla()
    {
        if(_adStepDatosPersonalesBolsaTrabajo == null)
            _adStepDatosPersonalesBolsaTrabajo = new ADStepDatosPersonalesBolsaTrabajo();

        // With nationality "2" the birth-state row is hidden, so the stored birth state becomes
        // "OTRO" instead of whatever the spinner last reported.
        if(_nacionalidad != null && _nacionalidad.equals("2"))
            _estadoNacimiento = "OTRO";

        _adStepDatosPersonalesBolsaTrabajo.setDatosPersonalesPrimeraPantalla(
                _editApellidoPaterno.getText().toString(),//apellidoPaterno
                _editApellidoMaterno.getText().toString(),//apellidoMaterno
                _editNombre.getText().toString(),//Nombre
                _fechaNacimiento,//fecha nacimiento
                _nacionalidad,//nacionalidad
                _sexo,//Sexo
                _estadoNacimiento,//estado de nacimiento
                _editLugarNacimiento.getText().toString(),//lugar de nacimiento
                _estadoCivil//Estado civil
        );
    }

    /**
     * true starts the animation and shows the overlay; false hides the overlay and stops the
     * animation.
     */
    private void setAnimationReproduction(boolean reproductionStatus)
    {
        if(reproductionStatus)
        {
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility(View.VISIBLE);
        }
        else
        {
            _frameLayoutCargar.setVisibility(View.GONE);
            _animationDrawable.stop();
        }
    }

    /**
     * Stores the id-to-position map reported for the catalog named by identificador, replacing the
     * previous one; identifiers other than "14", "8" and "11" are ignored.
     */
    @Override
    public void onHashMapRead(String identificador, HashMap<String, ArrayList> hashMap)
    {
        if(identificador.equals("14"))
            _hashMapItemsNacionalidad = hashMap;
        else if(identificador.equals("8"))
            _hashMapItemsEstados = hashMap;
        else if(identificador.equals("11"))
            _hashMapItemsEstadoCivil = hashMap;
    }

    /**
     * Same routing for the position-to-id maps, which spinnerListener reads on each selection.
     */
    @Override
    public void onHashMapPositionsRead(String identificador, HashMap<String, String> hashMap)
    {
        if(identificador.equals("14"))
            _hashMapNacionalidadesPositionsItems = hashMap;
        else if(identificador.equals("8"))
            _hashMapEstadosPositionsItems = hashMap;
        else if(identificador.equals("11"))
            _hashMapEstadosCivilesPositionsItems = hashMap;
    }
}
