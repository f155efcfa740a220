/*
 * Shows and edits the signed-in user's premium profile, listing their subscriptions and registered
 * devices. Each resume fetches the profile through ADGigyaConexion with this fragment as listener,
 * and the success callback fills the header, the edit fields and two row containers, each starting
 * with its adapter's header row. The update button sends the edited fields back through the same
 * listener. Device deletion is a separate round trip: a row click asks for removal, and onDeleted
 * rebuilds the device rows from the returned array. The shared progress dialog _pd is shown before
 * each request and dismissed in that request's callback.
 */
package com.lanvatix.mileniomovil.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionDispositivosAdapter;
import com.lanvatix.mileniomovil.adapters.ADColeccionSuscripcionesAdapter;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.gigya.ADPerfilMilenio;
import com.lanvatix.mileniomovil.gigya.ADPremiumDispositivo;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerDispositivoDelete;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerPremiumPerfilMilenio;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;

/**
 * Acts as listener for profile loading and updating, for clicks on a device row, and for the
 * result of deleting a device.
 */
public class ADFragmentPremiumPerfil extends ADFragment implements
        ADListenerPremiumPerfilMilenio,
        ADColeccionDispositivosAdapter.OnDispositivoItemClicked,
        ADListenerDispositivoDelete {

    private ImageView _imgPerfil;
    private TextView _txtNombrePerfil;
    private TextView _txtCorreoPerfil;
    private EditText _editNombre;
    private EditText _editCorreo;
    private EditText _editPais;
    private EditText _editEstado;
    private EditText _editCiudad;
    private EditText _editTelefono;
    private EditText _editAnio;
    private RadioButton _radioMasculino;
    private RadioButton _radioFemenino;
    private RadioGroup _genero;
    private TextView _txtEditar;
    private LinearLayout _contenedorSuscripciones;
    private LinearLayout _contenedorDispositivos;
    private ADColeccionSuscripcionesAdapter _adapterSuscripciones;
    private ADColeccionDispositivosAdapter _adapterDispositivos;
    /**
     * Reused for every update request and cleared before each fill, so keys from an earlier
     * request never carry over.
     */
    private HashMap<String, String> _campos;
    /**
     * Both dialogs are built once in onCreate and only shown from the country and state fields, so
     * those fields are filled by picking an entry rather than by typing.
     */
    private AlertDialog _dialogPaises;
    private AlertDialog _dialogEstados;

    /**
     * Holds the device row views in adapter order, without the header, so edit mode can toggle
     * each row's delete control and onDeleted can remove just these rows while the header stays.
     */
    private LinkedList<View> _renglones;

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        Bundle bundle = getArguments();
        // The adapters, map, dialogs and row list are only created when arguments were passed;
        // mostrarEditar and onDeleted test the adapter for null before using it.
        if (bundle != null) {
            _context = getActivity();
            _campos = new HashMap<String, String>();
            // adaptadores
            _adapterSuscripciones = new ADColeccionSuscripcionesAdapter();
            _adapterDispositivos = new ADColeccionDispositivosAdapter();
            // diálogos
            AlertDialog.Builder builderPaises = new AlertDialog.Builder(_context);
            builderPaises.setTitle("Selecciona país");
            builderPaises.setItems(R.array.perfil_paises, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reads the same array resource that fed setItems, so the tapped index maps to
                    // the same entry; tapping the third country gives which = 2 and valores[2].
                    String[] valores = _context.getResources().getStringArray(R.array.perfil_paises);
                    actualizaPais(valores[which]);
                }
            });
            _dialogPaises = builderPaises.create();
            AlertDialog.Builder builderEstados = new AlertDialog.Builder(_context);
            builderEstados.setTitle("Selecciona estado");
            builderEstados.setItems(R.array.perfil_estados, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String[] valores = _context.getResources().getStringArray(R.array.perfil_estados);
                    actualizaEstado(valores[which]);
                }
            });
            // renglones
            _renglones = new LinkedList<View>();
            _dialogEstados = builderEstados.create();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View principal = inflater.inflate(R.layout.admilenio_premium_perfil_fragment, container, false);
        TextView txtPerfilHeader = (TextView) principal.findViewById(R.id.txtPerfilHeader);
        TextView txtSuscripciones = (TextView) principal.findViewById(R.id.txtSuscripciones);
        TextView txtDatosPersonales = (TextView) principal.findViewById(R.id.txtDatosPersonales);
        TextView txtDispositivosMoviles = (TextView) principal.findViewById(R.id.txtDispositivosMoviles);
        TextView txtEliminarDispositivo = (TextView) principal.findViewById(R.id.txtEliminarDispositivo);
        // Replaces the activity context from onCreate with the container's context, which the
        // callbacks and dialogs then use.
        _context = container.getContext();
        _imgPerfil = (ImageView) principal.findViewById(R.id.imgPerfil);
        _txtNombrePerfil = (TextView) principal.findViewById(R.id.txtNombrePerfil);
        _txtCorreoPerfil = (TextView) principal.findViewById(R.id.txtCorreoPerfil);
        _editNombre = (EditText) principal.findViewById(R.id.editNombre);
        _editCorreo = (EditText) principal.findViewById(R.id.editCorreo);
        _editPais = (EditText) principal.findViewById(R.id.editPais);
        _editPais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _dialogPaises.show();
            }
        });
        _editEstado = (EditText) principal.findViewById(R.id.editEstado);
        _editEstado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _dialogEstados.show();
            }
        });
        _editCiudad = (EditText) principal.findViewById(R.id.editCiudad);
        _editTelefono = (EditText) principal.findViewById(R.id.editTelefono);
        _genero = (RadioGroup) principal.findViewById(R.id.grupoGenero);
        _radioMasculino = (RadioButton) principal.findViewById(R.id.opcMasculino);
        _radioFemenino = (RadioButton) principal.findViewById(R.id.opcFemenino);
        Button _btnActualizar = (Button) principal.findViewById(R.id.actualizaPerfil);
        _btnActualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actualizaDatos();
            }
        });
        _txtEditar = (TextView) principal.findViewById(R.id.btnEditar);
        _txtEditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mostrarEditar();
            }
        });
        _editAnio = (EditText) principal.findViewById(R.id.editAnio);
        _contenedorSuscripciones = (LinearLayout) principal.findViewById(R.id.contenedorSuscripciones);
        _contenedorDispositivos = (LinearLayout) principal.findViewById(R.id.contenedorDispositivos);
        _radioFemenino.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _radioMasculino.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _editAnio.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _editCiudad.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _editCorreo.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _editEstado.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _editNombre.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _editTelefono.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _editPais.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        _txtEditar.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        _btnActualizar.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtPerfilHeader.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        txtSuscripciones.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtDatosPersonales.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtDispositivosMoviles.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        txtEliminarDispositivo.setTypeface(ADFuentes.get_fuenteAMPLITUM());
        return principal;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen always reloads the profile; the
        // progress dialog stays up until one of the listener callbacks dismisses it.
        ADMenuCompartir.ocultar();
        _pd.setTitle("Perfil...");
        _pd.show();
        ADGigyaConexion.obtenerPerfilMilenio(_context, this);

    }

    @Override
    public void onPerfilMilenioSucces(ADPerfilMilenio perfil, String urlThumb, String birthYear) {
        // A null or empty thumbnail URL leaves the image view as it is; otherwise the library
        // shows the placeholder while loading.
        if (urlThumb != null && !urlThumb.equals("")) {
            Picasso.with(_context).load(urlThumb).placeholder(R.drawable.img_imagen_no_encontrada).into(_imgPerfil);
        }
        // Clearing both containers before adding the headers keeps each header as the first child
        // and stops a reload from doubling the rows.
        _contenedorSuscripciones.removeAllViewsInLayout();
        _contenedorDispositivos.removeAllViewsInLayout();

        _contenedorSuscripciones.addView(_adapterSuscripciones.getHeaderView(_context));
        _contenedorDispositivos.addView(_adapterDispositivos.getHeaderView(_context));

        if (perfil != null) {
            _txtNombrePerfil.setText(perfil.firstname() + " " + perfil.lastname());
            _txtCorreoPerfil.setText(perfil.email());
            _editNombre.setText(perfil.nickname());
            // An alternate email stored as the literal text "null" is shown as an empty field.
            _editCorreo.setText(perfil.email_alterno().equals("null") ? "" : perfil.email_alterno());
            _editPais.setText(perfil.country());
            _editEstado.setText(perfil.state());
            _editCiudad.setText(perfil.city());
            _editTelefono.setText(perfil.telefono());
            _editAnio.setText(birthYear == null || birthYear.equals("") ? "" : birthYear);
            // Only "m" and "f" check a button; any other non-empty value, like an empty one,
            // leaves the radio group as it already was.
            if (!perfil.gender().equals("")) {
                if (perfil.gender().equals("m")) {
                    _genero.check(_radioMasculino.getId());
                } else if (perfil.gender().equals("f")) {
                    _genero.check(_radioFemenino.getId());
                }
            }
            if (perfil.suscripciones() != null) {
                _adapterSuscripciones.setLista(perfil.suscripciones());
                // Subscription rows are added straight to the container and not tracked, since
                // nothing later changes them one by one.
                for (int i = 0; i < _adapterSuscripciones.getCount(); i++) {
                    _contenedorSuscripciones.addView(_adapterSuscripciones.getView(i, null, _contenedorSuscripciones));
                }
            }
            if (perfil.dispositivos() != null) {
                // The row list is cleared before refilling, so index i in _renglones always
                // matches adapter position i and the row just added.
                _renglones.clear();
                _adapterDispositivos.setLista(perfil.dispositivos(), this);
                for (int i = 0; i < _adapterDispositivos.getCount(); i++) {
                    _renglones.add(_adapterDispositivos.getView(i, null, _contenedorDispositivos));
                    _contenedorDispositivos.addView(_renglones.get(i));
                }
            }
        }
        // Dismissed even when the profile is null; the containers then keep only their header
        // rows.
        _pd.dismiss();
    }

    private void actualizaDatos() {
        _pd.setMessage("Actualizando perfil...");
        _pd.show();
        InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the window token of the nickname field, which is in the
        // same window as the other fields.
        imm.hideSoftInputFromWindow(_editNombre.getWindowToken(), 0);
        _campos.clear();
        _campos.put("nickname", _editNombre.getText().toString());
        _campos.put("email_n", _editCorreo.getText().toString());
        _campos.put("country", _editPais.getText().toString());
        _campos.put("state", _editEstado.getText().toString());
        _campos.put("city", _editCiudad.getText().toString());
        _campos.put("telefono", _editTelefono.getText().toString());
        // A checked female button gives "f", a checked male button gives "m", and no checked
        // button gives an empty string.
        _campos.put("gender", _genero.getCheckedRadioButtonId() == _radioFemenino.getId() ? "f" : _genero.getCheckedRadioButtonId() == _radioMasculino.getId() ? "m" : "");

        // Passing this as listener means the result comes back through the same callbacks used
        // when loading.
        ADGigyaConexion.actualizaPerfilMilenio(_context, this, _campos);
    }

    @Override
    public void onPerfilMilenioError() {
        _pd.dismiss();
        Activity actividad = getActivity();
        // The callback can arrive after the fragment has left its activity; then there is nowhere
        // to post the toast.
        if (actividad == null) {
            return;
        }
        actividad.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the fragment may detach between
                // posting and running.
                if (getActivity() != null) {
                    Toast.makeText(_context, "Ha ocurrido un error al actualizar tu perfil", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Toggles delete mode for the device rows, with activo() reporting whether it is on now.
     * Starting from off, the label becomes "Listo", each row's delete control becomes visible and
     * setMostrar(true) turns it on; calling again reverses all three.
     */
    private void mostrarEditar() {
        if (_adapterDispositivos != null && _renglones != null) {
            if (_adapterDispositivos.activo()) {
                _txtEditar.setText("Editar");
                for (int k = 0; k < _renglones.size(); k++) {
                    _renglones.get(k).findViewById(R.id.txtBorrarItem).setVisibility(View.GONE);
                }
            } else {
                _txtEditar.setText("Listo");
                for (int k = 0; k < _renglones.size(); k++) {
                    _renglones.get(k).findViewById(R.id.txtBorrarItem).setVisibility(View.VISIBLE);
                }
            }
            // The flag is read by the branch above before it is flipped here, so the label and row
            // visibility always match the new state.
            _adapterDispositivos.setMostrar(!_adapterDispositivos.activo());
        }
    }

    @Override
    public void dispositivoClicked(ADPremiumDispositivo dispositivo) {
        // The progress dialog is dismissed in onDeleted once the removal request answers.
        _pd.show();
        ADGigyaConexion.eliminarDispositivo(_context, dispositivo, this);
    }

    /**
     * Rebuilds the device list from the array returned after a deletion and leaves edit mode,
     * resetting the label and the adapter flag.
     */
    @Override
    public void onDeleted(final JSONArray array) {
        _pd.dismiss();
        _txtEditar.setText("Editar");
        if (_adapterDispositivos != null) {
            _adapterDispositivos.setMostrar(false);
        }
        // Removes only the tracked device rows, so the header added in onPerfilMilenioSucces stays
        // as the container's first child.
        for (int i = 0; i < _renglones.size(); i++) {
            _contenedorDispositivos.removeView(_renglones.get(i));
        }
        _renglones.clear();
        // With a null array the container ends up holding only the header row.
        if (array != null) {
            LinkedList<ADPremiumDispositivo> dispositivos = new LinkedList<ADPremiumDispositivo>();
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject yields null for an entry that is not a JSON object, and that null
                // is passed to the constructor as is.
                dispositivos.add(new ADPremiumDispositivo(array.optJSONObject(i)));
            }
            if (_adapterDispositivos != null) {
                _adapterDispositivos.setLista(dispositivos, this);
            }
            if (_adapterDispositivos != null) {
                // Rows are tracked and added in adapter order, keeping _renglones aligned with
                // positions for the next edit toggle or deletion.
                for (int i = 0; i < _adapterDispositivos.getCount(); i++) {
                    _renglones.add(_adapterDispositivos.getView(i, null, _contenedorDispositivos));
                    _contenedorDispositivos.addView(_renglones.get(i));
                }
            }
        }
    }


    @Override
    protected void marcarGoogle() {
        // Records a screen view with the tracker under this fragment's identifier.
        ADTracker.marcarVista(getActivity(), identifier());
    }


    private void actualizaPais(String valor) {
        // The dialogs are built in onCreate before any view exists, so the field is checked before
        // its text is set.
        if (_editPais != null) {
            _editPais.setText(valor);
        }
    }

    private void actualizaEstado(String valor) {
        // Guards against the state field not yet existing, for the same reason as in
        // actualizaPais.
        if (_editEstado != null) {
            _editEstado.setText(valor);
        }
    }
}
