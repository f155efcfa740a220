/*
 * Shows the app's about, privacy and legal pages in a WebView, chosen with three radio buttons,
 * and shows the app version below them. onCreateView opens a progress dialog and downloads a JSON
 * object whose "privacidad", "legal" and "acerca" keys hold the page URLs.
 * onADDownloadThreadFinished stores that object and selects the privacy button, which runs
 * onCheckedChanged to load the page. Each later selection loads its URL, logs a comScore view and
 * sends a Google Analytics event.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.marcarapp.ComScore;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;
import com.calvidex.Milenio.R;

import java.net.URI;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Seccion de Acerca de donde el usuario a la página web con respecto a un acerca de, privacidad o sitio legal
 */
public class ADFragmentAcercade extends ADFragment implements RadioGroup.OnCheckedChangeListener, ADDownloadThread.ADListenerDownloadThreadFinished {
    /**
     * Null until onADDownloadThreadFinished parses the response. onCheckedChanged does nothing
     * while it is null.
     */
    private JSONObject _fuentes;
    private RadioGroup _grupoAcerca;
    private RadioButton _opcPrivacidad;
    private RadioButton _opcLegal;
    private RadioButton _opcAcerca;
    private WebView _wv;
    private ProgressDialog _pd;
    private Context _context;
    /**
     * Starts true so the privacy selection made by onADDownloadThreadFinished is not sent as an
     * event; that first privacy selection sets it to false.
     */
    private boolean _inicio = true; // bandera para analytics
    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        _context = getActivity();
        // The dialog cannot be cancelled by the user, so it stays on screen until
        // onADDownloadThreadFinished dismisses it.
        _pd = new ADCustomProgressDialog(_context);
        _pd.setTitle(_context.getResources().getString(R.string.progress_dialog_titulo));
        _pd.setMessage(_context.getResources().getString(R.string.progress_dialog_mensaje));
        _pd.setCancelable(false);

        Bundle b = getArguments();
        if (b != null) {
            getArguments().putAll(b);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.admilenio_acercade_fragment, container, false);
        _context = inflater.getContext();

        TextView personalizahead = (TextView)root.findViewById(R.id.personalizahead);

        _grupoAcerca = (RadioGroup) root.findViewById(R.id.grupoAcerca);
        _grupoAcerca.setOnCheckedChangeListener(this);
        _opcPrivacidad = (RadioButton) root.findViewById(R.id.opcPrivacidad);
        _opcLegal = (RadioButton) root.findViewById(R.id.opcLegal);
        _opcAcerca = (RadioButton) root.findViewById(R.id.opcAcerca);

        _wv = (WebView) root.findViewById(R.id.wvAcercade);

        // The dialog is shown before the download starts so that it covers the whole request. If
        // the URI cannot be parsed, the exception is only printed and no download runs.
        _pd.show();
        ADDownloadThread descarga = new ADDownloadThread(this);
        try {
            descarga.execute(new URI(
                    "http://servicios2.noticias.example/mobile/json_acerca.php"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        TextView version = (TextView) root.findViewById(R.id.txtVersion);
        try {
            PackageManager manager = inflater.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(inflater.getContext()
                    .getPackageName(), 0);
            // Appends the manifest's versionName after the "v". If the package is not found, the
            // label is left empty.
            version.setText("Milenio para Android v" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version.setText("");
            e.printStackTrace();
        }

        version.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        personalizahead.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        _opcAcerca.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        _opcLegal.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        _opcPrivacidad.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        return root;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (_fuentes == null) {
            return;
        }
        String urlTxt = "";
        String comscore_tag = "";
        // Buttons are matched by view id. Each branch reads its page URL from the downloaded JSON,
        // with an empty string when the key is missing, and picks that page's comScore name.
        if (checkedId == _opcPrivacidad.getId()) { // Checkear Privacidad
            urlTxt = _fuentes.optString("privacidad", "");
            comscore_tag = "mmimilenio.portada.acercadeestaapp.privacidad";

            if(!_inicio) // como siempre se carga la privaciddad al inicio para no hacer doble conteo al inicio lo evita pero al cambiar de tab 2 veces lo si checa
                ADTracker.marcarEvento(_context, "milenio_acerca_de", "privacidad", null, -1);
            else
                _inicio = false;
        } else if (checkedId == _opcLegal.getId()) {// Checkear Legal
            urlTxt = _fuentes.optString("legal", "");
            comscore_tag = "menumimilenio.portada.acercadeestaapp.legal";

            // A null label and a value of -1 make ADTracker.marcarEvento send only the category
            // and action, since it sets a label only when it is non-empty and a value only when it
            // is above -1.
            ADTracker.marcarEvento(_context, "milenio_acerca_de", "legal", null, -1);
        } else if (checkedId == _opcAcerca.getId()) {// Ceck Acerca
            urlTxt = _fuentes.optString("acerca", "");
            comscore_tag = "menumimilenio.portada.acercadeestaapp.acerca";

            ADTracker.marcarEvento(_context, "milenio_acerca_de", "acerca", null, -1);
        }
        // The tag goes into the shared ComScore.etiquetasBase map under "name" before logView, so
        // the logged view carries the page that was just chosen.
        ComScore.etiquetasBase.put("name", comscore_tag);
        ComScore.logView();
        _wv.loadUrl(urlTxt);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the top bar title while keeping the Milenio menu type.
        ADMenuSuperior.setTitulo(null,
                ADMenuSuperiorTipo.MenuSuperiorTipoMilenio);

        // Ocultamos el boton de compartir
        ADMenuCompartir.ocultar();

    }

    /**
     * A null response, or one that is not valid JSON, leaves _fuentes null, so selections load
     * nothing. The dialog is dismissed on every path.
     */
    @Override
    public void onADDownloadThreadFinished(String res) {
        if (res != null) {
            try {
                _fuentes = new JSONObject(res);
                // Checking the button fires onCheckedChanged through the listener set in
                // onCreateView. This call must come after _fuentes is assigned, or
                // onCheckedChanged would return early.
                _grupoAcerca.check(_opcPrivacidad.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        _pd.dismiss();
    }

}
