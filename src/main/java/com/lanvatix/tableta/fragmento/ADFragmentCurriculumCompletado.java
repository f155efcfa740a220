/*
 * Shows the last step of the job-application résumé flow and collects a short survey: how the user
 * heard of the service, promotion opt-in, a one-to-three star rating and uppercase comments. On
 * activity creation the "13" catalog is loaded into the spinner, then the "21" step is fetched
 * only on a fresh start, and then any saved survey state is put back on screen and the loading
 * overlay is hidden. Spinner positions become item values through a map the adapter hands back via
 * onHashMapPositionsRead. setEncuesta copies the widgets into the survey step object, which is
 * written to the saved-state Bundle and posted by guardarStepEncuesta. After the server replies,
 * the host activity is told to return to the "Currículum" menu.
 */
package com.lanvatix.tableta.fragmento;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.lanvatix.tableta.ADMainActivityTableta;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.util.HashMap;

/**
 * Acts as click listener for the three stars and both buttons, and as its own position listener so
 * the spinner adapter can deliver the position-to-value map back to this fragment.
 */
public class ADFragmentCurriculumCompletado extends Fragment implements View.OnClickListener,ListenerADHashMapPositions {

    private TextView _textCompletadoPrimero, _textCompletadoSegundo, _textIncompletoPrimero, _textIncompletoSegundo, _txtCirculoPorcentaje;
    private Spinner _spinnerMedioEnterado;
    private CheckBox _checkboxEnvioPromociones;
    private EditText _editComentarios;
    private ImageView _imgViewEstrellaMalo, _imgViewEstrellaRegular, _imgViewEstrellaBueno;
    private Button _btnRegresar, _btnGuardar;
    private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;
    private ADStepEncuestaBolsaTrabajo _adStepEncuestaBolsaTrabajo;
    private ADStepCatalogoImagenBolsaTrabajo _adStepCatalogoImagenBolsaTrabajo;
    /**
     * _medioEnterado is the value looked up for the selected spinner position; _ranking is "1",
     * "2" or "3" from the stars, or null while no star has been tapped.
     */
    private String _medioEnterado, _ranking;
    private FrameLayout _frameLayoutCargar;
    private ListenerADHashMapPositions _listenerADHashMapPositions;
    private ListenerADMenuSelectBolsaTrabajo _listenerMenuSelect;
    private AnimationDrawable _animationDrawable;
    /**
     * Set only when onCreate receives a saved Bundle; restoreScreen clears it, so saved values are
     * reapplied at most once per recreation.
     */
    private boolean _restoreScreen;
    /**
     * Keys are spinner positions written as decimal strings ("0", "1", …). The map starts empty
     * and is replaced wholesale when the adapter reports.
     */
    private HashMap< String,String> _hashMapMedioEnteradoPositionsItems;
    /**
     * Last position picked in the spinner; carried through the Bundle so restoreScreen can select
     * it again.
     */
    private int _positionSpinnerMedioEnterado;
    /**
     * Holds a single AllCaps filter, later installed on the comments field so typed text becomes
     * uppercase.
     */
    private InputFilter[] _inputFilter;

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment; all
     * setup that does not need views happens here.
     */
    public ADFragmentCurriculumCompletado(){
        _hashMapMedioEnteradoPositionsItems = new HashMap< String,String>();
        _listenerADHashMapPositions = this;
        _inputFilter = new InputFilter[1];
        _inputFilter[0] = new InputFilter.AllCaps();
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        // A non-null Bundle means re-creation: the static catalog map, the survey and image steps,
        // and the spinner position come back from the keys written in onSaveInstanceState, which
        // must stay spelled identically.
        if( savedInstance != null ){

            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            _adStepEncuestaBolsaTrabajo = (ADStepEncuestaBolsaTrabajo) savedInstance.getParcelable("ADStepEncuestaBolsaTrabjao");
            _adStepCatalogoImagenBolsaTrabajo = (ADStepCatalogoImagenBolsaTrabajo)savedInstance.getParcelable("ADStepCatalogoImagenBolsaTrabajo");
            _positionSpinnerMedioEnterado = savedInstance.getInt("positionSpinnerMedioEnterado");
            _restoreScreen = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup contain,Bundle savedInstance){
        ViewGroup rootView;
        rootView = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_curriculumcompletado, contain, false);
        // The hosting context must implement ListenerADMenuSelectBolsaTrabajo, otherwise this cast
        // throws ClassCastException.
        _listenerMenuSelect = (ListenerADMenuSelectBolsaTrabajo) rootView.getContext();

        _textCompletadoPrimero = (TextView) rootView.findViewById(R.id.textCompletoPrimero);
        _textCompletadoSegundo = (TextView) rootView.findViewById(R.id.textCompletoSegundo);
        _textIncompletoPrimero = (TextView) rootView.findViewById(R.id.textIncompletoPrimero);
        _textIncompletoSegundo = (TextView) rootView.findViewById(R.id.textIncompletoSegundo);
        _txtCirculoPorcentaje = (TextView)rootView.findViewById(R.id.txtCirculoPorcentaje);
        _spinnerMedioEnterado = (Spinner) rootView.findViewById(R.id.spinnerMedioEnterado);
        _checkboxEnvioPromociones = (CheckBox) rootView.findViewById(R.id.checkboxEnvioPromociones);
        _editComentarios = (EditText) rootView.findViewById(R.id.editComentarios);
        _imgViewEstrellaMalo = (ImageView) rootView.findViewById(R.id.imgViewEstrellaMalo);
        _imgViewEstrellaRegular = (ImageView) rootView.findViewById(R.id.imgViewEstrellaRegular);
        _imgViewEstrellaBueno = (ImageView) rootView.findViewById(R.id.imgViewEstrellaBueno);
        _btnRegresar = (Button) rootView.findViewById(R.id.btnRegresar);
        _btnGuardar = (Button) rootView.findViewById(R.id.btnGuardar);
        ImageView imgViewCargar = (ImageView)rootView.findViewById(R.id.imgViewCargar);
        _frameLayoutCargar = (FrameLayout) rootView.findViewById(R.id.frameLayoutCargar);

        // The loading overlay is shown as soon as the view exists; only
        // setAnimationReproduction(false) at the end of the catalog/step chain hides it again.
        imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
        _animationDrawable = (AnimationDrawable)imgViewCargar.getBackground();
        setAnimationReproduction(true);

        _imgViewEstrellaMalo.setOnClickListener(this);
        _imgViewEstrellaRegular.setOnClickListener(this);
        _imgViewEstrellaBueno.setOnClickListener(this);
        _btnRegresar.setOnClickListener(this);
        _btnGuardar.setOnClickListener(this);
        // Replaces any filters from the layout with the single AllCaps filter.
        _editComentarios.setFilters(_inputFilter);

        _spinnerMedioEnterado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is turned into the map key, e.g. position 2 becomes "2"; if the
                // adapter has not delivered its map yet, get returns null and _medioEnterado stays
                // null.
                _medioEnterado = _hashMapMedioEnteradoPositionsItems.get("" + position);
                _positionSpinnerMedioEnterado = position;
                Log.e("IDItemSpinner", "MedioEnterado = " + _medioEnterado);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Two coloured font segments are built as HTML and turned into styled text by
        // Html.fromHtml, so each message shows grey and red parts.
        String solutionCompletado = "<font color="+"#787878"+">" + "COMPLETADO </font> <font color="+"#CA0D0D"+">" + "CON ÉXITO</font>";
        String solutionIncompleto = "<font color="+"#787878"+">" + "SU CURRÍCULUM ESTÁ </font><font color="+"#CA0D0D"+ ">" + "INCOMPLETO</font><font color="+"#787878"+ ">"+ ".</font>";
        _textCompletadoSegundo.setText(Html.fromHtml(solutionCompletado));
        _textIncompletoPrimero.setText(Html.fromHtml(solutionIncompleto));

        // Only an exact progress of 100 shows the "completed" pair of texts; any other value hides
        // them and shows the "incomplete" pair.
        if( ADMainActivityTableta.get_progress() == 100 ){
            _textCompletadoPrimero.setVisibility(View.VISIBLE);
            _textCompletadoSegundo.setVisibility(View.VISIBLE);
            _textIncompletoPrimero.setVisibility(View.GONE);
            _textIncompletoSegundo.setVisibility(View.GONE);
        }
        else{
            _textCompletadoPrimero.setVisibility(View.GONE);
            _textCompletadoSegundo.setVisibility(View.GONE);
            _textIncompletoPrimero.setVisibility(View.VISIBLE);
            _textIncompletoSegundo.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance){
        super.onActivityCreated(savedInstance);
        // On re-creation the steps are already back from the Bundle, so only the catalog is
        // requested and the step download is skipped.
        if( savedInstance != null ){
            obtenerMedioEnterado(false);
        }
        else{
            obtenerMedioEnterado(true);

        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Shows the shared progress as a percentage, e.g. 75 becomes "75%"; the null check skips
        // this if the view was never created.
        if( _txtCirculoPorcentaje != null ) {
            _txtCirculoPorcentaje.setText(ADMainActivityTableta.get_progress()+"%");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Widgets are copied into the survey object first, creating it if needed, so the Bundle
        // holds what is on screen now and restoreScreen later finds a non-null object.
        setEncuesta();
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepEncuestaBolsaTrabjao",_adStepEncuestaBolsaTrabajo);
        outState.putParcelable("ADStepCatalogoImagenBolsaTrabajo",_adStepCatalogoImagenBolsaTrabajo);
        outState.putInt("positionSpinnerMedioEnterado",_positionSpinnerMedioEnterado);
    }

    public void obtenerMedioEnterado(final boolean download ){
        HashMap< String,String> parametros = new HashMap<>();
        // Catalog "13" is asked for both in the request parameters and as the identifier argument
        // to obtenerCatalogo.
        parametros.put("catalog","13");
        ADCatalogosBolsaTrabajoManager.obtenerCatalogo(new ListenerADColeccionCatalogo() {

            @Override
            public void onColeccionSuccess(ADColeccionCatalogo coleccionCatalogo) {
                // A null collection ends the chain here, so neither obtenerStepCatalogoImagen nor
                // the overlay hiding runs in that case.
                if( coleccionCatalogo != null ) {
                    _adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();
                    _adAdapterSpinnerServiciosEstandar.setIdentificador("13");
                    // With this fragment as position listener, the adapter can fill
                    // _hashMapMedioEnteradoPositionsItems, which the spinner's selection listener
                    // reads.
                    _adAdapterSpinnerServiciosEstandar.setListenerPositions(_listenerADHashMapPositions);
                    _adAdapterSpinnerServiciosEstandar.setLista(coleccionCatalogo.get_listaCatalogo());
                    _spinnerMedioEnterado.setAdapter(_adAdapterSpinnerServiciosEstandar);
                    // The step request is chained inside the callback so the spinner adapter is
                    // already set when restoreScreen calls setSelection.
                    obtenerStepCatalogoImagen(download);
                    Log.e("CatalogoManager", "---------coleccionFail----->> Tipo catalogo" + coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
                }
            }

            @Override
            public void onColeccionFail() {
                // A failed catalog still continues the chain, so the screen is restored and the
                // overlay hidden even with an empty spinner.
                obtenerStepCatalogoImagen(download);
                Log.e("CatalogoManager", "---------coleccionFail----->> ");
            }
        },parametros,"13");
    }

    private void obtenerStepCatalogoImagen(boolean download ){
        // When download is false, no request is made and the screen is restored and revealed
        // immediately.
        if( download ) {
            HashMap< String, String> messaging = new HashMap<String, String>();
            messaging.put("catalog", "21");
            ADStepsBolsaTrabajoManager.obtenerStep(new ListenerADColeccionStep() {
                @Override
                public void onColeccionSuccess(ADColeccionStep coleccionStep) {
                    if (coleccionStep != null) {
                        if (coleccionStep.get_listaStep() != null) {
                            // Only the first list element is used, and it must be an
                            // ADStepCatalogoImagenBolsaTrabajo or the cast throws
                            // ClassCastException.
                            Object objeto = coleccionStep.get_listaStep().get(0);
                            _adStepCatalogoImagenBolsaTrabajo = new ADStepCatalogoImagenBolsaTrabajo();
                            _adStepCatalogoImagenBolsaTrabajo = (ADStepCatalogoImagenBolsaTrabajo) objeto;
                        }
                        // Saved state is reapplied before the overlay disappears, so the user
                        // never sees the unrestored form.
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
            }, messaging, "123");
        }
        else{
            restoreScreen();
            setAnimationReproduction(false);
        }
    }

    /**
     * Reads the survey object directly, so setEncuesta must run first, as the Guardar click does;
     * medium or ranking may go out as null when nothing was chosen.
     */
    private void guardarStepEncuesta(){
        HashMap< String,String> map = new HashMap<>();
        map.put("step","13");
        map.put("action","save");
        map.put("sol_medio",_adStepEncuestaBolsaTrabajo.get_solMedio());
        map.put("sol_envio_promociones",_adStepEncuestaBolsaTrabajo.get_solEnvioPromociones());
        map.put("sol_ranking",_adStepEncuestaBolsaTrabajo.get_solRanking());
        map.put("sol_comentarios",_adStepEncuestaBolsaTrabajo.get_solComentarios());

        // The callback receives the raw response string and navigates back whatever it contains;
        // _listenerMenuSelect is checked for null before use.
        ADHiloDescarga adHiloDescarga = new ADHiloDescarga(new ListenerADConnectionFinished() {

            @Override
            public void onDownlandFinished( String cadena ) {
                Log.e("------",""+cadena);
                if( _listenerMenuSelect != null ){
                    _listenerMenuSelect.onMenuItemSelectedBolsaTrabajo("Currículum","");
                }
            }
        },map);
        adHiloDescarga.execute(URI.create("http://empleos.example/api.php"));
    }

    @Override
    public void onClick(View view){
        // Views are compared by identity. Each star fills itself and those before it, e.g. tapping
        // the middle star makes the first two yellow, the third grey, and sets _ranking to "2".
        if( view == _imgViewEstrellaMalo ){
            _imgViewEstrellaMalo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
            _imgViewEstrellaRegular.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.estrella_gris_01));
            _imgViewEstrellaBueno.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_gris_01));
            _ranking = "1";
        }
        else if( view == _imgViewEstrellaRegular ){
            _imgViewEstrellaMalo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
            _imgViewEstrellaRegular.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
            _imgViewEstrellaBueno.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_gris_01));
            _ranking = "2";
        }
        else if( view == _imgViewEstrellaBueno ){
            _imgViewEstrellaMalo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
            _imgViewEstrellaRegular.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
            _imgViewEstrellaBueno.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
            _ranking = "3";
        }
        else if( view == _btnGuardar ){
            setEncuesta();
            guardarStepEncuesta();
        }
        else if( view == _btnRegresar && _listenerMenuSelect != null ){
            _listenerMenuSelect.onMenuItemSelectedBolsaTrabajo("Currículum","");
        }
    }

