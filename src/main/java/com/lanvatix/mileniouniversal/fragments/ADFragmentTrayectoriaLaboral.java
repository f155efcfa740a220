/*
 * Collects the first page of one work-history entry in a job-board form and hands it on to the
 * next screen. onCreate restores the step model and the static catalog map from saved state.
 * onCreateView binds the widgets and applies an all-caps filter to the text fields, and
 * onActivityCreated then refills those widgets when a step exists. setTrayectoriaLaboral copies
 * the widgets back into the step, both when state is saved and when "next" is pressed, and "next"
 * then passes the step to the host activity.
 */
package com.lanvatix.mileniouniversal.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADStepEmpleoBolsaTrabajo;
import com.calvidex.Milenio.R;

import java.util.HashMap;

public class ADFragmentTrayectoriaLaboral extends ADFragment implements View.OnClickListener {

    /**
     * Null on a fresh start until setTrayectoriaLaboral creates it; otherwise restored from the
     * bundle, and the same object is passed to the next screen.
     */
    private ADStepEmpleoBolsaTrabajo _adStepEmpleoBolsaTrabajo;

    private EditText _editNombre, _editGiro, _editDireccionEmpresa,  _editTelefono, _editSitioWeb, _editPuestoInicial,
            _editSueldoInicial, _editPuestoFinal, _editSueldoFinal, _editDireccionPuesto, _editPersonasCargo, _editNombrePuestoUltimoJefe
            , _editMotivoSeparacion;
    private ImageView _btnAnterior;
    private ImageView _btnSiguiente;
    private CheckBox _checkBoxEmpleoActual;
    /**
     * One shared single-element filter array, built once in the constructor and set on every
     * upper-cased field.
     */
    private InputFilter[] _inputFilter;

    private ListenerADPantallaChange _listenerPantalla;
    private ListenerADBackScreen _listenerADBackScreen;

    /**
     * InputFilter.AllCaps converts typed letters to upper case, so "acme" is stored as "ACME".
     */
    public ADFragmentTrayectoriaLaboral(){
        _inputFilter = new InputFilter[1];
        _inputFilter[0] = new InputFilter.AllCaps();
    }

