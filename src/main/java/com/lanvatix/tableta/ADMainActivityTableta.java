/*
 * Runs the tablet main screen: a sliding panel of three columns (left section menu, center list,
 * right detail), a media widget area, a radio bar, a login badge and a search box. Menu taps,
 * searches, push notifications and widget picks all start an asynchronous fetch through the shared
 * model classes. The fetch calls back into this activity, which builds a fragment and commits it
 * into one of the column containers. Shared state ties these paths together: _stack holds the ids
 * of the details shown, _mapaFragmentContextuales records whether a contextual right column
 * exists, and _extras holds push data until a story opens. onCreate wires the views, the first
 * layout measurement builds the left menu and requests the default section, onResume asks about
 * notifications once, and onStart/onStop register and unregister the push receiver.
 */
package com.lanvatix.tableta;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoCandidato;
import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoManagerContent;
import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADListenerCuadranteFinished;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.interfaces.ADInterfaceWebClick;
import com.lanvatix.mileniomovil.interfaces.ADListenerGolesDatosComponente;
import com.lanvatix.mileniomovil.laaficion.ADLaAficionDatosComponente;
import com.lanvatix.mileniomovil.notificaciones.ADBrodcadRecivePopUp;
import com.lanvatix.mileniouniversal.adapters.ADAdapterMenuWidgets;
import com.lanvatix.mileniouniversal.interfaces.ADListenerReproducirWidgetEnVivo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADBackScreen;
import com.lanvatix.mileniouniversal.interfaces.ListenerADMenuSelectBolsaTrabajo;
import com.lanvatix.mileniouniversal.interfaces.ListenerADPantallaChange;
import com.lanvatix.mileniouniversal.models.ADBusquedaEmpleo;
import com.lanvatix.mileniouniversal.models.ADColeccionMedallero;
import com.lanvatix.mileniouniversal.models.ADStepBusquedaVacantesBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepDatosPersonalesBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepEmpleoBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepFormacionAcademicaBolsaTrabajo;
import com.lanvatix.mileniouniversal.models.ADStepNotificaciones;
import com.lanvatix.mileniouniversal.models.ADStepOtrosEstudiosBolsaTrabajo;
import com.lanvatix.tableta.adpanel.ADLinearLayoutPanelView;
import com.lanvatix.tableta.adpanel.ADPanelSliding;
import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.fragmento.ADFragmentAcercadeTableta;
import com.lanvatix.tableta.fragmento.ADFragmentBusquedaEmpleo;
import com.lanvatix.tableta.fragmento.ADFragmentColeccionComentariosTableta;
import com.lanvatix.tableta.fragmento.ADFragmentCuadrantePolitico;
import com.lanvatix.tableta.fragmento.ADFragmentCurriculum;
import com.lanvatix.tableta.fragmento.ADFragmentCurriculumCompletado;
import com.lanvatix.tableta.fragmento.ADFragmentDatosPersonales;
import com.lanvatix.tableta.fragmento.ADFragmentDetalleADNoticiaMilenioBlogTableta;
import com.lanvatix.tableta.fragmento.ADFragmentDetalleADNoticiaMilenioPoligrafoTableta;
import com.lanvatix.tableta.fragmento.ADFragmentDetalleADNoticiaMilenioTribunaTableta;
import com.lanvatix.tableta.fragmento.ADFragmentDetalleADVideoEnDemandaTableta;
import com.lanvatix.tableta.fragmento.ADFragmentDetalleBCVideoTableta;
import com.lanvatix.tableta.fragmento.ADFragmentDetalleFirmaTableta;
import com.lanvatix.tableta.fragmento.ADFragmentDetalleFotogaleriaTableta;
import com.lanvatix.tableta.fragmento.ADFragmentDetalleTableta;
import com.lanvatix.tableta.fragmento.ADFragmentDialogPremiumTableta;
import com.lanvatix.tableta.fragmento.ADFragmentDomicilio;
import com.lanvatix.tableta.fragmento.ADFragmentEmpleoDeseado;
import com.lanvatix.tableta.fragmento.ADFragmentEstudiosHabilidades;
import com.lanvatix.tableta.fragmento.ADFragmentEstudiosHabilidadesEquipos;
import com.lanvatix.tableta.fragmento.ADFragmentEstudiosHabilidadesIdiomas;
import com.lanvatix.tableta.fragmento.ADFragmentEstudiosHabilidadesPaquetes;
import com.lanvatix.tableta.fragmento.ADFragmentFormacionAcademica;
import com.lanvatix.tableta.fragmento.ADFragmentFormacionAcademicaSegundaPag;
import com.lanvatix.tableta.fragmento.ADFragmentIdentificacionPersonal;
import com.lanvatix.tableta.fragmento.ADFragmentListaNotificaciones;
import com.lanvatix.tableta.fragmento.ADFragmentMenuContextualMenuTableta;
import com.lanvatix.tableta.fragmento.ADFragmentMenuContextualTableta;
import com.lanvatix.tableta.fragmento.ADFragmentMenuLateralDerechoTableta;
import com.lanvatix.tableta.fragmento.ADFragmentMenuLateralTableta;
import com.lanvatix.tableta.fragmento.ADFragmentMercadosDetalleTableta;
import com.lanvatix.tableta.fragmento.ADFragmentNoticiaDetalleTableta;
import com.lanvatix.tableta.fragmento.ADFragmentNotificacionDetalle;
import com.lanvatix.tableta.fragmento.ADFragmentPostulaciones;
import com.lanvatix.tableta.fragmento.ADFragmentQueEsPoligrafoTableta;
import com.lanvatix.tableta.fragmento.ADFragmentReferencia;
import com.lanvatix.tableta.fragmento.ADFragmentResultadoBusqueda;
import com.lanvatix.tableta.fragmento.ADFragmentSugerencias;
import com.lanvatix.tableta.fragmento.ADFragmentTitularesContextualTableta;
import com.lanvatix.tableta.fragmento.ADFragmentTitularesTableta;
import com.lanvatix.tableta.fragmento.ADFragmentTrayectoriaLaboral;
import com.lanvatix.tableta.fragmento.ADFragmentTrayectoriaLaboralDuracion;
import com.lanvatix.tableta.fragmento.ADFragmentVacanteDetalle;
import com.lanvatix.tableta.fragmento.ADFragmentVideoYoutubeTableta;
import com.lanvatix.tableta.fragmento.ADFragmentoCuadranteCandidato;
import com.lanvatix.tableta.fragmento.ADFragmentoCuadranteCandidatoCuestionario;
import com.lanvatix.tableta.fragmento.ADFragmentoMenuLateralDerechoForo;
import com.lanvatix.tableta.fragmento.ADFragmentoQueEsCuadrante;
import com.lanvatix.tableta.gigya.ADComentariosGigya;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.interfaces.OnADGigyaComentariosListener;
import com.lanvatix.tableta.gigya.interfaces.OnADUserMenuListener;
import com.lanvatix.tableta.gigya.interfaces.OnGigyaLoginListener;
import com.lanvatix.tableta.impreso.ADFragmentPremiumPeriodicoDigital;
import com.lanvatix.tableta.interfaces.OnADChangeFragmenCuadrante;
import com.lanvatix.tableta.interfaces.OnADChangeFragment;
import com.lanvatix.tableta.interfaces.OnADChangeVideo;
import com.lanvatix.tableta.interfaces.OnADRadioClickListener;
import com.lanvatix.tableta.interfaces.OnADReproduceYoutube;
import com.lanvatix.tableta.laaficion.ADFragmentLaAficionGoles;
import com.lanvatix.tableta.marcarapp.ComScore;
import com.lanvatix.tableta.menu.ADConfig;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.menu.ADMenuCompartir;
import com.lanvatix.tableta.menu.ADMenuManagerContent;
import com.lanvatix.tableta.menu.ADMultimedia;
import com.lanvatix.tableta.menu.ADTipoMenuSuperior;
import com.lanvatix.tableta.modelos.ADCatalogosMilenio;
import com.lanvatix.tableta.modelos.ADColecionTPLNoticias;
import com.lanvatix.tableta.modelos.ADMediaNoticia;
import com.lanvatix.tableta.modelos.ADModeloTPLNoticias;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenio;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioRadio;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioTribuna;
import com.lanvatix.tableta.modelos.ADNoticiaMilenioVideo;
import com.lanvatix.tableta.modelos.ADNoticiaPlantilla;
import com.lanvatix.tableta.modelos.ADNoticiaTPL;
import com.lanvatix.tableta.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.tableta.modelos.ADTageoAplicacion;
import com.lanvatix.tableta.modelos.ADTipoNoticia;
import com.lanvatix.tableta.nmercado.ADColeccionMercados;
import com.lanvatix.tableta.nmercado.ADFragmentWidgetBolsas;
import com.lanvatix.tableta.nmercado.ADModelMercado;
import com.lanvatix.tableta.notificaciones.ADServerUtils;
import com.lanvatix.tableta.panels.ADFrameLayout;
import com.lanvatix.tableta.radio.ADMediaPlayerService;
import com.lanvatix.tableta.radio.ADRadioListener;
import com.lanvatix.tableta.widgets.ADFragmentFotoGaleria;
import com.lanvatix.tableta.widgets.ADFragmentMilenioTVVivo;
import com.lanvatix.tableta.widgets.ADFragmentRadio;
import com.calvidex.Milenio.LauncherActivity;
import com.calvidex.Milenio.R;
import com.facebook.FacebookSdk;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.event.GSSocializeEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;
import java.util.Stack;
import java.util.TreeMap;

