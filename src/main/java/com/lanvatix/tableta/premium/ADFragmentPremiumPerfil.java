/*
 * Shows a premium user's profile, subscriptions and registered devices, and lets the user edit
 * personal data, remove devices or log out. onCreateView builds the views, the country and state
 * pickers and the newsletter child fragment. onResume then requests the profile from
 * ADGigyaConexion with this fragment as the callback, and onPerfilMilenioSucces fills the fields
 * and both list adapters. Profile updates and device removals go through the same service class
 * and report back to this fragment. The shared progress dialog _pd is shown before a request and
 * dismissed in whichever callback answers it, and _renglones holds the device rows whose delete
 * labels mostrarEditar shows or hides.
 */
package com.lanvatix.tableta.premium;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.tableta.adaptador.ADColeccionDispositivosAdapterTableta;
import com.lanvatix.tableta.adaptador.ADColeccionSuscripcionesAdapterTableta;
import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.fragmento.ADFragmentDialogPremiumTableta;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.ADPerfilMilenio;
import com.lanvatix.tableta.gigya.ADPremiumDispositivo;
import com.lanvatix.tableta.gigya.interfaces.OnADDispositivoDeleteListener;
import com.lanvatix.tableta.gigya.interfaces.OnADPremiumPerfilMilenio;
import com.lanvatix.tableta.interfaces.OnADCargarFondo;
import com.lanvatix.tableta.utilis.ADCustomListView;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;

public class ADFragmentPremiumPerfil extends Fragment implements OnADPremiumPerfilMilenio, ADColeccionDispositivosAdapterTableta.OnDispositivoItemClicked, OnADDispositivoDeleteListener {

    private Typeface _fuente, _fuenteTitulo, _fuentesubtitulo;
    private Context _mContext;
    private TextView _nombre_perfil, _correo_perfil;
    private EditText _nombre, _correo, _pais, _estado, _ciudad, _telefono, _anio;
    private RadioGroup _genero;
    private RadioButton _masculino, _femenino;
    private TextView _btnActualizar, _editar;
    private ImageView _imgPerfil;
    /**
     * Reused for every update: actualizaDatos clears it and refills it with the service's field
     * keys before each send.
     */
    private HashMap<String,String> _campos;
    private AlertDialog _dialogPaises,_dialogEstados, _dialogAnio;
    private ADColeccionSuscripcionesAdapterTableta _adapterSuscripciones;
    private ADColeccionDispositivosAdapterTableta _adapterDispositivos;
    private ADCustomListView _contenedorSuscripciones, _contenedorDispositivos;
    private ADFragmentDialogPremiumTableta.OnCerrarSesion _listernerSesion;
    private FrameLayout _cargando;
    private ProgressDialog _pd;
    /**
     * Device row views built in onDeleted; mostrarEditar changes the visibility of each row's
     * delete label through this list, so rows not in it are never toggled.
     */
    private LinkedList<View> _renglones;
    /**
     * Optional; when null, onResume and onPerfilMilenioSucces skip the background calls.
     */
    private OnADCargarFondo _listenerFondo;
    private Button _btnSalir;

    /**
     * Called from the country picker; it writes only once the field has been bound in
     * onCreateView.
     */
    private void actualizaPais(String valor){
        if(_pais != null){
            _pais.setText(valor);
        }
    }

    private void actualizaEstado(String valor){
        if(_estado != null){
            _estado.setText(valor);
        }
    }