    @Override
    public void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        if(savedInstance != null){
            // The catalog map lives in a static manager, so it is written into and read back from
            // the bundle to survive process recreation; the raw HashMap cast matches what
            // onSaveInstanceState stores.
            ADCatalogosBolsaTrabajoManager.set_mapCatalogos((HashMap) savedInstance.getSerializable("ADCatalogosBolsaTrabajoManager"));
            // Only read here; onActivityCreated pushes it into the widgets once they exist.
            _adStepEmpleoBolsaTrabajo = savedInstance.getParcelable("ADStepEmpleoBolsaTrabajo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup _view = (ViewGroup) inflater.inflate(R.layout.ad_fragment_bolsatrabajo_trayectorialaboral, container, false);

        // The host context must implement both listener interfaces, or these casts throw
        // ClassCastException.
        _listenerPantalla = (ListenerADPantallaChange) _view.getContext();
        _listenerADBackScreen = (ListenerADBackScreen) _view.getContext();

        _editNombre = (EditText) _view.findViewById(R.id.editNombre);
        _editGiro = (EditText) _view.findViewById(R.id.editGiro);
        _editDireccionEmpresa = (EditText) _view.findViewById(R.id.editDireccionEmpresa);
        _editTelefono = (EditText) _view.findViewById(R.id.editTelefono);
        _editSitioWeb  = (EditText)_view.findViewById(R.id.editSitioWeb);
        _editPuestoInicial  = (EditText)_view.findViewById(R.id.editPuestoInicial);
        _editSueldoInicial  = (EditText) _view.findViewById(R.id.editSueldoInicial);
        _editPuestoFinal  = (EditText)_view.findViewById(R.id.editPuestoFinal);
        _editSueldoFinal  = (EditText) _view.findViewById(R.id.editSueldoFinal);
        _editDireccionPuesto  = (EditText) _view.findViewById(R.id.editDireccionPuesto);
        _editPersonasCargo  = (EditText) _view.findViewById(R.id.editPersonasCargo);
        _editNombrePuestoUltimoJefe  = (EditText) _view.findViewById(R.id.editNombrePuestoUltimoJefe);
        _editMotivoSeparacion  = (EditText) _view.findViewById(R.id.editMotivoSeparacion);
        _checkBoxEmpleoActual = (CheckBox) _view.findViewById(R.id.checkboxEmpleoActual);
        _btnAnterior = (ImageView)_view.findViewById(R.id.btnAnterior);
        _btnSiguiente = (ImageView)_view.findViewById(R.id.btnSiguiente);

        // The two salary fields and the number of people in charge get no filter, so they keep
        // their input as typed.
        _editNombre.setFilters(_inputFilter);
        _editGiro.setFilters(_inputFilter);
        _editDireccionEmpresa.setFilters(_inputFilter);
        _editTelefono.setFilters(_inputFilter);
        _editSitioWeb.setFilters(_inputFilter);
        _editPuestoInicial.setFilters(_inputFilter);
        _editPuestoFinal.setFilters(_inputFilter);
        _editDireccionPuesto.setFilters(_inputFilter);
        _editNombrePuestoUltimoJefe.setFilters(_inputFilter);
        _editMotivoSeparacion.setFilters(_inputFilter);

        _btnAnterior.setOnClickListener(this);
        _btnSiguiente.setOnClickListener(this);

        return _view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstance){
        super.onActivityCreated(savedInstance);

        // Runs after onCreateView, so the widgets are bound; a fresh fragment with no step keeps
        // its empty fields.
        if(_adStepEmpleoBolsaTrabajo != null){
            restoreScreen();
        }
    }

    @Override
    public void onSaveInstanceState (Bundle outState){
        super.onSaveInstanceState(outState);

        //Guardar las cosas que me interesan
        if(_checkBoxEmpleoActual != null){
            setTrayectoriaLaboral();
        }
        outState.putSerializable("ADCatalogosBolsaTrabajoManager", ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
        outState.putParcelable("ADStepEmpleoBolsaTrabajo", _adStepEmpleoBolsaTrabajo);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the two bound buttons.
        if(v == _btnAnterior){
            if(_listenerADBackScreen != null){
                _listenerADBackScreen.onBackScreen();
            }
        }else if(v == _btnSiguiente){
            // Copies the current input first so the next screen gets up-to-date values, together
            // with the "TrayectoriaLaboralDuracion" key and the "70%" string.
            setTrayectoriaLaboral();
            if(_listenerPantalla != null){
                _listenerPantalla.onChangePantalla("TrayectoriaLaboralDuracion", _adStepEmpleoBolsaTrabajo, "70%");
            }
        }
    }

    /**
     * Copies each stored value into its widget. The checkbox is set only when the flag is
     * non-null: "1" checks it and any other value unchecks it, while null leaves the layout
     * default.
     */
    private void restoreScreen(){
        _editNombre.setText(_adStepEmpleoBolsaTrabajo.get_empNombre());
        _editGiro.setText(_adStepEmpleoBolsaTrabajo.get_empGiro());
        _editDireccionEmpresa.setText(_adStepEmpleoBolsaTrabajo.get_empEmpresaDireccion());
        _editTelefono.setText(_adStepEmpleoBolsaTrabajo.get_empTelefono());
        _editSitioWeb.setText(_adStepEmpleoBolsaTrabajo.get_empSitioWeb());
        _editPuestoInicial.setText(_adStepEmpleoBolsaTrabajo.get_empPuestoInicial());
        _editSueldoInicial.setText(_adStepEmpleoBolsaTrabajo.get_empPuestoInicialSueldo());
        _editPuestoFinal.setText(_adStepEmpleoBolsaTrabajo.get_empPuestoFinal());
        _editSueldoFinal.setText(_adStepEmpleoBolsaTrabajo.get_empPuestoFinalSueldo());
        _editDireccionPuesto.setText(_adStepEmpleoBolsaTrabajo.get_empPuestoDireccion());
        _editPersonasCargo.setText(_adStepEmpleoBolsaTrabajo.get_empSubordinados());
        _editNombrePuestoUltimoJefe.setText(_adStepEmpleoBolsaTrabajo.get_empDetalleJefe());
        _editMotivoSeparacion.setText(_adStepEmpleoBolsaTrabajo.get_empMotivoSeparacion());
        if(_adStepEmpleoBolsaTrabajo.get_empEmpleoActual() != null) {
            if (_adStepEmpleoBolsaTrabajo.get_empEmpleoActual().equals("1")) {
                _checkBoxEmpleoActual.setChecked(true);
            } else {
                _checkBoxEmpleoActual.setChecked(false);
            }
        }
    }

    /**
     * Turns the checkbox into "1" or "0" and creates the step if needed. It then passes 14 strings
     * positionally to setEmpleoPrimeraPagina, with the flag as the 12th, so the argument order
     * must match that method's parameters.
     */
    private void setTrayectoriaLaboral(){
        String empleoActual;
        if(_checkBoxEmpleoActual.isChecked()){
            empleoActual = "1";
        }else {
            empleoActual = "0";
        }

        // An existing step is updated in place rather than replaced.
        if(_adStepEmpleoBolsaTrabajo == null){
            _adStepEmpleoBolsaTrabajo = new ADStepEmpleoBolsaTrabajo();
        }
        _adStepEmpleoBolsaTrabajo.setEmpleoPrimeraPagina(_editNombre.getText().toString(), _editGiro.getText().toString(),
                _editDireccionEmpresa.getText().toString(), _editTelefono.getText().toString(), _editSitioWeb.getText().toString(),
                _editPuestoInicial.getText().toString(), _editSueldoInicial.getText().toString(), _editPuestoFinal.getText().toString(),
                _editSueldoFinal.getText().toString(), _editDireccionPuesto.getText().toString(), _editPersonasCargo.getText().toString(),
                empleoActual, _editNombrePuestoUltimoJefe.getText().toString(), _editMotivoSeparacion.getText().toString());

    }

}
