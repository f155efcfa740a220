/*
 * Shows a sign-up form as a dialog that collects email, first and last name, a password typed
 * twice, gender, birth year and newsletter and terms toggles. It checks them locally and passes
 * them as a map to ADGigyaConexion.creaUsuario, with this fragment as the callback. The birth-year
 * field opens a list dialog whose pick is written back into the field. Results come back through
 * cuentaCreada and cuentaError, which show a toast. On success they also notify the login listener
 * picked in onCreate, so onCreate must have run before any callback arrives.
 */
package com.lanvatix.tableta.premium;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.interfaces.OnADCuentaMilenioListener;
import com.lanvatix.tableta.gigya.interfaces.OnGigyaLoginListener;
import com.calvidex.Milenio.R;

import java.util.HashMap;

public class ADFragmentPremiumRegistrar extends DialogFragment implements OnADCuentaMilenioListener {
	
	private EditText _correo, _nombre, _apellido, _pass, _pass_r, _anio;
	private ToggleButton _boletin, _terminos;
	private RadioGroup _genero;
	private RadioButton _masculino, _femenino;
	private TextView _enviar;
	private Typeface _fuente, _fuenteTitulo, _fuenteSubtitulo;
	
	/**
	 * Set once in onCreate; cuentaCreada calls it without a null check.
	 */
	private OnGigyaLoginListener _onGigyaLoginListener;
	
	/**
	 * Year picker, rebuilt on each view creation from the activity's year array and shown when the
	 * year field is tapped.
	 */
	private AlertDialog _dialogAnio;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opened from the account dialog's sign-in form, the dialog (its parent) takes the login
		// so that it shows its tabs and tells the activity; else the host activity, which must
		// implement OnGigyaLoginListener.
		_onGigyaLoginListener = getParentFragment() instanceof OnGigyaLoginListener ? (OnGigyaLoginListener) getParentFragment() : (OnGigyaLoginListener) getActivity();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View principal = inflater.inflate(R.layout.admilenio_premium_registrar_fragment_tableta, container, false);
		// The window feature has to be requested before the dialog sets its content, which
		// DialogFragment does after onCreateView, so this is the point where the title bar can
		// still be removed.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		_correo = (EditText)principal.findViewById(R.id.editCorreo);
		_nombre = (EditText)principal.findViewById(R.id.editNombre);
		_apellido = (EditText)principal.findViewById(R.id.editApellido);
		_pass = (EditText)principal.findViewById(R.id.editContrasena);
		_pass_r = (EditText)principal.findViewById(R.id.editContrasenaRep);
		_anio = (EditText)principal.findViewById(R.id.editAnio);
		TextView tvBoletin = (TextView)principal.findViewById(R.id.tvBoletin);
		TextView tvTerminos = (TextView)principal.findViewById(R.id.tvTerminos);
		TextView tvDatosPersonales = (TextView)principal.findViewById(R.id.tvDatosPersonales);
		
