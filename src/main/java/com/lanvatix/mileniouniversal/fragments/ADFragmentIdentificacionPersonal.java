package com.lanvatix.mileniouniversal.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.InputFilter;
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
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMap;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMapPositions;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionCatalogo;
import com.lanvatix.mileniouniversal.models.ADStepDatosPersonalesBolsaTrabajo;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;

public class ADFragmentIdentificacionPersonal extends ADFragment implements View.OnClickListener, ListenerADHashMap, ListenerADHashMapPositions
{
    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;
    /**
     * The fragment registers itself, so map updates from the spinner adapters arrive in
     * onHashMapRead and onHashMapPositionsRead.
     */
    private ListenerADHashMap _listenerADHashMap = this;
    private ListenerADHashMapPositions _listenerADHashMapPositions = this;
    private AnimationDrawable _animationDrawable;
    private FrameLayout _frameLayoutCargar;
    private EditText _editPasaporte, _editVisa, _editCedulaProfesional, _editNumeroLicencia;
    private Spinner _spinnerTipoLicencia;
    private Spinner _spinnerTipoSangre;
    private ImageView _btnAnterior, _btnGuardar;
    private ADStepDatosPersonalesBolsaTrabajo _adStepDatosPersonalesBolsaTrabajo;
    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;

    private HashMap<String, ArrayList> _hashMapItemsTipoLicencia = new HashMap<String, ArrayList>(); //Llave = Identificador del item, Valor = ListaItems
    private HashMap<String, ArrayList> _hashMapItemsTipoSangre = new HashMap<String, ArrayList>(); //Llave = Identificador del item, Valor = ListaItems
    private HashMap<String, String> _hashMapTiposLicenciaPositionsItems = new HashMap<String, String>(); //Llave = position, Valor = item
    private HashMap<String, String> _hashMapTiposSangrePositionsItems = new HashMap<String, String>(); //Llave = position, Valor = item
    private String _tipoLicencia, _tipoSangre;

    /**
     * This one filter array is shared by the passport, visa and professional-licence fields. The
     * licence-number field does not use it.
     */
    private InputFilter[] _inputFilter = new InputFilter[]{new InputFilter.AllCaps()}; //Conversion a mayusculas automaticas

    //Variables para los servicios de destello de los catalogos
    private boolean _tipoLicenciaServicioStatus;
    private boolean _tipoSangreServicioStatus;


    @Override
    public void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        if(savedInstance != null) //Recuperar datos si tiene un backup con informacion importante
        {
            // The catalogs are put back into the static manager first, so later catalog requests
            // can reuse what was already downloaded.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager")); //Se obtiene informacion importante como los catalogos
            _adStepDatosPersonalesBolsaTrabajo = savedInstance.getParcelable("ADStepDatosPersonalesBolsaTrabajo"); //Se obtiene informacion del usuario
            _hashMapItemsTipoLicencia = (HashMap<String, ArrayList>) savedInstance.getSerializable("hashMapItemsTipoLicencia");
            _hashMapItemsTipoSangre = (HashMap<String, ArrayList>) savedInstance.getSerializable("hashMapItemsTipoSangre");
        }
        else //El bundle se encuentra vacio y significa que es la primera vez en esta pantalla
        {
            Bundle bundle = this.getArguments(); //Se recupera la informacion enviada cuando se instancio el fragment
            if(bundle != null) //Verificar que exista informacion que recuperar
                _adStepDatosPersonalesBolsaTrabajo = bundle.getParcelable("objeto"); //Contiene informacion del usuario
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        ViewGroup view = (ViewGroup)inflater.inflate(R.layout.ad_fragment_bolsatrabajo_identificacionpersonal, container, false);
        // The host context must implement ListenerADPantallaChange and ListenerADBackScreen.
        // Otherwise these casts throw ClassCastException.
        _listenerPantalla = (ListenerADPantallaChange)view.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) view.getContext();