public class ADMainActivityTableta extends FragmentActivity implements ADMenuManagerContent.ADMenuContentListener,
		ADNoticia.OnADNoticiaFinishedListener, ADFragmentMenuLateralTableta.ADMenuComunication, ADListenerGolesDatosComponente,
		OnADChangeFragmenCuadrante, OnADChangeFragment, ADNoticiaTPLMilenio.OnADNoticiaListener,
		ADFragmentDetalleADVideoEnDemandaTableta.ReProduceVideo, ADRadioListener,
		OnADRadioClickListener, OnADChangeVideo, ListenerADMenuSelectBolsaTrabajo, ListenerADBackScreen,
		ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle, OnGigyaLoginListener, OnADGigyaComentariosListener,
		ADMenuCompartir.ADTocoMenuInferior, OnADReproduceYoutube, ADCuadrantePoliticoCandidato.ADNoticiaCuadrante,
		TextView.OnEditorActionListener, ADFragmentDialogPremiumTableta.OnCerrarSesion, DialogInterface.OnClickListener,
		ADColecionTPLNoticias.ADColeccionInterface, ADListenerReproducirWidgetEnVivo, View.OnClickListener,
		ADBrodcadRecivePopUp.ADListenerRegresaNoticiaPushTableta, ADFragmentDetalleTableta.ADDetalleRemovido,
		ListenerADPantallaChange, ADInterfaceWebClick {

	/**
	 * Only the key "contextual" is ever put here, so the size is 0 or 1. Size 1 means the current
	 * section has a contextual right column, and cerrarFragment and onBackPressed read that to
	 * decide between popping one entry and collapsing to the left column.
	 */
	private TreeMap<String, String> _mapaFragmentContextuales = new TreeMap<>();
	private Context _contexto;
	/**
	 * Holds the activity itself so the anonymous measure callback and onCerroSesionGigya can pass
	 * it to obtenerMenuContenido; inside an anonymous class a bare this would be the inner object,
	 * not this activity. The default section therefore lands in this class's menuContentItem.
	 */
	private ADMenuManagerContent.ADMenuContentListener _listener = this;
	private LinearLayout _containerPublicidad;
	/**
	 * Key in the launcher preferences that stores the user's answer to the notification prompt;
	 * onClick(DialogInterface, int) writes it.
	 */
	private static final String RECIBIR_NOTIFICACIONES = "recibirNotificaciones";
	/**
	 * Key in the launcher preferences for the first-launch flag; getBoolean defaults it to true
	 * when the key is absent, so a new install prompts.
	 */
	private static final String FIRST_TIME = "firstTime";
	private static final String PREGUNTA_NOTIFICACIONES = "¿Desea recibir notificaciones?";
	private static final String TITULO_NOTIFICACIONES ="Diario - Notificaciones";
	private static final String LAUNCHER_PREFERENCES = "launcherPreferences";
	/**
	 * Assigned only on a fresh start in onCreate. onResume and the prompt's button handler use it
	 * only when firstTime is true, which happens only after this assignment.
	 */
	private SharedPreferences sp;
	private ImageView btnPremium;
	private LinearLayout _contenedorPremium;
	private ImageView _imagePremium;
	private TextView _txtPremium;
	/**
	 * Screen density, rewritten on every onCreate and public static so other classes can convert
	 * dp without a Context.
	 */
	public static float _dp;
	private FrameLayout _frameMenu;
	/**
	 * Portrait and landscape sizes from the first measurement in each orientation; 0 means not
	 * measured yet. They are saved and restored, so a rotation reuses the first size instead of a
	 * later, possibly different, measurement.
	 */
	private int _widthP = 0;
	private int _heightP = 0;
	private int _widthL = 0;
	private int _heightL = 0;
	/**
	 * Station last started through radioOn; it is saved in onSaveInstanceState and restored both
	 * in onRestoreInstanceState and in the measure callback.
	 */
	private ADNoticiaMilenioRadio _radioItem;
	private ImageView _btnFlechaDer;
	private ImageView _btnFlechaIzq;
	private ToggleButton _playRadio;
	private TextView _txtEstacion;
	private LinearLayout _contenedorRadio;
	/**
	 * Holds the activity so the nested radio callbacks inside onRadioClickListener can hand
	 * reproducirRadio a listener that reaches radioOn and radioOff here.
	 */
	private ADRadioListener _listenerRadioCambio = this;
	private FrameLayout _contenedorCenter;
	private FrameLayout _contenedorRight;
	private FrameLayout _contenedorMedia;
	/**
	 * Last left-menu item handled; menuParenSelect compares by reference and ignores a second tap
	 * on the same instance.
	 */
	private ADMainMenuParentItem _parentItem;
	private ADFragmentMenuLateralTableta _fragmentLeft;
	/**
	 * Static so it survives across instances; it is exposed through get_progress/set_progress and
	 * kept in the saved state.
	 */
	private static int _progress;
	/**
	 * Static colour of the top bar. setConfigMenu compares against it to skip a redundant
	 * background change, and it is saved under "fondo".
	 */
	private static ADTipoMenuSuperior _tipoActual = null;
	/**
	 * Set once a loaded default section contains a headline with the live template; the live TV
	 * widget receives it as isPlantillaVivo.
	 */
	private boolean _isEnVivo;
	private FrameLayout _containerFragmentDer;
	private FrameLayout _containerFragmentCen;
	/**
	 * Extras of the intent that opened the screen or of a later push. They wait here until a
	 * section's setup calls ponerNotificaciones, which sets this to null.
	 */
	private Bundle _extras;
	private String _idExtra;
	/**
	 * Ids of the details opened in the right column, newest on top. A request whose id equals the
	 * top is ignored. setQuitoUnDEtalle pops when a detail is removed, and a failed forum fetch
	 * pops its own entry.
	 */
	private Stack<String> _stack = new Stack<String>();
	private FrameLayout _mContIzq;
	private FrameLayout _mContDer;
	private FrameLayout _mContCen;
	private ADLinearLayoutPanelView mPanel;
	/**
	 * Last profile dialog shown. onADNoticiaFinishedSucces closes it when it is visible, and
	 * onCerroSesionGigya closes it after logout.
	 */
	private ADFragmentDialogPremiumTableta fragPerfilPremium;
	/**
	 * Widget picker dialog holding the recycler list; it is built once in onCreate and dismissed
	 * by every widget choice.
	 */
	private Dialog _dialog;
	private RecyclerView _recyclerViewMenuWidget;
	private ADAdapterMenuWidgets _adapterMenuWidgets;
	private ADBrodcadRecivePopUp _receiver;
	/**
	 * Push type read from the extras. getInt returns 0 when "tipoId" is missing, so the > -1
	 * checks pass unless a negative value was sent.
	 */
	private int _tipoExtra;
	/**
	 * True only on the first launch of a fresh start; onResume shows the notification prompt and
	 * clears it.
	 */
	private boolean firstTime;
	/**
	 * Name of the widget shown in the media area; it is also stored under "widget" in the
	 * "Widgets" preferences so the next start restores it.
	 */
	private String _widget;
	/**
	 * Widget list taken from the menu manager when the adapter is first built; later refreshes
	 * hand the same list back to the adapter.
	 */
	private LinkedList<ADMainMenuParentItem> _listaWidgets;
	/**
	 * Value of the "inicia" extra; false sends the extras back through the launcher activity
	 * before the menu is built.
	 */
	private boolean _indicador;


	/**
	 * Order matters here: the window features precede setContentView, the shared helpers are
	 * initialised before any callback can use them, and the heavy setup waits for the first layout
	 * measurement.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added; calling this after
		// setContentView throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.adlauncher_tableta);
		
		_dp = getResources().getDisplayMetrics().density; 
		_contexto = this;
		// Tracker, multimedia and font helpers are static singletons initialised with this
		// activity; later typeface calls and callbacks read them, so they must run first.
		ADTracker.init(this);

		ADMultimedia.init(this);
		ADFuentes.setFonts(this);
		FacebookSdk.sdkInitialize(this.getApplicationContext());

		_btnFlechaDer = (ImageView) findViewById(R.id.imgFlechaDer);
		_btnFlechaIzq = (ImageView) findViewById(R.id.imgFlechaIzq);
		_playRadio = (ToggleButton) findViewById(R.id.imgPlayRadio);
		_txtEstacion = (TextView) findViewById(R.id.txtNombreEstacion);
		_contenedorRadio = (LinearLayout) findViewById(R.id.vistaRadio);
		
		ImageView home = (ImageView) findViewById(R.id.imagenHome);
		Button btnSalir = (Button) findViewById(R.id.btnSalir);
		btnPremium = (ImageView) findViewById(R.id.imagenDerecho);
		
		_contenedorPremium = (LinearLayout) findViewById(R.id.contenedorPremium);
		_imagePremium = (ImageView) findViewById(R.id.imgPremium);
		_txtPremium = (TextView) findViewById(R.id.txtPremium);
		ADFrameLayout adFrameLayout = (ADFrameLayout) findViewById(R.id.mainContainer);
		ImageButton btnMenuWidget = (ImageButton) findViewById(R.id.menuWidgetSelect);
		TextView widget = (TextView) findViewById(R.id.tvWidgets);
		_contenedorMedia = (FrameLayout) findViewById(R.id.contenedorMedia);
		_frameMenu = (FrameLayout) findViewById(R.id.frameMenu);
		_containerPublicidad = (LinearLayout) findViewById(R.id.contenedorPublicidad);
		
		mPanel = (ADLinearLayoutPanelView) findViewById(R.id.panel);
		_mContIzq = (FrameLayout) findViewById(R.id.leftFrame);
		_mContDer = (FrameLayout) findViewById(R.id.rightFrame);
		_mContCen = (FrameLayout) findViewById(R.id.centerFrame);
		EditText editBusqueda = (EditText) findViewById(R.id.txtBusquedaCelda);
		editBusqueda.setOnEditorActionListener(this);
		
		// The panel learns which view is the right column so it can slide it against the other
		// two.
		mPanel.set_contextual(_mContDer);
		
		_containerFragmentDer = (FrameLayout) findViewById(R.id.contenedorFragmentoRight);
		_containerFragmentCen = (FrameLayout) findViewById(R.id.contenedorFragmentoCenter);
		_contenedorCenter = (FrameLayout) findViewById(R.id.contenedorCenter);
		_contenedorRight = (FrameLayout) findViewById(R.id.contenedorRight);
		final ImageView imagenDefault = (ImageView) findViewById(R.id.contenedoraImagenDefault);
		ImageView imagenAnimacionLeft = (ImageView) findViewById(R.id.imagenAnimacionLeft);
		ImageView imagenAnimacionCenter = (ImageView) findViewById(R.id.imagenAnimacionCenter);
		ImageView imagenAnimacionRight = (ImageView) findViewById(R.id.imagenAnimacionRight);
		imagenAnimacionLeft.setBackgroundResource(R.drawable.animacionprogress_tableta);
		imagenAnimacionCenter.setBackgroundResource(R.drawable.animacionprogress_tableta);
		imagenAnimacionRight.setBackgroundResource(R.drawable.animacionprogress_tableta);

		// AnimationDrawable
		AnimationDrawable rocketAnimationLeft = (AnimationDrawable) imagenAnimacionLeft.getBackground();
		AnimationDrawable rocketAnimationCenter = (AnimationDrawable) imagenAnimacionCenter.getBackground();
		AnimationDrawable rocketAnimationRight = (AnimationDrawable) imagenAnimacionRight.getBackground();
		// Start the animation (looped playback by default).
		if (rocketAnimationRight != null) {
			rocketAnimationRight.start();
		}

		if (rocketAnimationCenter != null) {
			rocketAnimationCenter.start();
		}

		if (rocketAnimationLeft != null) {
			rocketAnimationLeft.start();
		}

		// The chooser dialog is built once per activity instance; its recycler is looked up inside
		// the dialog's own content, not the activity layout.
		if (_dialog == null) {
			_dialog = new Dialog(adFrameLayout.getContext());
			_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			_dialog.setContentView(R.layout.ad_dialog_compartir_tableta);

		}

		_recyclerViewMenuWidget = (RecyclerView) _dialog.findViewById(R.id.recyclerViewMenuWidget);
		
		// Logging out only swaps the badge for the premium button; the left menu is not refreshed
		// on this path, unlike onCerroSesionGigya.
		btnSalir.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ADGigyaConexion.logout();

				_contenedorPremium.setVisibility(View.GONE);
				btnPremium.setVisibility(View.VISIBLE);

				
			}
		});
		// The toggle drives the player service directly. radioOn's setChecked(true) also fires
		// this listener when the state changes, so starting a station calls resume.
		_playRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked)
					ADMediaPlayerService.resume();
				else
					ADMediaPlayerService.pausa();

			}
		});
		btnSalir.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		_txtPremium.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		editBusqueda.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		// Only a fresh start reads the first-launch flag, before onResume checks it, so after a
		// recreation firstTime stays false and the notification prompt is not repeated.
		if (savedInstanceState == null) {
			sp = getSharedPreferences(LAUNCHER_PREFERENCES, Context.MODE_PRIVATE);
			firstTime = sp.getBoolean(FIRST_TIME, true);
		}
		// Runs each time ADFrameLayout reports its size. Every column is half the first width
		// measured in the current orientation; for example a first landscape size of 1280x800
		// gives 640x800 for the left, center and right frames, and the panel's right limit is 640.
		adFrameLayout.setDimentionsInterface(new ADFrameLayout.OnMeasureDimensions() {

			@Override
			public void dimensions(int width, int height) {
				// Stays 1 only if the orientation is neither portrait nor landscape, giving
				// half-widths of 0.
				int widthA = 1;
				int heightA = 1;
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					// Keeps the first size per orientation; values restored by
					// onRestoreInstanceState are non-zero, so after a rotation the original size
					// wins over the new measurement.
					if(_widthP == 0 && _heightP ==0){
						_widthP = width;
						_heightP = height;
					}
					widthA = _widthP;
					heightA = _heightP;
				} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if(_widthL == 0 && _heightL ==0){
						_widthL = width;
						_heightL = height;
					}
					widthA = _widthL;
					heightA = _heightL;
				}

				mPanel.setLimiteDer(widthA / 2);

				_mContIzq.setLayoutParams(new FrameLayout.LayoutParams(widthA / 2, heightA));
				_mContDer.setLayoutParams(new LinearLayout.LayoutParams(widthA / 2, heightA));
				_mContCen.setLayoutParams(new LinearLayout.LayoutParams(widthA / 2, heightA));

				// The ad container is fixed at 600 by 600 pixels, centered, regardless of the
				// measured size.
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) _containerPublicidad.getLayoutParams();
				params.height = 600;
				params.width = 600;
				params.gravity = Gravity.CENTER;
				_containerPublicidad.setLayoutParams(params);

				// A new 300x250 banner is requested on every callback, and the container only
				// changes once a load succeeds. The previous banner stays until then, and a failed
				// load leaves the container as it was.
				final AdView adViewCuadro = new AdView(_contexto);
				adViewCuadro.setAdUnitId("AD_UNIT_ID_PLACEHOLDER");
				adViewCuadro.setAdSize(new AdSize(300, 250));
				adViewCuadro.setAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
					}

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						// Removing the old banner first keeps at most one ad view in the
						// container.
						if (_containerPublicidad.getChildCount() > 0)
							_containerPublicidad.removeAllViews();

						_containerPublicidad.addView(adViewCuadro);

					}
				});
				AdRequest adRequest = new AdRequest.Builder().build();
				adViewCuadro.loadAd(adRequest);

				

				// Placeholder image for the detail column, set on every callback before the
				// fresh-start check.
				imagenDefault.setImageResource(R.drawable.carga_detalle_tableta);


				// A null bundle means a fresh start rather than a recreation.
				if (savedInstanceState == null) {
					// Once the left menu exists, later measurements stop here, so the menu and
					// default section are built once; the layout and ad work above still repeat.
					if (_fragmentLeft != null) {
						return;
					}
					_extras = getIntent().getExtras();
					if (_extras != null) {
						// A missing "inicia" reads as false, so any extras without it relaunch the
						// launcher activity with the same extras, and the setup below still runs.
						_indicador = _extras.getBoolean("inicia",
								false);
						if (!_indicador) {
							reiniciaAplicacion(_extras);
						}

					} 

				

					_fragmentLeft = new ADFragmentMenuLateralTableta();
					getSupportFragmentManager().beginTransaction().replace(_mContIzq.getId(), _fragmentLeft).commit();

					// Asks for the "titularesNacional" section; the result arrives in
					// menuContentItem, which fills the center column and picks the media widget.
					ADMenuManagerContent.obtenerMenuContenido(_mContIzq.getContext(), "titularesNacional", _listener);
				} else {

					// A recreation skips the menu build: fragments come back through the fragment
					// manager, and only the top bar colour and radio item are restored here.
					if (savedInstanceState.getParcelable("fondo") != null) {
						_tipoActual = savedInstanceState.getParcelable("fondo");
						cambiarFondo(_tipoActual);
					}
					if (savedInstanceState.getParcelable("radio") != null) {
						_radioItem = savedInstanceState.getParcelable("radio");

					}
				}

			}
		});

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Posted so the panel slides after any pending layout pass.
				mPanel.post(new Runnable() {

					@Override
					public void run() {

						mPanel.onClickMenu();
					}
				});

			}
		});

		widget.setTypeface(ADFuentes.get_fuenteAMPLIT02());

		btnMenuWidget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				_dialog.show();
			}
		});
		_contenedorPremium.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
    			// The badge opens the profile dialog only while the session is still valid; a
    			// stale badge does nothing on tap.
    			if(ADGigyaConexion.sessionValida(v.getContext())){
    				fragPerfilPremium = new ADFragmentDialogPremiumTableta();
    				fragPerfilPremium.show(getSupportFragmentManager(), "-----");

                }

            }
        });

		// The premium button opens the same dialog without a session check, so it also serves
		// logged-out users.
		btnPremium.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	fragPerfilPremium = new ADFragmentDialogPremiumTableta();
                fragPerfilPremium.show(getSupportFragmentManager().beginTransaction(), "dialogFrag");
            }
        });
		// The image loader singleton is configured only on a fresh start; its default options show
		// the profile placeholder for an empty URL, while loading and on failure.
		if(savedInstanceState == null){
			DisplayImageOptions imageLoaderOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.default_perfil_tableta)
					.showImageOnFail(R.drawable.default_perfil_tableta)
					.showImageOnLoading(R.drawable.default_perfil_tableta)
					.cacheInMemory(true)
					.cacheOnDisk(true).build();


			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(imageLoaderOptions)
					.memoryCache(new WeakMemoryCache()).build();
			ImageLoader.getInstance().init(config);

		}

		// Lets the screen follow the sensor in all four rotations, which is why both portrait and
		// landscape sizes are tracked.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		// With a valid session the badge is shown straight away when name and photo URL are
		// cached, otherwise it waits for InfoUserMenu. Without a session only the premium button
		// shows.
		if (ADGigyaConexion.sessionValida(getApplicationContext())) {
			btnPremium.setVisibility(View.GONE);
			if(ADGigyaConexion.nombreActual()!=null&&ADGigyaConexion.urlActual()!=null){
				_contenedorPremium.setVisibility(View.VISIBLE);
				_txtPremium.setText("Hola "+ ADGigyaConexion.nombreActual());
				ImageLoader.getInstance().displayImage(ADGigyaConexion.urlActual(), _imagePremium);
			}
			else{
				// An error here leaves the premium button hidden and the badge unchanged, unlike
				// the same call in onGigyaLoginSucces.
				ADGigyaConexion.InfoUserMenu(this, new OnADUserMenuListener() {
					
					@Override
					public void onUserFinished(String nombre, String url) {
							_contenedorPremium.setVisibility(View.VISIBLE);
							_txtPremium.setText("Hola "+nombre);
							if(url != null && !url.equals("")){
								ImageLoader.getInstance().displayImage(url, _imagePremium);
							}
					}
					
					@Override
					public void onUserError() {
						
					}
				});
			}
		} else {
			_contenedorPremium.setVisibility(View.GONE);
			btnPremium.setVisibility(View.VISIBLE);
		}
		// Created here but registered only in onStart and unregistered in onStop, so pushes reach
		// this screen only while it is visible.
		_receiver = new ADBrodcadRecivePopUp(this);
		
	}

	/**
	 * Shows the one-time notification prompt and rebinds the widget list each time the screen
	 * returns.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (firstTime) {
			firstTime = false;
			// The flag is saved as false before the prompt shows, so leaving the dialog without
			// answering does not ask again on the next launch.
			SharedPreferences.Editor edit = sp.edit().putBoolean(FIRST_TIME, false);
			edit.apply();
			AlertDialog alert = new AlertDialog.Builder(ADMainActivityTableta.this)
					.create();
			alert.setTitle(TITULO_NOTIFICACIONES);
			alert.setMessage(PREGUNTA_NOTIFICACIONES);
			// Both buttons route to onClick(DialogInterface, int), which stores the answer and
			// registers for push on yes.
			alert.setButton(AlertDialog.BUTTON_POSITIVE, "Si", this);
			alert.setButton(AlertDialog.BUTTON_NEGATIVE,"No", this);
			alert.show();
		}
		// The first resume builds the adapter from the menu manager's widget list; later resumes
		// hand the same stored list back and reattach a new layout manager.
		if (_recyclerViewMenuWidget != null) {
			if (_adapterMenuWidgets == null) {
				_listaWidgets = ADMenuManagerContent
						.getmListaWidget();
				_adapterMenuWidgets = new ADAdapterMenuWidgets(_listaWidgets);
				_adapterMenuWidgets.setOnClickListener(this);
			} else {
				_adapterMenuWidgets.setLista(_listaWidgets);
			}
			LinearLayoutManager layoutManager = new LinearLayoutManager(
					getBaseContext());

			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			_recyclerViewMenuWidget.setLayoutManager(layoutManager);
			_recyclerViewMenuWidget.setAdapter(_adapterMenuWidgets);
		}
	}
	
	 /**
	  * Permission results go to the social login SDK, which handles the requests it started
	  * itself.
	  */
	 @Override
	    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
	        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	        if (GSAPI.getInstance().handleAndroidPermissionsResult(requestCode,permissions, grantResults)) {
	        }
	    }

	@Override
	protected void onStart() {
		super.onStart();
		ComScore.logStart(getApplicationContext());
		// Pairs with the unregister in onStop; unregistering a receiver that was never registered
		// throws, so the two must stay in matching lifecycle callbacks.
		ADMainActivityTableta.this.registerReceiver(_receiver, new IntentFilter("com.google.android.gcm.calvidex.Milenio.DISPLAY_MESSAGE"));

	}

	@Override
	protected void onStop() {
		super.onStop();
		ADMainActivityTableta.this.unregisterReceiver(_receiver);

	}

	// //////////////////////
	// INTERFAZ Y LISTENER//
	// /////////////////////
	// interfaz que responde al click de la noticia en el menu izquierdo
	// colocandolo en el fragmento central
	@Override
	public void menuParenSelect(ADMainMenuParentItem parentItem) {
		
		// Reference equality: a new item with the same content, such as a repeated search, is
		// handled again.
		if(_parentItem != null && _parentItem == parentItem) {
			return;
		}
		
		_parentItem = parentItem;
		// An item without a content type is ignored entirely, the stored _parentItem included.
		if (parentItem.get_tipoContenido() != null) {
			_contenedorCenter.setVisibility(View.VISIBLE);
			switch (parentItem.get_tipoContenido()) {
			case TipoCotenido:
				setContendio(parentItem);
				break;
			case TipoListado:
				setlistado(parentItem);
				break;
			case TipoURLMenu:
				setTipoContenidoUrl(parentItem);
				break;
			default:
				break;
			}
			// Posted, so it runs after this method returns: the panel shows the left column and
			// the whole back stack is cleared, discarding details from the previous section.
			mPanel.post(new Runnable() {
				
				@Override
				public void run() {
					mPanel.showLeft(mPanel);
					getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
			});
		}
	}

	/**
	 * The collection comes back to this activity's coleccionSuccess, which places it in the center
	 * column.
	 */
	private void setlistado(ADMainMenuParentItem parentItem) {
		ADModeloTPLNoticias.obtenerColeccionNoticiasConItem(parentItem, this);
	}

	// interfaz que responde al click en el menu de arriba colocando el
	// fragmento de contezido columna derecha
	@Override
	public void menuContextualSelect(ADMainMenuParentItem parentItem) {
		// Loads the tapped top-menu item into the right column. A collection of the ATiempo type
		// gets the contextual list fragment and any other gets contextual headlines; both receive
		// "remover" true and go on the back stack as "contextual".
		_contenedorRight.setVisibility(View.VISIBLE);
		ADModeloTPLNoticias.obtenerColeccionNoticiasConItem(parentItem,
				new ADColecionTPLNoticias.ADColeccionInterface() {

					@Override
					public void coleccionSuccess(ADColecionTPLNoticias coleccion) {

						Fragment fragment;
						Bundle bundle = new Bundle();
						if (coleccion.get_item().get_tipoClase() == ADTipoNoticia.ADTipoNoticiaATiempo) {
							fragment = new ADFragmentMenuContextualTableta();
							bundle.putBoolean("remover", true);
						} else {
							bundle.putBoolean("remover", true);
							fragment = new ADFragmentTitularesContextualTableta();
						}

						bundle.putParcelable("coleccion", coleccion);
						fragment.setArguments(bundle);

						try {
							getSupportFragmentManager()
									.beginTransaction()
									.replace(_containerFragmentDer.getId(), fragment).addToBackStack("contextual").commit();
							_contenedorRight.setVisibility(View.GONE);
						} catch (Exception e) {
							Log.e("DiarioException", "contextual", e);
							_contenedorRight.setVisibility(View.GONE);
						}

					}

					@Override
					public void coleccionError() {

						// A failed load disables panel sliding and forgets the contextual column,
						// so back and close collapse to the left.
						mPanel.setPanelMode(ADPanelSliding.NO_MODE);
						_mapaFragmentContextuales.clear();
						
					}
				});

	}

	// fin interfaz
	@Override
	public void menuContentSucces(LinkedList<ADMainMenuParentItem> inferior,
			LinkedList<ADMainMenuParentItem> superior) {

	}

	@Override
	public void menuContextError() {

	}

	/**
	 * Receives the default section requested in onCreate or after logout. It fills the center
	 * column with headlines, flags a live headline and then restores the media widget.
	 */
	@Override
	public void menuContentItem(Object obj) {
		ADModeloTPLNoticias.obtenerColeccionNoticiasConItem((ADMainMenuParentItem) obj, new ADColecionTPLNoticias.ADColeccionInterface() {

					@Override
					public void coleccionSuccess(final ADColecionTPLNoticias coleccion) {
						ADFragmentTitularesTableta titulares = new ADFragmentTitularesTableta();
						Bundle bundle = new Bundle();
						bundle.putParcelable("coleccion", coleccion);
						titulares.setArguments(bundle);
						try {
							getSupportFragmentManager()
									.beginTransaction()
									.replace(_containerFragmentCen.getId(),titulares).commit();
							_contenedorCenter.setVisibility(View.GONE);

							// Each headline with the live template sets _isEnVivo and calls
							// onClick with a throwaway TextView tagged as the live TV widget, so
							// the live player opens with the flag already set.
							for (int i = 0; i < coleccion.listaNoticias()
									.size(); i++) {
								if (coleccion.listaNoticias().get(i) instanceof ADNoticiaTPL
										&& ((ADNoticiaTPL) coleccion.listaNoticias().get(i)).plantilla() == ADNoticiaPlantilla.PlantillaEnVivo) {
									_isEnVivo = true;
									TextView textView = new TextView(ADMainActivityTableta.this.getBaseContext());
									textView.setTag("Milenio TV");
									onClick(textView);
								}
							}


						} catch (Exception e) {

						}
					}

					@Override
					public void coleccionError() {
						mPanel.setPanelMode(ADPanelSliding.NO_MODE);
						_mapaFragmentContextuales.clear();

					}
				});

		// Restores the widget saved under "widget"; when none is saved, the tag "multimedia" makes
		// onClick open the live TV widget. A first run therefore always starts with live TV.
		if (_recyclerViewMenuWidget != null) {
			SharedPreferences prefs = _contexto.getSharedPreferences("Widgets", Context.MODE_PRIVATE);
			if (_adapterMenuWidgets == null) {
				_listaWidgets = ADMenuManagerContent
						.getmListaWidget();

				_adapterMenuWidgets = new ADAdapterMenuWidgets(_listaWidgets);
				_adapterMenuWidgets.setOnClickListener(this);
			} else {
				_adapterMenuWidgets.setLista(_listaWidgets);
			}
			LinearLayoutManager layoutManager = new LinearLayoutManager(
					getBaseContext());
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			_recyclerViewMenuWidget.setLayoutManager(layoutManager);
			_recyclerViewMenuWidget.setAdapter(_adapterMenuWidgets);
			TextView txtWidget;
			txtWidget = new TextView(getBaseContext());
			if(prefs != null && prefs.contains("widget")){
				String widget = prefs.getString("widget", null);
				
				
				txtWidget.setTag(widget);
				
				onClick(txtWidget);
			}else {
				txtWidget.setTag("multimedia");
				
				onClick(txtWidget);
			}
		}
	
	}

	/**
	 * A push tapped while the screen is running opens its story at once instead of waiting for a
	 * section setup.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Bundle extras = intent.getExtras();
		if (extras != null) {
			_extras = extras;
			_idExtra = _extras.getString("id");
			_tipoExtra = _extras.getInt("tipoId");

			// Needs an id; a missing "tipoId" reads as 0, which passes the check. The story type
			// is looked up from the id, not from tipoId.
			if (_idExtra != null && _tipoExtra > -1) {
				ponerNotificaciones(_idExtra, ADCatalogosMilenio.obtenerTipoNoticia(LauncherActivity.regresaTipoNotica(_idExtra)));
				}

		}

	}

	//
	// interfaz que responde al click en la media de comentaio colocando el
	// fragmento de detalle de la noticia en columna centro
	@Override
	public void onChangeFragmentDetalleListener(Object noticiaDetalle) {

		// Opens a detail in the right column. Forum and topic items become menu items and go to
		// tocoMenuItem. Any other object must be an ADNoticiaTPLMilenio, an
		// ADCuadrantePoliticoCandidato or an ADNoticiaMilenio; otherwise the cast below throws
		// ClassCastException.
		ADMainMenuParentItem item = null;

		if (noticiaDetalle instanceof ADNoticiaTPLMilenio) {
			if (((ADNoticiaTPLMilenio) noticiaDetalle).obtenerTipo() == ADTipoNoticia.ADTipoNoticiasForos) {
				item = new ADMainMenuParentItem(
						((ADNoticiaTPLMilenio) noticiaDetalle).id(),
						((ADNoticiaTPLMilenio) noticiaDetalle).titulo(),
						((ADNoticiaTPLMilenio) noticiaDetalle).obtenerTipo(),
						((ADNoticiaTPLMilenio) noticiaDetalle)
								.publicidadInterna());
			} else if (((ADNoticiaTPLMilenio) noticiaDetalle).obtenerTipo() == ADTipoNoticia.ADTipoNoticiaTribuna) {
				// A debate id such as "DEBID45" is rewritten to "45" on the object for the widget;
				// item stays null, so it continues to the detail path.
				if (((ADNoticiaTPLMilenio) noticiaDetalle).id().contains(
						"DEBID")) {
					String nuevoId = ((ADNoticiaTPLMilenio) noticiaDetalle)
							.id().replace("DEBID", "");

					((ADNoticiaTPLMilenio) noticiaDetalle)
							.setIdForWidget(nuevoId);

				}

			}
		} else if (noticiaDetalle instanceof ADNoticiaMilenio) {
			if (((ADNoticiaMilenio) noticiaDetalle).tipo() == ADTipoNoticia.ADTipoNoticiasForos) {
				item = new ADMainMenuParentItem(
						((ADNoticiaMilenio) noticiaDetalle).idNoticia(),
						((ADNoticiaMilenio) noticiaDetalle).titulo(),
						((ADNoticiaMilenio) noticiaDetalle).tipo(),
						((ADNoticiaMilenio) noticiaDetalle).pubInterior());
			} else if (((ADNoticiaMilenio) noticiaDetalle).tipo() == ADTipoNoticia.ADTipoNoticiaTopicos) {
				item = new ADMainMenuParentItem(
						((ADNoticiaMilenio) noticiaDetalle).idNoticia(),
						((ADNoticiaMilenio) noticiaDetalle).titulo() , ((ADNoticiaMilenio) noticiaDetalle).tipo() ,((ADNoticiaMilenio) noticiaDetalle).pubInterior(),true);
			}
		}

		// A non-null item exists only for forum or topic content, which opens as a list rather
		// than a single story.
		if (item != null) {
			tocoMenuItem(item);
		} else {
			// With an empty stack the id is pushed unconditionally and the download starts. The
			// result returns through onADNoticiaFinishedSucces, noticiaSucces or
			// ADCompletarCandidatoCuadrante, depending on the object.
			if (_stack.size() < 1) {
				if (noticiaDetalle instanceof ADNoticiaTPLMilenio) {
					_stack.add(((ADNoticiaTPLMilenio) noticiaDetalle).id());
				} else if (noticiaDetalle instanceof ADCuadrantePoliticoCandidato){
					_stack.add(((ADCuadrantePoliticoCandidato) noticiaDetalle).get_identificador());
				}else {
					// Any object of another type reaching this line is assumed to be an
					// ADNoticiaMilenio.
					_stack.add(((ADNoticiaMilenio) noticiaDetalle).idNoticia());

				}

				if (noticiaDetalle instanceof ADNoticiaTPLMilenio) {
					if (((ADNoticiaTPLMilenio) noticiaDetalle).obtenerTipo() == ADTipoNoticia.ADTipoNoticiaTribuna) {
						// Debate stories are rebuilt as ADNoticiaMilenioTribuna from the
						// headline's JSON, carrying the debate id and URI, so the tribune detail
						// fragment gets the full object.
						ADNoticiaMilenioTribuna noticiaMilenioTribuna = new ADNoticiaMilenioTribuna(((ADNoticiaTPLMilenio) noticiaDetalle).get_jsonObject(),
								((ADNoticiaTPLMilenio) noticiaDetalle).obtenerTipo(), new ADConfig(),
								((ADNoticiaTPLMilenio) noticiaDetalle).publicidadInterna(),((ADNoticiaTPLMilenio) noticiaDetalle).identificadorPadre(), new ADTageoAplicacion());

						noticiaMilenioTribuna
								.set_idDebate(((ADNoticiaTPLMilenio) noticiaDetalle)
										.get_idDebate());

						noticiaMilenioTribuna
								.setUriForDebate(((ADNoticiaTPLMilenio) noticiaDetalle)
										.uri());
						noticiaMilenioTribuna.descargaNoticia(this);
					} else {
						((ADNoticiaTPLMilenio) noticiaDetalle).descargaNoticia(this);
					}
				}else if (noticiaDetalle instanceof ADCuadrantePoliticoCandidato){
					((ADCuadrantePoliticoCandidato) noticiaDetalle).completarInformacionCandidato(this);
				} else {
					((ADNoticiaMilenio) noticiaDetalle).descargaNoticia(this);
				}
				mPanel.post(new Runnable() {

					@Override
					public void run() {
						mPanel.showCenter(mPanel);
					}
				});

				
				// Sliding is enabled and the right loading view shown at once; the fragment that
				// hides it arrives later from the download callback.
				mPanel.setPanelMode(ADPanelSliding.LEFT_RIGHT_MODE);
				_contenedorRight.setVisibility(View.VISIBLE);

			} else {

				String cadena = "";
				if (noticiaDetalle instanceof ADNoticiaTPLMilenio) {
					cadena = ((ADNoticiaTPLMilenio) noticiaDetalle).id();
				} else if (noticiaDetalle instanceof ADCuadrantePoliticoCandidato){
					cadena = ((ADCuadrantePoliticoCandidato) noticiaDetalle).get_identificador();
				} else {
					cadena = ((ADNoticiaMilenio) noticiaDetalle).idNoticia();
				}
				
					// Opening the same story that is already on top does nothing. For example,
					// with the stack at ["12"], a second tap on "12" neither downloads nor moves
					// the panel, while "15" is pushed and downloaded.
					if (!_stack.lastElement().equals(cadena)) {

						if (noticiaDetalle instanceof ADNoticiaTPLMilenio) {
							_stack.add(((ADNoticiaTPLMilenio) noticiaDetalle)
									.id());
						} else if (noticiaDetalle instanceof ADCuadrantePoliticoCandidato) {
							_stack.add(((ADCuadrantePoliticoCandidato) noticiaDetalle).get_identificador());
						} else {
							_stack.add(((ADNoticiaMilenio) noticiaDetalle)
									.idNoticia());

						}

						if (noticiaDetalle instanceof ADNoticiaTPLMilenio) {
							if (((ADNoticiaTPLMilenio) noticiaDetalle).obtenerTipo() == ADTipoNoticia.ADTipoNoticiaTribuna) {
								ADNoticiaMilenioTribuna noticiaMilenioTribuna = new ADNoticiaMilenioTribuna(
										((ADNoticiaTPLMilenio) noticiaDetalle)
												.get_jsonObject(),
										((ADNoticiaTPLMilenio) noticiaDetalle)
												.obtenerTipo(),
										new ADConfig(),
										((ADNoticiaTPLMilenio) noticiaDetalle)
												.publicidadInterna(),
										((ADNoticiaTPLMilenio) noticiaDetalle)
												.identificadorPadre(),
										new ADTageoAplicacion());

								noticiaMilenioTribuna
										.set_idDebate(((ADNoticiaTPLMilenio) noticiaDetalle)
												.get_idDebate());

								noticiaMilenioTribuna
										.setUriForDebate(((ADNoticiaTPLMilenio) noticiaDetalle)
												.uri());
								noticiaMilenioTribuna.descargaNoticia(this);
							} else {
								((ADNoticiaTPLMilenio) noticiaDetalle)
										.descargaNoticia(this);
							}
						} else if (noticiaDetalle instanceof ADCuadrantePoliticoCandidato) {
							((ADCuadrantePoliticoCandidato) noticiaDetalle).completarInformacionCandidato(this);
						} else {
							((ADNoticiaMilenio) noticiaDetalle)
									.descargaNoticia(this);
						}
						

						mPanel.post(new Runnable() {

							@Override
							public void run() {
								mPanel.showCenter(mPanel);
							}
						});
						mPanel.setPanelMode(ADPanelSliding.LEFT_RIGHT_MODE);
						_contenedorRight.setVisibility(View.VISIBLE);

					
				}
			}
		}

	}

	// interfaz al termino de bajar la noticia para poner el fragmento
	// diferente dependiendo el tipo de noticia
	@Override
	public void onADNoticiaFinishedSucces(Object obj) {
		// Picks the detail fragment by story type and commits it into the right column, then shows
		// the story tutorial on its first use. The argument key differs by fragment: "noticia",
		// "firma", "foto", "video" or "detalle".
		if (obj != null) {

			Fragment fragment = null;
			// The object must be an ADNoticiaMilenio; its type alone chooses the fragment below.
			ADTipoNoticia tipo = ((ADNoticiaMilenio) obj).tipo();

			switch (tipo) {
			case ADTipoNoticiaCronica:
				fragment = new ADFragmentNoticiaDetalleTableta();
				Bundle bundle = new Bundle();
				bundle.putParcelable("noticia", (ADNoticiaMilenio) obj);
				fragment.setArguments(bundle);
				break;

			case ADTipoNoticiaAficion:
				fragment = new ADFragmentNoticiaDetalleTableta();
				Bundle bundl2 = new Bundle();
				bundl2.putParcelable("noticia", (ADNoticiaMilenio) obj);
				fragment.setArguments(bundl2);
				break;

			case ADTipoNoticiaBlog:
				fragment = new ADFragmentDetalleADNoticiaMilenioBlogTableta();
				Bundle bundle1 = new Bundle();
				bundle1.putParcelable("noticia", (ADNoticiaMilenio) obj);
				fragment.setArguments(bundle1);
				break;

			case ADTipoNoticiaEntrevista:
				fragment = new ADFragmentNoticiaDetalleTableta();
				Bundle bundle2 = new Bundle();
				bundle2.putParcelable("noticia", (ADNoticiaMilenio) obj);
				fragment.setArguments(bundle2);
				break;
			case ADTipoNoticiaFavorito:
				fragment = new ADFragmentNoticiaDetalleTableta();
				Bundle bundle3 = new Bundle();
				bundle3.putParcelable("noticia", (ADNoticiaMilenio) obj);
				fragment.setArguments(bundle3);
				break;
			case ADTipoNoticiaFirmaFavorito:
			case ADTipoNoticiaFirmas:
				fragment = new ADFragmentDetalleFirmaTableta();
				Bundle bundle5 = new Bundle();
				bundle5.putParcelable("firma", (ADNoticiaMilenio) obj);
				fragment.setArguments(bundle5);
				break;
			case ADTipoNoticiaGaleria:
			case ADTipoNoticiaMoneros:
				fragment = new ADFragmentDetalleFotogaleriaTableta();
				Bundle bundle6 = new Bundle();
				bundle6.putParcelable("foto", (ADNoticiaMilenio) obj);
				fragment.setArguments(bundle6);
				break;
			case ADTipoNoticiaMilenio:
				fragment = new ADFragmentNoticiaDetalleTableta();
				Bundle bundle7 = new Bundle();
				bundle7.putParcelable("noticia", (ADNoticiaMilenio) obj);
				fragment.setArguments(bundle7);
				break;

			case ADTipoNoticiaTribuna:
			case ADTipoNoticiaTribunaInvitado:
				fragment = new ADFragmentDetalleADNoticiaMilenioTribunaTableta();
				Bundle bundle8 = new Bundle();
				bundle8.putParcelable("noticia", (ADNoticiaMilenio) obj);
				fragment.setArguments(bundle8);

				break;

			case ADTipoNoticiaVideo:
				fragment = new ADFragmentDetalleBCVideoTableta();
				Bundle bundle9 = new Bundle();
				bundle9.putParcelable("video", (ADNoticiaMilenio) obj);
				fragment.setArguments(bundle9);
				break;

			case ADTipoNoticiaVideoDemanda:
				fragment = new ADFragmentDetalleADVideoEnDemandaTableta();
				Bundle bundl = new Bundle();
				bundl.putParcelable("detalle", (ADNoticiaMilenio) obj);
				fragment.setArguments(bundl);
				break;

			case ADTipoNoticiaATiempo:
				fragment = new ADFragmentNoticiaDetalleTableta();
				Bundle bundleT = new Bundle();
				bundleT.putParcelable("noticia", (ADNoticiaMilenio) obj);
				fragment.setArguments(bundleT);
				break;
			case ADTipoNoticiaFinancialTimes:
				fragment = new ADFragmentNoticiaDetalleTableta();
				Bundle bundle2F = new Bundle();
				bundle2F.putParcelable("noticia", (ADNoticiaMilenio) obj);
				fragment.setArguments(bundle2F);
				break;
			case ADTipoNoticiaBusqueda:
				fragment = new ADFragmentNoticiaDetalleTableta();
				Bundle bundl2B = new Bundle();
				bundl2B.putParcelable("noticia", (ADNoticiaMilenio) obj);
				fragment.setArguments(bundl2B);
				break;
			case ADTipoNoticiaReportaje:
				fragment = new ADFragmentNoticiaDetalleTableta();
				Bundle bundl2R = new Bundle();
				bundl2R.putParcelable("noticia", (ADNoticiaMilenio) obj);
				fragment.setArguments(bundl2R);
				break;
			case ADTipoNoticiaVideoYoutube:
				// el fragmento de youtube se prepara pero no se muestra aqui
				Fragment fragmentYoutube = new ADFragmentVideoYoutubeTableta();
				Bundle bundl2V = new Bundle();
				bundl2V.putParcelable("noticia", (ADNoticiaMilenio) obj);
				fragmentYoutube.setArguments(bundl2V);
				return;
			case ADTipoNoticiaElPoligrafo:
				fragment = new ADFragmentDetalleADNoticiaMilenioPoligrafoTableta();
				Bundle bundl2P = new Bundle();
				bundl2P.putParcelable("noticia", (ADNoticiaMilenio) obj);
				fragment.setArguments(bundl2P);
				break;
			case ADTipoNoticiaCuadrantePolitico:
				fragment = new ADFragmentCuadrantePolitico();
				Bundle bundlePolitico = new Bundle();
				bundlePolitico.putParcelable("noticia", (ADNoticiaMilenio) obj);
				break;
			default:
				break;
			}

			// Posted so the loading view hides even when this callback arrives off the main
			// thread's current frame.
			_contenedorRight.post(new Runnable() {

				@Override
				public void run() {
					_contenedorRight.setVisibility(View.GONE);
				}
			});

			if (fragment != null) {
				try{
					// An open profile dialog is closed so the new detail is not hidden behind it.
					if (fragPerfilPremium!=null&&fragPerfilPremium.isVisible())
						fragPerfilPremium.cerrarDialog();
					// Tagged with the story id and added to the back stack as "detalle", so back
					// returns to the previous detail. An IllegalStateException, such as a commit
					// after the state was saved, drops the detail silently.
					getSupportFragmentManager()
							.beginTransaction()
							.replace(_containerFragmentDer.getId(), fragment,
									((ADNoticiaMilenio) obj).idNoticia()).addToBackStack("detalle")
							.commit();	
				}catch (IllegalStateException e){
				}
				
			}

		}

		// The tutorial shows on every detail load, a null result included, until it is dismissed
		// or cancelled once; both handlers store false under "tutorial".
		SharedPreferences prefs = getSharedPreferences("notaPrimerNota",MODE_PRIVATE);
		boolean restoredText = prefs.getBoolean("tutorial", true);
		if (restoredText) {
			ADDialogTutorialNoticia dialogTutorial = new ADDialogTutorialNoticia(ADMainActivityTableta.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialogTutorial.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialogTutorial.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					SharedPreferences sharedpreferences = getSharedPreferences("notaPrimerNota",
							Context.MODE_PRIVATE);
					final SharedPreferences.Editor edito = sharedpreferences.edit();
					edito.putBoolean("tutorial", false);
					edito.apply();
					
				}
			});
			dialogTutorial.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					SharedPreferences sharedpreferences = getSharedPreferences("notaPrimerNota",
							Context.MODE_PRIVATE);
					final SharedPreferences.Editor edito = sharedpreferences.edit();
					edito.putBoolean("tutorial", false);
					edito.apply();
					
				}
			});
			dialogTutorial.show();
		}
	}

	@Override
	public void onADNoticiaFinishedFailed() {
		
	}

	// interfaz al termino de bajar la noticia para poner el fragmento
	// diferente dependiendo el tipo de noticia
	@Override
	public void noticiaSucces(ADNoticiaTPL noticia) {
		// Same routing as onADNoticiaFinishedSucces for template headlines. Here blog stories use
		// the generic detail fragment and YouTube stories are shown, and the commit is not guarded
		// by a catch.
		if (noticia != null) {

			_contenedorRight.post(new Runnable() {

				@Override
				public void run() {
					_contenedorRight.setVisibility(View.GONE);
				}
			});

			Bundle bundle;
			Fragment fragment = null;
			ADTipoNoticia tipo = noticia.obtenerTipo();

			switch (tipo) {
			case ADTipoNoticiaCronica:
			case ADTipoNoticiaAficion:
				fragment = new ADFragmentNoticiaDetalleTableta();
				Bundle bundl2 = new Bundle();
				bundl2.putParcelable("noticia", noticia);
				fragment.setArguments(bundl2);
				break;

			// Blog stories from templates use the generic detail fragment, not the blog fragment
			// used for full stories.
			case ADTipoNoticiaBlog:
				fragment = new ADFragmentNoticiaDetalleTableta();
				bundle = new Bundle();
				bundle.putParcelable("noticia", noticia);
				fragment.setArguments(bundle);
				break;

			case ADTipoNoticiaEntrevista:
				fragment = new ADFragmentNoticiaDetalleTableta();
				Bundle bundle2 = new Bundle();
				bundle2.putParcelable("noticia", noticia);
				fragment.setArguments(bundle2);
				break;
			case ADTipoNoticiaFirmas:
				fragment = new ADFragmentDetalleFirmaTableta();
				bundle = new Bundle();
				bundle.putParcelable("firma", noticia);
				fragment.setArguments(bundle);
				break;
			case ADTipoNoticiaGaleria:
			case ADTipoNoticiaMoneros:
				fragment = new ADFragmentDetalleFotogaleriaTableta();
				bundle = new Bundle();
				bundle.putParcelable("foto", noticia);
				fragment.setArguments(bundle);
				break;
			case ADTipoNoticiaMilenio:
				fragment = new ADFragmentNoticiaDetalleTableta();
				bundle = new Bundle();
				bundle.putParcelable("noticia", noticia);
				fragment.setArguments(bundle);
				break;

			case ADTipoNoticiaTribuna:
			case ADTipoNoticiaTribunaInvitado:
				fragment = new ADFragmentDetalleADNoticiaMilenioTribunaTableta();
				bundle = new Bundle();
				bundle.putParcelable("noticia", noticia);
				fragment.setArguments(bundle);

				break;

			case ADTipoNoticiaVideo:
				fragment = new ADFragmentDetalleBCVideoTableta();
				bundle = new Bundle();
				bundle.putParcelable("video", noticia);
				fragment.setArguments(bundle);
				break;

			case ADTipoNoticiaReportaje:
				fragment = new ADFragmentNoticiaDetalleTableta();
				Bundle bundleR = new Bundle();
				bundleR.putParcelable("noticia", noticia);
				fragment.setArguments(bundleR);
				break;
			case ADTipoNoticiaFinancialTimes:
				fragment = new ADFragmentNoticiaDetalleTableta();
				Bundle bundle2F = new Bundle();
				bundle2F.putParcelable("noticia", noticia);
				fragment.setArguments(bundle2F);
				break;
			case ADTipoNoticiaVideoYoutube:
				fragment = new ADFragmentVideoYoutubeTableta();
				Bundle bundl2V = new Bundle();
				bundl2V.putParcelable("noticia", noticia);
				fragment.setArguments(bundl2V);
				break;
			case ADTipoNoticiaElPoligrafo:
				fragment = new ADFragmentDetalleADNoticiaMilenioPoligrafoTableta();
				Bundle bundl2P = new Bundle();
				bundl2P.putParcelable("noticia", noticia);
				fragment.setArguments(bundl2P);
				break;
			default:
				break;
			}

			// The tag is the headline id and the back stack name is "detalle", matching the
			// full-story path so close and back behave the same.
			if (fragment != null) {
				getSupportFragmentManager()
						.beginTransaction()
						.replace(_containerFragmentDer.getId(), fragment,
								noticia.id()).addToBackStack("detalle")
						.commit();
			}

		}

		// Shares the "notaPrimerNota" flag with onADNoticiaFinishedSucces, so the story tutorial
		// appears once across both paths.
		SharedPreferences prefs = getSharedPreferences("notaPrimerNota",MODE_PRIVATE);
		boolean restoredText = prefs.getBoolean("tutorial", true);
		if (restoredText) {
			ADDialogTutorialNoticia dialogTutorial = new ADDialogTutorialNoticia(ADMainActivityTableta.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialogTutorial.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialogTutorial.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					SharedPreferences sharedpreferences = getSharedPreferences("notaPrimerNota",
							Context.MODE_PRIVATE);
					final SharedPreferences.Editor edito = sharedpreferences.edit();
					edito.putBoolean("tutorial", false);
					edito.apply();
					
				}
			});
			dialogTutorial.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					SharedPreferences sharedpreferences = getSharedPreferences("notaPrimerNota",
							Context.MODE_PRIVATE);
					final SharedPreferences.Editor edito = sharedpreferences.edit();
					edito.putBoolean("tutorial", false);
					edito.apply();
					
				}
			});
			dialogTutorial.show();
		}
		
	}

	@Override
	public void noticiaError() {

	}

	/**
	 * Runs after onCreate on a recreation. It fills the saved sizes before the first measure
	 * callback reads them, so the column widths stay those of the first measurement.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		_widthL = savedInstanceState.getInt("widthL");
		_heightL = savedInstanceState.getInt("heightL");
		_widthP = savedInstanceState.getInt("widthP");
		_heightP = savedInstanceState.getInt("heightP");
		_progress = savedInstanceState.getInt("progress");
		_tipoActual = savedInstanceState.getParcelable("fondo");
		_radioItem = savedInstanceState.getParcelable("radio");

		// The panel mode comes back from the value saved under "modo", keeping sliding on or off
		// as before the rotation.
		if (mPanel != null) {
			mPanel.setPanelMode((ADPanelSliding) savedInstanceState
					.getParcelable("modo"));
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putInt("widthL", _widthL);
		outState.putInt("heightL", _heightL);

		outState.putInt("widthP", _widthP);
		outState.putInt("heightP", _heightP);
		outState.putInt("progress", _progress);
		outState.putParcelable("fondo", _tipoActual);
		// The mode is read from a static getter of the panel class, not from the mPanel instance.
		outState.putParcelable("modo", ADLinearLayoutPanelView.get_panelSliding());
		outState.putParcelable("radio", _radioItem);
		// The superclass call comes last, after this class's keys are written into the same
		// bundle.
		super.onSaveInstanceState(outState);
	}

	/**
	 * Called by the player when a station starts. It shows the radio bar with title and station
	 * name, keeps the item for saving, and tags the toggle with it.
	 */
	@Override
	public void radioOn(Object obj) {
		_radioItem = (ADNoticiaMilenioRadio) obj;
		ADMultimedia.anunciaAtodosQueCambioRadio(true);
		_txtEstacion.setText(((ADNoticiaMilenioRadio) obj).titulo() + " "
				+ ((ADNoticiaMilenioRadio) obj).estacion());
		// A selected TextView is what allows marquee scrolling, so a long station name can move.
		_txtEstacion.setSelected(true);
		_playRadio.setTag(obj);
		// A station starting plays, even after a pause: the toggle shows it playing.
		_playRadio.setChecked(true);
		_contenedorRadio.setVisibility(View.VISIBLE);

		// The arrow listeners are set again on each start. Each press moves the player's index and
		// switches the station, which calls radioOn again through the listener.
		_btnFlechaDer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ADMediaPlayerService.increment();
				ADMediaPlayerService.changeRadio();

			}
		});

		_btnFlechaIzq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ADMediaPlayerService.decrement();
				ADMediaPlayerService.changeRadio();

			}
		});

	}

	/**
	 * Tells every multimedia listener the radio stopped and hides the bar; _radioItem keeps the
	 * last station.
	 */
	@Override
	public void radioOff() {
		ADMultimedia.anunciaAtodosQueCambioRadio(false);
		_contenedorRadio.setVisibility(View.GONE);

	}

	/**
	 * Tapping a station loads the radio section, then its collection, then toggles: a station
	 * already playing is stopped, any other starts with the collection as its playlist.
	 */
	@Override
	public void onRadioClickListener(final ADNoticiaMilenioRadio radio) {
		ADMenuManagerContent.obtenerMenuContenido(ADMainActivityTableta.this,
				"milenioRadio", new ADMenuManagerContent.ADMenuContentListener() {

					@Override
					public void menuContentSucces(
							LinkedList<ADMainMenuParentItem> inferior,
							LinkedList<ADMainMenuParentItem> superior) {

					}

					@Override
					public void menuContextError() {

					}

					@Override
					public void menuContentItem(Object obj) {

						ADModeloTPLNoticias
								.obtenerColeccionNoticiasConItem(
										(ADMainMenuParentItem) obj,
										new ADColecionTPLNoticias.ADColeccionInterface() {

											@Override
											public void coleccionSuccess(
													final ADColecionTPLNoticias coleccion) {
												// The check runs after both fetches, so the toggle
												// reflects the state when the data arrives, not when
												// the tap happened.
												if (!ADMultimedia
														.reproduciendo(radio)) {
													ADMultimedia
															.reproducirRadio(
																	radio,
																	_listenerRadioCambio,
																	coleccion.listaNoticias());
												} else
													ADMultimedia.detenerRadio();

											}

											@Override
											public void coleccionError() {

											}
										});

					}
				});

	}

	// interfaz al tocar en el video a reproducir
	@Override
	public void tocoVideoAReproducir(Object video) {
		// The object must be an ADNoticiaMilenioVideo; the player goes into the right column under
		// the "detalle" back stack name.
		Fragment fragment = new ADFragmentDetalleBCVideoTableta();
		Bundle bundle = new Bundle();
		bundle.putParcelable("video", (ADNoticiaMilenioVideo) video);
		fragment.setArguments(bundle);

		getSupportFragmentManager()
				.beginTransaction()
				.replace(_containerFragmentDer.getId(), fragment)
				.addToBackStack("detalle").commit();

	}

	// fin interfaz

	@Override
	public void onChangeVideoFragment(Object video) {
		// Shows the center, enables sliding, and opens only plain video stories; any other type
		// just moves the panel.
		mPanel.post(new Runnable() {

			@Override
			public void run() {
				mPanel.showCenter(mPanel);
			}
		});
		mPanel.setPanelMode(ADPanelSliding.LEFT_RIGHT_MODE);

		ADTipoNoticia tipo = ((ADNoticiaMilenio) video).tipo();

		switch (tipo) {
		case ADTipoNoticiaVideo:
			_contenedorRight.setVisibility(View.GONE);
			Fragment fragment = new ADFragmentDetalleBCVideoTableta();
			Bundle bundle = new Bundle();
			bundle.putParcelable("video", (ADNoticiaMilenio) video);
			fragment.setArguments(bundle);
			getSupportFragmentManager()
					.beginTransaction()
					.replace(_containerFragmentDer.getId(), fragment)
					.addToBackStack("detalle").commit();
			break;
		default:
			break;
		}

	}

	// interfaz al termino de crear la cuenta de gigya con exito
	@Override
	public void onGigyaCuentaSucces() {
		// Removes the account creation screen at once so the previous screen is visible before the
		// next frame.
		getSupportFragmentManager().popBackStackImmediate();

	}

	// interfaz al termino de login de gigya con exito
	@Override
	public void onGigyaLoginSucces() {
		// Hides the premium button before checking the session. With no valid session it is shown
		// again, so the final state follows the session.
		btnPremium.setVisibility(View.GONE);

		if (ADGigyaConexion.sessionValida(getBaseContext())) {
			if (_fragmentLeft != null) {
				_fragmentLeft.refreshAdapter();
			}
			btnPremium.setVisibility(View.GONE);
			if (ADGigyaConexion.nombreActual() != null
					&& ADGigyaConexion.urlActual() != null) {
				_contenedorPremium.setVisibility(View.VISIBLE);
				_txtPremium.setText("Hola " + ADGigyaConexion.nombreActual());
				ImageLoader.getInstance().displayImage(
						ADGigyaConexion.urlActual(), _imagePremium);
			} else {
				// When name or photo is not cached, the badge waits for InfoUserMenu; an error
				// shows the premium button again.
				ADGigyaConexion.InfoUserMenu(_contexto, new OnADUserMenuListener() {

					@Override
					public void onUserFinished(String nombre, String url) {
						_contenedorPremium.setVisibility(View.VISIBLE);

						_txtPremium.setText("Hola " + nombre);

						if (url != null && !url.equals("")) {
							ImageLoader.getInstance().displayImage(url,
									_imagePremium);
						}
					}

					@Override
					public void onUserError() {
						_contenedorPremium.setVisibility(View.GONE);
						btnPremium.setVisibility(View.VISIBLE);

					}
				});
			}
		} else {
			if (_fragmentLeft != null) {
				_fragmentLeft.refreshAdapter();
			}
			_contenedorPremium.setVisibility(View.GONE);
			btnPremium.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onGigyaLoginError() {


	}

	@Override
	public void onGigyaNuevaCuenta() {
	}

	/**
	 * Only the part of the media id before any "?" is passed to the player; for example
	 * "abc123?t=10" becomes "abc123".
	 */
	@Override
	public void reproduceYoutube(ADMediaNoticia noticiaMedia, ADTipoMenuSuperior tipo) {
		String id = noticiaMedia.idMedia();

		if (id.contains("?")) {
			id = id.substring(0, id.indexOf("?"));
		}

		Bundle bundle = new Bundle();
		bundle.putString("idVideo", id);

		Fragment fragment = new ADFragmentVideoYoutubeTableta();
		fragment.setArguments(bundle);

		getSupportFragmentManager()
				.beginTransaction()
				.replace(_containerFragmentDer.getId(), fragment)
				.addToBackStack("detalle").commit();

	}

	/**
	 * Close button of a detail. If a contextual column exists or more than one entry is stacked,
	 * it pops one entry and keeps sliding. Otherwise it disables sliding, shows the left column
	 * and clears the whole back stack.
	 */
	@Override
	public void cerrarFragment() {
		ADMenuCompartir.detenerWebView();
		if (_mapaFragmentContextuales.size() == 1
				|| getSupportFragmentManager().getBackStackEntryCount() > 1) {

			getSupportFragmentManager().popBackStack();
			mPanel.setPanelMode(ADPanelSliding.LEFT_RIGHT_MODE);
		} else {
			mPanel.setPanelMode(ADPanelSliding.NO_MODE);
			mPanel.post(new Runnable() {

				@Override
				public void run() {
					mPanel.showLeft(mPanel);
				}
			});

			// Popping up to null with the inclusive flag removes every back stack entry.
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}

	}

	/**
	 * Any web view is stopped first. With no contextual column and at most one stacked entry, the
	 * panel collapses to the left before the default back handling runs.
	 */
	@Override
	public void onBackPressed() {

		ADMenuCompartir.detenerWebView();

		if (_mapaFragmentContextuales.size() == 1
				|| getSupportFragmentManager().getBackStackEntryCount() > 1) {
		} else {
			mPanel.setPanelMode(ADPanelSliding.NO_MODE);
			mPanel.post(new Runnable() {

				@Override
				public void run() {
					mPanel.showLeft(mPanel);
				}
			});
		}

		// The default handling pops the top back stack entry when there is one, otherwise it
		// finishes the activity.
		super.onBackPressed();
	}

	/**
	 * Every editor action first fetches the search section; only in its callback is the text
	 * checked, so the action id is tested after the fetch returns.
	 */
	@Override
	public boolean onEditorAction(final TextView v, final int actionId, KeyEvent event) {
		ADMenuManagerContent.obtenerMenuContenido(_mContIzq.getContext(), "milenioBusqueda", new ADMenuManagerContent.ADMenuContentListener() {

			@Override
			public void menuContentSucces(LinkedList<ADMainMenuParentItem> inferior, LinkedList<ADMainMenuParentItem> superior) {

			}

			@Override
			public void menuContextError() {

			}

			@Override
			public void menuContentItem(Object obj) {

				String cadena = v.getText().toString();
				// Blank input, spaces only, is ignored.
				if (!cadena.replace(" ", "").equals("")) {
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {

						InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						v.setText("");

						String url = "http://search.news.example/mobile/json_busqueda.php?q=#";

						// Spaces are encoded as %20 before cleaning; for example "pan dulce"
						// becomes "pan%20dulce".
						cadena = cadena.replace(" ", "%20");

						cadena = ADCatalogosMilenio.limpiarCadena(cadena);
						// The cleaned term, before the type parameter is added, becomes part of
						// the item id, so each search yields a distinct identifier.
						String cadenaIdentificador = cadena;
						cadena = cadena + "&type=NWS";

						// The term and type parameter replace the "#" placeholder in the search
						// template.
						url = url.replace("#", cadena);

						ADMainMenuParentItem _item = new ADMainMenuParentItem(((ADMainMenuParentItem) obj).json(), ((ADMainMenuParentItem) obj).get_identificador() + cadenaIdentificador);
						_item.set_url(url);

						// Recovers the term for the title: from the last "?" up to the last "&"
						// gives "?q=pan%20dulce", and everything after "=" gives "pan%20dulce".
						// The title keeps the encoded form.
						int index = url.lastIndexOf("?");
						url = url.substring(index, url.lastIndexOf("&"));
						url = url.substring(url.indexOf("=") + 1, url.length());

						_item.set_titulo("Mostrando resultados de " + url);

						menuParenSelect(_item);

					}
				}

			}
		});
		// Returning false leaves the default editor action handling in place.
		return false;
	}

	/**
	 * The social SDK listener is set before logging out so its logout event collapses the premium
	 * items; they are collapsed again below in case the event does not arrive.
	 */
	@Override
	public void onCerroSesionGigya() {
		GSSocializeEventListener listener = new GSSocializeEventListener() {
			@Override
			public void onLogin(String provider, GSObject user, Object context) {

			}

			@Override
			public void onLogout(Object context) {

				if (_fragmentLeft != null) {
					_fragmentLeft.collapsePremiumItems();
				}

			}

			@Override
			public void onConnectionAdded(String provider, GSObject user, Object context) {

			}

			@Override
			public void onConnectionRemoved(String provider, Object context) {

			}

		};
		if (GSAPI.getInstance() != null) {
			GSAPI.getInstance().setSocializeEventListener(listener);
		}

		ADGigyaConexion.logout();
		_contenedorPremium.setVisibility(View.GONE);
		btnPremium.setVisibility(View.VISIBLE);
		// This is reached from the profile dialog, so fragPerfilPremium has been set by one of the
		// buttons that open it.
		fragPerfilPremium.cerrarDialog();

		if (_fragmentLeft != null) {
			_fragmentLeft.collapsePremiumItems();
		}

		// Reloads the default section so content tied to the session is replaced.
		ADMenuManagerContent.obtenerMenuContenido(_mContIzq.getContext(), "titularesNacional", _listener);
	}

	/**
	 * Shows the comments in the right column with the tag "comentarios_" plus the comment
	 * identifier; a failed commit is ignored.
	 */
	@Override
	public void comentariosSucces(ADComentariosGigya comentarios) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("objeto", comentarios);
		bundle.putString("iden", "comentarios_" + comentarios.identificador());
		ADFragmentColeccionComentariosTableta fragment = new ADFragmentColeccionComentariosTableta();
		fragment.setArguments(bundle);
		try {
			getSupportFragmentManager().beginTransaction()
					.replace(_containerFragmentDer.getId(), fragment).addToBackStack("comentarios").commit();
		} catch (Exception e) {
		}
	}

	@Override
	public void comenrariosFailed() {

	}

	@Override
	public void tocoComentarios() {

	}

	/**
	 * Places a fetched collection in the center column. ATiempo collections get the contextual
	 * list fragment and also set up the right column through setContextual, which first clears the
	 * back stack.
	 */
	@Override
	public void coleccionSuccess(ADColecionTPLNoticias coleccion) {
		Fragment fragment = null;
		if (coleccion.get_item().get_tipoClase() == ADTipoNoticia.ADTipoNoticiaATiempo) {
			fragment = new ADFragmentMenuContextualTableta();
			setContextual(coleccion.get_item());
		} else {

			fragment = new ADFragmentTitularesTableta();

		}

		Bundle bundle = new Bundle();
		bundle.putParcelable("coleccion", coleccion);
		fragment.setArguments(bundle);
		_contenedorCenter.setVisibility(View.GONE);
		try {
			getSupportFragmentManager().beginTransaction()
					.replace(_containerFragmentCen.getId(), fragment).commit();
		} catch (Exception e) {
		}
	}

	/**
	 * A failed fetch disables sliding and forgets the contextual column.
	 */
	@Override
	public void coleccionError() {
		mPanel.setPanelMode(ADPanelSliding.NO_MODE);
		_mapaFragmentContextuales.clear();
	}

	/**
	 * Handles a widget choice from the picker and the synthetic TextViews. The tag is either a
	 * menu item, from the adapter, or a String; any other tag type fails the String cast.
	 */
	@Override
	public void onClick(View v) {
		_dialog.dismiss();
		if(v.getTag() instanceof ADMainMenuParentItem){
			if(((ADMainMenuParentItem)v.getTag()).titulo()!=null){
				
				// Picking the widget already shown does nothing, but only for menu item tags;
				// String tags always reopen.
				if (_widget != null && _widget.equals(((ADMainMenuParentItem)v.getTag()).titulo())) {
					return;
				}
				_widget = ((ADMainMenuParentItem)v.getTag()).titulo();
				
			}
		}else {
			_widget = (String)v.getTag();
		}
		// The choice is saved before the fragment is built, so menuContentItem restores it on the
		// next start even if loading fails.
		final SharedPreferences prefs = getSharedPreferences("Widgets", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString("widget", _widget);
		editor.apply();
		if (_widget.equals("Impreso")) {


			ADMenuManagerContent.obtenerMenuContenido(v.getContext(), "milenioDigital", new ADMenuManagerContent.ADMenuContentListener() {

				@Override
				public void menuContentSucces(LinkedList<ADMainMenuParentItem> inferior, LinkedList<ADMainMenuParentItem> superior) {

				}

				@Override
				public void menuContextError() {

				}

				@Override
				public void menuContentItem(Object obj) {
					_dialog.dismiss();
					ADFragmentPremiumPeriodicoDigital fragmento = new ADFragmentPremiumPeriodicoDigital();
					Bundle bundle = new Bundle();
					bundle.putParcelable("item", (ADMainMenuParentItem) obj);
					fragmento.setArguments(bundle);
					try {
						getSupportFragmentManager().beginTransaction().replace(_contenedorMedia.getId(), fragmento).commit();
					} catch (Exception e) {
					}

				}
			});

		} else if (_widget.equals("Mercados")) {
			_dialog.dismiss();
			ADFragmentWidgetBolsas mFragment = new ADFragmentWidgetBolsas();

			Bundle bundle = new Bundle();

			mFragment.setArguments(bundle);

			try {
				getSupportFragmentManager().beginTransaction().replace(_contenedorMedia.getId(), mFragment).commit();
			} catch (Exception e) {
			}

		} else if (_widget.equals("Goles")) {

			Fragment fragment = new ADFragmentLaAficionGoles();
			getSupportFragmentManager().beginTransaction().replace(_contenedorMedia.getId(), fragment).commit();

		} else if (_widget.equals("Milenio TV") || v.getTag().equals("multimedia")) {
			ADFragmentMilenioTVVivo fragmentMilenioTVVivo = new ADFragmentMilenioTVVivo();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isPlantillaVivo", _isEnVivo);
			fragmentMilenioTVVivo.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().replace(_contenedorMedia.getId(), fragmentMilenioTVVivo).commit();
		} else if (_widget.equals("Moneros")) {
			Fragment fragment = new ADFragmentFotoGaleria();
			getSupportFragmentManager().beginTransaction().replace(_contenedorMedia.getId(), fragment).commit();
		} else if (_widget.equals("Radio")) {
			getSupportFragmentManager().beginTransaction().replace(_contenedorMedia.getId(), new ADFragmentRadio()).commit();
		} else if (_widget.equals("Medallero")) {


			// A medal table item is fetched by its own id and its URL is remembered. A restored
			// choice has only a String tag, so it uses the stored URL with a fixed identifier;
			// results arrive in onADDatosMedallero.
			if(v.getTag() instanceof ADMainMenuParentItem && ((ADMainMenuParentItem) v.getTag()).get_identificador()!= null ){

                ADModeloTPLNoticias.obtenerMedallero(((ADMainMenuParentItem) v.getTag()).get_identificador(), ((ADMainMenuParentItem) v.getTag()).url(), this);
				final SharedPreferences prefsMedallero = getSharedPreferences("medallero", Context.MODE_PRIVATE);
				final SharedPreferences.Editor editorMedallero = prefsMedallero.edit();
				editorMedallero.putString("urlMedallero", ((ADMainMenuParentItem) v.getTag()).url());
				editorMedallero.apply();
			}else{
				final SharedPreferences prefsMedallero = getSharedPreferences("medallero", Context.MODE_PRIVATE);

				String url = prefsMedallero.getString("urlMedallero", "");

				ADModeloTPLNoticias.obtenerMedallero("milenioRio2016Medallero" , url, this);

			}

		}

		// The widget tutorial shows on each choice until it is dismissed or cancelled once; both
		// handlers store false under "tutorial" in "tutorialPrimeraVez".
		SharedPreferences prefs2 = getSharedPreferences("tutorialPrimeraVez", MODE_PRIVATE);
		boolean restoredText = prefs2.getBoolean("tutorial", true);
		if (restoredText) {
			ADDialogTutorial dialogTutorial = new ADDialogTutorial(ADMainActivityTableta.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			dialogTutorial.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialogTutorial.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					SharedPreferences sharedpreferences = getSharedPreferences("tutorialPrimeraVez",
							Context.MODE_PRIVATE);
					final SharedPreferences.Editor edito = sharedpreferences.edit();
					edito.putBoolean("tutorial", false);
					edito.apply();
					
				}
			});
			dialogTutorial.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					SharedPreferences sharedpreferences = getSharedPreferences("tutorialPrimeraVez",
							Context.MODE_PRIVATE);
					final SharedPreferences.Editor edito = sharedpreferences.edit();
					edito.putBoolean("tutorial", false);
					edito.apply();
					
				}
			});
			dialogTutorial.show();
		}

	}

	/**
	 * Answer to the first-launch notification prompt. Yes stores true and starts push registration
	 * when the stored id is empty; any other button stores false.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor edit;
		switch (which){
			case AlertDialog.BUTTON_POSITIVE:
				edit = sp.edit().putBoolean(RECIBIR_NOTIFICACIONES, true);
				final String _regID = ADServerUtils.getRegistrationID(this);
				if(_regID.isEmpty()){
					ADServerUtils.registerInBackground(this);
				}
				break;
			default:
				edit = sp.edit().putBoolean(RECIBIR_NOTIFICACIONES, false);
				break;
		}
		edit.apply();
	}

	/**
	 * Called when a detail fragment is removed; popping lets the same story be opened again later.
	 */
	@Override
	public void setQuitoUnDEtalle() {
		if(_stack != null && _stack.size() > 0){
			_stack.pop();
		}
	}

	/**
	 * Opens a story from a push received while the screen is visible, through the same path as
	 * notification extras.
	 */
	@Override
	public void regresaNoticia(String id, ADTipoNoticia tipoNoticia) {
		ponerNotificaciones(id, tipoNoticia);

	}

	/**
	 * Sets up the right column for a section. It first empties the back stack, then, for the
	 * section's contextual type, loads that column and opens any waiting push story. Without a
	 * contextual menu it removes the old contextual fragment and disables sliding.
	 */
	public void setContextual(ADMainMenuParentItem parentItem) {

		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		if (parentItem != null) {
			if (parentItem.get_contextual() != null) {
				if (_mapaFragmentContextuales.size() > 1) {
					_mapaFragmentContextuales.clear();
				} else {
					_mapaFragmentContextuales.put("contextual",
							parentItem.get_contextual().get_menuContextual()
									.name());

				}

				// For each contextual type, the right column gets its own fragment and the panel
				// is allowed to slide. Push data still in _extras then opens its story once that
				// column is set up; ponerNotificaciones clears it, so the story opens only once.
				switch (parentItem.get_contextual().get_menuContextual()) {
					case ADTipoMenuContextualColeccion: {

						_contenedorRight.setVisibility(View.VISIBLE);
						LinkedList<ADMainMenuParentItem> lista = parentItem
								.get_contextual().get_listaMenu();
						// Only the first entry of the contextual list is fetched; an empty list
						// starts no fetch.
						if (lista.size() > 0) {
							ADModeloTPLNoticias.obtenerColeccionNoticiasConItem(
									lista.getFirst(),
									new ADColecionTPLNoticias.ADColeccionInterface() {

										@Override
										public void coleccionSuccess(
												ADColecionTPLNoticias coleccion) {
											ADFragmentMenuContextualTableta fragmentMenuContextual = new ADFragmentMenuContextualTableta();
											Bundle bundle = new Bundle();
											bundle.putParcelable("coleccion",
													coleccion);
											fragmentMenuContextual
													.setArguments(bundle);

											_contenedorRight
													.setVisibility(View.GONE);
											// Sliding is enabled only once the collection arrives;
											// the push story opens after the commit attempt,
											// whether or not it succeeded.
											mPanel.setPanelMode(ADPanelSliding.LEFT_RIGHT_MODE);
											try {
												getSupportFragmentManager()
														.beginTransaction()
														.replace(
																_containerFragmentDer
																		.getId(),
																fragmentMenuContextual,
																"menuContextual")
														.commit();
											} catch (Exception e) {
											}

											if (_extras != null) {
												_idExtra = _extras
														.getString("id");
												_tipoExtra = _extras
														.getInt("tipoId");

												if (_idExtra != null
														&& _tipoExtra > -1) {
													ponerNotificaciones(_idExtra, ADCatalogosMilenio
															.obtenerTipoNoticia(LauncherActivity.regresaTipoNotica(_idExtra)));
													}

											}
										}

										@Override
										public void coleccionError() {

											mPanel.setPanelMode(ADPanelSliding.NO_MODE);
											_mapaFragmentContextuales.clear();

											if (_extras != null) {
												_idExtra = _extras
														.getString("id");
												_tipoExtra = _extras
														.getInt("tipoId");

												if (_idExtra != null
														&& _tipoExtra > -1) {
													ponerNotificaciones(_idExtra, ADCatalogosMilenio
															.obtenerTipoNoticia(LauncherActivity.regresaTipoNotica(_idExtra)));

												}

											}

										}
									});

							// Posted right after starting the fetch, so the panel moves to the
							// center before the contextual column is filled.
							mPanel.post(new Runnable() {

								@Override
								public void run() {
									mPanel.showCenter(mPanel);
								}
							});

							
						}
						break;
					}

					case ADTipoMenuContextualMenu: {
						_contenedorRight.setVisibility(View.VISIBLE);
						LinkedList<ADMainMenuParentItem> lista = parentItem
								.get_contextual().get_listaMenu();

						// The contextual menu fragment receives the whole section item and builds
						// its own list, so no fetch is needed here.
						if (lista.size() > 0) {
							_contenedorRight.setVisibility(View.GONE);
							mPanel.setPanelMode(ADPanelSliding.LEFT_RIGHT_MODE);
							ADFragmentMenuContextualMenuTableta fragmentMenuContex = new ADFragmentMenuContextualMenuTableta();
							Bundle bundle = new Bundle();
							bundle.putParcelable("item", parentItem);
							fragmentMenuContex.setArguments(bundle);
							try {
								getSupportFragmentManager()
										.beginTransaction()
										.replace(
												_containerFragmentDer.getId(),
												fragmentMenuContex).commit();
							} catch (Exception e) {
							}

							if (_extras != null) {
								_idExtra = _extras.getString("id");
								_tipoExtra = _extras.getInt("tipoId");

								if (_idExtra != null && _tipoExtra > -1) {
									ponerNotificaciones(_idExtra, ADCatalogosMilenio
											.obtenerTipoNoticia(LauncherActivity.regresaTipoNotica(_idExtra)));

								}

							}

							mPanel.post(new Runnable() {

								@Override
								public void run() {
									mPanel.showCenter(mPanel);

								}
							});
						}
						break;
					}
					case ADTipoMenuContextualPoligrafo: {
						_contenedorRight.setVisibility(View.VISIBLE);
						LinkedList<ADMainMenuParentItem> lista = parentItem
								.get_contextual().get_listaMenu();

						if (lista.size() > 0) {
							_contenedorRight.setVisibility(View.GONE);
							mPanel.setPanelMode(ADPanelSliding.LEFT_RIGHT_MODE);
							ADFragmentMenuLateralDerechoTableta fragmentMenuContex = new ADFragmentMenuLateralDerechoTableta();
							Bundle bundle = new Bundle();
							bundle.putParcelable("item", parentItem);
							fragmentMenuContex.setArguments(bundle);
							try {
								getSupportFragmentManager()
										.beginTransaction()
										.replace(
												_containerFragmentDer.getId(),
												fragmentMenuContex).commit();
							} catch (Exception e) {
							}

							if (_extras != null) {
								_idExtra = _extras.getString("id");
								_tipoExtra = _extras.getInt("tipoId");

								if (_idExtra != null && _tipoExtra > -1) {
									ponerNotificaciones(_idExtra, ADCatalogosMilenio
											.obtenerTipoNoticia(LauncherActivity.regresaTipoNotica(_idExtra)));

								}

							}

							mPanel.post(new Runnable() {

								@Override
								public void run() {
									mPanel.showCenter(mPanel);
								}
							});

						} else {
							_contenedorRight.setVisibility(View.GONE);
						}
						break;
					}
					case ADTipoMenuContextualSuplementos: {
						break;
					}
					// Any other contextual type is treated like having none, except that waiting
					// push extras are not opened on this path.
					default:
						if (getSupportFragmentManager().findFragmentByTag("menuContextual") != null) {
							getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("menuContextual")).commit();

						}
						mPanel.setPanelMode(ADPanelSliding.NO_MODE);
						_mapaFragmentContextuales.clear();
						break;
				}

			} else {
				if (getSupportFragmentManager().findFragmentByTag("menuContextual") != null) {
					getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("menuContextual")).commit();

				}
				mPanel.setPanelMode(ADPanelSliding.NO_MODE);
				_mapaFragmentContextuales.clear();

				// Without a contextual menu, a waiting push story still opens here, so a
				// notification works from sections with no right column.
				if (_extras != null) {
					_idExtra = _extras.getString("id");
					_tipoExtra = _extras.getInt("tipoId");

					if (_idExtra != null && _tipoExtra > -1) {
						ponerNotificaciones(_idExtra, ADCatalogosMilenio
								.obtenerTipoNoticia(LauncherActivity.regresaTipoNotica(_idExtra)));

					}

				}
			}
		}

	}

	/**
	 * Sets the top bar colour and records it in _tipoActual. Null or an unlisted type falls back
	 * to red; the custom type leaves both unchanged.
	 */
	public void cambiarFondo(ADTipoMenuSuperior fondo) {
		if (fondo != null) {
			switch (fondo) {
			case TipoMenuSuperiorCustom:

				break;
			case TipoMenuSuperiorVerde:
				_frameMenu.setBackgroundResource(R.color.verde_aficion);
				_tipoActual = ADTipoMenuSuperior.TipoMenuSuperiorVerde;
				break;
			case TipoMenuSuperiorAzul:
				_frameMenu.setBackgroundResource(R.color.azulPoligrafo);
				_tipoActual = ADTipoMenuSuperior.TipoMenuSuperiorAzul;
				break;
			case TipoMenuSuperiorGrisOscuro:
				_frameMenu.setBackgroundResource(R.color.grisOscuro);
				_tipoActual = ADTipoMenuSuperior.TipoMenuSuperiorGrisOscuro;
				break;

			case TipoMenuSuperiorRojo:
				_frameMenu.setBackgroundResource(R.color.rojo_milenio);
				_tipoActual = ADTipoMenuSuperior.TipoMenuSuperiorRojo;
				break;
			case TipoMenuSuperiorGris:
				_frameMenu.setBackgroundResource(R.color.gris_Financial);
				_tipoActual = ADTipoMenuSuperior.TipoMenuSuperiorGris;
				break;
			default:
				_frameMenu.setBackgroundResource(R.color.rojo_milenio);
				_tipoActual = ADTipoMenuSuperior.TipoMenuSuperiorRojo;
				break;
			}

		} else {
			_frameMenu.setBackgroundResource(R.color.rojo_milenio);
			_tipoActual = ADTipoMenuSuperior.TipoMenuSuperiorRojo;
		}

	}

	private void setContendio(final ADMainMenuParentItem parentItem) {

		// Chooses the center fragment by the item's identifier, then always calls setContextual. A
		// null identifier throws NullPointerException in a String switch, and an unknown one only
		// sets up the contextual column.
		switch (parentItem.get_identificador()) {

		// The markets view first loads the "ipc" index and commits the fragment only when it
		// arrives; an error leaves the center loading view visible.
		case "milenioMercados": {

			ADModelMercado.obtenerColecionMercadiConIdentificador("ipc", "ipc",
					new ADColeccionMercados.ADRegresaBolsa() {

						@Override
						public void onBlosaLista(
								ADColeccionMercados coleccion) {

							ADFragmentMercadosDetalleTableta mFragment = new ADFragmentMercadosDetalleTableta();

							Bundle bundle = new Bundle();
							bundle.putParcelable("coleccion", coleccion);
							bundle.putParcelable("item", parentItem);
							mFragment.setArguments(bundle);
							try {
								getSupportFragmentManager()
										.beginTransaction()
										.replace(
												_containerFragmentCen.getId(),
												mFragment).commit();
								_contenedorCenter
										.setVisibility(View.GONE);
							} catch (IllegalStateException e) {

							}

						}

						@Override
						public void onBlosaError() {

						}
					});
			break;
		}
		case "milenioEnVivo": {

			// Live TV goes into the right column, not the center, and the panel moves to show it.
			mPanel.post(new Runnable() {

				@Override
				public void run() {
					mPanel.showCenter(mPanel);
					_contenedorCenter.setVisibility(View.GONE);

				}
			});
			try {
				getSupportFragmentManager()
						.beginTransaction()
						.replace(_containerFragmentDer.getId(),
								new ADFragmentMilenioTVVivo()).commit();
			} catch (Exception e) {

			}
			break;
		}
		case "milenioAcercaDe": {
			ADFragmentAcercadeTableta mFragment = new ADFragmentAcercadeTableta();
			Bundle bundle = new Bundle();
			bundle.putParcelable("item", parentItem);
			mFragment.setArguments(bundle);
			try {
				getSupportFragmentManager()
						.beginTransaction()
						.replace(_containerFragmentCen.getId(),
								mFragment).commit();
				_contenedorCenter
						.setVisibility(View.GONE);
			} catch (Exception e) {

			}
			break;
		}
		case "milenioMasTemas": {

			ADModeloTPLNoticias.obtenerColeccionNoticiasConItem(parentItem,
					ADMainActivityTableta.this);

			break;
		}
		// The political quadrant sections reset the top bar to red, then commit their fragment
		// once the data manager reports success; a failure is only logged.
		case "milenioCuadrantePoliticoEstados":
			cambiarFondo(null);
			ADCuadrantePoliticoManagerContent.obtenerColeccionCuadrantePoliticoEstados(new ADListenerCuadranteFinished() {
				@Override
				public void ADCuadranteSuccess() {

					ADFragmentCuadrantePolitico fragment = new ADFragmentCuadrantePolitico();
					Bundle bundle = new Bundle();
					bundle.putString("Identificador", parentItem.identifier());
					fragment.setArguments(bundle);
					try {
						getSupportFragmentManager()
								.beginTransaction()
								.replace(_containerFragmentCen.getId(),
										fragment).commit();
						_contenedorCenter.setVisibility(View.GONE);
					} catch (IllegalStateException e) {

					}
				}

				@Override
				public void ADCuadranteFailed() {
					Log.e("DiarioException","--------lista-estados-Fail-----------> ");
				}
			}, parentItem.identifier(),parentItem.url());

			break;
		case "milenioCuadranteQueEsCuadrante":
		case "milenioCuadranteMetodologia":
			cambiarFondo(null);
			ADCuadrantePoliticoManagerContent.obtenerInformacionCuadrante(new ADListenerCuadranteFinished() {
				@Override
				public void ADCuadranteSuccess() {
					Bundle bundle = new Bundle();
					bundle.putString("Identificador", parentItem.identifier());
					ADFragmentoQueEsCuadrante fragmentoCuadrante = new ADFragmentoQueEsCuadrante();

					fragmentoCuadrante.setArguments(bundle);
					try {
						getSupportFragmentManager()
								.beginTransaction()
								.replace(_containerFragmentCen.getId(),
										fragmentoCuadrante).commit();
						_contenedorCenter.setVisibility(View.GONE);
					} catch (IllegalStateException e) {

					}
				}

				@Override
				public void ADCuadranteFailed() {
					Log.e("DiarioException","--------lista-estados-Fail-----------> ");
				}
			}, parentItem.identifier(), parentItem.url());
			break;

		// The job board screens need no fetch here; each fragment receives the section identifier
		// and loads its own data.
		case "milenioBolsaTrabajoBusquedaVacantes":
			cambiarFondo(null);
			ADFragmentBusquedaEmpleo adFragmentBusquedaEmpleo = new ADFragmentBusquedaEmpleo();
			Bundle arguments = new Bundle();
			arguments.putString("Identificador", parentItem.identifier());
			adFragmentBusquedaEmpleo.setArguments(arguments);
			try {
				getSupportFragmentManager()
						.beginTransaction()
						.replace(_containerFragmentCen.getId(),
								adFragmentBusquedaEmpleo).commit();
				_contenedorCenter.setVisibility(View.GONE);
			} catch (IllegalStateException e) {

			}
			break;
		case "milenioBolsaTrabajoNotificaciones":
			cambiarFondo(null);
			ADFragmentListaNotificaciones adFragmentListaNotificaciones = new ADFragmentListaNotificaciones();
			Bundle arguments1 = new Bundle();
			arguments1.putString("Identificador", parentItem.identifier());
			adFragmentListaNotificaciones.setArguments(arguments1);
			try {
				getSupportFragmentManager()
						.beginTransaction()
						.replace(_containerFragmentCen.getId(),
								adFragmentListaNotificaciones).commit();
				_contenedorCenter.setVisibility(View.GONE);
			} catch (IllegalStateException e) {

			}
			break;
		case "milenioBolsaTrabajoMisPostulaciones":
			cambiarFondo(null);
			ADFragmentPostulaciones adFragmentPostulaciones = new ADFragmentPostulaciones();
			Bundle arguments2 = new Bundle();
			arguments2.putString("Identificador", parentItem.identifier());
			adFragmentPostulaciones.setArguments(arguments2);
			try {
				getSupportFragmentManager()
						.beginTransaction()
						.replace(_containerFragmentCen.getId(),
								adFragmentPostulaciones).commit();
				_contenedorCenter.setVisibility(View.GONE);
			} catch (IllegalStateException e) {

			}
			break;
		case "milenioBolsaTrabajoSugerenciasEmpleo":
			cambiarFondo(null);
			ADFragmentSugerencias adFragmentSugerencias = new ADFragmentSugerencias();
			Bundle arguments3 = new Bundle();
			arguments3.putString("Identificador", parentItem.identifier());
			adFragmentSugerencias.setArguments(arguments3);
			try {
				getSupportFragmentManager()
						.beginTransaction()
						.replace(_containerFragmentCen.getId(),
								adFragmentSugerencias).commit();
				_contenedorCenter.setVisibility(View.GONE);
			} catch (IllegalStateException e) {

			}
			break;
		case "milenioBolsaTrabajoCurriculum":
			cambiarFondo(null);
			ADFragmentCurriculum adFragmentCurriculum = new ADFragmentCurriculum();
			Bundle arguments4 = new Bundle();
			arguments4.putString("Identificador", parentItem.identifier());
			adFragmentCurriculum.setArguments(arguments4);
			try {
				getSupportFragmentManager()
						.beginTransaction()
						.replace(_containerFragmentCen.getId(),
								adFragmentCurriculum).commit();
				_contenedorCenter.setVisibility(View.GONE);
			} catch (IllegalStateException e) {

			}
			break;
		default:
			break;
		}
		// Runs for every identifier, after any synchronous commit above but before the
		// asynchronous ones arrive.
		setContextual(parentItem);

	}

	/**
	 * Opens a forum or topic list in the right column. An id equal to the stack's top is ignored
	 * without a fetch, otherwise it is pushed and the panel slides to the center.
	 */
	private void tocoMenuItem(final ADMainMenuParentItem item) {

		if (_stack.size() < 1) {
			_stack.add(item.identifier());
			mPanel.post(new Runnable() {
				@Override
				public void run() {
					mPanel.showCenter(mPanel);
				}
			});

			
			mPanel.setPanelMode(ADPanelSliding.LEFT_RIGHT_MODE);
			_contenedorRight.setVisibility(View.VISIBLE);

		} else {
			String cadena = item.identifier();
			if (_stack.lastElement().equals(cadena)) {
				return;
			} else {
				_stack.add(item.identifier());
				mPanel.post(new Runnable() {

					@Override
					public void run() {
						mPanel.showCenter(mPanel);
					}
				});
			}
			mPanel.setPanelMode(ADPanelSliding.LEFT_RIGHT_MODE);
			_contenedorRight.setVisibility(View.VISIBLE);

		}
		// The list is added to the back stack as "detalle", like a story, so close and back treat
		// it the same.
		ADModeloTPLNoticias.obtenerColeccionNoticiasConItem(item, new ADColecionTPLNoticias.ADColeccionInterface() {

			@Override
			public void coleccionSuccess(final ADColecionTPLNoticias coleccion) {
				ADFragmentoMenuLateralDerechoForo titulares = new ADFragmentoMenuLateralDerechoForo();
				Bundle bundle = new Bundle();
				bundle.putParcelable("coleccion", coleccion);
				titulares.setArguments(bundle);
				try {
					getSupportFragmentManager()
							.beginTransaction()
							.replace(_containerFragmentDer.getId(), titulares).addToBackStack("detalle").commit();
					_contenedorRight.setVisibility(View.GONE);
				} catch (Exception e) {

				}

			}

			@Override
			public void coleccionError() {
				_contenedorRight.setVisibility(View.GONE);
				

				// A failed fetch pops the entry pushed above, and when the stack empties sliding
				// is disabled.
				if (_stack != null) {
					_stack.pop();
				}
				if (_stack.isEmpty()) {
					mPanel.setPanelMode(ADPanelSliding.NO_MODE);
				}
			}
		});

	}

	/**
	 * Records the open event with the _idExtra field, not with id, then clears the waiting extras
	 * so the story opens only once.
	 */
	private void ponerNotificaciones(String id, ADTipoNoticia tipoNoticia) {
		ADTracker.marcarEvento("milenio_push", "abrir_notificacion", _idExtra, -1);
		// A push's or link's extras open their story once, not again on the next section.
		_extras = null;

        Log.e("CLICK A UNA NOTA--->", "SE DIO UN CLICK A LA NOTA" + tipoNoticia);

		// The fetched story goes through onChangeFragmentDetalleListener, so the stack check there
		// also applies to push stories.
		ADModeloTPLNoticias.obtenerNoticiaConIdentificador(id,
				tipoNoticia, new ADNoticia.OnADNoticiaFinishedListener() {

					@Override
					public void onADNoticiaFinishedSucces(Object obj) {
						onChangeFragmentDetalleListener(obj);

					}

					@Override
					public void onADNoticiaFinishedFailed() {
                        Log.e("PERO QUE NO PUEDO FALLAR--->", "TE E FALLADO...");
					}
				});

	}

	/**
	 * Sets the top bar colour from the item's configuration, skipping the change when it equals
	 * _tipoActual. A missing configuration or menu type changes nothing, and the custom type is
	 * left alone.
	 */
	public void setConfigMenu(final ADMainMenuParentItem parentItem) {
		if (parentItem.get_configuracion() != null) {
			ADTipoMenuSuperior tipoMenu = parentItem.get_configuracion()
					.tipoMenuSuperior();
			if (tipoMenu != null) {
				switch (tipoMenu) {
				case TipoMenuSuperiorCustom:
					
					break;
				case TipoMenuSuperiorVerde:
					if (_tipoActual != ADTipoMenuSuperior.TipoMenuSuperiorVerde) {
						_frameMenu.setBackgroundResource(R.color.verde_aficion);
						_tipoActual = ADTipoMenuSuperior.TipoMenuSuperiorVerde;
					}

					break;
				case TipoMenuSuperiorAzul:
					if (_tipoActual != ADTipoMenuSuperior.TipoMenuSuperiorAzul) {
						_frameMenu.setBackgroundResource(R.color.azulPoligrafo);
						_tipoActual = ADTipoMenuSuperior.TipoMenuSuperiorAzul;
					}

					break;
				case TipoMenuSuperiorGrisOscuro:
					if (_tipoActual != ADTipoMenuSuperior.TipoMenuSuperiorGrisOscuro) {
						_frameMenu.setBackgroundResource(R.color.gris_hey);
						_tipoActual = ADTipoMenuSuperior.TipoMenuSuperiorGrisOscuro;
					}

					break;

				case TipoMenuSuperiorRojo:
					if (_tipoActual != ADTipoMenuSuperior.TipoMenuSuperiorRojo) {
						_frameMenu.setBackgroundResource(R.color.rojo_milenio);
						_tipoActual = ADTipoMenuSuperior.TipoMenuSuperiorRojo;
					}

					break;
				case TipoMenuSuperiorGris:
					if (_tipoActual != ADTipoMenuSuperior.TipoMenuSuperiorGris) {
						_frameMenu.setBackgroundResource(R.color.gris_Financial);
						_tipoActual = ADTipoMenuSuperior.TipoMenuSuperiorGris;
					}

					break;

				default:
					if (_tipoActual != ADTipoMenuSuperior.TipoMenuSuperiorRojo) {
						_frameMenu.setBackgroundResource(R.color.rojo_milenio);
						_tipoActual = ADTipoMenuSuperior.TipoMenuSuperiorRojo;
					}

					break;
				}
			}
		}
	}

	/**
	 * URL menu items open in the center column with the whole item as the "item" argument; a
	 * failed commit is ignored.
	 */
	private void setTipoContenidoUrl(ADMainMenuParentItem parentItem) {
		Fragment mFragment = new ADFragmentQueEsPoligrafoTableta();
		Bundle bundle = new Bundle();
		bundle.putParcelable("item", parentItem);
		mFragment.setArguments(bundle);
		try {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(_containerFragmentCen.getId(),
							mFragment).commit();
			_contenedorCenter
					.setVisibility(View.GONE);
		} catch (Exception e) {

		}

	}
	private void reiniciaAplicacion(Bundle bundle) {
		Intent i = new Intent(getApplicationContext(), LauncherActivity.class);
		// With CLEAR_TOP, if the launcher activity is already in the task, the activities above
		// it, this one included, are finished.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtras(bundle);
		startActivity(i);
	}
	/**
	 * Pairs with the start logging in onStart, marking that the app left the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		ComScore.onExitForeground();
	}

	/**
	 * Receives a completed candidate. Mode 0 opens the profile and mode 1 the questionnaire, both
	 * tagged with the candidate id under "detalle"; any other mode only hides the loading view.
	 */
	@Override
	public void ADCompletarCandidatoCuadrante(final ADCuadrantePoliticoCandidato candidatoCuadrante , final int detalleCuestionario) {
		if (candidatoCuadrante != null) {
			_contenedorRight.post(new Runnable() {

				@Override
				public void run() {
					_contenedorRight.setVisibility(View.GONE);
				}
			});
			if(detalleCuestionario == 0){
				Fragment fragment = new ADFragmentoCuadranteCandidato();
				Bundle bundle = new Bundle();
				bundle.putParcelable("noticia", candidatoCuadrante);
				fragment.setArguments(bundle);
				getSupportFragmentManager()
						.beginTransaction()
						.replace(_containerFragmentDer.getId(), fragment,
								candidatoCuadrante.get_identificador()).addToBackStack("detalle")
						.commit();
			}else if (detalleCuestionario == 1){
				Fragment fragment = new ADFragmentoCuadranteCandidatoCuestionario();
				Bundle bundle = new Bundle();
				bundle.putParcelable("noticia", candidatoCuadrante);
				fragment.setArguments(bundle);
				getSupportFragmentManager()
						.beginTransaction()
						.replace(_containerFragmentDer.getId(), fragment,
								candidatoCuadrante.get_identificador()).addToBackStack("detalle")
						.commit();

			}

		}
	}

	/**
	 * Opens a candidate's profile or questionnaire when the detail URL is not empty. The stack key
	 * adds a suffix, for example "7CandidatoInfo" or "7CandidatoEncuesta", so both views of
	 * candidate 7 can be stacked but neither twice in a row.
	 */
	@Override
	public void onChangeFragmentDetalleListener(ADCuadrantePoliticoCandidato noticiaDetalle, int tipoCompletar) {

		if(!noticiaDetalle.get_urlDetalle().equals("")){
			if (_stack.size() < 1) {
				if(tipoCompletar == 0){
					_stack.add(noticiaDetalle.get_identificador()+"CandidatoInfo");
					noticiaDetalle.completarInformacionCandidato(this);
				}else if (tipoCompletar == 1){
					_stack.add(noticiaDetalle.get_identificador()+"CandidatoEncuesta");
					noticiaDetalle.completarCuestionarioCandidato(this);
				}

				mPanel.post(new Runnable() {

					@Override
					public void run() {
						mPanel.showCenter(mPanel);
					}
				});


				mPanel.setPanelMode(ADPanelSliding.LEFT_RIGHT_MODE);
				_contenedorRight.setVisibility(View.VISIBLE);

			} else {

				String cadena = "";

				// Any mode other than 0 builds the questionnaire key here, while a push happens
				// below only for modes 0 and 1.
				cadena = noticiaDetalle.get_identificador() + (tipoCompletar == 0 ? "CandidatoInfo" : "CandidatoEncuesta");

				if (!_stack.lastElement().equals(cadena)) {

					if(tipoCompletar == 0){
						_stack.add(noticiaDetalle.get_identificador()+"CandidatoInfo");
						noticiaDetalle.completarInformacionCandidato(this);
					}else if(tipoCompletar == 1){
						_stack.add(noticiaDetalle.get_identificador()+"CandidatoEncuesta");
						noticiaDetalle.completarCuestionarioCandidato(this);
					}

					mPanel.post(new Runnable() {

						@Override
						public void run() {
							mPanel.showCenter(mPanel);
						}
					});
					mPanel.setPanelMode(ADPanelSliding.LEFT_RIGHT_MODE);
					_contenedorRight.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onADGolesDatosComponenteFinished(ADLaAficionDatosComponente datos) {

	}

	/**
	 * Shows the medal table in the media area with its identifier and list; a null collection
	 * leaves the current widget in place.
	 */
	@Override
	public void onADDatosMedallero(ADColeccionMedallero coleccionMedallero) {
		if(coleccionMedallero != null){
			Bundle bundle = new Bundle();
			bundle.putString("iden", coleccionMedallero.get_identificador());
			bundle.putParcelableArrayList("lista", coleccionMedallero.get_listaMedallero());
			Fragment fragment = new ADFragmentLaAficionGoles();
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().replace(_contenedorMedia.getId(), fragment).commit();

		}
	}

	/**
	 * Opens a job board form step in the right column. Step fragments are added, not replaced,
	 * each under its own id as tag and back stack name, so back returns to the previous step.
	 * Steps that need data cast the object to the type their fragment expects.
	 */
	@Override
	public void onChangePantalla(String id, Object object, String porcentage) {
	
		mPanel.post(new Runnable() {

			@Override
			public void run() {
				mPanel.showCenter(mPanel);
			}
		});
		

		mPanel.setPanelMode(ADPanelSliding.LEFT_RIGHT_MODE);
		_contenedorRight.setVisibility(View.VISIBLE);

		Fragment fragment = null;
		Bundle bundle = null;

		if (id.equals("Domicilio")) {
			bundle = new Bundle();
			bundle.putParcelable("objeto", (ADStepDatosPersonalesBolsaTrabajo) object);
			fragment = new ADFragmentDomicilio();
			fragment.setArguments(bundle);
		} else if (id.equals("IdentificacionPersonal")) {
			bundle = new Bundle();
			bundle.putParcelable("objeto", (ADStepDatosPersonalesBolsaTrabajo) object);
			fragment = new ADFragmentIdentificacionPersonal();
			fragment.setArguments(bundle);
		} else if (id.equals("Referencia")) {
			fragment = new ADFragmentReferencia();
		} else if (id.equals("EmpleoDeseado")) {
			fragment = new ADFragmentEmpleoDeseado();
		} else if (id.equals("FormacionAcademica")) {
			fragment = new ADFragmentFormacionAcademica();
		} else if (id.equals("FormacionAcademicaSegundaPag")) {
			bundle = new Bundle();
			bundle.putParcelable("objeto", (ADStepFormacionAcademicaBolsaTrabajo) object);
			fragment = new ADFragmentFormacionAcademicaSegundaPag();
			fragment.setArguments(bundle);
		} else if (id.equals("TrayectoriaLaboral")) {
			fragment = new ADFragmentTrayectoriaLaboral();
		} else if (id.equals("TrayectoriaLaboralDuracion")) {
			bundle = new Bundle();
			bundle.putParcelable("objeto", (ADStepEmpleoBolsaTrabajo) object);
			fragment = new ADFragmentTrayectoriaLaboralDuracion();
			fragment.setArguments(bundle);
		} else if (id.equals("EstudiosHabilidades")) {
			fragment = new ADFragmentEstudiosHabilidades();
		} else if (id.equals("EstudiosHabilidadesIdiomas")) {
			fragment = new ADFragmentEstudiosHabilidadesIdiomas();
		} else if (id.equals("EstudiosHabilidadesEquipos")) {
			fragment = new ADFragmentEstudiosHabilidadesEquipos();
		} else if (id.equals("EstudiosHabilidadesPaquetes")) {
			bundle = new Bundle();
			bundle.putParcelable("objeto", (ADStepOtrosEstudiosBolsaTrabajo) object);
			fragment = new ADFragmentEstudiosHabilidadesPaquetes();
			fragment.setArguments(bundle);
		} else if (id.equals("CurriculumCompletado")) {
			fragment = new ADFragmentCurriculumCompletado();
		} else if (id.equals("ResultadoBusqueda")) {
			bundle = new Bundle();
			bundle.putParcelable("objeto", (ADBusquedaEmpleo) object);
			fragment = new ADFragmentResultadoBusqueda();
			fragment.setArguments(bundle);

		} else if (id.equals("VacanteDetalle")) {
			bundle = new Bundle();
			bundle.putParcelable("objeto", (ADStepBusquedaVacantesBolsaTrabajo) object);
			bundle.putString("identificador", "VacanteDetalle");
			fragment = new ADFragmentVacanteDetalle();
			fragment.setArguments(bundle);
		} else if (id.equals("PostulacionDetalle")) {
			bundle = new Bundle();
			bundle.putParcelable("objeto", (ADStepBusquedaVacantesBolsaTrabajo) object);
			bundle.putString("identificador", "PostulacionDetalle");
			fragment = new ADFragmentVacanteDetalle();
			fragment.setArguments(bundle);
		} else if (id.equals("SugerenciaDetalle")) {
			bundle = new Bundle();
			bundle.putParcelable("objeto", (ADStepBusquedaVacantesBolsaTrabajo) object);
			bundle.putString("identificador", "SugerenciaDetalle");
			fragment = new ADFragmentVacanteDetalle();
			fragment.setArguments(bundle);
		}else if (id.equals("DetalleNotificacion")) {
			bundle = new Bundle();
			bundle.putParcelable("objeto", (ADStepNotificaciones) object);
			fragment = new ADFragmentNotificacionDetalle();
			fragment.setArguments(bundle);
		}

		// The loading view hides only after a commit that does not throw IllegalStateException.
		try {
			getSupportFragmentManager()
					.beginTransaction()
					.add(_containerFragmentDer.getId(), fragment, id)
					.addToBackStack(id).commit();
			_contenedorRight.setVisibility(View.GONE);
		} catch (IllegalStateException e) {

		}
	}
	/**
	 * Maps the résumé section labels to form fragments in the right column; labels must match
	 * exactly, accents included. Only "Datos Personales" also resets the top bar, and an unknown
	 * label opens nothing but still shows the loading view.
	 */
	@Override
	public void onChangeMenuPrincipal(String identificador , String porcentage) {
		mPanel.post(new Runnable() {

			@Override
			public void run() {
				mPanel.showCenter(mPanel);
			}
		});
		
		mPanel.setPanelMode(ADPanelSliding.LEFT_RIGHT_MODE);
		_contenedorRight.setVisibility(View.VISIBLE);

		Fragment fragment = null;

		if (identificador.equals("Datos Personales")) {
			cambiarFondo(null);
			fragment = new ADFragmentDatosPersonales();
		} else if (identificador.equals("Empleo Deseado")) {
			fragment = new ADFragmentEmpleoDeseado();
		} else if (identificador.equals("Formación Académica")) {
			fragment = new ADFragmentFormacionAcademica();
		} else if (identificador.equals("Trayectoria Laboral")) {
			fragment = new ADFragmentTrayectoriaLaboral();
		} else if (identificador.equals("Otros Estudios")) {
			fragment = new ADFragmentEstudiosHabilidades();
		}

		
		if (fragment != null) {
			try {
				getSupportFragmentManager()
						.beginTransaction()
						.replace(_containerFragmentDer.getId(),
								fragment, identificador).addToBackStack(identificador)
						.commit();
				_contenedorRight.setVisibility(View.GONE);
			} catch (IllegalStateException e) {

			}
		}

	}



	/**
	 * Job board menu choices go to the center column; "Salir" opens the résumé screen like
	 * "Currículum". Each is pushed under its label, and an unknown label does nothing.
	 */
	@Override
	public void onMenuItemSelectedBolsaTrabajo(String identificador , String porcentage) {

		Fragment fragment = null;
		if (identificador.equals("Currículum") || identificador.equals("Salir")) {
			fragment = new ADFragmentCurriculum();
		} else if (identificador.equals("Búsqueda de Vacantes")) {
			fragment = new ADFragmentBusquedaEmpleo();

		} else if (identificador.equals("Notificaciones")) {
			fragment = new ADFragmentListaNotificaciones();
		} else if (identificador.equals("Postulaciones")) {
			fragment = new ADFragmentPostulaciones();
		} else if (identificador.equals("Sugerencias")) {
			fragment = new ADFragmentSugerencias();
		}


		if (fragment != null) {
			try {
				getSupportFragmentManager()
						.beginTransaction()
						.replace(_containerFragmentCen.getId(),
								fragment, identificador).addToBackStack(identificador)
						.commit();
				_contenedorCenter.setVisibility(View.GONE);
			} catch (IllegalStateException e) {

			}
		}
	}

	/**
	 * A job board screen's back action runs the same path as the system back key.
	 */
	@Override
	public void onBackScreen() {
		onBackPressed();
	}

	/**
	 * Static so any class can read the value without a reference to this activity.
	 */
	public static int get_progress() {
		return _progress;
	}

	public static void set_progress(int progress) {
		ADMainActivityTableta._progress = progress;
	}

	/**
	 * Reloads the live TV widget in the media area with a new fragment and no isPlantillaVivo
	 * argument.
	 */
	@Override
	public void onReproducirVideo() {
		
		getSupportFragmentManager().beginTransaction().replace(_contenedorMedia.getId(), new ADFragmentMilenioTVVivo()).commit();
		Log.e("WidgetVivo", "-------------reproducir-----------> ");
	}

	/**
	 * A link inside web content opens its story through the push path; the type is derived from
	 * the id alone.
	 */
	@Override
	public void ClickUrlClick(String id) {
		ponerNotificaciones(id, ADCatalogosMilenio.obtenerTipoNoticia(LauncherActivity.regresaTipoNotica(id)));
		
	}
	

}