		Builder builderAnio = new AlertDialog.Builder(inflater.getContext());
		builderAnio.setTitle("Selecciona año.");
		builderAnio.setItems(R.array.perfil_anio
				, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The same array that fills the list is read again, so the tapped index maps to
				// the shown text; for example, which 0 gives the array's first entry.
				String[] valores = getActivity().getResources().getStringArray(R.array.perfil_anio);
				actualizaAnio(valores[which]);
			}
		});
		
		_dialogAnio = builderAnio.create();
		_anio.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_dialogAnio.show();
			}
		});
		_boletin = (ToggleButton)principal.findViewById(R.id.btnBoletin);
		_terminos = (ToggleButton)principal.findViewById(R.id.btnTerminos);
		
		_genero = (RadioGroup)principal.findViewById(R.id.grupoGenero);
		_masculino = (RadioButton)principal.findViewById(R.id.opcMasculino);
		_femenino = (RadioButton)principal.findViewById(R.id.opcFemenino);
		
		_enviar = (TextView)principal.findViewById(R.id.btnEnviar);
		_enviar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				enviarInfo();				
			}
		});
		
		// Both fonts are null on the first view creation, so this block loads them, applies them
		// and turns the newsletter toggle on. A later view creation on the same instance skips it,
		// leaving the new views with the layout's fonts and toggle state.
		if(_fuente == null || _fuenteTitulo == null){
			_fuente = Typeface.createFromAsset(principal.getContext().getAssets(), "fonts/AMPLITUR.OTF");
			_fuenteTitulo = Typeface.createFromAsset(principal.getContext().getAssets(), "fonts/AMPLITUM.OTF");
			_correo.setTypeface(_fuente);
			_nombre.setTypeface(_fuente);
			_apellido.setTypeface(_fuente);
			_pass.setTypeface(_fuente);
			_pass_r.setTypeface(_fuente);
			_anio.setTypeface(_fuente);
			_masculino.setTypeface(_fuente);
			_femenino.setTypeface(_fuente);
			_boletin.setTypeface(_fuente);
			_terminos.setTypeface(_fuente);
			
			_enviar.setTypeface(_fuente);
			
			tvBoletin.setTypeface(_fuenteTitulo);
			tvTerminos.setTypeface(_fuenteTitulo);
			tvDatosPersonales.setTypeface(_fuente);
			_boletin.setChecked(true);
		}
		// Logs a screen view named "premiumRegistro" every time the view is created.
		ADTracker.marcarVista(getActivity(), "premiumRegistro");
		return principal;
	}
	
	private void actualizaAnio(String valor){
		if(_anio != null){
			_anio.setText(valor);
		}
	}	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Hides the keyboard, then runs three checks in order: every field is filled, the passwords
	 * match, and the terms are accepted. The first check that fails shows its toast and nothing is
	 * sent.
	 */
	private void enviarInfo(){
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(_correo.getWindowToken(), 0);
		
		String correo = _correo.getText().toString();
		String nombre = _nombre.getText().toString();
		String apellido = _apellido.getText().toString();
		String pass = _pass.getText().toString();
		String passr = _pass_r.getText().toString();
		boolean boletin = _boletin.isChecked();
		boolean terminos = _terminos.isChecked();
		// Stays empty when no gender radio is selected, which makes the empty-field check fail.
		String genero = "";
		
		if(_genero.getCheckedRadioButtonId() == _femenino.getId()){
			genero = "f";
		}else if(_genero.getCheckedRadioButtonId() == _masculino.getId()){
			genero = "m";
		}
		
		String anio = _anio.getText().toString();
		
		// Compares with the exact empty string, so a field of spaces counts as filled. The
		// newsletter toggle is not required.
		if(correo.equals("") || nombre.equals("") || apellido.equals("") || 
				pass.equals("") || passr.equals("") || genero.equals("")|| 
				anio.equals("")){
			
			Toast.makeText(getActivity(), "Debes llenar todos los campos.", Toast.LENGTH_LONG).show();
			
		}else{
			
			if(!pass.equals(passr)){
				
				Toast.makeText(getActivity(), "Los passwords deben ser iguales.", Toast.LENGTH_LONG).show();
				
			}else{
				
				if(!terminos){
					
					Toast.makeText(getActivity(), "Debes aceptar los terminos para poder crear tu cuenta.", Toast.LENGTH_LONG).show();
					
				}else{
					// Booleans go in as Boolean objects and the rest as Strings; terminos is
					// always true at this point.
					HashMap<String, Object> info = new HashMap<String, Object>();
					info.put("correo", correo);
					info.put("nombre", nombre);
					info.put("apellido", apellido);
					info.put("pass", pass);
					info.put("boletin", boletin);
					info.put("terminos", terminos);
					info.put("gender", genero);
					info.put("birthYear", anio);
					
					//Creando cuente Gigya
					ADGigyaConexion.creaUsuario(getActivity(), info, this);
				}
			}
		}
	}

	/**
	 * True means the account was created and a session started, so the login callback runs. False
	 * means it was created but waits for email confirmation. The toast is skipped when the
	 * fragment has no activity, but the listener is still called.
	 */
	@Override
	public void cuentaCreada(boolean bandera) {
		if(bandera){
			if(getActivity() != null){
				Toast.makeText(getActivity(), "Se creado la cuenta correctamente. Se inició sessión.", Toast.LENGTH_LONG).show();
			}
			_onGigyaLoginListener.onGigyaLoginSucces();
		}else{
			if(getActivity() != null){
				Toast.makeText(getActivity(), "Se creado tu cuenta correctamente. Por favor confirma tu cuenta de correo para activarla.", Toast.LENGTH_LONG).show();
			}
			_onGigyaLoginListener.onGigyaCuentaSucces();
		}
	}

	@Override
	public void cuentaError(int error) {
		if(getActivity() != null){
			switch (error) {
			case 206001:
				Toast.makeText(getActivity(), "Cuenta pendiente de registrarse.", Toast.LENGTH_LONG).show();
				break;
			case 206002:
				Toast.makeText(getActivity(), "Es necesario validar el correo.", Toast.LENGTH_LONG).show();
				// Only this code also closes the form. The other codes leave the form open so the
				// user can correct it.
				dismiss();
				break;
			case 400003:
				Toast.makeText(getActivity(), "Ya existe una cuenta con ese correo.", Toast.LENGTH_LONG).show();
				break;
			case 400009:
				Toast.makeText(getActivity(), "Password inválido. Debe tener una longitud mínima de 6.", Toast.LENGTH_LONG).show();
				break;
	
			// Any unlisted code gets a generic message, shown as a short toast unlike the others.
			default:
				Toast.makeText(getActivity(), "Se ha producido un error. Vuelve intentar más tarde.", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
	
}