        _editPasaporte = (EditText) view.findViewById(R.id.editPasaporte);
        _editVisa = (EditText) view.findViewById(R.id.editVisa);
        _editCedulaProfesional = (EditText) view.findViewById(R.id.editCedulaProfesional);
        _editNumeroLicencia = (EditText) view.findViewById(R.id.editNumeroLicencia);
        _spinnerTipoLicencia = (Spinner) view.findViewById(R.id.spinnerTipoLicencia);
        _spinnerTipoSangre = (Spinner) view.findViewById(R.id.spinnerTipoSangre);
        _btnAnterior = (ImageView)view.findViewById(R.id.btnAnterior);
        _btnGuardar = (ImageView)view.findViewById(R.id.btnGuardar);
        ImageView imgViewCargar = (ImageView) view.findViewById(R.id.imgViewCargar); //Image view contenedor de AnimationDrawable
        _frameLayoutCargar = (FrameLayout) view.findViewById(R.id.frameLayoutCargar);

        //Metodos relacionados con la demostracion de la animacion en el ImageView
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta); //se carga el background con el recurso del animation list XML
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground(); //Se obtuvo mediante el background previamente cargado la referencia a AnimationDrawable
        // The overlay stays visible from view creation until the "24" catalog either loads or
        // fails.
        setAnimationReproduction(true); //Se esta realizando un proceso de consulta de catalogos

        _btnAnterior.setOnClickListener(this);
        _btnGuardar.setOnClickListener(this);
        _spinnerTipoLicencia.setOnItemSelectedListener(spinnerListener);
        _spinnerTipoSangre.setOnItemSelectedListener(spinnerListener);
        _editPasaporte.setFilters(_inputFilter); //Conversion a mayusculas automaticas
        _editVisa.setFilters(_inputFilter); //Conversion a mayusculas automaticas
        _editCedulaProfesional.setFilters(_inputFilter); //Conversion a mayusculas automaticas

        //Establecemos los datos de la clase al layout
        _editPasaporte.setText(_adStepDatosPersonalesBolsaTrabajo.get_solPasaporte());
        _editVisa.setText(_adStepDatosPersonalesBolsaTrabajo.get_solVisa());
        _editCedulaProfesional.setText(_adStepDatosPersonalesBolsaTrabajo.get_solCedulaProfesional());
        _editNumeroLicencia.setText(_adStepDatosPersonalesBolsaTrabajo.get_solNumeroLicencia());
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Both flags are recomputed on every resume. After returning to this screen, each saved
        // value is applied once more before the user's own picks take over.
        tipoLicenciaServicioStatus();
        tipoSangreServicioStatus();
        // Catalogs load one after another. "9" goes first, its success handler requests "24", and
        // only "24" hides the loading overlay.
        obtenerCatalogo("9", _spinnerTipoLicencia); //Catalogo -> Tipo de Licencia
    }

    AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            ArrayList arrayList;
            switch (parent.getId())
            {
                case R.id.spinnerTipoLicencia:

                    if(_adStepDatosPersonalesBolsaTrabajo.get_solTipoLicencia() != null) //Se verifica que ha llegado informacion al servicio
                    {
                        // The first selection after onResume takes its value from the model
                        // instead of the spinner. Once the saved position is applied, the flag is
                        // cleared, so the selection made here comes back through this listener as
                        // an ordinary pick read from the position map.
                        if(_tipoLicenciaServicioStatus) //Es la primera vez que consulta el servicio
                        {
                            _tipoLicencia = _adStepDatosPersonalesBolsaTrabajo.get_solTipoLicencia(); //Se obtiene el tipo de licencia que viene en el servicio
                            // If the saved id is missing from the catalog map, the spinner keeps
                            // its current row. _tipoLicencia still holds the value from the model,
                            // and the flag is cleared anyway.
                            if(_hashMapItemsTipoLicencia.get(_tipoLicencia) != null) //Se verifica si existe informacion
                            {
                                arrayList = _hashMapItemsTipoLicencia.get(_tipoLicencia);//Objeto que se buscara en el catalogo
                                // The first element of the stored list is the item's position in
                                // the spinner. It is kept as text and parsed here, so a
                                // non-numeric value throws NumberFormatException.
                                int positionItemLicencia =  Integer.parseInt(arrayList.get(0).toString()); //Posicion guardada para el item (licencia) obtenida en previas ejecuciones del catalogo
                                _spinnerTipoLicencia.setSelection(positionItemLicencia);
                            }
                            _tipoLicenciaServicioStatus = false; //Se deshabilita la funcion destello y queda en espera de posibles cambios por parte del usuario
                        }
                        else //Es una ejecucion libre
                            _tipoLicencia = _hashMapTiposLicenciaPositionsItems.get(position+""); //Se retorna el item que existe sobre la posicion indicada en el listener
                    }
                    else //Si no hay destello dejamos fluir el spinner
                        _tipoLicencia = _hashMapTiposLicenciaPositionsItems.get(position+""); //Se retorna el item que existe sobre la posicion indicada en el listener

                    Log.e("IDItemSpinner", " Tipo Licencia = " + _tipoLicencia);
                    break;

                case R.id.spinnerTipoSangre:

                    if(_adStepDatosPersonalesBolsaTrabajo.get_solTipoSangre() != null) //Se verifica que ha llegado informacion al servicio
                    {
                        if(_tipoSangreServicioStatus) //Es la primera vez que consulta el servicio
                        {
                            _tipoSangre = _adStepDatosPersonalesBolsaTrabajo.get_solTipoSangre(); //Se obtiene el tipo de sangre que viene en el servicio
                            if(_hashMapItemsTipoSangre.get(_tipoSangre) != null) //Despues de la primera ejecucion ya se genero el hash plano con la informacion solicitada la cual se extrae con el id del item
                            {
                                arrayList = _hashMapItemsTipoSangre.get(_tipoSangre);//Objeto que se buscara en el catalogo
                                int positionItemSangre =  Integer.parseInt(arrayList.get(0).toString()); //Posicion guardada para el item (sangre) obtenida en previas ejecuciones del catalogo
                                _spinnerTipoSangre.setSelection(positionItemSangre);
                            }
                            _tipoSangreServicioStatus = false; //Se deshabilita la funcion destello y queda en espera de posibles cambios por parte del usuario
                        }
                        else //Es una ejecucion libre
                            _tipoSangre = _hashMapTiposSangrePositionsItems.get(position+""); //Se retorna el item que existe sobre la posicion indicada en el listener
                    }
                    else //Si no hay destello dejamos fluir el spinner
                        _tipoSangre = _hashMapTiposSangrePositionsItems.get(position+""); //Se retorna el item que existe sobre la posicion indicada en el listener
                    Log.e("IDItemSpinner", " Tipo Sangre = " + _tipoSangre);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {}
    };

    @Override
    public void onHashMapRead(String identificador, HashMap<String, ArrayList> hashMap)
    {
        // The identifiers must match the ones passed to obtenerCatalogo. Maps arriving with any
        // other identifier are ignored.
        if(identificador.equals("9")) { _hashMapItemsTipoLicencia = hashMap; }
        else if(identificador.equals("24")) { _hashMapItemsTipoSangre = hashMap; }
    }

    @Override
    public void onHashMapPositionsRead(String identificador, HashMap<String, String> hashMap)
    {
        // These position maps are not written to the saved state. They are only refilled once a
        // new adapter is attached after a catalog loads.
        if(identificador.equals("9")) { _hashMapTiposLicenciaPositionsItems = hashMap; }
        else if(identificador.equals("24")) { _hashMapTiposSangrePositionsItems = hashMap; }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Text typed into the fields is copied into the model before it is written to the bundle,
        // so it survives recreation.
        setDatosPersonalesIdentificacionPersonal();

        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos()); //Factory de catalogos
        outState.putParcelable("ADStepDatosPersonalesBolsaTrabajo", _adStepDatosPersonalesBolsaTrabajo);//Se guarda la informacion de la clase en un bundle parcelado
        outState.putSerializable("hashMapItemsTipoLicencia", _hashMapItemsTipoLicencia);
        outState.putSerializable("hashMapItemsTipoSangre", _hashMapItemsTipoSangre);
        // Both spinners are left without an adapter after saving. They stay empty until onResume
        // fetches the catalogs again and sets new adapters.
        _spinnerTipoLicencia.setAdapter(null);
        _spinnerTipoSangre.setAdapter(null);
    }

    @Override
    public void onClick(View v)
    {
        if(v == _btnGuardar)
        {
            // This must run before setDatosPersonalesIdentificacionPersonal copies _tipoLicencia
            // into the model. It ensures a licence type is never saved without a licence number.
            if(_editNumeroLicencia.getText().toString().equals("")) //Validacion para evitar que se guarde el tipo de licencia si no existe numero de licencia aunque si contenga informacion el spinner
                _tipoLicencia = "";
            setDatosPersonalesIdentificacionPersonal();
            // The model was updated on the line above, so the request carries the current screen
            // values.
            guardarDatosPersonales();
            if(_listenerPantalla != null)
                _listenerPantalla.onChangePantalla("Referencia", _adStepDatosPersonalesBolsaTrabajo, "20%");
        }
        else if(v == _btnAnterior)
        {
            if(_listenerADBackScreen != null)
                _listenerADBackScreen.onBackScreen();
        }
    }

    private void obtenerCatalogo(final String identificador, final Spinner spinner)
    {
        //Parametros que recibira el endpoint durante la conexion
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // "catalog" is the request parameter that carries the catalog identifier.
        hashMap.put("catalog", identificador);

        ADCatalogosBolsaTrabajoManager.obtenerCatalogo
                (
                        new ListenerADColeccionCatalogo()
                        {
                            @Override
                            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo)
                            {
                                //Verificando que exista algo que cargar en el catalogo
                                if(coleccionCatalogo != null)
                                {
                                    // A new adapter is built for each catalog. This field ends up
                                    // holding the last one set, which is the blood-type adapter
                                    // once "24" loads.
                                    _adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar(); //Instanciamos el adapter
                                    // This identifier is what onHashMapRead and
                                    // onHashMapPositionsRead compare against "9" and "24".
                                    _adAdapterSpinnerServiciosEstandar.setIdentificador(identificador); //Establecemos el identificador del catalogo
                                    _adAdapterSpinnerServiciosEstandar.setListener(_listenerADHashMap);
                                    _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHashMapPositions);
                                    _adAdapterSpinnerServiciosEstandar.setLista(coleccionCatalogo.get_listaCatalogo()); //Injeccion de los datos del catalogo en el Adapter
                                    spinner.setAdapter(_adAdapterSpinnerServiciosEstandar); //Configuramos el adaptador al spinner

                                    //Dependiendo del catalogo ejecutara el siguiente proceso
                                    if(identificador.equals("9"))
                                    {
                                        // "24" is requested after "9" has loaded and its
                                        // adapter has been set. If "9" fails, the fail handler
                                        // requests the blood-type catalog instead.
                                        obtenerCatalogo("24", _spinnerTipoSangre);
                                    }
                                    else if(identificador.equals("24"))
                                    {
                                        setAnimationReproduction(false);
                                    }

                                    Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                                }
                                else
                                    onColeccionFail();
                            }

                            @Override
                            public void onColeccionFail()
                            {
                                // Only the last catalog in the chain hides the overlay when it
                                // fails.
                                if(identificador.equals("9"))
                                    obtenerCatalogo("24", _spinnerTipoSangre);
                                else if(identificador.equals("24"))
                                    setAnimationReproduction(false);
                                Log.e("CatalogoManager", "---------coleccionFail----->> ");
                            }
                        },hashMap, identificador
                );
    }

    private void guardarDatosPersonales()
    {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Fields from the earlier personal-data screens are sent together with this screen's
        // fields under step "1".
        hashMap.put("step", "1");
        hashMap.put("action", "save");
        hashMap.put("sol_apellido_paterno", _adStepDatosPersonalesBolsaTrabajo.get_solApellidoPaterno());
        hashMap.put("sol_apellido_materno", _adStepDatosPersonalesBolsaTrabajo.get_solApellidoMaterno());
        hashMap.put("sol_nombre", _adStepDatosPersonalesBolsaTrabajo.get_solNombre());
        hashMap.put("sol_fecha_nacimiento", _adStepDatosPersonalesBolsaTrabajo.get_solFechaNacimiento());
        hashMap.put("sol_nacionalidad", _adStepDatosPersonalesBolsaTrabajo.get_solNacionalidad());
        hashMap.put("sol_sexo", _adStepDatosPersonalesBolsaTrabajo.get_solSexo());
        hashMap.put("sol_estado_nacimiento", _adStepDatosPersonalesBolsaTrabajo.get_solEstadoNacimiento());
        hashMap.put("sol_lugar_nacimiento", _adStepDatosPersonalesBolsaTrabajo.get_solLugarNacimiento());
        hashMap.put("sol_estado_civil", _adStepDatosPersonalesBolsaTrabajo.get_solEstadoCivil());
        hashMap.put("sol_curp", _adStepDatosPersonalesBolsaTrabajo.get_solCurp());
        hashMap.put("sol_rfc", _adStepDatosPersonalesBolsaTrabajo.get_solRfc());
        hashMap.put("sol_imss", _adStepDatosPersonalesBolsaTrabajo.get_solNoImss());
        hashMap.put("sol_calle", _adStepDatosPersonalesBolsaTrabajo.get_solCalle());
        hashMap.put("sol_colonia", _adStepDatosPersonalesBolsaTrabajo.get_solColonia());
        hashMap.put("sol_estado", _adStepDatosPersonalesBolsaTrabajo.get_solEstado());
        hashMap.put("sol_ciudad", _adStepDatosPersonalesBolsaTrabajo.get_solCiudad());
        hashMap.put("sol_delmun", _adStepDatosPersonalesBolsaTrabajo.get_solDelMun());
        hashMap.put("sol_codigo_postal", _adStepDatosPersonalesBolsaTrabajo.get_solCodigoPostal());
        hashMap.put("sol_telefono", _adStepDatosPersonalesBolsaTrabajo.get_solTelefono());
        hashMap.put("sol_email", _adStepDatosPersonalesBolsaTrabajo.get_solEmail());
        hashMap.put("sol_celular", _adStepDatosPersonalesBolsaTrabajo.get_solCelular());
        hashMap.put("sol_pasaporte", _adStepDatosPersonalesBolsaTrabajo.get_solPasaporte());
        hashMap.put("sol_visa", _adStepDatosPersonalesBolsaTrabajo.get_solVisa());
        hashMap.put("sol_cedula_profesional", _adStepDatosPersonalesBolsaTrabajo.get_solCedulaProfesional());
        hashMap.put("sol_licencia", _adStepDatosPersonalesBolsaTrabajo.get_solNumeroLicencia());
        hashMap.put("sol_tipo_licencia", _adStepDatosPersonalesBolsaTrabajo.get_solTipoLicencia());
        hashMap.put("sol_tipo_sangre", _adStepDatosPersonalesBolsaTrabajo.get_solTipoSangre());
        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String resultado) {
                // The response is only logged, and a null result logs as "null". Navigation does
                // not wait for it.
                Log.e("------", resultado+"");
            }
        }, hashMap);
        adHiloDescarga.execute(URI.create("https://staging.jobs.example/bolsadetrabajo/api.php"));
    }

    private void tipoLicenciaServicioStatus() //Mientras el tipo de licencia del servicio sea diferente de null se ejecutara el destello en el spinner
    {
        // The flag is true only when the model already holds a licence type to apply on the first
        // selection.
        _tipoLicenciaServicioStatus = _adStepDatosPersonalesBolsaTrabajo.get_solTipoLicencia() != null;
    }

    private void tipoSangreServicioStatus()
    {
        _tipoSangreServicioStatus = _adStepDatosPersonalesBolsaTrabajo.get_solTipoSangre() != null;
    }

    /**
     * Creates the model if it is missing, then overwrites the four text fields and both spinner
     * values. Null spinner values are passed through unchanged.
     */
    private void setDatosPersonalesIdentificacionPersonal()
    {
        if(_adStepDatosPersonalesBolsaTrabajo == null)
            _adStepDatosPersonalesBolsaTrabajo = new ADStepDatosPersonalesBolsaTrabajo();

        _adStepDatosPersonalesBolsaTrabajo.setDatosPersonalesIdentificacionPersonal
                (
                        _editPasaporte.getText().toString(),
                        _editVisa.getText().toString(),
                        _editCedulaProfesional.getText().toString(),
                        _editNumeroLicencia.getText().toString(),
                        _tipoLicencia,
                        _tipoSangre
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
            _animationDrawable.start();//Ejecutando animacion creada en AnimationDrawable
            _frameLayoutCargar.setVisibility(View.VISIBLE); //Se muestra el cargar
        }
        else
        {
            _frameLayoutCargar.setVisibility(View.GONE);//Se oculta el cargar
            _animationDrawable.stop();//Terminar la animacion creada en AnimationDrawable
        }
    }


}
