/*
 * Collects the address and identity fields of a job-board application step, validates them, and
 * moves on to the next screen only when all required values pass. The step object comes from the
 * arguments or from saved state, prefills the form, and gets the field values written back before
 * navigating or saving state. onResume requests the state catalog ("8") and, when a municipality
 * was saved, the municipality catalog ("12") for the saved state. Each new spinner adapter
 * receives this fragment as its listener, and the id/position maps reported back let the spinners
 * reselect saved entries once. Every keystroke or focus change reruns all four validators and
 * recomputes _btnEnabled.
 */
package com.lanvatix.tableta.fragmento;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvatix.mileniouniversal.adapters.ADAdapterSpinnerServiciosEstandar;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADColeccionCatalogo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMap;
import com.lanvatix.mileniouniversal.interfaces.ListenerADHashMapPositions;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADCatalogosBolsaTrabajoManager;
import com.lanvatix.mileniouniversal.models.ADColeccionCatalogo;
import com.lanvatix.mileniouniversal.models.ADStepDatosPersonalesBolsaTrabajo;
import com.lanvatix.tableta.ADMainActivityTableta;
import com.calvidex.Milenio.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragmento que captura los datos personales de domicilio para la opción de
 * Bolsa de trabajo
 */
public class ADFragmentDomicilio extends Fragment implements
		View.OnFocusChangeListener, View.OnClickListener, ListenerADHashMap,
		ListenerADHashMapPositions {

	private LinearLayout _linearHeader;
	private TextView _textProgress;
	private EditText _editCurp;
	private EditText _editRFC;
	private EditText _editNoIMSS;
	private EditText _editCalle;
	private EditText _editColonia;
	private EditText _editCiudad;
	private EditText _editTelefono;
	private EditText _editCelular;
	private EditText _editEMail;
	private EditText _editCodigoPostal;
	private ImageView _btnSiguiente;
	private ImageView _btnAnterior;
	private FrameLayout _frameLayoutCargar;
	private AnimationDrawable _animationDrawable;
	private Spinner _spinnerEstado;
	private Spinner _spinnerDelMun;
	/**
	 * Hold the catalog ids taken from the spinners through the position maps, not positions; they
	 * are copied into the step object as they are and may be null when no lookup matched.
	 */
	private String _estado;
	private String _delMun;
	/**
	 * Only a flag read by onClick: the Siguiente image stays clickable and shows an error dialog
	 * while this is false.
	 */
	private boolean _btnEnabled;
	private boolean _curpValido;
	private boolean _rfcValido;
	private boolean _nssValido;
	private boolean _emaiValido;
	/**
	 * One-shot flags: true means the next selection event on that spinner should restore the saved
	 * id instead of reading the chosen position; the listeners set them back to false after that
	 * first use.
	 */
	private boolean _estadoServicioStatus;
	private boolean _delMunServicioStatus;

	private ADAdapterSpinnerServiciosEstandar _adAdapterSpinnerServiciosEstandar;
	/**
	 * Both refer to this fragment and are handed to every new spinner adapter.
	 */
	private ListenerADHashMap _listenerADHashMap = this;
	private ListenerADHashMapPositions _listenerADHashMapPositions = this;
	private ListenerADBackScreen _listenerADBackScreen;
	private ListenerADPantallaChange _listenerPantalla;
	private ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle _listenerCerrarFragment;
	/**
	 * Keyed by catalog id; the first list element is the spinner position as text, which the
	 * listeners parse with Integer.parseInt. These two maps are kept in saved state.
	 */
	private HashMap<String, ArrayList> _hashMapItemsEstados = new HashMap<>();
	private HashMap<String, ArrayList> _hashMapItemsDelMun = new HashMap<>();
	/**
	 * Reverse maps from position text, e.g. "3", to catalog id; filled only through
	 * onHashMapPositionsRead.
	 */
	private HashMap<String, String> _hashMapEstadosPositionsItems = new HashMap<>();
	private HashMap<String, String> _hashMapDelMunPositionsItems = new HashMap<>();
	private ADStepDatosPersonalesBolsaTrabajo _adStepDatosPersonalesBolsaTrabajo;
	private InputFilter[] _inputFilter = new InputFilter[] { new InputFilter.AllCaps() };
	/**
	 * Filled in onCreateView with uppercase plus a cap of 18 characters for CURP and 13 for RFC,
	 * so neither field can grow past the length its validator expects.
	 */
	private InputFilter[] _inputFilterCurp = new InputFilter[2];
	private InputFilter[] _inputFilterRFC = new InputFilter[2];
	private InputFilter[] _inputFilterNSS = new InputFilter[] { new InputFilter.LengthFilter(
			11) };

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		// Restore path: the catalog map goes back into the manager's shared storage, and the step
		// object and both id-to-position maps come from the keys written in onSaveInstanceState.
		if (savedInstance != null) {

			ADCatalogosBolsaTrabajoManager
					.set_mapCatalogos((HashMap) savedInstance
							.getSerializable("ADCatalogosBolsaTrabajoManager"));
			_adStepDatosPersonalesBolsaTrabajo = savedInstance
					.getParcelable("ADStepDatosPersonalesBolsaTrabajo");

			_hashMapItemsEstados = (HashMap<String, ArrayList>) savedInstance
					.getSerializable("hashMapItemsEstados");
			_hashMapItemsDelMun = (HashMap<String, ArrayList>) savedInstance
					.getSerializable("hashMapItemsDelMun");

		} else {

			// Fresh start: the step object must arrive in the arguments under "objeto", because
			// onCreateView reads it directly to prefill the form.
			Bundle bundle = getArguments();

			if (bundle != null) {

				_adStepDatosPersonalesBolsaTrabajo = (ADStepDatosPersonalesBolsaTrabajo) bundle
						.getParcelable("objeto");
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.ad_fragment_bolsatrabajo_domicilio, container, false);

		// The host context must implement all three interfaces; each cast throws
		// ClassCastException otherwise.
		_listenerCerrarFragment = (ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle) rootView
				.getContext();
		_listenerPantalla = (ListenerADPantallaChange) rootView.getContext();
		_listenerADBackScreen = (ListenerADBackScreen) rootView.getContext();
		_linearHeader = (LinearLayout) rootView.findViewById(R.id.linearHeader);
		_textProgress = (TextView) rootView.findViewById(R.id.textProgress);
		_editCurp = (EditText) rootView.findViewById(R.id.editCurp);
		_editRFC = (EditText) rootView.findViewById(R.id.editRFC);
		_editNoIMSS = (EditText) rootView.findViewById(R.id.editNoIMSS);
		_editCalle = (EditText) rootView.findViewById(R.id.editCalle);
		_editColonia = (EditText) rootView.findViewById(R.id.editColonia);
		_editCodigoPostal = (EditText) rootView
				.findViewById(R.id.editCodigoPostal);
		_editTelefono = (EditText) rootView.findViewById(R.id.editTelefono);
		_editCelular = (EditText) rootView.findViewById(R.id.editCelular);
		_editEMail = (EditText) rootView.findViewById(R.id.editEMail);
		_editCiudad = (EditText) rootView.findViewById(R.id.editCiudad);
		_spinnerEstado = (Spinner) rootView.findViewById(R.id.spinnerEstado);
		_spinnerDelMun = (Spinner) rootView.findViewById(R.id.spinnerDelMun);
		_btnAnterior = (ImageView) rootView.findViewById(R.id.btnAnterior);
		_btnSiguiente = (ImageView) rootView.findViewById(R.id.btnSiguiente);
		ImageView imgViewCargar = (ImageView) rootView
				.findViewById(R.id.imgViewCargar);
		_frameLayoutCargar = (FrameLayout) rootView
				.findViewById(R.id.frameLayoutCargar);
		ImageView imageCerrarFragment = (ImageView) rootView
				.findViewById(R.id.imageCerrarFragment);

		imgViewCargar.setBackgroundResource(R.drawable.animacionprogress_tableta);
		_animationDrawable = (AnimationDrawable) imgViewCargar
				.getBackground();

		// The loader is visible from the start and stays up until a municipality catalog response
		// arrives or a catalog request fails.
		setAnimationReproduction(true);

		// Validity starts false on each new view; onResume reruns the validators and sets the real
		// values.
		_curpValido = false;
		_rfcValido = false;
		_nssValido = false;
		_emaiValido = false;

		_btnAnterior.setOnClickListener(this);
		_btnSiguiente.setOnClickListener(this);

		_editCurp.setOnFocusChangeListener(this);
		_editRFC.setOnFocusChangeListener(this);
		_editNoIMSS.setOnFocusChangeListener(this);
		_editCalle.setOnFocusChangeListener(this);
		_editColonia.setOnFocusChangeListener(this);
		_editCiudad.setOnFocusChangeListener(this);
		_editCodigoPostal.setOnFocusChangeListener(this);
		_editTelefono.setOnFocusChangeListener(this);
		_editCelular.setOnFocusChangeListener(this);
		_editEMail.setOnFocusChangeListener(this);

		_linearHeader.setVisibility(View.VISIBLE);

		// Filters are installed before the prefill below, and TextView.setText applies them, so
		// saved values are also uppercased and capped.
		_inputFilterCurp[0] = new InputFilter.AllCaps();
		_inputFilterCurp[1] = new InputFilter.LengthFilter(18);
		_inputFilterRFC[0] = new InputFilter.AllCaps();
		_inputFilterRFC[1] = new InputFilter.LengthFilter(13);

		_editNoIMSS.setFilters(_inputFilterNSS);
		_editCurp.setFilters(_inputFilterCurp);
		_editRFC.setFilters(_inputFilterRFC);
		_editCalle.setFilters(_inputFilter);
		_editColonia.setFilters(_inputFilter);
		_editCiudad.setFilters(_inputFilter);
		_editCodigoPostal.setFilters(_inputFilter);
		_editEMail.setFilters(_inputFilter);

		_editCurp.setText(_adStepDatosPersonalesBolsaTrabajo.get_solCurp());
		_editRFC.setText(_adStepDatosPersonalesBolsaTrabajo.get_solRfc());
		_editNoIMSS.setText(_adStepDatosPersonalesBolsaTrabajo.get_solNoImss());
		_editCalle.setText(_adStepDatosPersonalesBolsaTrabajo.get_solCalle());
		_editColonia.setText(_adStepDatosPersonalesBolsaTrabajo
				.get_solColonia());
		_editCiudad.setText(_adStepDatosPersonalesBolsaTrabajo.get_solCiudad());
		_editCodigoPostal.setText(_adStepDatosPersonalesBolsaTrabajo
				.get_solCodigoPostal());
		_editTelefono.setText(_adStepDatosPersonalesBolsaTrabajo
				.get_solTelefono());
		_editCelular
				.setText(_adStepDatosPersonalesBolsaTrabajo.get_solCelular());
		_editEMail.setText(_adStepDatosPersonalesBolsaTrabajo.get_solEmail());

		// Watchers are attached after the prefill, so writing saved values triggers no validation
		// here; onResume validates instead.
		_editCurp.addTextChangedListener(_textWatcher);
		_editRFC.addTextChangedListener(_textWatcher);
		_editNoIMSS.addTextChangedListener(_textWatcher);
		_editCalle.addTextChangedListener(_textWatcher);
		_editColonia.addTextChangedListener(_textWatcher);
		_editCiudad.addTextChangedListener(_textWatcher);
		_editCodigoPostal.addTextChangedListener(_textWatcher);
		_editTelefono.addTextChangedListener(_textWatcher);
		_editCelular.addTextChangedListener(_textWatcher);
		_editEMail.addTextChangedListener(_textWatcher);

		// For nationality "2" the CURP field is hidden and filled with "OTRO"; validarCurp also
		// treats that nationality as valid, so the button condition does not depend on this field.
		if (_adStepDatosPersonalesBolsaTrabajo.get_solNacionalidad() != null) {

			if (_adStepDatosPersonalesBolsaTrabajo.get_solNacionalidad().equals(
					"2")) {
				_editCurp.setText("OTRO");
				_editCurp.setVisibility(View.GONE);
				_curpValido = true;
			}
		}

		imageCerrarFragment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (_listenerCerrarFragment != null) {
					_listenerCerrarFragment.cerrarFragment();
				}
			}
		});

		_spinnerEstado
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// First selection after the state catalog loads with a saved state: the
						// saved id is mapped to its position, e.g. saved "9" whose list starts
						// with "4" gives setSelection(4). Later events map the position back, e.g.
						// position 4 reads key "4" from the positions map.
						if (_estadoServicioStatus) {

							_estado = _adStepDatosPersonalesBolsaTrabajo
									.get_solEstado();

							if (_hashMapItemsEstados.get(_estado) != null) {
								_spinnerEstado.setSelection(Integer
										.parseInt(_hashMapItemsEstados.get(
												_estado).get(0).toString()));
							}

							_estadoServicioStatus = false;
						} else {

							_estado = _hashMapEstadosPositionsItems.get(""
									+ position);
						}

						// A municipality request is made here only when delMunServicioStatus has
						// not already requested one for the saved state; each request shows the
						// loader, which only a catalog "12" response or a failure hides.
						if (!_delMunServicioStatus) {
							setAnimationReproduction(true);
							obtenerCatalogo("12", _estado, _spinnerDelMun);
						}

						setEnabledButton();
						Log.e("IDItemSpinner", "Estado = " + _estado);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		_spinnerDelMun
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						// Restore runs only when a saved municipality exists and the one-shot flag
						// is still set; otherwise, including every event after the flag is
						// cleared, the id comes from the positions map.
						if (_adStepDatosPersonalesBolsaTrabajo.get_solDelMun() != null) {

							if (_delMunServicioStatus) {

								_delMun = _adStepDatosPersonalesBolsaTrabajo
										.get_solDelMun();

								if (_hashMapItemsDelMun.get(_delMun) != null) {
									_spinnerDelMun
											.setSelection(Integer
													.parseInt(_hashMapItemsDelMun
															.get(_delMun).get(0)
															.toString()));
								}

								_delMunServicioStatus = false;
							} else {

								_delMun = _hashMapDelMunPositionsItems.get(""
										+ position);
							}
						} else {

							_delMun = _hashMapDelMunPositionsItems.get(""
									+ position);
						}

						setEnabledButton();
						Log.e("IDItemSpinner", "Delegación/Municipio = "
								+ _delMun);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Order matters: the estado flag must be set before the state catalog is requested so the
		// first selection restores the saved state, and delMunServicioStatus sets its own flag so
		// the estado listener skips a second municipality request.
		estadoServicioStatus();
		obtenerCatalogo("8", "", _spinnerEstado);
		delMunServicioStatus();

		validarCurp();
		validarRfc();
		validarNss();
		validarEmail();
		setEnabledButton();

		if (_textProgress != null) {
			_textProgress
					.setText(ADMainActivityTableta.get_progress() + "%");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Fields are copied into the step object first so the saved parcel holds what is on screen
		// rather than values from the last navigation.
		setDatosPersonalesDomicilio();

		outState.putSerializable("ADCatalogosBolsaTrabajoManager",
				ADCatalogosBolsaTrabajoManager.get_mapCatalogos());
		outState.putParcelable("ADStepDatosPersonalesBolsaTrabajo",
				_adStepDatosPersonalesBolsaTrabajo);
		outState.putSerializable("hashMapItemsEstados", _hashMapItemsEstados);
		outState.putSerializable("hashMapItemsDelMun", _hashMapItemsDelMun);

		// Adapters are cleared after saving; the spinners stay empty, and setEnabledButton stays
		// false, until a catalog response sets a new adapter.
		_spinnerEstado.setAdapter(null);
		_spinnerDelMun.setAdapter(null);
	}

	/**
	 * Invoca al manejador de catalogos para obtener una colección de catalogos
	 * por tipo de catálogo habilitándo el CatalogoListener que es la estructura
	 * he implementa el caso en el que se reciba la colección de catalogos o nos e
	 * reciba
	 */
	private void obtenerCatalogo(String identificador, String estado, final Spinner spinner) {

		// identificador is reassigned below, so this final copy keeps the bare catalog id for the
		// anonymous callback, which can only capture final locals.
		final String identificador2;
		HashMap<String, String> hashMap = new HashMap<>();

		hashMap.put("catalog", identificador);
		identificador2 = identificador;

		// For municipality requests the state is appended to the manager key and sent as "extra",
		// e.g. ("12", "9") sends catalog=12, extra=9 under key "12-9", so requests for different
		// states use different keys.
		if (identificador.equals("12")) {

			identificador = identificador + "-" + estado;
			hashMap.put("extra", estado);
		}

		ADCatalogosBolsaTrabajoManager.obtenerCatalogo(
				new ListenerADColeccionCatalogo() {
					@Override
					public void onColeccionSuccess(
							ADColeccionCatalogo coleccionCatalogo) {

						// A null collection leaves both the spinner and the loader unchanged.
						if (coleccionCatalogo != null) {
							_adAdapterSpinnerServiciosEstandar = new ADAdapterSpinnerServiciosEstandar();
							// The adapter gets the bare id, the form onHashMapRead and
							// onHashMapPositionsRead compare against; a key like "12-9" would
							// match neither branch.
							_adAdapterSpinnerServiciosEstandar
									.setIdentificador(identificador2);
							_adAdapterSpinnerServiciosEstandar
									.setListener(_listenerADHashMap);
							_adAdapterSpinnerServiciosEstandar
									.setListenerPositions(_listenerADHashMapPositions);
							_adAdapterSpinnerServiciosEstandar
									.setLista(coleccionCatalogo
											.get_listaCatalogo());
							spinner.setAdapter(_adAdapterSpinnerServiciosEstandar);

							// On success the loader is hidden only for catalog "12". A response
							// for catalog "8" leaves it as it is.
							if (identificador2.equals("12")) {
								setAnimationReproduction(false);
							}

							Log.e("CatalogoManager", "---------coleccionSuccess----->> Tipo catalogo"
								+ coleccionCatalogo.get_tipoCatalogoBolsaTrabajo());
						}
					}

					@Override
					public void onColeccionFail() {

						// Any failure hides the loader, whichever catalog was requested.
						setAnimationReproduction(false);

						Log.e("CatalogoManager", "---------coleccionFail----->> ");
					}
				}, hashMap, identificador);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// Every focus change revalidates all four checked fields, so error marks can appear on
		// fields the user has not reached yet.
		validarCurp();
		validarRfc();
		validarNss();
		validarEmail();
		setEnabledButton();
	}

	/**
	 * Eveneto de los editText que permite habilitar o deshabilitar el boton
	 * siguiente
	 */
	private void setEnabledButton() {

		// Telefono is required but Celular is not. getSelectedItem returns null while a spinner
		// has no adapter, so this stays false until both catalogs have loaded.
		_btnEnabled = (_curpValido && _rfcValido && _nssValido && _emaiValido
				&& _editCalle.length() > 0 && _editColonia.length() > 0
				&& _editCiudad.length() > 0
				&& _spinnerEstado.getSelectedItem() != null
				&& _spinnerDelMun.getSelectedItem() != null
				&& _editCodigoPostal.length() > 0 && _editTelefono.length() > 0);
	}

	@Override
	public void onClick(View v) {

		if (v == _btnSiguiente) {

			if (_btnEnabled) {

				// Values are stored before the screen change so the next step receives the current
				// form contents inside the step object.
				setDatosPersonalesDomicilio();

				if (_listenerPantalla != null) {

					_listenerPantalla.onChangePantalla(
							"IdentificacionPersonal",
							_adStepDatosPersonalesBolsaTrabajo, "15%");
				}
			} else {

				// The positive button's empty handler only lets the dialog close; the user stays
				// on this screen.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						getActivity()).setTitle(
						getResources().getString(
								R.string.bolsadetrabajo_error_grid_titulo))
						.setMessage(
								R.string.bolsadetrabajo_error_camposobligatorios)
						.setPositiveButton(
								R.string.bolsadetrabajo_error_grid_boton_positivo,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		} else if (v == _btnAnterior) {

			if (_listenerADBackScreen != null) {

				_listenerADBackScreen.onBackScreen();
			}
		}
	}

	/**
	 * Evento que verifica si hay un estado guardado para seleccionarlo en el
	 * spinner al cargar el catalogo de estados
	 */
	private void estadoServicioStatus() {

		// True exactly when the step holds a saved state id; the estado listener clears it after
		// one restore.
		_estadoServicioStatus = (_adStepDatosPersonalesBolsaTrabajo
				.get_solEstado() != null) ? true : false;
	}

	/**
	 * Evento que verifica si se ha seleccionado una Delegación/Municipio o no
	 * para la invocación del catalogo de Delegaciones/Municipios y setear el
	 * valor en caso de tener uno seleccionado
	 */
	private void delMunServicioStatus() {

		// With a saved municipality, the catalog for the saved state is requested right away
		// instead of waiting for the state spinner's first selection.
		if (_adStepDatosPersonalesBolsaTrabajo.get_solDelMun() != null) {
			setAnimationReproduction(true);
			obtenerCatalogo("12",
					_adStepDatosPersonalesBolsaTrabajo.get_solEstado(),
					_spinnerDelMun);

			_delMunServicioStatus = true;
		} else {

			_delMunServicioStatus = false;
		}
	}

	/**
	 * Evento del editText CURP el cual valida que el formato CURP sea el
	 * correcto
	 */
	private void validarCurp() {

		if (_adStepDatosPersonalesBolsaTrabajo.get_solNacionalidad() != null) {

			if (_adStepDatosPersonalesBolsaTrabajo.get_solNacionalidad().equals(
					"2")) {

				_curpValido = true;
			} else {

				// The filter caps input at 18, so passing this check means exactly 18 characters,
				// which is also the pattern's length: 1+1+2+2+2+2+1+2+3+1+1. For example
				// "AAAA000101HDFBBB01" passes; the three-letter group excludes vowels.
				if (_editCurp.length() < 18) {

					_editCurp.setError(getResources().getString(
							R.string.bolsadetrabajo_error_curpincompleto));
					_curpValido = false;
				} else {

					if (_editCurp
							.getText()
							.toString()
							.matches(
									"^[A-Z]{1}[AEIOU]{1}[A-Z]{2}[0-9]{2}(0[1-9]|1[0-2])(0[1-9]|1[0-9]|2[0-9]|3[0-1])[HM]{1}(AS|BC|BS|CC|CS|CH|CL|CM|DF|DG|GT|GR|HG|JC|MC|MN|MS|NT|NL|OC|PL|QT|QR|SP|SL|SR|TC|TS|TL|VZ|YN|ZS|NE)[B-DF-HJ-NP-TV-Z]{3}[0-9A-Z]{1}[0-9]{1}$")) {

						_editCurp.setError(null);
						_curpValido = true;
					} else {

						_editCurp
								.setError(getResources()
										.getString(
												R.string.bolsadetrabajo_error_curpinvalido));
						_curpValido = false;
					}
				}
			}
		} else {

			// Same checks as the branch above, applied when no nationality is stored.
			if (_editCurp.length() < 18) {

				_editCurp.setError(getResources().getString(
						R.string.bolsadetrabajo_error_curpincompleto));
				_curpValido = false;
			} else {

				if (_editCurp
						.getText()
						.toString()
						.matches(
								"^[A-Z]{1}[AEIOU]{1}[A-Z]{2}[0-9]{2}(0[1-9]|1[0-2])(0[1-9]|1[0-9]|2[0-9]|3[0-1])[HM]{1}(AS|BC|BS|CC|CS|CH|CL|CM|DF|DG|GT|GR|HG|JC|MC|MN|MS|NT|NL|OC|PL|QT|QR|SP|SL|SR|TC|TS|TL|VZ|YN|ZS|NE)[B-DF-HJ-NP-TV-Z]{3}[0-9A-Z]{1}[0-9]{1}$")) {

					_editCurp.setError(null);
					_curpValido = true;
				} else {

					_editCurp.setError(getResources().getString(
							R.string.bolsadetrabajo_error_curpinvalido));
					_curpValido = false;
				}
			}
		}
	}

	/**
	 * Evento del editText RFC el cual valida que el formato del RFC sea
	 * correcto
	 */
	private void validarRfc() {

		// The filter caps input at 13, so only a 13-character value reaches the pattern. With 3 or
		// 4 leading letters, 6 date digits and an optional 3-character suffix, only the 4+6+3=13
		// form can pass; a 3+6+3=12 value stops here.
		if (_editRFC.length() < 13) {

			_editRFC.setError(getResources().getString(
					R.string.bolsadetrabajo_error_rfcincompleto));
			_rfcValido = false;
		} else {

			if (_editRFC
					.getText()
					.toString()
					.matches(
							"^([A-ZÑ\\x26]{3,4}([0-9]{2})(0[1-9]|1[0-2])(0[1-9]|1[0-9]|2[0-9]|3[0-1]))([A-Z\\d]{3})?$")) {

				_editRFC.setError(null);
				_rfcValido = true;
			} else {

				_editRFC.setError(getResources().getString(
						R.string.bolsadetrabajo_error_rfcinvalido));
				_rfcValido = false;
			}
		}
	}

	/**
	 * Evento del editText NSS el cual valida que el NSS tenga la longitud
	 * completa
	 */
	private void validarNss() {

		// Only length is checked: the filter caps input at 11, so any 11 characters pass.
		if (_editNoIMSS.length() < 11) {

			_editNoIMSS.setError(getResources().getString(
					R.string.bolsadetrabajo_error_nssincompleto));
			_nssValido = false;
		} else {

			_editNoIMSS.setError(null);
			_nssValido = true;
		}
	}

	/**
	 * Evento del editText E-MAIL el cual valida que el formato del E-MAIL sea
	 * correcto
	 */
	private void validarEmail() {

		// An empty field fails the pattern, so the email error shows until a value is entered. The
		// domain must end in a dot and 2 to 4 letters; uppercase input from the AllCaps filter
		// still matches because both cases are accepted.
		if (_editEMail
				.getText()
				.toString()
				.matches(
						"^[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+[.][a-zA-Z]{2,4}$")) {

			_editEMail.setError(null);
			_emaiValido = true;
		} else {

			_editEMail.setError(getResources().getString(
					R.string.bolsadetrabajo_error_emailinvalido));
			_emaiValido = false;
		}
	}

	/**
	 * Evento que setea los valores de los datos personales de domicilio ingresados por el
	 * usuario
	 */
	private void setDatosPersonalesDomicilio() {

		// Creates an empty step object when none arrived, so onSaveInstanceState never stores a
		// null parcel.
		if (_adStepDatosPersonalesBolsaTrabajo == null) {

			_adStepDatosPersonalesBolsaTrabajo = new ADStepDatosPersonalesBolsaTrabajo();
		}

		// Copying is skipped when the views do not exist yet, e.g. state saved before
		// onCreateView; _estado and _delMun are copied as they are, possibly null.
		if (_editCurp != null && _editRFC != null &&
				_editNoIMSS != null && _editCalle != null &&
				_editColonia != null && _editCiudad != null &&
				_editCodigoPostal != null && _editTelefono != null &&
				_editCelular != null && _editEMail != null) {

			_adStepDatosPersonalesBolsaTrabajo.setDatosPersonalesDomicilio(
					_editCurp.getText().toString(), _editRFC.getText().toString(),
					_editNoIMSS.getText().toString(), _editCalle.getText().toString(),
					_editColonia.getText().toString(), _estado,
					_editCiudad.getText().toString(), _delMun,
					_editCodigoPostal.getText().toString(), _editTelefono.getText().toString(),
					_editCelular.getText().toString(), _editEMail.getText().toString());
		}
	}

	/**
	 * Evento que permite detener o iniciar la reproduccion de un gif animado
	 * 
	 * @param reproductionStatus
	 *            Indica si se reproduce o se elimina el gif animado
	 */
	private void setAnimationReproduction(boolean reproductionStatus) {

		// Needs onCreateView to have run, since the drawable and the frame both come from the
		// inflated layout.
		if (reproductionStatus) {

			_animationDrawable.start();
			_frameLayoutCargar.setVisibility(View.VISIBLE);
		} else {

			_frameLayoutCargar.setVisibility(View.GONE);
			_animationDrawable.stop();
		}
	}

	/**
	 * Evento invocado por la clase adaptadora la cual permite obtener el
	 * HashMap de los items de los Spinner y sus id/identificador
	 * 
	 */
	@Override
	public void onHashMapRead(String identificador,
			HashMap<String, ArrayList> hashMap) {

		// The new map replaces the previous one for that catalog; other identifiers are ignored.
		if (identificador.equals("8")) {

			_hashMapItemsEstados = hashMap;
		} else if (identificador.equals("12")) {

			_hashMapItemsDelMun = hashMap;
		}
	}

	/**
	 * Evento invocado por la clase adaptadora la cual permite obtener el
	 * HashMap de los items de los Spinner y sus id/identificador
	 * 
	 */
	@Override
	public void onHashMapPositionsRead(String identificador,
			HashMap<String, String> hashMap) {

		if (identificador.equals("8")) {

			_hashMapEstadosPositionsItems = hashMap;
		} else if (identificador.equals("12")) {

			_hashMapDelMunPositionsItems = hashMap;
		}
	}

	/**
	 * Interfaz que escucha las acciones hechas por el usuario en el editText del formulario
	 */
	private TextWatcher _textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Runs all four validators after every change in any of the ten fields, so typing in one
		// field refreshes the error marks on all four checked fields and recomputes _btnEnabled.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			validarCurp();
			validarRfc();
			validarNss();
			validarEmail();
			setEnabledButton();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}
