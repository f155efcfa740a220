/*
 * Login screen for premium access, with a username and password form, six social-network buttons
 * and a link to registration. Every click first hides the keyboard, then dispatches on the view ID
 * to the matching ADGigyaConexion call, passing this fragment as the OnADLoginPremiumState
 * callback. Results return through onLogin, onLoginError or one of the two extra-information
 * callbacks, which show a consent dialog and send the registration token back to ADGigyaConexion.
 * After a login, the stored mark UID is rewritten with a g- prefix, and a confirmation dialog
 * hands control to the OnGigyaLoginListener set through setGygialistener.
 */
package com.lanvatix.tableta.premium;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.mileniouniversal.utils.ADMarkHelper;
import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.interfaces.OnADLoginPremiumState;
import com.lanvatix.tableta.gigya.interfaces.OnGigyaLoginListener;
import com.calvidex.Milenio.R;

public class ADFragmentPremiumIngresar extends Fragment implements View.OnClickListener,OnADLoginPremiumState
{
    /**
     * Called when the user accepts the login confirmation dialog, so it has to be set through
     * setGygialistener before a login can finish.
     */
    private OnGigyaLoginListener _onGigyaLoginListener;
    private TextView _crearCuenta, _login;
    private ImageView face, twitter, linkedin, google, yahoo, microsoft,milenio,login;
    private EditText usuario, pass;
    /**
     * Holds the most recently created dialog; each new dialog replaces the reference.
     */
    private AlertDialog _dialog;
    private FrameLayout _contAll;
    private ImageView _imagenAnimacion;
    private Typeface _fuente;

    public ADFragmentPremiumIngresar()
    {
        super();
    }

    public void setGygialistener(OnGigyaLoginListener listener){_onGigyaLoginListener = listener;}



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View principal = inflater.inflate(R.layout.admilenio_premium_ingresar_fragment_tableta, null);
        ADTracker.marcarVista(getActivity(), "premiumLogin");

        _crearCuenta = (TextView) principal.findViewById(R.id.txtCrearCuenta);
        _login = (TextView) principal.findViewById(R.id.txtLogin);
        usuario = (EditText) principal.findViewById(R.id.txtUsuario);
        pass = (EditText) principal.findViewById(R.id.txtPassword);
        login = (ImageView)principal.findViewById(R.id.btnLogin);

        _login.setOnClickListener(this);
        face = (ImageView) principal.findViewById(R.id.btnFacebook);
        face.setOnClickListener(this);
        twitter = (ImageView) principal.findViewById(R.id.btnTwitter);
        twitter.setOnClickListener(this);
        linkedin = (ImageView) principal.findViewById(R.id.btnLinkedIn);
        linkedin.setOnClickListener(this);
        google = (ImageView) principal.findViewById(R.id.btnGoogle);
        google.setOnClickListener(this);
        yahoo = (ImageView) principal.findViewById(R.id.btnYahoo);
        yahoo.setOnClickListener(this);
        microsoft = (ImageView) principal.findViewById(R.id.btnMicrosoft);
        microsoft.setOnClickListener(this);
        milenio = (ImageView)principal.findViewById(R.id.btnNuevaCuenta);//Registrar
        _crearCuenta.setOnClickListener(this);

        // The typeface is loaded from assets once per instance and shared by all four text fields.
        if(_fuente == null)
            _fuente =
                    Typeface.createFromAsset(principal.getContext().getAssets(), "fonts/AMPLITUM.OTF");

