/*
 * Registration form that gathers e-mail, name, surname, password twice, gender, birth year,
 * newsletter choice and terms acceptance, then asks ADGigyaConexion to create the account. The
 * hosting activity must implement ADListenerGigyaLogin, because onCreate casts it, and results are
 * passed on to it. enviarInfo checks the fields in a fixed order and reports only the first
 * failing rule as a toast. The asynchronous result arrives in cuentaCreada or cuentaError, and
 * both close the progress dialog that enviarInfo opened.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerCuentaMilenio;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerGigyaLogin;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.calvidex.Milenio.R;

import java.util.HashMap;

/**
 * Implements ADListenerCuentaMilenio so that ADGigyaConexion.creaUsuario can report back to this
 * fragment.
 */
public class ADFragmentPremiumRegistrar extends ADFragment implements ADListenerCuentaMilenio {
    private EditText _editCorreo;
    private RadioGroup _genero;
    private RadioButton _radioMasculino;
    private RadioButton _radioFemenino;
    private ToggleButton _toggleBoletin;
    private ToggleButton _toggleTerminos;
    private EditText _editNombre;
    private EditText _editApellido;
    private EditText _editAnio;
    private EditText _editPass;
    private EditText _editPassR;
    private AlertDialog _dialogAnio;
    private ADListenerGigyaLogin _onGigyaLoginListener;

