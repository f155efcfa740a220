/*
 * Drives one screen of a multi-step form where the user picks a language and proficiency levels,
 * sees the entries already saved, and saves or deletes entries through a remote API. Loading is a
 * chain of asynchronous callbacks: catalog "3" fills the language spinner, and its callback loads
 * catalog "15". That catalog feeds the five proficiency spinners, and its callback loads the saved
 * step "8" rows into the list. Each link goes on to the next whether it succeeds or fails. Spinner
 * positions are turned into catalog keys through position maps that the spinner adapter reports
 * back via onHashMapPositionsRead. The draft entry, the row collection and the spinner positions
 * go into the instance bundle, and a flag makes restoreScreen reapply them once the adapters
 * exist.
 */
package com.lanvatix.tableta.fragmento;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.adapters.ADAdapterGridIdiomas;
import com.lanvatix.mileniouniversal.adapters.ADAdapterSpinnerServiciosEstandar;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBox;
import com.lanvatix.mileniouniversal.interfaces.ListenerADCheckBoxTodosSeleccionados;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionCatalogo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionStep;
import com.lanvatix.mileniouniversal.interfaces.ListenerADConnectionFinished;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMapPositions;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionCatalogo;
import com.lanvatix.mileniouniversal.models.ADColeccionStep;
import com.lanvatix.mileniouniversal.models.ADStepIdiomasBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepsBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.utils.ADHiloDescarga;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Fragment for the languages step; it is its own click, row-checkbox and position-map listener, so
 * the adapters it creates call back into this instance.
 */
