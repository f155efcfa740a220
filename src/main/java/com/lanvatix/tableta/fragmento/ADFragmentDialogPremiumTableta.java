/*
 * Runs the premium user area as a dialog, with a radio group of tabs that swap child fragments
 * into one container. With a valid Gigya session it selects the profile tab. Otherwise it hides
 * the tabs and shows a login fragment that reports back through this dialog's OnGigyaLoginListener
 * methods; the tabs then appear and the login is forwarded to the activity. The profile fragment
 * can show or hide a loading overlay through the OnADCargarFondo callbacks. The hosting activity
 * must implement both OnCerrarSesion and OnGigyaLoginListener.
 */
package com.lanvatix.tableta.fragmento;

import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.interfaces.OnGigyaLoginListener;
import com.lanvatix.tableta.interfaces.OnADCargarFondo;
import com.lanvatix.tableta.premium.ADFragmentPremiumAlertas;
import com.lanvatix.tableta.premium.ADFragmentPremiumFavoritos;
import com.lanvatix.tableta.premium.ADFragmentPremiumIngresar;
import com.lanvatix.tableta.premium.ADFragmentPremiumNewsletter;
import com.lanvatix.tableta.premium.ADFragmentPremiumNotificaciones;
import com.lanvatix.tableta.premium.ADFragmentPremiumPerfil;
import com.calvidex.Milenio.R;

public class ADFragmentDialogPremiumTableta extends DialogFragment implements RadioGroup.OnCheckedChangeListener, OnGigyaLoginListener, OnADCargarFondo {

    private RadioGroup _radioGrupoPremium;
    private RadioButton _radioPerfil, _radioFavoritos, _radioAlertas, _radioNewsletter, _radioNotificaciones;
    private Dialog _dialog;
    private OnGigyaLoginListener _gigyaListener;
    private TextView txtCerrarSesion;
    private Typeface _fuente;
    private FrameLayout _contAll;
    private ImageView _imagenAnimacion;
    private OnCerrarSesion _listernerSesion;