    @Override
    public void onCreate(Bundle saveInstance)
    {
        super.onCreate(saveInstance);
        Bundle datos=getArguments();
        _context=getActivity();
        // Throws ClassCastException if the activity does not implement ADListenerGigyaLogin.
        _onGigyaLoginListener=(ADListenerGigyaLogin)getActivity();
        if(datos!=null)
        {
            _identifier=datos.getString("iden");
            // The progress dialog is not created in this class, and its title and message are set
            // only when arguments exist.
            _pd.setTitle("Milenio...");
            _pd.setMessage("Creando cuenta...");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View principal = inflater.inflate(R.layout.admilenio_premium_registrar_fragment, container,false);
        TextView txtSuscribeteBoletin = (TextView) principal.findViewById(R.id.txtSuscribeteBoletin);
        TextView txtDatosPersonales = (TextView) principal.findViewById(R.id.txtDatosPersonales);
        TextView txtLeidoTerminos = (TextView) principal.findViewById(R.id.txtLeidoTerminos);
        TextView textTerminosAvisoPrivacidad=(TextView)principal.findViewById(R.id.textTerminosAvisoPrivacidad);
        // Makes the links inside the terms and privacy text respond to taps.
        textTerminosAvisoPrivacidad.setMovementMethod(LinkMovementMethod.getInstance());
        _editCorreo=(EditText)principal.findViewById(R.id.editCorreo);
        _editNombre=(EditText)principal.findViewById(R.id.editNombre);
        _editApellido=(EditText)principal.findViewById(R.id.editApellido);
        _editPass=(EditText)principal.findViewById(R.id.editContrasena);
        _editPassR=(EditText)principal.findViewById(R.id.editContrasenaRep);
        _editAnio=(EditText) principal.findViewById(R.id.editAnio);
        AlertDialog.Builder builderAnio = new AlertDialog.Builder(inflater.getContext());
        builderAnio.setTitle("Selecciona año.");
        // The selected index is mapped back through the same string array, so entry 0 of
        // perfil_anio fills the year field with that array's first value.
        builderAnio.setItems(R.array.perfil_anio, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String [] valores=_context.getResources().getStringArray(R.array.perfil_anio);
                actualizaAnio(valores[which]);
            }
        });
        _dialogAnio=builderAnio.create();
        _toggleBoletin=(ToggleButton)principal.findViewById(R.id.btnBoletin);
        _toggleTerminos=(ToggleButton)principal.findViewById(R.id.btnTerminos);
        _genero=(RadioGroup)principal.findViewById(R.id.grupoGenero);
        _radioMasculino=(RadioButton)principal.findViewById(R.id.opcMasculino);
        _radioFemenino=(RadioButton)principal.findViewById(R.id.opcFemenino);
        Button _enviar=(Button)principal.findViewById(R.id.btnEnviar);
        _enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enviarInfo();
            }
        });
        _editAnio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _dialogAnio.show();
            }
        });

        //<editor-fold desc="TYPEFACES">
        _enviar.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtSuscribeteBoletin.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtDatosPersonales.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtLeidoTerminos.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _toggleBoletin.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _toggleTerminos.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _radioFemenino.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _radioMasculino.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _editAnio.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _editApellido.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _editCorreo.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _editNombre.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _editPass.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _editPassR.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        //</editor-fold>

        return principal;
    }

    @Override
    public void onResume(){
        super.onResume();
        ADMenuCompartir.ocultar();
    }

    /**
     * bandera true means the account is usable, so the activity's login-success path runs; false
     * shows the confirm-e-mail message and calls the account-created path instead.
     */
    @Override
    public void cuentaCreada(boolean bandera) {
        _pd.dismiss();
        if (bandera){
            Toast.makeText(_context, R.string.texto_creo_cuenta_correctamente, Toast.LENGTH_LONG).show();
            _onGigyaLoginListener.onGigyaLoginSucces();
        }
        else{
            Toast.makeText(_context, R.string.texto_confirmar_correo, Toast.LENGTH_LONG).show();
            _onGigyaLoginListener.onGigyaCuentaSucces();
        }
    }

    @Override
    public void cuentaError(int error) {
        // Each listed code gets its own message; any other code falls to a short generic toast.
        switch (error)
        {
            case 206001:
                Toast.makeText(_context, R.string.texto_cuenta_pendiente, Toast.LENGTH_LONG).show();
                break;
            case 206002:
                Toast.makeText(_context, R.string.texto_validar_correo, Toast.LENGTH_LONG).show();
                // For this code the form is also removed by popping the back stack at once.
                getFragmentManager().popBackStackImmediate();
                break;
            case 400003:
                Toast.makeText(_context, R.string.texto_cuenta_existente, Toast.LENGTH_LONG).show();
                break;
            case 400009:
                Toast.makeText(_context, R.string.texto_password_invalido_longitud, Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(_context, R.string.texto_error_intentelo_mastarde, Toast.LENGTH_SHORT).show();
        }
        // Dismissing after the switch means every error path closes the progress dialog.
        _pd.dismiss();
    }

    @Override
    protected void marcarGoogle() {
        ADTracker.marcarVista(_context, "premiumRegistro");
    }

    private void actualizaAnio(String valor)
    {
        if(_editAnio!=null)
            _editAnio.setText(valor);
    }

    /**
     * Hides the keyboard and then validates in this order: no field empty (a field of only spaces
     * still passes), passwords equal, terms accepted. For example, passwords "abc" and "abd" with
     * everything else filled stop at the passwords message even if the terms are unchecked.
     */
    private void enviarInfo(){
        InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(_editCorreo.getWindowToken(), 0);
        String correo=_editCorreo.getText().toString();
        String nombre=_editNombre.getText().toString();
        String apellido=_editApellido.getText().toString();
        String pass=_editPass.getText().toString();
        String passr=_editPassR.getText().toString();
        boolean boletin=_toggleBoletin.isChecked();
        boolean terminos=_toggleTerminos.isChecked();
        // Stays empty when neither radio button is checked, which makes the empty-field check
        // fail.
        String genero="";
        if(_genero.getCheckedRadioButtonId()==_radioFemenino.getId())
        {
            genero="f";
        }
        else
        {
            if(_genero.getCheckedRadioButtonId()==_radioMasculino.getId())
                genero="m";
        }
        String anio=_editAnio.getText().toString();
        if(!correo.equals("")&&!nombre.equals("")&&!apellido.equals("")&&!pass.equals("")&&!passr.equals("")&&!genero.equals("")&&!anio.equals("")) {
            if(pass.equals(passr)) {
                if(terminos){
                    HashMap<String, Object> info=new HashMap<String,Object>();
                    info.put("correo",correo);
                    info.put("nombre",nombre);
                    info.put("apellido",apellido);
                    info.put("pass",pass);
                    info.put("boletin",boletin);
                    info.put("terminos",terminos);
                    info.put("gender",genero);
                    info.put("birthYear", anio);
                    // The progress dialog is shown only once all checks pass; cuentaCreada or
                    // cuentaError closes it.
                    _pd.show();
                    ADGigyaConexion.creaUsuario(_context, info, this);
                }
                else
                {
                    Toast.makeText(_context, R.string.texto_aceptar_terminos, Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                Toast.makeText(_context, R.string.texto_passwords_iguales, Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            Toast.makeText(_context, R.string.texto_llenar_campos, Toast.LENGTH_LONG).show();
        }
    }
}