public class ADFragmentEstudiosHabilidadesIdiomas extends Fragment implements View.OnFocusChangeListener,
        View.OnClickListener, ListenerADCheckBox, ListenerADHashMapPositions {

    private Button _btnGuardarIdiomas, _btnEliminarIdiomas;
    private ImageView _btnAnterior, _btnSiguiente;
    private EditText _editOtroIdioma;
    private CheckBox _checkboxEstudiaActualmente, _checkboxIdiomasHeader;
    /**
     * Horizontally scrolling area nested inside the vertical ScrollView; the touch listeners in
     * onCreateView decide which of the two gets the gesture.
     */
    private HorizontalScrollView _horizontalScroll;
    /**
     * Overlay with the loading animation, shown while catalogs or step rows are being fetched or
     * saved.
     */
    private FrameLayout _frameLayoutCargar;
    private LinearLayout _linearHeader;

    private TextView _textProgress;
    private AnimationDrawable _animationDrawable;

    private ListView _gridIdiomas;
    private Spinner _spinnerIdiomas, _spinnerNivelDominio, _spinnerDominioHablado, _spinnerDominioEscrito, _spinnerDominioComprension,
            _spinnerDominioLectura ;


    private ADAdapterGridIdiomas _adAdapterGridIdiomas;
    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;
    /**
     * Host callbacks, cast from the view's context in onCreateView, so the hosting activity must
     * implement all three interfaces.
     */
    private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _listenerCerrarFragment;
    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;

    /**
     * Self references handed to the adapters so that their position-map and checkbox callbacks
     * land in this fragment.
     */
    private ListenerADHashMapPositions _listenerADHashMapPositions=this;
    private ListenerADCheckBox _listenerADCheckBox=this;

    /**
     * Map from a spinner position written as a decimal string to the catalog key at that position;
     * each is replaced whole when the adapter for catalog "3" or "15" reports.
     */
    private HashMap<String, String> _hashMapIdiomasPositionsItems = new HashMap<>();
    private HashMap<String, String> _hashMapNivelDominioPositionsItems = new HashMap<>();

    /**
     * Upper-cases whatever is typed into the free-text language field.
     */
    private InputFilter[] _inputFilter = {new InputFilter.AllCaps()};

    /**
     * Draft entry filled from the widgets by setIdioma; it is the source of the save request and
     * is parceled across recreation.
     */
    private ADStepIdiomasBolsaTrabajo _adStepIdiomasBolsaTrabajo ;


    /**
     * Catalog keys currently chosen in each spinner; they stay null until the spinner's selection
     * callback fires.
     */
    private String _idioma, _nivelDominio, _dominioHablado, _dominioEscrito, _dominioComprension, _dominioLectura,
            _estudiaActualmente;

    /**
     * ArrayList copy of the rows, kept because the bundle needs a parcelable ArrayList; the
     * LinkedList below is what the list adapter receives.
     */
    private ArrayList<ADStepIdiomasBolsaTrabajo> _arrayColeccionStepIdiomas ;
    private LinkedList<Object> _listaColeccionStepIdiomas ;

    /**
     * Ids of the rows checked in the list, as reported by the row adapter; used as the delete
     * list.
     */
    private  ArrayList<String> _listaCheckBoxes;

    /**
     * Number of checked rows reported by the adapter, compared with the list size when deleting.
     */
    private  Integer _contadorCheckBoxes = 0;

    /**
     * Last selected position of each spinner, saved in the bundle and reapplied by restoreScreen.
     */
    private int _positionSpinnerIdiomas, _positionSpinnerNivelDominio, _positionSpinnerDominioHablado, _positionSpinnerDominioEscrito, _positionSpinnerDominioComprension,
            _positionSpinnerDominioLectura ;

    /**
     * Set when state comes from a bundle or has just been saved; no shown code clears it, so once
     * true every later load reapplies the saved positions.
     */
    private boolean _restoreScreen;

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);

        // The catalog cache is put back into the static manager before any catalog request is made
        // in onActivityCreated.
        if(savedInstance != null){
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepIdiomasBolsaTrabajo =(ADStepIdiomasBolsaTrabajo) savedInstance.getParcelable("ADStepIdiomasBolsaTrabajo");

            _arrayColeccionStepIdiomas = new ArrayList<ADStepIdiomasBolsaTrabajo>() ;
            _arrayColeccionStepIdiomas = savedInstance.getParcelableArrayList("listaColeccionStepIdiomas");

            // The row list can be missing from the bundle; it then stays null, and
            // onActivityCreated falls back to a full download.
            if (_arrayColeccionStepIdiomas != null) {
                _listaColeccionStepIdiomas = new LinkedList<Object>(_arrayColeccionStepIdiomas);
            }

            _positionSpinnerIdiomas= savedInstance.getInt("positionSpinnerIdiomas");
            _positionSpinnerNivelDominio= savedInstance.getInt("positionSpinnerNivelDominio");
            _positionSpinnerDominioHablado= savedInstance.getInt("positionSpinnerDominioHablado");
            _positionSpinnerDominioEscrito= savedInstance.getInt("positionSpinnerDominioEscrito");
            _positionSpinnerDominioComprension= savedInstance.getInt("positionSpinnerDominioComprension");
            _positionSpinnerDominioLectura= savedInstance.getInt("positionSpinnerDominioLectura");

            // Tells restoreScreen to reapply the saved spinner positions and draft once the
            // adapters are set.
            _restoreScreen = true;
        }


    }

    /**
     * One listener shared by all six spinners; it dispatches on the spinner's view id and records
     * both the catalog key and the raw position.
     */
    AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            switch (adapterView.getId()){
                case R.id.spinnerIdiomas: {
                    // The position is looked up as a string key, e.g. position 3 looks up "3" in
                    // the map from the language catalog adapter.
                    _idioma = _hashMapIdiomasPositionsItems.get("" + i);
                    _positionSpinnerIdiomas = i ;
                    // Key "8" shows the free-text field; any other key clears and hides it, so
                    // stale text is not copied into the draft by setIdioma.
                    if(_idioma.equals("8")){
                        _editOtroIdioma.setVisibility(View.VISIBLE);
                    }else{
                        _editOtroIdioma.setText("");
                        _editOtroIdioma.setVisibility(View.GONE);
                    }

                    Log.e("IDItemSpinner", "Idioma = "+_idioma);

                }break;
                case R.id.spinnerNivelDominio:{
                    // The five proficiency spinners share one adapter built from catalog "15", so
                    // they all resolve through the same position map.
                    _nivelDominio = _hashMapNivelDominioPositionsItems.get("" + i);
                    _positionSpinnerNivelDominio = i ;
                    Log.e("IDItemSpinner", "NivelIdioma = "+_nivelDominio);

                }break;
                case R.id.spinnerDominioHablado:{
                    _dominioHablado =  _hashMapNivelDominioPositionsItems.get("" + i);
                    _positionSpinnerDominioHablado = i ;
                    Log.e("IDItemSpinner", "DominioHablado = "+ _dominioHablado);
                }break;
                case R.id.spinnerDominioEscrito:{
                    _dominioEscrito = _hashMapNivelDominioPositionsItems.get("" + i);
                    _positionSpinnerDominioEscrito = i ;
                    Log.e("IDItemSpinner", "DominioEscrito = "+ _dominioEscrito);
                }break;
                case R.id.spinnerDominioComprension:{
                    _dominioComprension = _hashMapNivelDominioPositionsItems.get("" + i);
                    _positionSpinnerDominioComprension = i ;
                    Log.e("IDItemSpinner", "DominioComprension = "+ _dominioComprension);
                }break;
                case R.id.spinnerDominioLectura:{
                    _dominioLectura = _hashMapNivelDominioPositionsItems.get("" + i);
                    _positionSpinnerDominioLectura = i ;
                    Log.e("IDItemSpinner", "DominioLectura = "+ _dominioLectura);
                }break;
                default:{}break;
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {}
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Inflated without attaching; the fragment manager adds the returned view to the container.
       ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_estudioshabilidades_idiomas, container, false);
        ScrollView scrollContenedor;

        // These casts throw ClassCastException if the hosting activity does not implement the
        // interfaces.
        _listenerCerrarFragment= (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle)rootView.getContext();
        _listenerPantalla = (ListenerADPantallaChange)rootView.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) rootView.getContext();

        _linearHeader        = (LinearLayout)rootView.findViewById(R.id.linearHeader);
        _textProgress        = (TextView)rootView.findViewById(R.id.textProgress);
        _spinnerIdiomas = (Spinner) rootView.findViewById(R.id.spinnerIdiomas);
        _spinnerNivelDominio = (Spinner) rootView.findViewById(R.id.spinnerNivelDominio);
        _spinnerDominioHablado = (Spinner) rootView.findViewById(R.id.spinnerDominioHablado);
        _spinnerDominioEscrito = (Spinner) rootView.findViewById(R.id.spinnerDominioEscrito);
        _spinnerDominioComprension = (Spinner) rootView.findViewById(R.id.spinnerDominioComprension);
        _spinnerDominioLectura = (Spinner) rootView.findViewById(R.id.spinnerDominioLectura);
        _btnGuardarIdiomas   = (Button)rootView.findViewById(R.id.btnGuardarIdiomas);
        _btnEliminarIdiomas   = (Button) rootView.findViewById(R.id.btnEliminarIdiomas);
        _btnAnterior         = (ImageView)rootView.findViewById(R.id.btnAnterior);
        _btnSiguiente        = (ImageView)rootView.findViewById(R.id.btnSiguiente);
        _editOtroIdioma      =(EditText)rootView.findViewById(R.id.editOtroIdioma);
        _checkboxEstudiaActualmente = (CheckBox)rootView.findViewById(R.id.checkboxEstudiaActualmente);
        _horizontalScroll = (HorizontalScrollView)rootView.findViewById(R.id.horizontalScroll);
        scrollContenedor = (ScrollView)rootView.findViewById(R.id.scrollContenedor);

        _gridIdiomas         = (ListView)rootView.findViewById(R.id.listViewIdiomas);
        _checkboxIdiomasHeader = (CheckBox)rootView.findViewById(R.id.checkboxIdiomasHeader);

        ImageView imgViewCargar = (ImageView)rootView.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout)rootView.findViewById(R.id.frameLayoutCargar);
        ImageView imageCerrarFragment = (ImageView)rootView.findViewById(R.id.imageCerrarFragment);

        // The loading overlay starts running here and stays up until obtenerStepIdiomas finishes
        // or fails.
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable) imgViewCargar.getBackground();
        setAnimationReproduction(true);

        _linearHeader.setVisibility(View.VISIBLE);
        _editOtroIdioma.setVisibility(View.GONE);
        // Keeps the draft restored in onCreate; a new empty draft is made only on a fresh start.
        if(_adStepIdiomasBolsaTrabajo == null){
            _adStepIdiomasBolsaTrabajo = new ADStepIdiomasBolsaTrabajo();
        }

        _checkboxIdiomasHeader.setOnClickListener(this);

        _btnGuardarIdiomas.setEnabled(true);
        _btnGuardarIdiomas.setOnClickListener(this);

        _btnEliminarIdiomas.setEnabled(true);
        _btnEliminarIdiomas.setOnClickListener(this);

        _btnSiguiente.setEnabled(true);

        _btnAnterior.setOnClickListener(this);
        _btnSiguiente.setOnClickListener(this);

        _spinnerIdiomas.setOnItemSelectedListener(spinnerListener);
        _spinnerNivelDominio.setOnItemSelectedListener(spinnerListener);
        _spinnerDominioHablado.setOnItemSelectedListener(spinnerListener);
        _spinnerDominioEscrito.setOnItemSelectedListener(spinnerListener);
        _spinnerDominioComprension.setOnItemSelectedListener(spinnerListener);
        _spinnerDominioLectura.setOnItemSelectedListener(spinnerListener);
        // Only the free-text field gets the upper-case filter.
        _editOtroIdioma.setFilters(_inputFilter);

        imageCerrarFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(_listenerCerrarFragment!= null){
                    _listenerCerrarFragment.cerrarFragment();
                }
            }
        });

        // Touching the outer vertical scroll lets ancestors intercept again, undoing the block set
        // by the inner views below.
        scrollContenedor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(
                        false);
                return false;

            }
        });

        // The list and the horizontal scroll ask their parents not to intercept, so a drag inside
        // them is not taken over by the outer ScrollView; returning false lets the views still
        // handle the event.
        _gridIdiomas.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(
                        true);
                return false;
            }
        });

        _horizontalScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                _horizontalScroll.getParent().requestDisallowInterceptTouchEvent(
                        true);
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // Rows are reused without a server read only when a bundle exists and onCreate rebuilt the
        // row list; otherwise the chain ends with a download.
        if(savedInstance!=null && _listaColeccionStepIdiomas!=null){
            obtenerCatalogo("3", false);
        }else{
            obtenerCatalogo("3", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(_textProgress!=null){
            // The percentage comes from a static on the main activity and is refreshed each time
            // the fragment resumes.
            _textProgress.setText(ADMainActivityTableta.get_progress()+"%");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the current widget values into the draft first, so a half-filled entry survives
        // recreation.
        setIdioma();
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepIdiomasBolsaTrabajo",_adStepIdiomasBolsaTrabajo);
        // Saves the ArrayList copy; onCreate rebuilds the LinkedList for the adapter from it.
        outState.putParcelableArrayList("listaColeccionStepIdiomas", _arrayColeccionStepIdiomas);
        outState.putInt("positionSpinnerIdiomas",_positionSpinnerIdiomas);
        outState.putInt("positionSpinnerNivelDominio",_positionSpinnerNivelDominio);
        outState.putInt("positionSpinnerDominioHablado",_positionSpinnerDominioHablado);
        outState.putInt("positionSpinnerDominioEscrito",_positionSpinnerDominioEscrito);
        outState.putInt("positionSpinnerDominioComprension",_positionSpinnerDominioComprension);
        outState.putInt("positionSpinnerDominioLectura",_positionSpinnerDominioLectura);

        _restoreScreen = true ;
    }

    /**
     * Requests one catalog and, in its callbacks, moves on to the next link of the load chain;
     * download is passed through unchanged to obtenerStepIdiomas.
     */
    public  void obtenerCatalogo(final String identificador, boolean download){
        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("catalog", identificador);

        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {
            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                if (coleccionCatalogo != null) {

                    // A new adapter per catalog; it is given the identifier so that its
                    // position-map callback can be routed in onHashMapPositionsRead.
                    _adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();
                    _adAdapterSpinnerServiciosEstandar.setIdentificador(identificador);
                    _adAdapterSpinnerServiciosEstandar.setLista(coleccionCatalogo.get_listaCatalogo());
                    _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHashMapPositions);

                    // Catalog "3" fills the language spinner and then asks for catalog "15";
                    // catalog "15" fills all five level spinners with the same adapter instance
                    // and then loads the rows.
                    if(identificador.equals("3")){
                        _spinnerIdiomas.setAdapter(_adAdapterSpinnerServiciosEstandar);
                        obtenerCatalogo("15",download);
                    }else if(identificador.equals("15")){

                        _spinnerNivelDominio.setAdapter(_adAdapterSpinnerServiciosEstandar);
                        _spinnerDominioHablado.setAdapter(_adAdapterSpinnerServiciosEstandar);
                        _spinnerDominioEscrito.setAdapter(_adAdapterSpinnerServiciosEstandar);
                        _spinnerDominioComprension.setAdapter(_adAdapterSpinnerServiciosEstandar);
                        _spinnerDominioLectura.setAdapter(_adAdapterSpinnerServiciosEstandar);
                        obtenerStepIdiomas(download);
                    }

                    Log.e("CatalogoManager", "---------coleccionFail----->> Tipo catalogo"+coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
                else{
                    // A null collection is handled like a failure, so the chain still reaches the
                    // row load.
                    onColeccionFail();
                }
            }

            @Override
            public void onColeccionFail() {
                // On failure the spinner for this catalog keeps no adapter, but the chain goes on
                // so the saved rows still load.
                if(identificador.equals("3")){
                    obtenerCatalogo("15",download);
                }
                else if(identificador.equals("15")){
                    obtenerStepIdiomas(download);
                }
                Log.e("CatalogoManager", "---------coleccionFail----->> ");
            }
        }, hashMap, identificador);
    }


    /**
     * With download true, reads the step "8" rows from the server; with false, rebuilds the list
     * adapter from the rows restored in onCreate.
     */
    public void obtenerStepIdiomas(boolean download){
        if(download){
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("step","8");
            hashMap.put("action","read");

            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    if (coleccionStep != null) {

                        _adAdapterGridIdiomas = new ADAdapterGridIdiomas();
                        _arrayColeccionStepIdiomas = new ArrayList<ADStepIdiomasBolsaTrabajo>() ;
                        _listaColeccionStepIdiomas = new LinkedList<Object>();

                        // Copies the rows into the ArrayList used for the bundle; each element is
                        // cast, so the step list must hold only language rows.
                        for(int i = 0; i < coleccionStep.get_listaStep().size(); i ++){
                            _arrayColeccionStepIdiomas.add((ADStepIdiomasBolsaTrabajo) coleccionStep.get_listaStep().get(i));
                        }
                        // The LinkedList field and the adapter both take the collection's own
                        // list.
                        _listaColeccionStepIdiomas = coleccionStep.get_listaStep();

                        _adAdapterGridIdiomas.setListener(_listenerADCheckBox);
                        _adAdapterGridIdiomas.setLista(coleccionStep.get_listaStep());
                        _gridIdiomas.setAdapter(_adAdapterGridIdiomas);

                        // Called only after the list adapter is set; the spinner adapters were
                        // already set by the earlier links of the chain, so setSelection has items
                        // to select.
                        restoreScreen();

                        if(_textProgress!=null){
                            _textProgress.setText(ADMainActivityTableta.get_progress()+"%");
                        }

                        setAnimationReproduction(false);
                        Log.e("StepManager", "---------coleccionSuccess----->> TipoStep = "+coleccionStep.get_tipoStepBolsaTrabajo());
                    }
                }

                @Override
                public void onColeccionFail() {
                    // On failure the saved list is reset to empty and the overlay is hidden; the
                    // list view keeps whatever adapter it had.
                    _arrayColeccionStepIdiomas = new ArrayList<ADStepIdiomasBolsaTrabajo>() ;
                    setAnimationReproduction(false);
                    Log.e("StepManager", "---------coleccionFail----->> ");
                }
            }, hashMap, "8");
        }else{

            _adAdapterGridIdiomas = new ADAdapterGridIdiomas();
            _adAdapterGridIdiomas.setListener(_listenerADCheckBox);
            _adAdapterGridIdiomas.setLista(_listaColeccionStepIdiomas);
            _gridIdiomas.setAdapter(_adAdapterGridIdiomas);

            restoreScreen();
            setAnimationReproduction(false);
        }

    }

    /**
     * Sends one delete request per checked id, each on its own ADHiloDescarga, and only logs the
     * responses.
     */
    public  void eliminarStepIdiomas(ArrayList<String> arrayIdiId){
        for(int i= 0; i<arrayIdiId.size(); i++){
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("step","8");
            hashMap.put("idi_id",arrayIdiId.get(i));
            hashMap.put("action","delete");
            ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
                @Override
                public void onDownlandFinished(String cadena) {
                    Log.e("------","" + cadena);
                }
            }, hashMap);
            adHiloDescarga.execute(URI.create("https://jobs-api.example/bolsadetrabajo/api.php"));
        }

        // When every row in the list is checked, the adapter is removed so no deleted rows stay on
        // screen while the reload runs.
        if(_gridIdiomas.getCount()== _contadorCheckBoxes){
            _gridIdiomas.setAdapter(null);
        }
        // The reload is started right after the delete requests are issued, without waiting for
        // their responses.
        obtenerStepIdiomas(true);

    }

    /**
     * Builds the save request from the draft, so setIdioma must run first; fields whose spinner
     * never fired are sent as null values.
     */
    public void guardarIdiomas(){

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("step","8");
        hashMap.put("action","save");
        hashMap.put("idi_idioma",_adStepIdiomasBolsaTrabajo.get_idiIdioma());
        hashMap.put("idi_otro_idioma",_adStepIdiomasBolsaTrabajo.get_idiOtroIdioma());
        hashMap.put("idi_nivel_dominio",_adStepIdiomasBolsaTrabajo.get_idiNivelDominio());
        hashMap.put("idi_dominio_hablado",_adStepIdiomasBolsaTrabajo.get_idiDominioHablado());
        hashMap.put("idi_dominio_escrito",_adStepIdiomasBolsaTrabajo.get_idiDominioEscrito());
        hashMap.put("idi_dominio_comprension",_adStepIdiomasBolsaTrabajo.get_idiDominioComprension());
        hashMap.put("idi_dominio_lectura",_adStepIdiomasBolsaTrabajo.get_idiDominioLectura());
        hashMap.put("idi_estudia_actualmente",_adStepIdiomasBolsaTrabajo.get_idiEstudiaActualmente());

        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {
            @Override
            public void onDownlandFinished(String cadena) {
                Log.e("------","" + cadena);
            }
        }, hashMap);
        adHiloDescarga.execute(URI.create("https://jobs-api.example/bolsadetrabajo/api.php"));
        // Re-reads the rows so the list reflects the new entry; this also hides the overlay that
        // onClick showed.
        obtenerStepIdiomas(true);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setEnabledButton();
    }

    /**
     * Enables the next button only with at least two characters, e.g. "EN" enables it and "E"
     * disables it.
     */
    private void  setEnabledButton(){
        if(_editOtroIdioma.length() >1){
            _btnSiguiente.setEnabled(true);
        }else{
            _btnSiguiente.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        if(view == _btnSiguiente){
            if(_listenerPantalla!=null){
                // Moves to the next screen by name, passing a placeholder object and the progress
                // text.
                _listenerPantalla.onChangePantalla("EstudiosHabilidadesEquipos",new Object(),"90%");
            }
        }else if(view == _btnGuardarIdiomas){
            // The constant-first equals also handles a null key; key "8" with an empty text field
            // shows an error and nothing is saved.
            if("8".equals(_idioma) && _editOtroIdioma.getText().toString().equals("")){
                _editOtroIdioma.setError(getResources().getString(R.string.bolsadetrabajo_error_idioma));
            }else{
                // Copies the widgets into the draft, shows the overlay and saves; then it resets
                // the text field and checkbox, while the spinner selections are kept.
                setIdioma();
                _editOtroIdioma.setError(null);
               setAnimationReproduction(true);
                guardarIdiomas();
                _editOtroIdioma.setText("");
                _checkboxEstudiaActualmente.setChecked(false);

            }
        }else if(view == _btnEliminarIdiomas){
            // A null list (no row ever toggled) and an empty list show the same alert.
            if(_listaCheckBoxes!=null){
                if(_listaCheckBoxes.size()>0){
                    setAnimationReproduction(true);
                    eliminarStepIdiomas(_listaCheckBoxes);
                    // Safe to clear here because eliminarStepIdiomas has already read every id
                    // into its request maps; the list object is shared with the checkbox callback.
                    _listaCheckBoxes.clear();
                }else{
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                            .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                            .setMessage(R.string.bolsadetrabajo_error_grid_mensaje)
                            .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }else{
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                        .setTitle(getResources().getString(R.string.bolsadetrabajo_error_grid_titulo))
                        .setMessage(R.string.bolsadetrabajo_error_grid_mensaje)
                        .setPositiveButton(R.string.bolsadetrabajo_error_grid_boton_positivo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }


            // The select-all header is unchecked after every delete attempt, whether or not
            // anything was deleted.
            _checkboxIdiomasHeader.setChecked(false);

        }else if(view == _checkboxIdiomasHeader){
            if(_adAdapterGridIdiomas!=null){

                boolean todosSeleccionados = _checkboxIdiomasHeader.isChecked();
                // The row adapter implements the select-all interface, so the header's state is
                // forwarded to it to check or uncheck every row.
                ListenerADCheckBoxTodosSeleccionados listenerADCheckBoxTodosSeleccionados = _adAdapterGridIdiomas ;
                if(listenerADCheckBoxTodosSeleccionados!= null){
                    listenerADCheckBoxTodosSeleccionados.onTodosSeleccionadosClick(todosSeleccionados);
                }
            }
        }else if(view == _btnAnterior){
            if(_listenerADBackScreen!= null){
                _listenerADBackScreen.onBackScreen();
            }
        }
    }

    /**
     * Runs only after a save or a restore; setSelection triggers spinnerListener, which reloads
     * the key fields from the restored positions.
     */
    private void restoreScreen(){
        if(_restoreScreen){
            _spinnerIdiomas.setSelection(_positionSpinnerIdiomas);
            _spinnerNivelDominio.setSelection(_positionSpinnerNivelDominio);
            _spinnerDominioHablado.setSelection(_positionSpinnerDominioHablado);
            _spinnerDominioEscrito.setSelection(_positionSpinnerDominioEscrito);
            _spinnerDominioComprension.setSelection(_positionSpinnerDominioComprension);
            _spinnerDominioLectura.setSelection(_positionSpinnerDominioLectura);

            // The free-text field is shown and refilled only when the draft's language key is "8";
            // a null key leaves the field as it is.
            if(_adStepIdiomasBolsaTrabajo.get_idiIdioma() != null){
                if (_adStepIdiomasBolsaTrabajo.get_idiIdioma().equals("8")){
                    _editOtroIdioma.setText(_adStepIdiomasBolsaTrabajo.get_idiOtroIdioma());
                    _editOtroIdioma.setVisibility(View.VISIBLE);
                }else{
                    _editOtroIdioma.setText("");
                    _editOtroIdioma.setVisibility(View.GONE);
                }
            }

            if(_adStepIdiomasBolsaTrabajo.get_idiEstudiaActualmente()!=null){
                // The draft stores "1" for checked; any other non-null value unchecks the box.
                if( _adStepIdiomasBolsaTrabajo.get_idiEstudiaActualmente().equals("1") ){
                    _checkboxEstudiaActualmente.setChecked(true);
                }else{
                    _checkboxEstudiaActualmente.setChecked(false);
                }
            }
        }
    }


    /**
     * Turns the checkbox into "1" or "0" and writes every selected key plus the free text into the
     * draft in one call.
     */
    private void setIdioma(){
        if(_checkboxEstudiaActualmente.isChecked()){
            _estudiaActualmente = "1";
        }else{
            _estudiaActualmente = "0";
        }

        _adStepIdiomasBolsaTrabajo.set_idiomas(_idioma, _editOtroIdioma.getText().toString(), _nivelDominio,
                _dominioHablado, _dominioEscrito, _dominioComprension, _dominioLectura, _estudiaActualmente);
    }


    /**
     * True starts the animation and shows the overlay; false hides the overlay and then stops the
     * animation.
     */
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
        // Identifiers other than "3" and "15" are ignored.
        if(identificador.equals("3")){
            _hashMapIdiomasPositionsItems = hashMap;
        }else if (identificador.equals("15")){
            _hashMapNivelDominioPositionsItems = hashMap;
        }
    }

    @Override
    public void onCheckBoxChanged(Object datosCheckBox, boolean statusCheckBoxChecked, int position, int contadorCheckBoxes, ArrayList<String> listaCheckBoxes) {
        // Keeps the list the adapter passed, not a copy, so clearing it after a delete empties
        // that same object.
        _listaCheckBoxes= listaCheckBoxes;
        _contadorCheckBoxes = contadorCheckBoxes ;
        // The cast assumes each row object is an ADStepIdiomasBolsaTrabajo; any other row type
        // throws here.
        Log.e("ListenerADCheckBox", "idi_id = "+ ((ADStepIdiomasBolsaTrabajo)datosCheckBox).get_idiId() +" idi_idioma = "+((ADStepIdiomasBolsaTrabajo)datosCheckBox).get_idiIdioma() +
                " checked = "+ statusCheckBoxChecked + " position = "+ position + " contadorCheckBox = "+ _contadorCheckBoxes + " ListaCheckBoxes = "+_listaCheckBoxes);
    }
}