    /**
     * Reapplies the saved survey only once after re-creation, and relies on
     * _adStepEncuestaBolsaTrabajo being non-null, which holds because onSaveInstanceState creates
     * it before storing it.
     */
    public void restoreScreen(){
        if( _restoreScreen ) {
            // Selecting the saved position lets the spinner listener recompute _medioEnterado from
            // the position map.
            _spinnerMedioEnterado.setSelection(_positionSpinnerMedioEnterado);
            // A ranking outside "1"–"3" is still copied into _ranking but leaves the star images
            // as they are.
            if( _adStepEncuestaBolsaTrabajo.get_solRanking() != null ){
                _ranking = _adStepEncuestaBolsaTrabajo.get_solRanking();
                if( _ranking.equals("1") ){
                    _imgViewEstrellaMalo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
                    _imgViewEstrellaRegular.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.estrella_gris_01));
                    _imgViewEstrellaBueno.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_gris_01));
                }
                else if( _ranking.equals("2") ){
                    _imgViewEstrellaMalo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
                    _imgViewEstrellaRegular.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
                    _imgViewEstrellaBueno.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_gris_01));
                }
                else if( _ranking.equals("3") ){
                    _imgViewEstrellaMalo.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
                    _imgViewEstrellaRegular.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
                    _imgViewEstrellaBueno.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.estrella_amarilla_01));
                }
            }
            // Only "1" checks the box; any other non-null value unchecks it, and null leaves it
            // unchanged.
            if( _adStepEncuestaBolsaTrabajo.get_solEnvioPromociones() != null ){
                if( _adStepEncuestaBolsaTrabajo.get_solEnvioPromociones().equals("1") ){
                    _checkboxEnvioPromociones.setChecked(true);
                }
                else{
                    _checkboxEnvioPromociones.setChecked(false);
                }
            }
            // Comments are reapplied last, then the flag is cleared so later step callbacks cannot
            // overwrite what the user edits.
            _editComentarios.setText(_adStepEncuestaBolsaTrabajo.get_solComentarios());
            _restoreScreen = false;
        }
    }

    /**
     * The identifier is ignored, and the incoming map replaces the current one instead of being
     * merged into it.
     */
    @Override
    public void onHashMapPositionsRead(String identificador, HashMap< String, String> hashMap) {
        _hashMapMedioEnteradoPositionsItems = hashMap;
    }

    /**
     * Creates the survey object on first use, then stores promotions as "1" or "0" with the
     * current medium, ranking and comment text.
     */
    private void setEncuesta(){
        if( _adStepEncuestaBolsaTrabajo == null ) {
            _adStepEncuestaBolsaTrabajo = new ADStepEncuestaBolsaTrabajo();
        }
        String envioPromociones;
        if( _checkboxEnvioPromociones.isChecked() ){
            envioPromociones = "1";
        }
        else{
            envioPromociones = "0";
        }
        _adStepEncuestaBolsaTrabajo.setCurriculumCompletado(_medioEnterado,envioPromociones,_ranking,_editComentarios.getText().toString());
    }

    /**
     * true starts the frame animation and shows the overlay; false hides the overlay first and
     * then stops the animation.
     */
    private void setAnimationReproduction( boolean reproductionStatus ) {
        if( reproductionStatus ) {
            _animationDrawable.start();
            _frameLayoutCargar.setVisibility( View.VISIBLE);
        }
        else {
            _frameLayoutCargar.setVisibility( View.GONE);
            _animationDrawable.stop();
        }
    }
}