        usuario.setTypeface(_fuente);
        pass.setTypeface(_fuente);
        _login.setTypeface(_fuente);
        _crearCuenta.setTypeface(_fuente);
        return principal;
    }

    @Override
    public void onClick(View v)
    {
        // The keyboard is hidden through the user field's window token before any branch runs, so
        // it closes whichever control was tapped.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(usuario.getWindowToken(), 0);

        int idBtn = v.getId();
        switch (idBtn)
        {
            case R.id.btnFacebook:
                ADGigyaConexion.loginFacebook(getActivity(), this);
            break;

            case R.id.btnTwitter:
                ADGigyaConexion.loginTwitter(getActivity(), this);
            break;

            case R.id.btnLinkedIn:
                ADGigyaConexion.loginLinkedIn(getActivity(), this);
            break;

            case R.id.btnGoogle:
                ADGigyaConexion.loginGoogle(getActivity(), this);
            break;

            case R.id.btnYahoo:
                ADGigyaConexion.loginYahoo(getActivity(), this);
            break;

            case R.id.btnMicrosoft:
                ADGigyaConexion.loginMicrosoft(getActivity(), this);
            break;

            case R.id.txtLogin:
                String cadUser = usuario.getText().toString();
                String cadPass = pass.getText().toString();

                // Spaces are stripped before the empty check, so a field of only spaces counts as
                // empty; for example, user "ana" with password " " gets the toast and no request
                // is sent.
                if(cadUser.replace(" ","").equals("") || cadPass.replace(" ","").equals(""))
                    Toast.makeText(v.getContext(),"Por favor rellene correctamente los campos",Toast.LENGTH_LONG).show();

                else
                    ADGigyaConexion.loginMilenio(cadUser, cadPass, getActivity(), this);
            break;

            case R.id.txtCrearCuenta:
                ADFragmentPremiumRegistrar fragRegistrarPremium = new ADFragmentPremiumRegistrar();
                // Registration opens over this screen through a fragment transaction under the tag
                // registrarPremium.
                fragRegistrarPremium.show(getFragmentManager().beginTransaction(), "registrarPremium");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onLogin(String UID)
    {
        // The mark UID bookkeeping runs only for a non-empty UID, but the confirmation dialog
        // below is shown either way.
        if(UID!=null&&!UID.equals(""))
        {
            String pastMarkUID = ADMarkHelper.getMarkUID(getActivity());
            if(pastMarkUID!=null&&!pastMarkUID.equals(""))
            {
                // The first two characters tell the kind of the previous mark UID
                String type = pastMarkUID.substring(0,pastMarkUID.length()<=2?pastMarkUID.length():2);
                String realPastMarkUID;

                switch(type)
                {
                    case "g-":
                        break;

                    case "c-":
                        // For a previous value "c-123", the type is "c-" and realPastMarkUID
                        // becomes "123", so reportUIDChange("123", UID) links the old ID to the
                        // new one; a "g-" value reports nothing.
                        realPastMarkUID = pastMarkUID.substring(pastMarkUID.length()<2?0:2,pastMarkUID.length());
                        ADMarkHelper.reportUIDChange(realPastMarkUID,UID);
                        break;
                }
            }

            // The stored value is overwritten whatever the previous kind was; for example, UID
            // "abc" is saved as "g-abc".
            ADMarkHelper.setMarkUID(getActivity(), "g-" + UID);
        }

        final AlertDialog.Builder builderLogin = new AlertDialog.Builder(getActivity());
        builderLogin.setTitle("Milenio.");
        builderLogin.setMessage("Se inició sesión correctamente.");
        // The dialog cannot be cancelled, so Aceptar is the only way to close it and the only path
        // to onGigyaLoginSucces.
        builderLogin.setCancelable(false);
        builderLogin.setPositiveButton("Aceptar", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
                _onGigyaLoginListener.onGigyaLoginSucces();
            }
        });

        _dialog = builderLogin.create();
        _dialog.show();
    }

    @Override
    public void onLoginError(int error)
    {
        // Errors are shown only while attached; each listed code gets its own message and any
        // other code gets the generic one.
        if(getActivity()!= null)
            switch (error)
            {
                case 200001:
                    Toast.makeText(getActivity(),"Has cancelado el inicio de sesión.",Toast.LENGTH_SHORT).show();
                    break;
                case 206002:
                    Toast.makeText(getActivity(),"Es necesario validar el correo.",Toast.LENGTH_SHORT).show();
                    break;
                case 403041:
                    Toast.makeText(getActivity(),"Esta cuenta no esta disponible en este momento.",Toast.LENGTH_SHORT).show();
                    break;
                case 403042:
                    Toast.makeText(getActivity(),"La cuenta de correo o la contraseña son incorrectos.",Toast.LENGTH_SHORT).show();
                    break;
                case 403043:
                    Toast.makeText(getActivity(),"Ya existe una cuenta asociada a este correo.",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(getActivity(),"Se ha presentado un error inesperado.",Toast.LENGTH_SHORT).show();
                    break;
            }
    }

    @Override
    public void informacionAdicionalTwitter(final String regToken)
    {
        // Used when a Twitter login needs an email; regToken is final so the button handlers can
        // send it.
        AlertDialog.Builder builderTwitter = new AlertDialog.Builder(getActivity());
        View vista = View.inflate(getActivity(), R.layout.admilenio_twitter_dialog_tableta, null);
        final EditText correo = (EditText) vista.findViewById(R.id.editCorreo);
        builderTwitter.setView(vista);

        builderTwitter.setNegativeButton("No acepto", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        builderTwitter.setNeutralButton("Acepto", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                String nCorreo = correo.getText().toString();

                // An empty email shows a toast and builds the whole dialog again by calling this
                // method, because an AlertDialog builder button closes the dialog after the click.
                if (nCorreo.equals(""))
                {
                    Toast.makeText(getActivity(), "Debes escribir un correo electrónico", Toast.LENGTH_LONG).show();
                    informacionAdicionalTwitter(regToken);
                }
                else
                {
                    // Only a non-empty email is sent with the token, and the outcome comes back to
                    // this fragment.
                    enviarDatos(nCorreo, regToken);
                    dialog.cancel();
                }
            }
        });

        _dialog = builderTwitter.create();
        _dialog.show();
    }

    private void enviarDatos(String correo, String token)
    {
        // Forwards the entered email and the registration token, with this fragment as the
        // callback for the result.
        ADGigyaConexion.setInformacionAdicionalTwitter(correo,token,getActivity(),this);
    }

    private void enviarDatosAdicionales(String token)
    {
        // Sends only the registration token, with this fragment receiving the result.
        ADGigyaConexion.setInformacionAdicional(token,getActivity(),this);
    }

    @Override
    public void informacionAdicional(final String regToken)
    {
        // Reuses the Twitter dialog layout with the email field hidden, so the dialog is only an
        // accept or decline choice.
        AlertDialog.Builder builderDialog = new AlertDialog.Builder(getActivity());
        View vista = View.inflate(getActivity(), R.layout.admilenio_twitter_dialog_tableta, null);
        final EditText correo = (EditText) vista.findViewById(R.id.editCorreo);
        correo.setVisibility(View.GONE);
        builderDialog.setView(vista);

        builderDialog.setNegativeButton("No acepto", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Declining only closes the dialog; no request is sent.
                dialog.cancel();
            }
        });

        builderDialog.setNeutralButton("Acepto", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Accepting sends the token alone through enviarDatosAdicionales before closing.
                enviarDatosAdicionales(regToken);
                dialog.cancel();
            }
        });

        _dialog = builderDialog.create();
        _dialog.show();
    }
}