    /**
     * Implemented by the host activity to handle the sign-out link.
     */
    public interface OnCerrarSesion{
        void onCerroSesionGigya();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.ad_milenio_premium_base_tableta,null);
        // Casting getActivity() to either callback interface throws ClassCastException if the
        // activity does not implement it.
        _listernerSesion = (OnCerrarSesion)getActivity();
        _radioPerfil = (RadioButton)rootView.findViewById(R.id.Perfil);
        _radioFavoritos = (RadioButton)rootView.findViewById(R.id.Favoritos);
        _radioAlertas = (RadioButton)rootView.findViewById(R.id.Alertas);
        _radioNewsletter = (RadioButton)rootView.findViewById(R.id.Newsletter);
        _radioNotificaciones = (RadioButton)rootView.findViewById(R.id.Notificaciones);
        _gigyaListener = (OnGigyaLoginListener)getActivity();
        _dialog = getDialog();
        // The title feature must be requested before the dialog's content view is set, which
        // DialogFragment does only after onCreateView returns.
        _dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        _radioGrupoPremium = (RadioGroup)rootView.findViewById(R.id.radioGrupoPremium);
        _radioGrupoPremium.setOnCheckedChangeListener(this);
        if(_fuente == null){
            _fuente = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/AMPLITUM.OTF");
        }
        _contAll = (FrameLayout)rootView.findViewById(R.id.contenedorTodo);
        _imagenAnimacion = (ImageView)_contAll.findViewById(R.id.imagenAnimacion);
        // The overlay's frame animation is started here; the cast requires the drawable resource
        // to be an animation list.
        _imagenAnimacion.setBackgroundResource(R.drawable.animacionprogress_tableta);
        AnimationDrawable animation = (AnimationDrawable)_imagenAnimacion.getBackground();
        if(animation != null){
            animation.start();
        }
        _radioNotificaciones.setTypeface(_fuente);
        _radioPerfil.setTypeface(_fuente);
        _radioFavoritos.setTypeface(_fuente);
        _radioAlertas.setTypeface(_fuente);
        _radioNewsletter.setTypeface(_fuente);
        // Checking Perfil fires onCheckedChanged, which places the profile fragment in the
        // container.
        if(ADGigyaConexion.sessionValida(rootView.getContext())){
            _radioGrupoPremium.check(R.id.Perfil);
            txtCerrarSesion = (TextView)rootView.findViewById(R.id.txtCerrarSesion);
            txtCerrarSesion.setVisibility(View.VISIBLE);
        }else {
            _radioGrupoPremium.setVisibility(View.GONE);
            // The login fragment reports to this dialog, not to the activity; onGigyaLoginSucces
            // then forwards the result.
            ADFragmentPremiumIngresar fragPremium = new ADFragmentPremiumIngresar();
            fragPremium.setGygialistener(this);
            getChildFragmentManager().beginTransaction().replace(R.id.contenedorFragmentPremium, fragPremium).commit();
        }
        // Looked up on both paths, so the sign-out link always gets a listener and a face and
        // onGigyaLoginSucces can show it later.
        txtCerrarSesion = (TextView)rootView.findViewById(R.id.txtCerrarSesion);
        txtCerrarSesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(_listernerSesion != null){
                    _listernerSesion.onCerroSesionGigya();
                }
            }
        });
        txtCerrarSesion.setTypeface(_fuente);
        ImageView cerraDialog = (ImageView)rootView.findViewById(R.id.cerrarFragment);
        cerraDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cerrarDialog();
            }
        });
        txtCerrarSesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(_listernerSesion != null){
                    _listernerSesion.onCerroSesionGigya();
                }
            }
        });
        return rootView;
    }

    /**
     * Dismisses the dialog saved in onCreateView; the close icon calls it.
     */
    public void cerrarDialog(){
        _dialog.dismiss();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if(i == R.id.Perfil){
            ADFragmentPremiumPerfil fragPremium = new ADFragmentPremiumPerfil();
            fragPremium.setListener(this);
            getChildFragmentManager().beginTransaction().replace(R.id.contenedorFragmentPremium,fragPremium).commit();
        }else if (i == R.id.Favoritos){
            ADFragmentPremiumFavoritos fragPremium = new ADFragmentPremiumFavoritos();
            getChildFragmentManager().beginTransaction().replace(R.id.contenedorFragmentPremium,fragPremium).commit();
        }else if(i == R.id.Alertas){
            ADFragmentPremiumAlertas fragPremium = new ADFragmentPremiumAlertas();
            getChildFragmentManager().beginTransaction().replace(R.id.contenedorFragmentPremium,fragPremium).commit();
        }else if (i == R.id.Newsletter){
            ADFragmentPremiumNewsletter fragPremium = new ADFragmentPremiumNewsletter();
            getChildFragmentManager().beginTransaction().replace(R.id.contenedorFragmentPremium,fragPremium).commit();
        }else if (i == R.id.Notificaciones){
            ADFragmentPremiumNotificaciones fragPremium = new ADFragmentPremiumNotificaciones();
            getChildFragmentManager().beginTransaction().replace(R.id.contenedorFragmentPremium,fragPremium).commit();
        }
    }

    /**
     * Account-created, login-error and new-account notices need no action in this dialog.
     */
    @Override
    public void onGigyaCuentaSucces() {

    }

    /**
     * Called by the login fragment. Perfil was not checked on the no-session path, so checking it
     * now fires onCheckedChanged, which swaps the login fragment for the profile fragment; the
     * activity is told afterwards.
     */
    @Override
    public void onGigyaLoginSucces() {
        _radioGrupoPremium.setVisibility(View.VISIBLE);
        txtCerrarSesion.setVisibility(View.VISIBLE);
        _radioGrupoPremium.check(R.id.Perfil);
        if(_gigyaListener != null){
            _gigyaListener.onGigyaLoginSucces();
        }
    }

    @Override
    public void onGigyaLoginError() {

    }

    @Override
    public void onGigyaNuevaCuenta() {

    }

    /**
     * Shows the overlay container holding the animation started in onCreateView;
     * onQuitarFondoMilenio hides it again.
     */
    @Override
    public void onCargarFondoMilenio() {
        _contAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void onQuitarFondoMilenio() {
        _contAll.setVisibility(View.GONE);

    }
}