    private void actualizaAnio(String valor){
        if(_anio != null){
            _anio.setText(valor);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setListener(OnADCargarFondo listener){
        _listenerFondo = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View principal = inflater.inflate(R.layout.admilenio_premium_perfil_fragment_tableta,container,false);
        this._mContext = principal.getContext();
        FrameLayout frameFrag = (FrameLayout) principal.findViewById(R.id.contenedorFragmentSecundario);
        ADTracker.marcarVista(getActivity(),"premiumMiPerfil");
        // The hosting context must implement OnCerrarSesion, otherwise this cast throws
        // ClassCastException and the view is never built.
        _listernerSesion = (ADFragmentDialogPremiumTableta.OnCerrarSesion) principal.getContext();
        _pd = new ProgressDialog(principal.getContext());
        _campos = new HashMap<String,String>();
        _adapterSuscripciones = new ADColeccionSuscripcionesAdapterTableta();
        _adapterDispositivos = new ADColeccionDispositivosAdapterTableta();

        AlertDialog.Builder builderPaises = new AlertDialog.Builder(this._mContext);
        builderPaises.setTitle("Selecciona país.");
        builderPaises.setItems(R.array.perfil_paises, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The array is loaded again from the same resource the dialog items came from, so
                // which indexes the chosen entry; for example, tapping the third item gives which
                // 2 and writes valores[2].
                String[] valores = ADFragmentPremiumPerfil.this._mContext.getResources().getStringArray(R.array.perfil_paises);
                actualizaPais(valores[which]);
            }
        });

        _dialogPaises = builderPaises.create();

        AlertDialog.Builder builderEstados = new AlertDialog.Builder(this._mContext);
        builderEstados.setTitle("Selecciona estado.");
        builderEstados.setItems(R.array.perfil_estados, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] valores = ADFragmentPremiumPerfil.this._mContext.getResources().getStringArray(R.array.perfil_estados);
                actualizaEstado(valores[which]);
            }
        });
        // Must exist before any profile or deletion callback, since both clear it.
        _renglones = new LinkedList<View>();
        _dialogEstados = builderEstados.create();

        TextView tvPerfil = (TextView) principal.findViewById(R.id.tvPerfil);
        TextView tvDatosPersonales = (TextView) principal.findViewById(R.id.tvDatosPersonales);
        TextView tvSuscripciones = (TextView) principal.findViewById(R.id.tvSuscripciones);
        TextView tvDispositivos = (TextView) principal.findViewById(R.id.tvDispositivos);
        TextView tvInfo = (TextView) principal.findViewById(R.id.tvInformacion);
        TextView tvNews = (TextView) principal.findViewById(R.id.tvNewsletter);

        _imgPerfil = (ImageView) principal.findViewById(R.id.imgPerfil);

        _nombre_perfil = (TextView) principal.findViewById(R.id.txtNombrePerfil);
        _correo_perfil = (TextView) principal.findViewById(R.id.txtCorreoPerfil);
        _nombre = (EditText) principal.findViewById(R.id.editNombre);
        _correo = (EditText) principal.findViewById(R.id.editCorreo);
        _pais = (EditText) principal.findViewById(R.id.editPais);
        _btnSalir = (Button) principal.findViewById(R.id.btnSalir);
        _pais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _dialogPaises.show();
            }
        });
        _estado = (EditText) principal.findViewById(R.id.editEstado);
        _estado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _dialogEstados.show();
            }
        });
        _ciudad = (EditText) principal.findViewById(R.id.editCiudad);
        _telefono = (EditText) principal.findViewById(R.id.editTelefono);
        _genero = (RadioGroup) principal.findViewById(R.id.grupoGenero);
        _masculino = (RadioButton) principal.findViewById(R.id.opcMasculino);
        _femenino = (RadioButton) principal.findViewById(R.id.opcFemenino);

        _btnActualizar = (TextView) principal.findViewById(R.id.actualizaPerfil);
        _btnActualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actualizaDatos();
            }
        });

        _editar = (TextView) principal.findViewById(R.id.btnEditar);
        _editar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mostrarEditar();
            }
        });

        _anio = (EditText) principal.findViewById(R.id.editAnio);
        _anio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        _contenedorSuscripciones = (ADCustomListView) principal.findViewById(R.id.contenedorSuscripciones);
        _contenedorDispositivos = (ADCustomListView) principal.findViewById(R.id.contenedorDispositivos);



        // Fonts are loaded from assets only while one of them is still unset. The typefaces, the
        // logout listener and the newsletter child fragment are all set up inside this same guard,
        // so they run only on the fragment's first view creation.
        if(_fuente == null || _fuentesubtitulo == null || _fuenteTitulo == null){
            _fuente = Typeface.createFromAsset(principal.getContext().getAssets(),"fonts/AMPLIT02.OTF");
            _fuenteTitulo = Typeface.createFromAsset(principal.getContext().getAssets(),"fonts/AMPLIT01.OTF");
            _fuentesubtitulo = Typeface.createFromAsset(principal.getContext().getAssets(),"fonts/AMPLITUM.OTF");


            tvNews.setTypeface(_fuenteTitulo);
            tvInfo.setTypeface(_fuentesubtitulo);
            tvPerfil.setTypeface(_fuentesubtitulo);
            tvDatosPersonales.setTypeface(_fuentesubtitulo);
            tvSuscripciones.setTypeface(_fuentesubtitulo);
            tvDispositivos.setTypeface(_fuentesubtitulo);
            _nombre_perfil.setTypeface(_fuentesubtitulo);
            _correo_perfil.setTypeface(_fuentesubtitulo);
            _nombre.setTypeface(_fuentesubtitulo);
            _correo.setTypeface(_fuentesubtitulo);
            _pais.setTypeface(_fuentesubtitulo);
            _estado.setTypeface(_fuentesubtitulo);
            _ciudad.setTypeface(_fuentesubtitulo);
            _telefono.setTypeface(_fuentesubtitulo);
            _masculino.setTypeface(_fuentesubtitulo);
            _femenino.setTypeface(_fuentesubtitulo);
            _anio.setTypeface(_fuentesubtitulo);
            _btnActualizar.setTypeface(_fuentesubtitulo);
            _editar.setTypeface(_fuentesubtitulo);
            _btnSalir.setTypeface(_fuente);
            _btnSalir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener comes from the host context cast above; logout is left entirely
                    // to the host.
                    if(ADFragmentPremiumPerfil.this._listernerSesion != null) {
                    ADFragmentPremiumPerfil.this._listernerSesion.onCerroSesionGigya();
                    }
                }
            });
                // The newsletter section is a child fragment placed in the secondary container
                // through the child fragment manager, so it belongs to this fragment's lifecycle.
                ADFragmentPremiumNewsletter fragPremium = new ADFragmentPremiumNewsletter();
                FragmentManager fragManager = this.getChildFragmentManager();
                FragmentTransaction transaccion = fragManager.beginTransaction();
                transaccion.replace(frameFrag.getId(), fragPremium).commit();

        }
        return principal;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The background is shown before the request and removed in onPerfilMilenioSucces.
        if(_listenerFondo != null) {_listenerFondo.onCargarFondoMilenio();}
        // Asks for the profile on every resume, so the screen is refreshed each time it returns to
        // the front.
        ADGigyaConexion.obtenerPerfilMilenio(getActivity(),this);
    }

    @Override
    public void onPerfilMilenioSucces(ADPerfilMilenio perfil, String urlThumb, String birthYear) {
        // A thumbnail is loaded only for a non-empty URL; otherwise the image view keeps what it
        // already shows.
        if(urlThumb != null && !urlThumb.equals("")){
            ImageLoader.getInstance().displayImage(urlThumb,_imgPerfil);
        }
        // Adapters are attached on each successful load, after the view exists, and filled further
        // down only when the profile carries the lists.
        _contenedorSuscripciones.setAdapter(_adapterSuscripciones);
        _contenedorDispositivos.setAdapter(_adapterDispositivos);

        if(perfil != null) {
            _nombre_perfil.setText(perfil.firstname() + " " + perfil.lastname());
            _correo_perfil.setText(perfil.email());
            _nombre.setText(perfil.nickname());
            // The service can return the literal text "null" for a missing alternate email, and
            // that text is shown as an empty field.
            _correo.setText((perfil.email_alterno().equals("null") ? "" : perfil.email_alterno()));
            _pais.setText(perfil.country());
            _estado.setText(perfil.state());
            _ciudad.setText(perfil.city());
            _telefono.setText(perfil.telefono());
            _anio.setText((birthYear == null || birthYear.equals("") ? "" : birthYear));


            // Only "m" and "f" change the selection; any other value, including an empty one,
            // leaves the radio group as it was.
            if (!perfil.gender().equals("")) {
                if (perfil.gender().equals("m")) {
                    _genero.check(_masculino.getId());
                }
                else if (perfil.gender().equals("f")) {
                    _genero.check(_femenino.getId());
                }
            }

            if (perfil.suscripciones() != null) {
                _adapterSuscripciones.setLista(perfil.suscripciones());
            }
            if (perfil.dispositivos() != null) {
                _adapterDispositivos.setLista(perfil.dispositivos(), this);
                // Old row views are dropped when a new device list arrives, so the edit toggle no
                // longer reaches rows that belonged to the previous list.
                if (_renglones != null) {
                    _renglones.clear();
                }
            }
        }
        if(_listenerFondo != null) {_listenerFondo.onQuitarFondoMilenio();}
        // Runs after both initial loads and updates, so it closes the dialog opened by
        // actualizaDatos.
        _pd.dismiss();
    }

    /**
     * Sends the editable fields to the service. The progress dialog shown here is dismissed in
     * onPerfilMilenioSucces or onPerfilMilenioError.
     */
    private void actualizaDatos(){
        // Reads every editable field and sends them as one update; the year field is shown but not
        // part of the map.
        _pd.setMessage("Actualizando perfil...");
        _pd.show();
        // Hides the keyboard so it does not cover the progress dialog while the update runs.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(_nombre.getWindowToken(), 0);
        _campos.clear();
        _campos.put("nickname" , _nombre.getText().toString());
        _campos.put("email_n"  , _correo.getText().toString());
        _campos.put("country"  , _pais.getText().toString());
        _campos.put("state"    , _estado.getText().toString());
        _campos.put("city"     ,_ciudad.getText().toString());
        _campos.put("telefono" , _telefono.getText().toString());
        // The checked radio id is mapped to the service code: female gives "f", male gives "m",
        // and no selection gives "".
        _campos.put("gender"   , _genero.getCheckedRadioButtonId() == _femenino.getId() ? "f" : _genero.getCheckedRadioButtonId() == _masculino.getId() ? "m" : "");

        // Passes this fragment as the callback so the result comes back through
        // onPerfilMilenioSucces or onPerfilMilenioError.
        ADGigyaConexion.actualizaPerfilMilenio(getActivity(),this,_campos);
    }

    @Override
    public void onPerfilMilenioError() {
        _pd.dismiss();
        // getActivity is null once the fragment has been detached, and in that case no toast is
        // shown.
        if(getActivity() != null) {
            // The callback may arrive off the main thread, so the toast is posted to the UI
            // thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ADFragmentPremiumPerfil.this.getActivity(),"Ha ocurrido un error al actualizar tu perfil.",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Switches the device list between normal mode and delete mode. When the adapter is not
     * active, the label becomes "Listo", each stored row's delete label becomes visible and
     * setMostrar(true) is called. A second tap reverses this, restoring "Editar", hiding the
     * labels and calling setMostrar(false).
     */
    private void mostrarEditar() {
        if (_adapterDispositivos != null && _renglones != null) {
            if (_adapterDispositivos.activo()) {
                _editar.setText("Editar");
                for (int k = 0; k < _renglones.size(); k++) {
                    _renglones.get(k).findViewById(R.id.txtBorrarItem).setVisibility(View.GONE);
                }

            } else {
                _editar.setText("Listo");
                for (int k = 0; k < _renglones.size(); k++) {
                    _renglones.get(k).findViewById(R.id.txtBorrarItem).setVisibility(View.VISIBLE);
                }
            }
            _adapterDispositivos.setMostrar(!_adapterDispositivos.activo());
        }

    }

    /**
     * Called by the device adapter when a row's delete action is tapped; the progress dialog stays
     * up until onDeleted dismisses it.
     */
    @Override
    public void dispositivoClicked(ADPremiumDispositivo dispositivo) {
        _pd.show();
        // This fragment is the delete listener, so the service's answer arrives in onDeleted.
        ADGigyaConexion.eliminarDispositivo(getActivity(),dispositivo,this);
    }

    /**
     * Receives the remaining devices after a deletion and rebuilds the list. The label goes back
     * to "Editar" and the stored rows are cleared even when the array is null. For a two-element
     * array, two ADPremiumDispositivo objects are built, handed to the adapter, and two row views
     * are stored in _renglones for mostrarEditar.
     */
    @Override
    public void onDeleted(JSONArray array) {
        _pd.dismiss();
        _editar.setText("Editar");
        _renglones.clear();
        if (array != null){
            LinkedList<ADPremiumDispositivo> dispositivos = new LinkedList<ADPremiumDispositivo>();
            for(int f=0;f<array.length();f++){
                // optJSONObject returns null for an entry that is not an object, and that null
                // goes to the constructor unchanged.
                dispositivos.add(new ADPremiumDispositivo(array.optJSONObject(f)));
            }
            if(_adapterDispositivos != null){
                _adapterDispositivos.setLista(dispositivos,this);
            }

            for(int x=0;x<_adapterDispositivos.getCount();x++){
                // Each row is created fresh (no recycled view) and kept so its delete label can be
                // toggled later; the adapter is set again on every pass of the loop.
                _renglones.add(_adapterDispositivos.getView(x,null,_contenedorDispositivos));
                _contenedorDispositivos.setAdapter(_adapterDispositivos);
            }
        }
    }
}
