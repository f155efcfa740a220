/*
 * Drives the premium sign-in screen. The user either types a username and password or taps one of
 * the social provider buttons. Each path hands the context and this fragment to ADGigyaConexion,
 * which reports back through the ADListenerLoginPremiumState callbacks. The shared progress dialog
 * _pd is shown before each credential or extra-data request, and onLogin and onLoginError dismiss
 * it. A successful login updates the stored mark UID, then a non-cancelable dialog hands control
 * to the host activity. When more data is needed, a consent dialog (with an email field for
 * Twitter) sends it back through ADGigyaConexion.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerGigyaLogin;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerLoginPremiumState;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniouniversal.utils.ADMarkHelper;
import com.calvidex.Milenio.R;

public class ADFragmentPremiumIngresar extends ADFragment implements View.OnClickListener, ADListenerLoginPremiumState {
    private EditText usuario;
    private EditText pass;
    /**
     * Host activity, cast in onCreate; it receives the login-success and new-account requests.
     */
    private ADListenerGigyaLogin _onGigyaLoginListener;
    /**
     * Holds whichever dialog was shown last; each dialog method overwrites it.
     */
    private AlertDialog _dialog;

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        _context = getActivity();
        // The cast throws ClassCastException unless the host activity implements
        // ADListenerGigyaLogin, so this fragment only works inside such activities.
        _onGigyaLoginListener = (ADListenerGigyaLogin) getActivity();
        Bundle extras = getArguments();
        // Without arguments neither the identifier nor the progress title is set.
        if (extras != null) {
            _identifier = extras.getString("iden");
            _pd.setTitle("Milenio.");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View principal = inflater.inflate(R.layout.admilenio_premium_ingresar_fragment, null);
        TextView txtIngresaCuenta = (TextView) principal.findViewById(R.id.txtIngresaCuenta);
        TextView txtIngresaCuentaTexto = (TextView) principal.findViewById(R.id.txtIngresaCuentaTexto);
        TextView txtOSola = (TextView) principal.findViewById(R.id.txtOSola);
        usuario = (EditText) principal.findViewById(R.id.txtUsuario);
        pass = (EditText) principal.findViewById(R.id.txtPassword);
        TextView login = (TextView) principal.findViewById(R.id.btnLogin);
        // All seven buttons share this fragment as their click listener; onClick tells them apart
        // by view id.
        login.setOnClickListener(this);
        ImageView face = (ImageView) principal.findViewById(R.id.btnFacebook);
        face.setOnClickListener(this);
        ImageView twitter = (ImageView) principal.findViewById(R.id.btnTwitter);
        twitter.setOnClickListener(this);
        ImageView linkedin = (ImageView) principal.findViewById(R.id.btnLinkedIn);
        linkedin.setOnClickListener(this);
        ImageView google = (ImageView) principal.findViewById(R.id.btnGoogle);
        google.setOnClickListener(this);
        ImageView yahoo = (ImageView) principal.findViewById(R.id.btnYahoo);
        yahoo.setOnClickListener(this);
        ImageView microsoft = (ImageView) principal.findViewById(R.id.btnMicrosoft);
        microsoft.setOnClickListener(this);
        TextView nuevaCuenta = (TextView) principal.findViewById(R.id.btnNuevaCuenta);
        nuevaCuenta.setOnClickListener(this);
        //[Identificador]Fuentes
        pass.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        usuario.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        login.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        nuevaCuenta.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtOSola.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtIngresaCuenta.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtIngresaCuentaTexto.setTypeface(ADFuentes.get_fuenteAMPLITUM());

        return principal;
    }

    public void onClick(View v) {
        // The keyboard is hidden on every tap using the username field's window, so onCreateView
        // must have run before any click arrives.
        InputMethodManager imm = (InputMethodManager) _context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(usuario.getWindowToken(), 0);
        int idBtn = v.getId();
        switch (idBtn) {
            case R.id.btnLogin:
                String cadUser = usuario.getText().toString();
                String cadPass = pass.getText().toString();
                // Swapping spaces for non-breaking spaces keeps the length, so only a truly empty
                // field blocks the request, and that case shows nothing.
                if (cadUser.replace("\u0020", "\u00A0").equals("") || cadPass.replace("\u0020", "\u00A0").equals("")) {

                } else {
                    // The fields are cleared before the request, so a failed login leaves them
                    // empty; _pd stays up until onLogin or onLoginError dismisses it.
                    usuario.setText("");
                    pass.setText("");
                    _pd.show();
                    ADGigyaConexion.loginMilenio(cadUser, cadPass, _context, this);
                }
                break;
            case R.id.btnFacebook:
                ADGigyaConexion.loginFacebook(_context, this);
                break;
            case R.id.btnTwitter:
                ADGigyaConexion.loginTwitter(_context, this);
                break;
            case R.id.btnLinkedIn:
                Log.e("LinkedIn", "Click en btnLinkedIn");
                ADGigyaConexion.loginLinkedIn(_context, this);
                break;
            case R.id.btnGoogle:
                // Only the Google call is guarded; an exception from it becomes a generic error
                // toast instead of escaping the click handler.
                try {
                    ADGigyaConexion.loginGoogle(_context, this);
                } catch (Exception e) {
                    // Se informa el error al iniciar sesión con Google
                    Log.e("Google", "Error al iniciar sesion con Google", e);
                    Toast.makeText(_context, R.string.texto_presentado_error_inesperado, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnYahoo:
                ADGigyaConexion.loginYahoo(_context, this);
                break;
            case R.id.btnMicrosoft:
                ADGigyaConexion.loginMicrosoft(_context, this);
                break;
            case R.id.btnNuevaCuenta:
                // Creating an account is left entirely to the host activity.
                _onGigyaLoginListener.onGigyaNuevaCuenta();
                break;
        }
    }

    public void onResume() {
        super.onResume();
        // The share menu is hidden each time this screen comes back to the front.
        ADMenuCompartir.ocultar();
    }

    @Override
    public void onLogin(String UID) {
        // A null or empty UID skips the mark bookkeeping but still dismisses progress and shows
        // the success dialog.
        if (UID != null && !UID.equals("")) {
            // Se revisa si ocurrio un cambio de UID para enviar reporte
            String pastMarkUID = ADMarkHelper.getMarkUID(getActivity());
            // The new UID is always stored with a "g-" prefix, so on the next login the old value
            // has type "g-" and no change is reported.
            if (pastMarkUID != null && !pastMarkUID.equals("")) {
                // The first two characters name the kind of stored ID; a shorter value is taken
                // whole. Example: a stored "c-abc" gives type "c-".
                String type = pastMarkUID.substring(0, (pastMarkUID.length() <= 2 ) ? pastMarkUID.length() : 2);
                switch (type){
                    case "c-":
                        // Strips the prefix. With stored "c-abc" and a new UID "xyz", this reports
                        // a change from "abc" to "xyz"; a "g-" or unknown prefix reports nothing.
                        String realPastMarkUID = pastMarkUID.substring((pastMarkUID.length() < 2 ) ? 0 : 2, pastMarkUID.length());
                        ADMarkHelper.reportUIDChange( realPastMarkUID, UID );
                        break;
                    case "g-":
                        break;
                    default:
                        break;
                }
            }
            // Se envia nuevo UID a marK
            ADMarkHelper.setMarkUID(getActivity(), "g-" +  UID);
        }
        _pd.dismiss();
        AlertDialog.Builder builderLogin = new AlertDialog.Builder(_context);
        builderLogin.setTitle("Milenio.");
        builderLogin.setMessage("Se inici\u00f3 sesi\u00f3n correctamente.");
        // Not cancelable, so the only way out is Aceptar, which closes the dialog and tells the
        // host activity that login succeeded.
        builderLogin.setCancelable(false);
        builderLogin.setPositiveButton("Aceptar",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                _onGigyaLoginListener.onGigyaLoginSucces();

            }
        });
        _dialog = builderLogin.create();
        _dialog.show();
    }

    @Override
    public void onLoginError(int error) {
        _pd.dismiss();
        // Each of the five listed codes maps to its own string resource; any other code gets the
        // unexpected-error text.
        switch (error) {
            case 200001:
                Toast.makeText(_context, R.string.texto_cancelar_inicio_sesion, Toast.LENGTH_SHORT).show();
                break;
            case 206002:
                Toast.makeText(_context, R.string.texto_necesario_validar_correo, Toast.LENGTH_SHORT).show();
                break;
            case 403041:
                Toast.makeText(_context, R.string.texto_cuenta_no_disponible, Toast.LENGTH_SHORT).show();
                break;
            case 403042:
                Toast.makeText(_context, R.string.texto_correo_contrasenia_incorrectos, Toast.LENGTH_SHORT).show();
                break;
            case 403043:
                Toast.makeText(_context, R.string.texto_cuenta_asociada_correo, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(_context, R.string.texto_presentado_error_inesperado, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Called when a Twitter sign-in needs more data. It shows a consent dialog with an email
     * field; Acepto with an email sends that email together with the unchanged token. No acepto
     * only closes the dialog, so no request is made.
     */
    @Override
    public void informacionAdicionalTwitter(final String token) {
        AlertDialog.Builder builderTwitter = new AlertDialog.Builder(_context);
        View vista = View.inflate(_context, R.layout.admilenio_twitter_dialog, null);
        final EditText correo = (EditText) vista.findViewById(R.id.editCorreo);
        builderTwitter.setView(vista);
        builderTwitter.setNegativeButton("No acepto",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builderTwitter.setNeutralButton("Acepto",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String nCorreo = correo.getText().toString();
                // An empty email sends nothing, shows a toast and opens the dialog again.
                if (nCorreo.equals("")) {
                    Toast.makeText(_context, R.string.texto_debes_escribir_correo_electronico, Toast.LENGTH_LONG).show();
                    informacionAdicionalTwitter(token);
                } else {
                    enviarDatos(nCorreo, token);
                    dialog.cancel();
                }
            }
        });
        _dialog = builderTwitter.create();
        _dialog.show();
    }

    /**
     * Same consent dialog as the Twitter case, reusing its layout with the email field hidden;
     * Acepto sends only the token.
     */
    @Override
    public void informacionAdicional(final String token) {
        AlertDialog.Builder builderDialog = new AlertDialog.Builder(_context);
        View vista = View.inflate(_context, R.layout.admilenio_twitter_dialog, null);
        vista.findViewById(R.id.editCorreo).setVisibility(View.GONE);
        builderDialog.setView(vista);
        builderDialog.setNegativeButton("No acepto",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builderDialog.setNeutralButton("Acepto",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                enviarDatosAdicionales(token);
                dialog.cancel();
            }
        });
        _dialog = builderDialog.create();
        _dialog.show();
    }

    /**
     * Records a screen view under this fragment's identifier, which onCreate takes from the "iden"
     * argument.
     */
    @Override
    protected void marcarGoogle() {
        ADTracker.marcarVista(getActivity(), identifier());
    }

    /**
     * Shows progress before the request; this fragment is passed as the listener, so the outcome
     * comes back through its own callbacks.
     */
    private void enviarDatos(String correo, String token) {
        _pd.show();
        ADGigyaConexion.setInformacionAdicionalTwitter(correo, token, _context, this);
    }

    /**
     * Same flow as enviarDatos, but only the token is sent.
     */
    private void enviarDatosAdicionales(String token) {
        _pd.show();
        ADGigyaConexion.setInformacionAdicional(token, _context, this);
    }

}
