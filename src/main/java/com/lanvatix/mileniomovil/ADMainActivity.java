/*
 * Hosts the news app's screens in one sliding-menu activity that receives the navigation and
 * download callbacks and turns each result into a fragment placed in the central container.
 * Side-menu taps, article taps, push notifications, body links and searches enter through
 * onMenuItemSelected, onADNoticiaContenidoClick, noticiaSucces or ponerNotificaciones. Each of
 * these either places a screen at once or starts a download whose listener (this activity or an
 * inline one) builds the screen later. Each placed screen is tagged with an identifier that is
 * also pushed onto _pila, a stack kept alongside the fragment back stack. The top of _pila
 * suppresses reopening the current screen, and onBackPressed pops it together with the fragments.
 * One non-cancelable progress dialog is shown before many requests and dismissed in their
 * callbacks, and the right-hand contextual menu opens only after onMenuContextual supplies a
 * fragment for it.
 */
package com.lanvatix.mileniomovil;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.admodelostpls.fragment.ADFragmentTPLColeccion;
import com.lanvatix.admodelostpls.fragment.ADFragmentTPLDetalle;
import com.lanvatix.admodelostpls.fragment.ADFragmentTPLDetalleADNoticiaMilenio;
import com.lanvatix.admodelostpls.fragment.ADFragmentTPLDetalleADNoticiaMilenioEntrevista;
import com.lanvatix.admodelostpls.fragment.ADFragmentTPLDetalleADNoticiaMilenioFirmas;
import com.lanvatix.admodelostpls.fragment.ADFragmentTPLDetalleADNoticiaMilenioFotogaleria;
import com.lanvatix.admodelostpls.fragment.ADFragmentTPLDetalleADNoticiaMilenioLaAficion;
import com.lanvatix.admodelostpls.fragment.ADFragmentTPLDetalleADNoticiaMilenioMonero;
import com.lanvatix.admodelostpls.fragment.ADFragmentTPLDetalleADNoticiaMilenioReportaje;
import com.lanvatix.admodelostpls.fragment.ADFragmentTPLDetalleADNoticiaMilenioVideoBrightcove;
import com.lanvatix.admodelostpls.fragment.ADFragmentTPLDetalleADNoticiaMilenioVideoYoutube;
import com.lanvatix.admodelostpls.fragment.ADFragmentTPLMenuContextualColeccion;
import com.lanvatix.admodelostpls.mileniowidgets.ADListenerMostrarNoticiaWidget;
import com.lanvatix.admodelostpls.modelos.ADColecionTPLNoticias;
import com.lanvatix.admodelostpls.modelos.ADModeloTPLNoticias;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPL;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoCandidato;
import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoManagerContent;
import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADListenerCuadranteFinished;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.admodelos.ADConversiones;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.lanvatix.mileniomovil.admodelos.ADMilenioTipoContenido;
import com.lanvatix.mileniomovil.admodelos.ADModeloGoles;
import com.lanvatix.mileniomovil.admodelos.ADModeloNoticias;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioRadio;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioTribuna;
import com.lanvatix.mileniomovil.admodelos.ADTipoContenidoMenu;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticiaWidget;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.fragments.ADFragment;
import com.lanvatix.mileniomovil.fragments.ADFragmentAcercade;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionATiempoRefreshable;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionActor;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionBlog;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionComentarios;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionFirmas;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionFirmasLaAficion;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionFotogaleriasRefreshable;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionGrid;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionLaBellaAficion;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionMasTopicos;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionMilenioBusqueda;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionMilenioMoneros;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionPoligrafo;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionTitularesEdicionRefreshable;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionTitularesLaAficionRefreshable;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionTitularesSeccionRefreshable;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionVideosDemanda;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionVideosDestacadosLaAficionRefreshable;
import com.lanvatix.mileniomovil.fragments.ADFragmentColeccionVideosDestacadosRefreshable;
import com.lanvatix.mileniomovil.fragments.ADFragmentCuadrantePolitico;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleADNoticiaMilenio;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleADNoticiaMilenioActor;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleADNoticiaMilenioBellaAficion;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleADNoticiaMilenioBlog;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleADNoticiaMilenioEntrevista;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleADNoticiaMilenioFirmas;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleADNoticiaMilenioFirmasLaAficion;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleADNoticiaMilenioFotogaleria;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleADNoticiaMilenioLaAficion;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleADNoticiaMilenioMoneros;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleADNoticiaMilenioPoligrafo;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleADNoticiaMilenioReportaje;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleADNoticiaMilenioTopico;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleADNoticiaMilenioTribuna;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleADVideoEnDemanda;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleBCVideo;
import com.lanvatix.mileniomovil.fragments.ADFragmentDetalleMilenioEnVivo;
import com.lanvatix.mileniomovil.fragments.ADFragmentLaAficionGoles;
import com.lanvatix.mileniomovil.fragments.ADFragmentMenuContextualActor;
import com.lanvatix.mileniomovil.fragments.ADFragmentMenuContextualColeccion;
import com.lanvatix.mileniomovil.fragments.ADFragmentMenuContextualColeccionBlogs;
import com.lanvatix.mileniomovil.fragments.ADFragmentMenuContextualColeccionFirmas;
import com.lanvatix.mileniomovil.fragments.ADFragmentMenuContextualEdicion;
import com.lanvatix.mileniomovil.fragments.ADFragmentMenuContextualLaAficion;
import com.lanvatix.mileniomovil.fragments.ADFragmentMenuContextualPoligrafo;
import com.lanvatix.mileniomovil.fragments.ADFragmentMenuContextualSeccion;
import com.lanvatix.mileniomovil.fragments.ADFragmentMercados;
import com.lanvatix.mileniomovil.fragments.ADFragmentMiMilenio;
import com.lanvatix.mileniomovil.fragments.ADFragmentMilenioImpreso;
import com.lanvatix.mileniomovil.fragments.ADFragmentPremiumAlertas;
import com.lanvatix.mileniomovil.fragments.ADFragmentPremiumFavoritos;
import com.lanvatix.mileniomovil.fragments.ADFragmentPremiumIngresar;
import com.lanvatix.mileniomovil.fragments.ADFragmentPremiumNewsletter;
import com.lanvatix.mileniomovil.fragments.ADFragmentPremiumNotificaciones;
import com.lanvatix.mileniomovil.fragments.ADFragmentPremiumPerfil;
import com.lanvatix.mileniomovil.fragments.ADFragmentPremiumPeriodicoDigital;
import com.lanvatix.mileniomovil.fragments.ADFragmentPremiumPeriodicoDigitalSuplementos;
import com.lanvatix.mileniomovil.fragments.ADFragmentPremiumRegistrar;
import com.lanvatix.mileniomovil.fragments.ADFragmentQueEsCuadrante;
import com.lanvatix.mileniomovil.fragments.ADFragmentQueEsPoligrafo;
import com.lanvatix.mileniomovil.fragments.ADFragmentVideoYoutube;
import com.lanvatix.mileniomovil.fragments.ADFragmentoCuadranteCandidato;
import com.lanvatix.mileniomovil.fragments.ADFragmentoCuadranteCandidatoCuestionario;
import com.lanvatix.mileniomovil.gigya.ADComentariosGigya;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerGigyaLogin;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.iMenu.ADMenuLateralFragment;
import com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent;
import com.lanvatix.mileniomovil.impreso.ADMilenioImpresoItem;
import com.lanvatix.mileniomovil.interfaces.ADInterfaceWebClick;
import com.lanvatix.mileniomovil.interfaces.ADListenerColeccionFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerGigyaComentarios;
import com.lanvatix.mileniomovil.interfaces.ADListenerGolesDatosComponente;
import com.lanvatix.mileniomovil.interfaces.ADListenerMenuContextual;
import com.lanvatix.mileniomovil.interfaces.ADListenerMenuLateralItemSelected;
import com.lanvatix.mileniomovil.interfaces.ADListenerMenuSelectBolsaTrabajo;
import com.lanvatix.mileniomovil.interfaces.ADListenerMenuSuperiorClicked;
import com.lanvatix.mileniomovil.interfaces.ADListenerMilenioImpresoFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerMilenioMoneroClicked;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerNotificacionRecibida;
import com.lanvatix.mileniomovil.interfaces.ADListenerPublicidad;
import com.lanvatix.mileniomovil.interfaces.ADListenerTimer;
import com.lanvatix.mileniomovil.interfaces.ADListenerTocoMultimedia;
import com.lanvatix.mileniomovil.laaficion.ADLaAficionDatosComponente;
import com.lanvatix.mileniomovil.marcarapp.ComScore;
import com.lanvatix.mileniomovil.menu.ADMenuCompartir;
import com.lanvatix.mileniomovil.menu.ADMenuContextualColeccionActor;
import com.lanvatix.mileniomovil.menu.ADMenuContextualColeccionEdicion;
import com.lanvatix.mileniomovil.menu.ADMenuContextualColeccionPoligrafo;
import com.lanvatix.mileniomovil.menu.ADMenuContextualTipo;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.lanvatix.mileniomovil.menu.ADMenuSuperiorTipo;
import com.lanvatix.mileniomovil.notificaciones.ADBrodcadRecivePopUp;
import com.lanvatix.mileniomovil.notificaciones.ADServerUtils;
import com.lanvatix.mileniomovil.preferences.ADPreferencesMilenio;
import com.lanvatix.mileniomovil.radio.ADListenerRadio;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.lanvatix.mileniomovil.utils.ADTimerPublicity;
import com.lanvatix.mileniouniversal.fragments.ADFragmentBusquedaEmpleo;
import com.lanvatix.mileniouniversal.fragments.ADFragmentCurriculum;
import com.lanvatix.mileniouniversal.fragments.ADFragmentCurriculumCompletado;
import com.lanvatix.mileniouniversal.fragments.ADFragmentDatosPersonales;
import com.lanvatix.mileniouniversal.fragments.ADFragmentDomicilio;
import com.lanvatix.mileniouniversal.fragments.ADFragmentEmpleoDeseado;
import com.lanvatix.mileniouniversal.fragments.ADFragmentEstudiosHabilidades;
import com.lanvatix.mileniouniversal.fragments.ADFragmentEstudiosHabilidadesEquipos;
import com.lanvatix.mileniouniversal.fragments.ADFragmentEstudiosHabilidadesIdiomas;
import com.lanvatix.mileniouniversal.fragments.ADFragmentEstudiosHabilidadesPaquetes;
import com.lanvatix.mileniouniversal.fragments.ADFragmentFormacionAcademica;
import com.lanvatix.mileniouniversal.fragments.ADFragmentFormacionAcademicaSegundaPag;
import com.lanvatix.mileniouniversal.fragments.ADFragmentIdentificacionPersonal;
import com.lanvatix.mileniouniversal.fragments.ADFragmentListaNotificaciones;
import com.lanvatix.mileniouniversal.fragments.ADFragmentNotificacionDetalle;
import com.lanvatix.mileniouniversal.fragments.ADFragmentPostulaciones;
import com.lanvatix.mileniouniversal.fragments.ADFragmentReferencia;
import com.lanvatix.mileniouniversal.fragments.ADFragmentResultadoBusqueda;
import com.lanvatix.mileniouniversal.fragments.ADFragmentSugerencias;
import com.lanvatix.mileniouniversal.fragments.ADFragmentTrayectoriaLaboral;
import com.lanvatix.mileniouniversal.fragments.ADFragmentTrayectoriaLaboralDuracion;
import com.lanvatix.mileniouniversal.fragments.ADFragmentVacanteDetalle;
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
import com.lanvatix.tableta.fragmento.ADFragmentNoticiaDetalleTableta;
import com.lanvatix.tableta.interfaces.OnADChangeFragmenCuadrante;
import com.calvidex.Milenio.LauncherActivity;
import com.calvidex.Milenio.R;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.event.GSSocializeEventListener;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Stack;

import org.json.JSONObject;

/**
 * The activity implements all these listener interfaces so that models, menus and fragments can
 * report straight back here. Classic results (ADNoticia, ADColeccionNoticias) and template results
 * (ADNoticiaTPL, ADColecionTPLNoticias) arrive through separate callbacks. Both kinds end in
 * fragment transactions on R.id.contenedor, or, for contextual menus, on R.id.menu_frame_right.
 */
public class ADMainActivity extends SlidingFragmentActivity implements
        // Listeners principales
        ADListenerColeccionFinished,
        ADListenerNoticiaClicked,
        ADListenerMenuSelectBolsaTrabajo,
        ADListenerMostrarNoticiaWidget,
        ADListenerMenuLateralItemSelected,
        ADListenerMilenioImpresoFinished,
        ADListenerGolesDatosComponente,
        ADListenerMenuSuperiorClicked,
        ADListenerMilenioMoneroClicked,
        TextView.OnEditorActionListener,
        ADListenerMenuContextual,
        ADFragmentMenuContextualSeccion.ADListenerMenuDerechoOcultar,
        DialogInterface.OnClickListener,
        ADListenerNotificacionRecibida,
        ADListenerPublicidad,
        ADListenerGigyaComentarios,
        ADListenerGigyaLogin,
        ADListenerRadio,
        ADListenerTocoMultimedia,
        ADNoticiaTPLMilenio.OnADNoticiaListener,
        ADColecionTPLNoticias.ADColeccionInterface,
        ADMenuManagerContent.ADListenerMenuContent,
        ADListenerNoticiaFinished,
        ADCuadrantePoliticoCandidato.ADNoticiaCuadrante,
        OnADChangeFragmenCuadrante,
        ADFragmentNoticiaDetalleTableta.CerrarFragmentoDetalle,
        ADBrodcadRecivePopUp.ADListenerRegresaNoticiaPush,
        ADCatalogosMilenio.OnADMilenioSuplementosFinishedListener,
        // Bolsa de trabajo
        ListenerADMenuSelectBolsaTrabajo,
        ADInterfaceWebClick,
        // Listeners para cambio de pantallas
        ListenerADPantallaChange,
        ListenerADBackScreen{

    /**
     * Log tag prefix for the error lines written when a collection, article or print download
     * fails.
     */
    private static final String TAG_MILENIO = "Milenio-";
    private static final String TITULO_NOTIFICACIONES = "Milenio - Notificaciones";
    private static final String PREGUNTA_NOTIFICACIONES = "\u00bfDesea recibir notificaciones?";
    /**
     * Preference key that marks whether the notification prompt in onResume has already been
     * shown. onResume writes the same literal "firstTime", so renaming one means renaming the
     * other.
     */
    private final static String FIRST_TIME = "firstTime";
    /**
     * Public so that code outside this activity can open the same preference file and read
     * RECIBIR_NOTIFICACIONES, which onClick stores as true or false from the first-run dialog.
     */
    public static final String LAUNCHER_PREFERENCES = "launcherPreferences";
    public static final String RECIBIR_NOTIFICACIONES = "recibirNotificaciones";
    /**
     * Identifier of the collection whose contextual menu is currently loaded on the right. It is
     * static, so it outlives a recreated activity. onMenuContextual sets it, or resets it to empty
     * when no menu applies, and onBotonDerClicked sends it with the tracking event.
     */
    private static String MENU_ACTUAl = "";

    /**
     * The sliding menu's mode decides what can open: LEFT allows only the side menu, while
     * LEFT_RIGHT also allows the contextual menu registered as the secondary view.
     */
    private SlidingMenu _sm;
    /**
     * Root layout of the content view; onPublicidad adds and later removes its full-screen ad
     * overlay here.
     */
    private RelativeLayout _rootView;
    private ADMenuLateralFragment _menuLateral;
    private Context _context;
    /**
     * Screen density, public and static so other classes can turn dp into pixels. For example, a
     * density of 2.0 turns 48 dp into 96 px. It is assigned in onCreate, so any read before the
     * first onCreate gets 0.
     */
    public static float _dp;
    private FragmentManager _fragmentManager;
    /**
     * Single progress dialog shared by all downloads. Callers show it before a request and the
     * matching success or error callback dismisses it.
     */
    private ADCustomProgressDialog _pd;
    /**
     * Identifier of each screen placed in the container, newest on top. The transactions here that
     * add a back-stack entry also push onto this stack, and onBackPressed pops once per back step,
     * so the two stay in step. Its top is compared with incoming identifiers so that the screen
     * already shown is not opened again.
     */
    private Stack<String> _pila;
    /**
     * Both are set only when onCreate runs without saved state. After a recreation firstTime keeps
     * its default false, so onResume never reaches sp.
     */
    private SharedPreferences sp;
    private boolean firstTime;
    /**
     * Extras of the launching intent, replaced by onNewIntent. menuContentItem reads "id" and
     * "tipoId" from them after the first screen is in place, in order to open an article delivered
     * by a push.
     */
    private Bundle _extras;
    /**
     * Last "id" read from the extras; static, so it is shared by every instance of the activity.
     */
    private static String _idExtra;
    /**
     * Last "tipoId" read. Bundle.getInt returns 0 when the key is absent, and 0 still passes the
     * "> -1" checks, so only the id decides in that case.
     */
    private int _tipoExtra;
    /**
     * Receiver for in-app notification popups. It is built in onCreate, registered in onStart and
     * unregistered in onStop.
     */
    private ADBrodcadRecivePopUp _receiver;
    // The one-edition menu item whose editions are being fetched; its trackers go to the screen.
    private ADMainMenuItem _itemImpreso;


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Builds the window, the top and share menus, both sliding menus, the progress dialog, the
     * image loader and the tracker. On a fresh start it also installs the left menu fragment and
     * requests the menu content, whose startup item later arrives in menuContentItem.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; calling it after content is added
        // throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        _dp = getResources().getDisplayMetrics().density;
        _context = this;
        // Static helpers get a context and the fonts here, before any view or fragment that relies
        // on them is created.
        ADConversiones.setContext(this);
        ADFuentes.setFonts(this);

        setContentView(R.layout.activity_admain);
        // Keeps the display awake while this window is visible, for reading and video playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        _rootView = (RelativeLayout)findViewById(R.id.rootLayout);

        // The top menu receives this activity as its listener for buttons, contextual menus and
        // the search field. setContenedor hands it the content frame and the root layout.
        ADMenuSuperior.iniciaMenu(findViewById(R.id.menu_superior), this, this, this);
        ADMenuSuperior.setContenedor(findViewById(R.id.contenedor), _rootView);
        ADMenuCompartir.iniciaMenu(findViewById(R.id.menu_compartir), this);


        // The left menu frame is the behind view and the right frame is registered as the
        // secondary menu. Mode LEFT keeps the right menu unreachable until onMenuContextual
        // switches the mode to LEFT_RIGHT.
        setBehindContentView(R.layout.admilenio_menu_frame_left);
        _sm = getSlidingMenu();
        _sm.setSecondaryMenu(R.layout.admilenio_menu_frame_rigth);
        _sm.setMode(SlidingMenu.LEFT);
        _sm.setShadowWidthRes(R.dimen.shadow_width);
        _sm.setShadowDrawable(R.drawable.admilenio_shadow_menu_left);
        // Behind offset is how much of the content stays visible when a menu is open; the fade
        // degree dims the menu by 0.35 while it slides.
        _sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        _sm.setFadeDegree(0.35f);
        // TOUCHMODE_MARGIN lets only a swipe from the screen edge open a menu, so horizontal
        // gestures inside screens are not captured.
        _sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        _sm.setSecondaryShadowDrawable(R.drawable.admilenio_shadow_menu_right);

        _fragmentManager = getSupportFragmentManager();

        // The dialog is not cancelable, so only a dismiss() call from code closes it; each request
        // path that shows it must reach a callback that dismisses it.
        _pd = new ADCustomProgressDialog(_context);
        _pd.setTitle(_context.getResources().getString(R.string.progress_dialog_titulo));
        _pd.setMessage(_context.getResources().getString(R.string.progress_dialog_mensaje));
        _pd.setCancelable(false);

        // The share menu commits its own fragments, so it needs the same manager as the content
        // container.
        ADMenuCompartir.setFragmentManager(_fragmentManager);
        _pila = new Stack<String>();

        _menuLateral = new ADMenuLateralFragment();
        // The side menu gets the top menu's radio item listener, so a radio chosen from either
        // menu reaches the same handler.
        _menuLateral.setListenerItemsRadio(ADMenuSuperior.getRadioItemsListener());

        // Only on a fresh start: after a recreation the fragment manager restores the menu and the
        // screens on its own, and the startup download, preference read and extras check are
        // skipped.
        if (savedInstanceState == null) {

            // Poner el menu
            _fragmentManager.beginTransaction()
                    .replace(R.id.menu_frame_left, _menuLateral)
                    .commit();


            sp = _context.getSharedPreferences(LAUNCHER_PREFERENCES, Context.MODE_PRIVATE);
            // Defaults to true, so a missing key means the notification prompt has never been
            // shown.
            firstTime = sp.getBoolean(FIRST_TIME, true);


            _extras = getIntent().getExtras();
            if (_extras != null) {

                // Extras without "inicia" set to true make the app restart through the launcher,
                // carrying the same extras. onCreate keeps running after startActivity returns.
                boolean _indicador = _extras.getBoolean("inicia", false);
                if (!_indicador) {
                    // Se reinicia la aplicacion para mostrar el splash
                    reiniciaAplicacion(_extras);
                }
            }

            // Si no tiene asignada la portada por defecto
            String id = ADPreferencesMilenio.getPortada(_context);
            // An empty saved front page falls back to "titularesNacional", which ponerContenido
            // also treats as the return-to-front-page identifier.
            if (id.isEmpty()) {
                id = "titularesNacional";
            }
            // Descargar el menu y mostrar la portada por default o la que se sepa
            ADMenuManagerContent.obtenerMenuContenido(this, id, this, false);
        }


        // The receiver is given this activity so that a tapped popup can call regresaNoticia.
        _receiver = new ADBrodcadRecivePopUp(this);


        // The image loader is a global singleton and must be initialised before any fragment
        // requests an image.
        initImageLoader();




        // Analytics start here; later screens and ponerNotificaciones send events through
        // ADTracker.
        ADTracker.init(_context);

    }

    @Override
    public void onResume(){

        // These flags make the window dismiss a non-secure keyguard and turn the screen on when
        // the activity comes to the front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        super.onResume();

        // Para no dejar abierto el menu lateral
        if(getSlidingMenu().isMenuShowing()){
            // toggle() closes whichever menu is showing, so the user returns to the content and
            // not to a menu left open.
            toggle();
        }

        // Runs once per install. The flag is saved as false before the dialog shows, so leaving
        // without answering still keeps the prompt from appearing again. Either button calls
        // onClick below with BUTTON_POSITIVE or BUTTON_NEGATIVE.
        if (firstTime) {
            firstTime = false;
            sp.edit().putBoolean("firstTime", firstTime).apply();
            AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.setTitle(TITULO_NOTIFICACIONES);
            alert.setMessage(PREGUNTA_NOTIFICACIONES);
            alert.setButton(AlertDialog.BUTTON_POSITIVE, "Si", this);
            alert.setButton(AlertDialog.BUTTON_NEGATIVE, "No", this);
            alert.show();
        }

        // Paired with ComScore.onExitForeground in onPause, so foreground time is measured per
        // visible period.
        ComScore.onEnterForgroud();
    }

    ///////////////////////////////////////////////////////////
    //                                                       //
    //                      LISTENERS                        //
    //                                                       //
    ///////////////////////////////////////////////////////////

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SDK is given the permission results so it can complete its own requests. Its boolean
        // answer is ignored, and the empty block does nothing either way.
        if(GSAPI.getInstance().handleAndroidPermissionsResult(requestCode,permissions,grantResults)){

        }
    }

    // Cuando termina de descargar una coleccion
    @Override
    public void coleccionFinishedSuccess(ADColeccionNoticias coleccion) {
        // Chooses the list fragment for a downloaded classic collection by its news type, after
        // closing the dialog shown by onMenuItemSelected or onEditorAction. Each fragment gets the
        // collection and its identifier under "iden", and that identifier also becomes the
        // back-stack tag. A null type, or a type without a case that is not search content, places
        // nothing and leaves the current screen.
        _pd.dismiss();
        Bundle bundle;
        ADFragment fragment = null;

        Log.e("lista videos->", "<-destacados" + coleccion.tipo());
        ADTipoNoticia tipo = coleccion.tipo();
        ADMilenioTipoContenido tipoBusqueda = coleccion.tipoContenido();

        if (tipo != null) {
            switch (tipo) {
                case ADTipoNoticiaMilenio:
                case ADTipoNoticiaTribuna:
                    bundle = new Bundle();
                    // Collections whose parent identifier contains "Secciones" get the section
                    // layout and the rest get the edition layout; for example a parent named
                    // "xSecciones" selects ADFragmentColeccionTitularesSeccionRefreshable.
                    if (coleccion.identificadorPadre().contains("Secciones")) {
                        bundle.putString("iden", coleccion.identifier());
                        bundle.putParcelable("coleccion", coleccion);
                        fragment = new ADFragmentColeccionTitularesSeccionRefreshable();
                        fragment.setIdentifier(coleccion.identifier());
                        fragment.setArguments(bundle);
                    } else {
                        bundle.putString("iden", coleccion.identifier());
                        bundle.putParcelable("coleccion", coleccion);
                        fragment = new ADFragmentColeccionTitularesEdicionRefreshable();
                        fragment.setIdentifier(coleccion.identifier());
                        fragment.setArguments(bundle);
                    }
                    break;

                case ADTipoNoticiaFirmas:
                    bundle = new Bundle();
                    bundle.putString("iden", coleccion.identifier());
                    bundle.putParcelable("coleccion", coleccion);
                    fragment = new ADFragmentColeccionFirmas();
                    fragment.setIdentifier(coleccion.identifier());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaGaleria:
                    bundle = new Bundle();
                    bundle.putString("iden", coleccion.identifier());
                    bundle.putParcelable("coleccion", coleccion);
                    fragment = new ADFragmentColeccionFotogaleriasRefreshable();
                    fragment.setIdentifier(coleccion.identifier());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaATiempo:
                    bundle = new Bundle();
                    bundle.putString("iden", coleccion.identifier());
                    bundle.putParcelable("coleccion", coleccion);
                    fragment = new ADFragmentColeccionATiempoRefreshable();
                    fragment.setIdentifier(coleccion.identifier());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaVideo:
                    bundle = new Bundle();
                    bundle.putString("iden", coleccion.identifier());
                    bundle.putParcelable("coleccion", coleccion);
                    fragment = new ADFragmentColeccionVideosDestacadosRefreshable();
                    fragment.setIdentifier(coleccion.identifier());
                    fragment.setArguments(bundle);
                    break;
                case ADTipoNoticiaVideoDemanda:
                    bundle = new Bundle();
                    bundle.putString("iden", coleccion.identifier());
                    bundle.putParcelable("coleccion", coleccion);
                    fragment = new ADFragmentColeccionVideosDemanda();
                    fragment.setIdentifier(coleccion.identifier());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaAficion:
                    bundle = new Bundle();
                    bundle.putString("iden", coleccion.identifier());
                    bundle.putParcelable("coleccion", coleccion);
                    fragment = new ADFragmentColeccionTitularesLaAficionRefreshable();
                    fragment.setIdentifier(coleccion.identifier());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaFirmasLaAficion:
                    bundle = new Bundle();
                    bundle.putString("iden", coleccion.identifier());
                    bundle.putParcelable("coleccion", coleccion);
                    fragment = new ADFragmentColeccionFirmasLaAficion();
                    fragment.setIdentifier(coleccion.identifier());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaVideoLaAficion:
                    bundle = new Bundle();
                    bundle.putString("iden", coleccion.identifier());
                    bundle.putParcelable("coleccion", coleccion);
                    fragment = new ADFragmentColeccionVideosDestacadosLaAficionRefreshable();
                    fragment.setIdentifier(coleccion.identifier());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaBellaAficion:
                    bundle = new Bundle();
                    bundle.putString("iden", coleccion.identifier());
                    bundle.putParcelable("coleccion", coleccion);
                    fragment = new ADFragmentColeccionLaBellaAficion();
                    fragment.setIdentifier(coleccion.identifier());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaMoneros:
                    bundle = new Bundle();
                    bundle.putString("iden", coleccion.identifier());
                    bundle.putParcelable("coleccion", coleccion);
                    fragment = new ADFragmentColeccionMilenioMoneros();
                    fragment.setIdentifier(coleccion.identifier());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaBusqueda:
                    bundle = new Bundle();
                    bundle.putString("iden", coleccion.identifier());
                    bundle.putParcelable("coleccion", coleccion);
                    fragment = new ADFragmentColeccionMilenioBusqueda();
                    fragment.setIdentifier(coleccion.identifier());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaTopicos:
                    bundle = new Bundle();
                    bundle.putString("iden", coleccion.identifier());
                    bundle.putParcelable("coleccion", coleccion);
                    fragment = new ADFragmentColeccionMasTopicos();
                    fragment.setIdentifier(coleccion.identifier());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaBlog:
                    bundle = new Bundle();
                    bundle.putString("iden", coleccion.identifier());
                    bundle.putParcelable("coleccion", coleccion);
                    fragment = new ADFragmentColeccionBlog();
                    fragment.setIdentifier(coleccion.identifier());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaElPoligrafo:
                    bundle = new Bundle();
                    bundle.putString("iden", coleccion.identifier());
                    bundle.putParcelable("coleccion", coleccion);
                    fragment = new ADFragmentColeccionPoligrafo();
                    fragment.setIdentifier(coleccion.identifier());
                    fragment.setArguments(bundle);
                    break;
                case ADTipoNoticiaActor:
                    bundle = new Bundle();
                    bundle.putString("iden", coleccion.identifier());
                    bundle.putParcelable("coleccion", coleccion);
                    fragment = new ADFragmentColeccionActor();
                    fragment.setIdentifier(coleccion.identifier());
                    fragment.setArguments(bundle);
                    break;

                default:
                    // A search result whose news type has no case of its own still opens the
                    // search list, picked here by its content type ContenidoBusqueda.
                    if (tipoBusqueda == ADMilenioTipoContenido.ContenidoBusqueda) {
                        bundle = new Bundle();
                        bundle.putString("iden", coleccion.identifier());
                        bundle.putParcelable("coleccion", coleccion);
                        Log.e("coleccion->", "-" + coleccion.lista().size());
                        fragment = new ADFragmentColeccionMilenioBusqueda();
                        fragment.setIdentifier(coleccion.identifier());
                        fragment.setArguments(bundle);
                    }
                    break;
            }
        }

        // A null fragment means no screen matched, so the back stack and _pila stay as they are.
        if (fragment != null) {
            ponerFragmento(fragment);
        }
    }

    // Cuando la coleccion no se pudo descargar
    @Override
    public void coleccionFinishedError() {
        // On failure the top menu's EDICION_ALMINUTO flag is reset to false and the dialog is
        // closed; no screen changes.
        Log.e(TAG_MILENIO, "Error coleccion.");
        ADMenuSuperior.EDICION_ALMINUTO = false;
        _pd.dismiss();
    }

    /**
     * Central dispatcher for article taps. Template items become a menu entry and re-enter
     * onMenuItemSelected, while classic ADNoticia objects get a detail fragment chosen by their
     * type. onADNoticiaFinishedSucces and ponerNoticia also funnel into this method, so push
     * notifications and body links end up here.
     */
    @Override
    public void onADNoticiaContenidoClick(Object obj) {

        ADFragment fragment = null;

        // The template item's id, title and internal advertising build an ADMainMenuItem, so the
        // menu rules (detail, list, grid or fixed screen) decide what opens.
        if (obj instanceof ADNoticiaTPL) {
            ADMainMenuItem menu = new ADMainMenuItem(
                        ((ADNoticiaTPLMilenio)obj).id(),
                        ((ADNoticiaTPLMilenio)obj).titulo(),
                        ((ADNoticiaTPLMilenio)obj).publicidadInterna());
            onMenuItemSelected(menu);

        } else if (obj instanceof ADNoticia) {

            ADTipoNoticia tipo = ((ADNoticia) obj).tipo();

            // Por si ya se esta en la misma noticia
            if(!_pila.isEmpty()) {
                // If the top of _pila already equals this article's id, the article is on screen
                // and nothing is opened; for example, tapping a related link to the open article
                // does nothing.
                String actual = _pila.lastElement();
                if (actual != null && actual.equals(((ADNoticia)obj).idNoticia())) {
                    return;
                }
            }

            switch (tipo) {

                case ADTipoNoticiaMilenio:
                case ADTipoNoticiaATiempo:
                case ADTipoNoticiaBusqueda:
                case ADTipoNoticiaRelacionada:
                case ADTipoNoticiaTopicosRelacionada:
                case ADTipoNoticiaFavorito:
                case ADTipoNoticiaFinancialTimes:
                    // These list-like origins (search, related, favourites and others) all share
                    // the generic article detail fragment.
                    Bundle bundle = new Bundle();
                    bundle.putString("iden", ((ADNoticia) obj).idNoticia());
                    bundle.putParcelable("objeto", (ADNoticia) obj);
                    fragment = new ADFragmentDetalleADNoticiaMilenio();
                    fragment.setIdentifier(((ADNoticia) obj).idNoticia());
                    fragment.setArguments(bundle);


                    break;

                case ADTipoNoticiaTribuna:
                    bundle = new Bundle();
                    bundle.putString("iden", ((ADNoticia) obj).idNoticia());
                    bundle.putParcelable("objeto", (ADNoticia) obj);
                    fragment = new ADFragmentDetalleADNoticiaMilenioTribuna();
                    fragment.setIdentifier(((ADNoticia) obj).idNoticia());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaFirmas:
                case ADTipoNoticiaFirmaFavorito:
                    bundle = new Bundle();
                    bundle.putString("iden", ((ADNoticia) obj).idNoticia());
                    bundle.putParcelable("objeto", (ADNoticia) obj);
                    fragment = new ADFragmentDetalleADNoticiaMilenioFirmas();
                    fragment.setIdentifier(((ADNoticia) obj).idNoticia());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaGaleria:
                    bundle = new Bundle();
                    bundle.putString("iden", ((ADNoticia) obj).idNoticia());
                    bundle.putParcelable("objeto", (ADNoticia) obj);
                    fragment = new ADFragmentDetalleADNoticiaMilenioFotogaleria();
                    fragment.setIdentifier(((ADNoticia) obj).idNoticia());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaVideo:
                case ADTipoNoticiaVideoLaAficion:
                    bundle = new Bundle();
                    // Video screens are tagged "video." plus the id, for example "video.123".
                    // quitarMilenioEnVivo recognises that prefix and closes the player when radio
                    // or the mini TV starts.
                    bundle.putString("iden", "video." + ((ADNoticia) obj).idNoticia());
                    bundle.putParcelable("objeto", (ADNoticia) obj);
                    fragment = new ADFragmentDetalleBCVideo();
                    fragment.setIdentifier("video." + ((ADNoticia) obj).idNoticia());
                    fragment.setArguments(bundle);
                    // The mini TV is hidden and the radio paused, so only the opened video plays.
                    ADMenuSuperior.ocultarMiniTV();
                    ADMenuSuperior.pausarRadio();
                    break;
                case ADTipoNoticiaVideoDemanda:
                    bundle = new Bundle();
                    bundle.putString("iden", "video." + ((ADNoticia) obj).idNoticia());
                    bundle.putParcelable("objeto", (ADNoticia) obj);
                    fragment = new ADFragmentDetalleADVideoEnDemanda();
                    fragment.setIdentifier("video." + ((ADNoticia) obj).idNoticia());
                    fragment.setArguments(bundle);
                    break;
                case ADTipoNoticiaAficion:
                case ADTipoNoticiaATiempoLaAficion:
                    bundle = new Bundle();
                    bundle.putString("iden", ((ADNoticia) obj).idNoticia());
                    bundle.putParcelable("objeto", (ADNoticia) obj);
                    fragment = new ADFragmentDetalleADNoticiaMilenioLaAficion();
                    fragment.setIdentifier(((ADNoticia) obj).idNoticia());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaFirmasLaAficion:
                    bundle = new Bundle();
                    bundle.putString("iden", ((ADNoticia) obj).idNoticia());
                    bundle.putParcelable("objeto", (ADNoticia) obj);
                    fragment = new ADFragmentDetalleADNoticiaMilenioFirmasLaAficion();
                    fragment.setIdentifier(((ADNoticia) obj).idNoticia());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaBellaAficion:
                    bundle = new Bundle();
                    bundle.putString("iden", ((ADNoticia) obj).idNoticia());
                    bundle.putParcelable("objeto", (ADNoticia) obj);
                    fragment = new ADFragmentDetalleADNoticiaMilenioBellaAficion();
                    fragment.setIdentifier(((ADNoticia) obj).idNoticia());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaTopicos:
                    bundle = new Bundle();
                    bundle.putString("iden", ((ADNoticia) obj).idNoticia());
                    bundle.putParcelable("objeto", (ADNoticia) obj);
                    fragment = new ADFragmentDetalleADNoticiaMilenioTopico();
                    fragment.setIdentifier(((ADNoticia) obj).idNoticia());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaBlog:
                    bundle = new Bundle();
                    bundle.putString("iden", ((ADNoticia) obj).idNoticia());
                    bundle.putParcelable("objeto", (ADNoticia) obj);
                    fragment = new ADFragmentDetalleADNoticiaMilenioBlog();
                    fragment.setIdentifier(((ADNoticia) obj).idNoticia());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaElPoligrafo:
                    bundle = new Bundle();
                    bundle.putString("iden", ((ADNoticia) obj).idNoticia());
                    bundle.putParcelable("objeto", (ADNoticia) obj);
                    fragment = new ADFragmentDetalleADNoticiaMilenioPoligrafo();
                    fragment.setIdentifier(((ADNoticia) obj).idNoticia());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaActor:
                    bundle = new Bundle();
                    bundle.putString("iden", ((ADNoticia) obj).idNoticia());
                    bundle.putParcelable("objeto", (ADNoticia) obj);
                    fragment = new ADFragmentDetalleADNoticiaMilenioActor();
                    fragment.setIdentifier(((ADNoticia) obj).idNoticia());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaPersonalizarPortada:
                    // The customise-front-page screen takes no arguments and always uses the fixed
                    // tag "personalizar".
                    fragment = new ADFragmentMiMilenio();
                    fragment.setIdentifier("personalizar");
                    break;

                case ADTipoNoticiaEntrevista:
                    bundle = new Bundle();
                    bundle.putString("iden", ((ADNoticia) obj).idNoticia());
                    bundle.putParcelable("objeto", (ADNoticia) obj);
                    fragment = new ADFragmentDetalleADNoticiaMilenioEntrevista();
                    fragment.setIdentifier(((ADNoticia) obj).idNoticia());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaReportaje:
                case ADTipoNoticiaCronica:
                    bundle = new Bundle();
                    bundle.putString("iden", ((ADNoticia) obj).idNoticia());
                    bundle.putParcelable("objeto", (ADNoticia) obj);
                    fragment = new ADFragmentDetalleADNoticiaMilenioReportaje();
                    fragment.setIdentifier(((ADNoticia) obj).idNoticia());
                    fragment.setArguments(bundle);
                    break;

                case ADTipoNoticiaRadio:
                    // Radio items start playback in the top menu instead of opening a screen; the
                    // fragment stays null, so the back stack is untouched.
                    ADMenuSuperior.playRadio((ADNoticiaMilenioRadio)obj,this);
                    break;

                default:
                    break;
            }
        }

        if (fragment != null) {
            ponerFragmento(fragment);
        }
    }

    /**
     * A tap on an article's media always opens the photo-gallery detail, whatever the article's
     * type. It uses the same duplicate check against the top of _pila.
     */
    @Override
    public void onADNoticiaMultimediaClick(Object obj) {

        // Por si ya se esta en la misma noticia
        if(!_pila.isEmpty()) {
            String actual = _pila.lastElement();
            if (actual.equals(((ADNoticia)obj).idNoticia())) {
                return;
            }
        }
        Bundle bundle = new Bundle();
        // The article id is both the "iden" argument and the back-stack tag.
        bundle.putString("iden", ((ADNoticiaMilenio)obj).idNoticia());
        bundle.putParcelable("objeto", (ADNoticia) obj);
        ADFragment fragment = new ADFragmentDetalleADNoticiaMilenioFotogaleria();
        fragment.setIdentifier(((ADNoticiaMilenio)obj).idNoticia());
        fragment.setArguments(bundle);

        ponerFragmento(fragment);
    }

    @Override
    public void onADNoticiaFailed() {
        // Only logged; the dialog is not touched on this path.
        Log.e(TAG_MILENIO, "Error noticia--->");
    }

    // Cuando un item en el menu lateral es seleccionado
    @Override
    public void onMenuItemSelected(Object obj) {

        // Si el menu estaba abierto, lo cerramos
        if (getSlidingMenu().isMenuShowing()) {
            toggle();
        }

        // Routing order: an item equal to the current screen is ignored; job-board children go to
        // ponerBolsaDeTrabajo; otherwise the content kind decides. No kind sends the identifier to
        // ponerContenido, content goes to ponerDetalle, a list shows the dialog and calls
        // descargaColeccion, and a grid calls descargarContenidoGrid. Any other kind does nothing.
        ADMainMenuItem item =(ADMainMenuItem)obj;

        ADTipoContenidoMenu tipoContenidoMenu = item.tipoContenido();
        ADTipoNoticia tipo = item.tipoNoticia();
        String identificador = item.identifier();

        // Por si ya se esta en la misma noticia
        if(!_pila.isEmpty()) {
            String actual = _pila.lastElement();
            if (actual.equals(identificador)) {
                return;
            }
        }

        // Si es una seccion de la Bolsa de Trabajo
        if(((ADMainMenuItem)obj).identificadorPadre().equals("milenioBolsaTrabajo"))
        {
            // Job-board items are recognised by the parent identifier "milenioBolsaTrabajo" and
            // are then matched by their own identifier.
            ponerBolsaDeTrabajo(identificador,obj);
            return;
        }

            if (tipoContenidoMenu == null) {
                ponerContenido(identificador, obj);

            } else if (tipoContenidoMenu == ADTipoContenidoMenu.TipoCotenido) {
                ponerDetalle(obj);

            } else if (tipoContenidoMenu == ADTipoContenidoMenu.TipoListado) {
                // Mostrar el dialogo y descargar la coleccion
                _pd.show();
                // descargaColeccion closes the dialog itself for the digital and unknown types;
                // for the other types the classic or template collection callback closes it.
                descargaColeccion(identificador, tipo, obj);

            } else if (tipoContenidoMenu == ADTipoContenidoMenu.TipoGrid) {
                descargarContenidoGrid(identificador, tipo, obj);
            }



    }

    // Peticion exitosa para impreso
    @Override
    public void onADMilenioImpresoSucces(String iden, String titulo, LinkedList<ADMilenioImpresoItem> lista) {

        // Answer to ADCatalogosMilenio.obtenerImpreso, started in ponerDetalle. It shows the
        // edition list and passes _itemImpreso so the screen has the menu item that asked for it.
        Bundle bundle;
        ADFragment fragment = null;

        // Bundle.putParcelableArrayList needs an ArrayList, so the LinkedList is copied; an empty
        // list still opens the screen.
        ArrayList<ADMilenioImpresoItem> arrayList = new ArrayList<>(lista);

        bundle = new Bundle();
        bundle.putString("iden", iden);
        bundle.putString("titulo", titulo);
        bundle.putParcelableArrayList("lista", arrayList);
        bundle.putParcelable("objeto", _itemImpreso);
        fragment = new ADFragmentMilenioImpreso();
        fragment.setIdentifier(iden);
        fragment.setArguments(bundle);

        // fragment was just assigned, so this check always passes and the screen is placed before
        // the dialog is dismissed.
        if (fragment != null) {
            ponerFragmento(fragment);
        }

        _pd.dismiss();
    }

    // Cuando falla la peticion de impreso
    @Override
    public void onADMilenooImpresoError(String iden) {

        // A failed print request only closes the dialog; the current screen stays.
        _pd.dismiss();
    }

    @Override
    public void onADMilenioSuplementosSucces(String iden, String titulo, LinkedList<ADMilenioImpresoItem> lista, String edition, String fecha, String analyticListado, String analyticDetalle, String comscoreListado, String comscoreDetalle) {

        // Supplements open only when at least one item arrived. A null or empty list shows a toast
        // and adds nothing to the back stack.
        if(lista != null && lista.size() > 0 ) {

            Bundle bundle = new Bundle();

            bundle.putString("iden", iden);
            bundle.putString("fecha", fecha);
            bundle.putString("titulo", titulo);
            bundle.putString("edition", edition);
            // The two analytics strings and the two comScore strings go into the bundle unchanged,
            // one pair for the listing and one for the detail.
            bundle.putString("analyticListado", analyticListado);
            bundle.putString("analyticDetalle", analyticDetalle);
            bundle.putString("comscoreListado", comscoreListado);
            bundle.putString("comscoreDetalle", comscoreDetalle);

            ArrayList<ADMilenioImpresoItem> arrayList = new ArrayList<>(lista);
            bundle.putParcelableArrayList("lista", arrayList);

            ADFragmentPremiumPeriodicoDigitalSuplementos fragment = new ADFragmentPremiumPeriodicoDigitalSuplementos();
            fragment.setIdentifier(iden);
            fragment.setArguments(bundle);

            ponerFragmento(fragment);
        } else{
            Toast.makeText(_context,R.string.texto_no_hay_suplementos, Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void onADMilenioSuplementosError(String iden) {
        // Only logged; no dialog was shown on this path, so none is dismissed.
        Log.e(TAG_MILENIO, "Error impreso " + iden);
    }

    // Cuando se descargo el componente de La Aficion
    @Override
    public void onADGolesDatosComponenteFinished(ADLaAficionDatosComponente datos) {

        // The goals screen receives only its fixed tag "golesLaaficion" under "iden".
        Bundle bundle = new Bundle();
        bundle.putString("iden", "golesLaaficion");

        ADFragment fragment = new ADFragmentLaAficionGoles();
        fragment.setIdentifier("golesLaaficion");
        fragment.setArguments(bundle);

        ponerFragmento(fragment);
    }

    @Override
    public void onADDatosMedallero(ADColeccionMedallero coleccionMedallero) {
        // A null medal table opens nothing. Otherwise the same goals fragment is reused, with the
        // table's URL and list in its arguments.
        if(coleccionMedallero!=null) {

            Bundle bundle = new Bundle();
            bundle.putString("iden", coleccionMedallero.get_identificador());
            bundle.putString("urlMedallero", coleccionMedallero.get_urlMedallero());
            bundle.putParcelableArrayList("lista", coleccionMedallero.get_listaMedallero());

            ADFragment fragment = new ADFragmentLaAficionGoles();
            fragment.setIdentifier(coleccionMedallero.get_identificador());
            fragment.setArguments(bundle);

            ponerFragmento(fragment);
        }
    }

    // Cuando toco sobre el titulo del menu
    @Override
    public void onTituloMenuClicked() {

    }

    // Cuando toco el boton izquierdo del menu
    @Override
    public void onBotonIzqClicked() {
        // Opens or closes the side menu allowed by the current mode, which is LEFT unless a
        // contextual menu is loaded.
        toggle();
    }

    // Cuando toco el boton derecho del menu
    @Override
    public void onBotonDerClicked() {
        // Acts only when a contextual menu was loaded (mode LEFT_RIGHT). The event records whether
        // a menu is open and which collection it belongs to. The mode is switched to RIGHT so that
        // toggle() works on the right-hand menu, then set back to LEFT_RIGHT so both menus stay
        // reachable.
        if(_sm.getMode() == SlidingMenu.LEFT_RIGHT) {
            ADMenuSuperior.marcarEventoMenuContextual(_context,_sm.isMenuShowing(),MENU_ACTUAl);
            _sm.setMode(SlidingMenu.RIGHT);
            toggle();
            _sm.setMode(SlidingMenu.LEFT_RIGHT);
        }
    }

    // Noticia completa descargada
    @Override
    public void onADNoticiaFinishedSucces(Object obj) {
        // The article is placed through the shared dispatcher first and the dialog closed
        // afterwards, so the new screen is already committed when the dialog disappears.
        onADNoticiaContenidoClick(obj);
        _pd.dismiss();
    }

    // Fallo la descarga de la noticia
    @Override
    public void onADNoticiaFinishedFailed() {
        Log.e(TAG_MILENIO, "Error noticia.");
        _pd.dismiss();
    }

    // Cuando se toca un monero
    @Override
    public void onMoneroClicked(ADNoticia monero) {

        // Cartoon details get only the object; their tag comes from idNoticia.
        Bundle bundle = new Bundle();
        bundle.putParcelable("objeto", monero);

        ADFragment fragment = new ADFragmentDetalleADNoticiaMilenioMoneros();
        fragment.setIdentifier(monero.idNoticia());
        fragment.setArguments(bundle);

        ponerFragmento(fragment);
    }

    // Cuando de clic en el boton buscar
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Text made only of spaces is ignored: "  " becomes "" after removing spaces and the
        // method returns false. Only the search action of the keyboard starts a request.
        boolean handled = false;
        String cadena = v.getText().toString();

        if (!cadena.replace(" ", "").equals("")) {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                // Esconder el teclado
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden with the field's window token before the field is cleared
                // and the menu closed.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Borrar el texto del search
                v.setText("");
                // Cerrar el menu
                toggle();
                // Iniciar el progress dialog
                _pd.show();
                // Mandar llamar al metodo para obtener la busqueda
                ADModeloNoticias.obtenerColeccionBusqueda(cadena, this, ADCatalogosMilenio.obtenerItemBusqueda(), this);
                handled = true;
            }
        }
        // Returning false for other actions or empty text lets the system apply its default editor
        // handling.
        return handled;
    }
    // Termina de preparar el menu lateral para mostrar
    // el menu deracho contextual
    @Override
    public void onMenuContextualPrepared() {
        // Back to LEFT: the right menu is closed off until onMenuContextual installs a new one.
        _sm.setMode(SlidingMenu.LEFT);
    }

    // Prepara el menu contextual derecho segun el tipo
    @Override
    public void onMenuContextual(Object obj, ADMenuContextualTipo tipo) {

        // Builds the right-hand menu for the current screen. A null object clears MENU_ACTUAl and
        // disables the right menu. Otherwise the menu type and the collection class choose the
        // fragment, and the right frame is swapped only when a fragment was built.
        Bundle bundle;
        Fragment fragment = null;

        if (obj == null) {
            MENU_ACTUAl = "";
            _sm.setMode(SlidingMenu.LEFT);

        } else {

            if (tipo != null) {

                switch (tipo) {

                    case ADMenuContextualTipoMiMilenioNoticias:
                    case ADMenuContextualTipoColeccion:
                    case ADMenuContextualTippoMiMilenioFirmas:
                        // Classic collections pick their menu by news type (signatures, blogs or
                        // default); template collections get the template menu instead.
                        if(obj instanceof ADColeccionNoticias) {
                            ADColeccionNoticias coleccion = (ADColeccionNoticias) obj;
                            ADTipoNoticia tipoNoticia = coleccion.tipo();
                            MENU_ACTUAl = coleccion.identifier();
                            switch (tipoNoticia) {

                                case ADTipoNoticiaFirmas:
                                    bundle = new Bundle();
                                    bundle.putParcelable("coleccion", coleccion);
                                    fragment = new ADFragmentMenuContextualColeccionFirmas();
                                    fragment.setArguments(bundle);
                                    break;

                                case ADTipoNoticiaBlog:
                                    bundle = new Bundle();
                                    bundle.putParcelable("coleccion", coleccion);
                                    fragment = new ADFragmentMenuContextualColeccionBlogs();
                                    fragment.setArguments(bundle);
                                    break;

                                default:
                                    bundle = new Bundle();
                                    bundle.putParcelable("coleccion", coleccion);
                                    fragment = new ADFragmentMenuContextualColeccion();
                                    fragment.setArguments(bundle);
                                    break;
                            }
                        }else {
                            if(obj instanceof ADColecionTPLNoticias) {
                                ADColecionTPLNoticias coleccion = (ADColecionTPLNoticias) obj;
                                bundle = new Bundle();
                                bundle.putParcelable("coleccion", coleccion);
                                fragment = new ADFragmentTPLMenuContextualColeccion();
                                fragment.setArguments(bundle);
                            }
                        }
                        break;

                    case ADMenuContextualTipoSeccion:
                        ADColeccionNoticias coleccionEd = (ADColeccionNoticias) obj;
                        // The lowercased identifier decides the section menu; for example
                        // "MundialTitulares" becomes "mundialtitulares", which contains "mundial"
                        // and gets the La Aficion menu.
                        String iden = coleccionEd.identifier().toLowerCase();
                        MENU_ACTUAl = iden;
                        bundle = new Bundle();
                        bundle.putParcelable("coleccion", coleccionEd);
                        if (iden.contains("aficion") || iden.contains("mundial")) {
                            fragment = new ADFragmentMenuContextualLaAficion();
                            fragment.setArguments(bundle);

                        } else {
                            fragment = new ADFragmentMenuContextualSeccion();
                            fragment.setArguments(bundle);
                        }

                        break;

                    case ADMenuContextualTipoEdicion:
                        // Edition, actor and polygraph menus carry their own identifiers, which
                        // become MENU_ACTUAl for tracking.
                        MENU_ACTUAl = ((ADMenuContextualColeccionEdicion) obj).identifier();
                        bundle = new Bundle();
                        bundle.putParcelable("coleccion", (ADMenuContextualColeccionEdicion) obj);
                        fragment = new ADFragmentMenuContextualEdicion();
                        fragment.setArguments(bundle);
                        break;

                    case ADMenuContextualTipoActor:
                        MENU_ACTUAl = ((ADMenuContextualColeccionActor) obj).identifier();
                        bundle = new Bundle();
                        bundle.putParcelable("coleccion", (ADMenuContextualColeccionActor) obj);
                        fragment = new ADFragmentMenuContextualActor();
                        fragment.setArguments(bundle);
                        break;

                    case ADMenuContextualTipoPoligrafo:
                        MENU_ACTUAl = ((ADMenuContextualColeccionPoligrafo) obj).identifier();
                        bundle = new Bundle();
                        bundle.putParcelable("coleccion", (ADMenuContextualColeccionPoligrafo) obj);
                        fragment = new ADFragmentMenuContextualPoligrafo();
                        fragment.setArguments(bundle);
                        break;
                }
            }
        }

        // The mode is widened to LEFT_RIGHT only when a fragment was built. The
        // IllegalStateException that commit throws once state has been saved is swallowed, so a
        // late callback does not crash the activity.
        if (fragment != null) {
            _sm.setMode(SlidingMenu.LEFT_RIGHT);
            try {
                _fragmentManager.beginTransaction()
                        .replace(R.id.menu_frame_right, fragment)
                        .commit();
            } catch (IllegalStateException e){
                // No hace nada
            }
        }
    }

    // Cuando se desea ocultar el menu derecho
    @Override
    public void ocultarMenuDerecho() {
        // Esconder el menu
        toggle();
    }

    @Override
    public void onBackPressed() {

        // Back first closes the top menu if it is open, without changing the screen.
        if (ADMenuSuperior._menu.activo()){
            ADMenuSuperior._menu.ocultar();
        } else {
            // Any web view in the share menu is stopped before the screen changes.
            ADMenuCompartir.stopWebView();
            // In landscape, back only shows a toast asking to rotate the device; the back stack
            // and _pila are untouched.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Toast.makeText(_context, R.string.texto_rota_dispositivo, Toast.LENGTH_SHORT).show();
            } else {
                if (!_pila.empty()) {

                    // The indicator is updated for the screen that becomes visible after the pop.
                    // With [A, B, C], the item at index size − 2 is B, which is passed before C is
                    // popped; with a single entry, index 0 is used.
                    if ((_pila.size() - 2) < 0) {
                        porcentageCircleController(_pila.get(0));
                    } else {
                        porcentageCircleController(_pila.get(_pila.size() - 2));
                    }
                    _pila.pop();
                }
                // Notificar regresar al fragmento anterior
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected void onStart(){
        super.onStart();
        // ComScore is notified with the application context, so the event does not hold this
        // activity.
        ComScore.logStart(this.getApplicationContext());
        // The receiver is registered only while the activity is started. onStop unregisters the
        // same instance, and unregistering a receiver that is not registered would throw
        // IllegalArgumentException, so the two calls must stay paired.
        registerReceiver(_receiver, new IntentFilter("com.google.android.gcm.calvidex.Milenio.DISPLAY_MESSAGE"));
    }

    @Override
    protected void onStop(){
        super.onStop();
        unregisterReceiver(_receiver);
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {

        // Handles the first-run dialog: BUTTON_POSITIVE stores true, and every other button
        // (including "No") stores false; the edit is applied once after the switch.
        SharedPreferences.Editor edit;
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:

                edit = sp.edit().putBoolean(RECIBIR_NOTIFICACIONES, true);
                // Iniciar el registro en segundo plano
                String _regID = ADServerUtils.getRegistrationID(this);
                // Background registration starts only when no registration id is stored yet, so
                // accepting again does not register twice.
                if(_regID.isEmpty()) {
                    ADServerUtils.registerInBackground(this);
                }

                break;

            default:

                edit = sp.edit().putBoolean(RECIBIR_NOTIFICACIONES, false);
                break;
        }
        edit.apply();
    }


    @Override
    public void notificacionRecibida(String id, ADTipoNoticia tipo) {
        // Video pushes open the live player directly with a null object. Other types download the
        // article by id and the type's ordinal, with this activity as listener, so
        // onADNoticiaFinishedSucces shows it and closes the dialog.
        _pd.show();
        if(tipo == ADTipoNoticia.ADTipoNoticiaVideo) {
            _pd.dismiss();
            Bundle bundle;
            bundle = new Bundle();
            bundle.putString("iden", id);
            bundle.putParcelable("objeto", null);
            ADFragmentDetalleMilenioEnVivo fragment = new ADFragmentDetalleMilenioEnVivo();
            fragment.setIdentifier(id);
            fragment.setArguments(bundle);
            ponerFragmento(fragment);
        }else{
            ADModeloNoticias.obtenerNoticiaConIdentificador(id, tipo.ordinal(), null, this);
        }
    }

    @Override
    public void onPublicidad(View vista) {

        // Shows an ad view as a black, full-screen overlay added to the root layout, then removes
        // it when ADTimerPublicity reports completion.
        final LinearLayout cont = new LinearLayout(this);
        cont.setBackgroundColor(0xFF000000);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // the ad is first detached from its previous container, which this cast treats as a
        // LinearLayout.
        if(vista.getParent() != null){
            ((LinearLayout)vista.getParent()).removeView(vista);
        }
        cont.addView(vista, params);
        _rootView.addView(cont,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));

        // The timer's callback removes exactly this overlay, which is why cont is final and
        // captured.
        ADTimerPublicity _timer = new ADTimerPublicity(new ADListenerTimer() {
            @Override
            public void onTimeComplete() {
                _rootView.removeView(cont);
            }
        });
        _timer.execute();

    }

    @Override
    public void comentariosSucces(ADComentariosGigya comentarios){

        Bundle bundle;
        ADFragment fragment = null;

        bundle = new Bundle();
        // The tag is prefixed so that it never equals the article's own tag in _pila; for example
        // article "abc" gives "comentarios_abc".
        bundle.putString("iden", "comentarios_" + comentarios.identificador());
        bundle.putParcelable("objeto", comentarios);
        fragment = new ADFragmentColeccionComentarios();
        fragment.setIdentifier("comentarios_" + comentarios.identificador());
        fragment.setArguments(bundle);

            ponerFragmento(fragment);
    }

    @Override
    public void  comenrariosFailed(){
        // Only the dialog is closed; no comments screen is placed.
        _pd.dismiss();
    }

    @Override
    public void onGigyaNuevaCuenta() {

        Bundle bundle = new Bundle();
        bundle.putString("iden", "registrarPremium");

        // A request for a new account opens the registration screen with the fixed tag
        // "registrarPremium", the same tag clickRegistrar uses.
        ADFragment fragment = new ADFragmentPremiumRegistrar();
        fragment.setIdentifier("registrarPremium");
        fragment.setArguments(bundle);

        ponerFragmento(fragment);

    }

    @Override
    public void onGigyaLoginSucces() {
        // The side menu is refreshed first so it shows the signed-in state; then the profile
        // screen opens and a toast confirms the login.
        _menuLateral.actualizaVista();

        Bundle bundle = new Bundle();
        bundle.putString("iden", "perfil");

        ADFragment fragment = new ADFragmentPremiumPerfil();
        fragment.setIdentifier("perfil");
        fragment.setArguments(bundle);

        ponerFragmento(fragment);

        Toast.makeText(_context,R.string.texto_iniciar_sesion, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGigyaCuentaSucces() {
        // popBackStackImmediate removes the top screen at once, leaving the account screen after a
        // successful account operation.
        _fragmentManager.popBackStackImmediate();
    }

    @Override
    public void onGigyaLoginError() {

    }

    @Override
    public void radioOn(Object dato) {
        // Radio and video exclude each other: starting the radio refreshes both menus, hides the
        // mini TV and closes a live or video screen that is on top.
        if(_menuLateral != null) {
            _menuLateral.actualizaVista();
        }
        ADMenuSuperior.actualizarVista();
        ADMenuSuperior.ocultarMiniTV();
        quitarMilenioEnVivo();
    }

    @Override
    public void radioOff() {
        // Only the side menu needs refreshing when the radio stops.
        if(_menuLateral != null) {
            _menuLateral.actualizaVista();
        }
    }

    @Override
    public void onNewIntent(Intent intent){
        super.onNewIntent(intent);

        // An intent delivered to the running activity replaces _extras. If it carries an id, the
        // article opens through ponerNotificaciones right away instead of waiting for
        // menuContentItem.
        Bundle extras = intent.getExtras();
        if(extras !=null) {
            _extras = extras;
            _idExtra = _extras.getString("id");
            _tipoExtra = _extras.getInt("tipoId");

            if (_idExtra != null && _tipoExtra > -1) {
                ponerNotificaciones(_idExtra);
            }
        }

    }

    @Override
    public void tocoMultimediaYoutube(ADMediaNoticia noticiaMedia,ADMenuSuperiorTipo tipo) {

        Bundle bundle;

        String id = noticiaMedia.idMedia();

        // Any query part is removed from the media id; for example "abc123?t=30" becomes "abc123".
        if (id.contains("?")){
            id = id.substring(0, id.indexOf("?"));
        }

        bundle = new Bundle();
        bundle.putString("iden", id);
        ADFragment fragment = new ADFragmentVideoYoutube();
        // All YouTube screens share the tag "youtube", which quitarMilenioEnVivo matches when
        // radio or the mini TV starts.
        fragment.setIdentifier("youtube");
        fragment.setArguments(bundle);
        ((ADFragmentVideoYoutube)fragment).setOnTipoMenuSuperior(tipo);

        ponerFragmento(fragment);
    }

    @Override
    public void noticiaSucces(ADNoticiaTPL noticia) {
        // Opens a template article by its type, after the same check against the top of _pila.
        // Most types build a template detail fragment placed through the Fragment overload of
        // ponerFragmento. Tribuna first turns into a classic model that downloads itself, the
        // polygraph uses the classic fragment, and file items open outside the app.
        Bundle bundle;
        Fragment fragment = null;

        if(!_pila.isEmpty()) {
            String actual = _pila.lastElement();
            if (actual != null && actual.equals(noticia.id())) {
                return;
            }
        }

        if(noticia.obtenerTipo() != null) {
            switch (noticia.obtenerTipo()) {
                case ADTipoNoticiaMilenio:
                case ADTipoNoticiaBlog:
                case ADTipoNoticiaFinancialTimes:
                    bundle = new Bundle();
                    bundle.putString("iden", noticia.id());
                    bundle.putParcelable("objeto", noticia);
                    fragment = new ADFragmentTPLDetalleADNoticiaMilenio();
                    ((ADFragmentTPLDetalle) fragment).set_identifier(noticia.id());
                    fragment.setArguments(bundle);
                    break;
                case ADTipoNoticiaTribuna:

                    // Tribuna articles are rebuilt as a classic ADNoticiaMilenioTribuna from the
                    // template's JSON. descargaNoticia reports to this activity, so the article is
                    // shown later through onADNoticiaFinishedSucces and onADNoticiaContenidoClick.
                    ADNoticiaMilenioTribuna noticiaMilenioTribuna = new ADNoticiaMilenioTribuna(noticia.get_jsonObject(),noticia.obtenerTipo(),ADConversiones.obtenerConversion("milenioTribuna"),noticia.publicidadInterna());
                    // The debate id is copied only when it is non-null, non-empty and not the text
                    // "null", which can come from JSON serialisation.
                    if(noticia.get_idDebate()!= null && !noticia.get_idDebate().equals("") && !noticia.get_idDebate().equals("null") ) {
                        noticiaMilenioTribuna.set_idDebate(noticia.get_idDebate());
                    }
                    noticiaMilenioTribuna.descargaNoticia(this);
                    break;
                case ADTipoNoticiaFirmas:
                    bundle = new Bundle();
                    bundle.putString("iden", noticia.id());
                    bundle.putParcelable("objeto", noticia);
                    fragment = new ADFragmentTPLDetalleADNoticiaMilenioFirmas();
                    ((ADFragmentTPLDetalle) fragment).set_identifier(noticia.id());
                    fragment.setArguments(bundle);
                    break;
                case ADTipoNoticiaGaleria:
                    bundle = new Bundle();
                    bundle.putString("iden", noticia.id());
                    bundle.putParcelable("objeto", noticia);
                    fragment = new ADFragmentTPLDetalleADNoticiaMilenioFotogaleria();
                    ((ADFragmentTPLDetalle) fragment).set_identifier(noticia.id());
                    fragment.setArguments(bundle);
                    break;
                case ADTipoNoticiaVideo:
                    bundle = new Bundle();
                    bundle.putString("iden", "video." + noticia.id());
                    bundle.putParcelable("objeto", noticia);
                    fragment = new ADFragmentTPLDetalleADNoticiaMilenioVideoBrightcove();
                    ((ADFragmentTPLDetalle) fragment).set_identifier("video." + noticia.id());
                    fragment.setArguments(bundle);
                    break;
                case ADTipoNoticiaAficion:
                    bundle = new Bundle();
                    bundle.putString("iden", noticia.id());
                    bundle.putParcelable("objeto", noticia);
                    fragment = new ADFragmentTPLDetalleADNoticiaMilenioLaAficion();
                    ((ADFragmentTPLDetalle) fragment).set_identifier(noticia.id());
                    fragment.setArguments(bundle);
                    break;
                case ADTipoNoticiaMoneros:
                    bundle = new Bundle();
                    bundle.putString("iden", noticia.id());
                    bundle.putParcelable("objeto", noticia);
                    fragment = new ADFragmentTPLDetalleADNoticiaMilenioMonero();
                    ((ADFragmentTPLDetalle) fragment).set_identifier(noticia.id());
                    fragment.setArguments(bundle);
                    break;
                case ADTipoNoticiaElPoligrafo:
                    bundle = new Bundle();
                    bundle.putString("iden", noticia.id());
                    bundle.putParcelable("objeto", noticia);
                    // The polygraph uses the classic fragment and its ADFragment overload of
                    // ponerFragmento; the local fragment stays null, so it is not placed twice.
                    ADFragment fragmento = new ADFragmentDetalleADNoticiaMilenioPoligrafo();
                    fragmento.setIdentifier(noticia.id());
                    fragmento.setArguments(bundle);
                    ponerFragmento(fragmento);
                    break;
                case ADTipoNoticiaEntrevista:
                    bundle = new Bundle();
                    bundle.putString("iden", noticia.id());
                    bundle.putParcelable("objeto", noticia);
                    fragment = new ADFragmentTPLDetalleADNoticiaMilenioEntrevista();
                    ((ADFragmentTPLDetalle) fragment).set_identifier(noticia.id());
                    fragment.setArguments(bundle);
                    break;
                case ADTipoNoticiaReportaje:
                case ADTipoNoticiaCronica:
                    bundle = new Bundle();
                    bundle.putString("iden", noticia.id());
                    bundle.putParcelable("objeto", noticia);
                    fragment = new ADFragmentTPLDetalleADNoticiaMilenioReportaje();
                    ((ADFragmentTPLDetalle) fragment).set_identifier(noticia.id());
                    fragment.setArguments(bundle);
                    break;
                case ADTipoNoticiaVideoYoutube:
                    bundle = new Bundle();
                    // The YouTube template detail gets only the object; there is no "iden" in its
                    // bundle.
                    bundle.putParcelable("objeto", noticia);
                    fragment = new ADFragmentTPLDetalleADNoticiaMilenioVideoYoutube();
                    ((ADFragmentTPLDetalle) fragment).set_identifier(noticia.id());
                    fragment.setArguments(bundle);
                    break;
                case ADTipoNoticiaArchivo:

                    // File items open in an external viewer from their share URL as text/html;
                    // FLAG_ACTIVITY_NEW_TASK starts that viewer in its own task.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(((ADNoticiaTPLMilenio) noticia).urlCompartir()), "text/html");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    break;
            }
        }

        // A null fragment here means either an asynchronous path (tribuna), an already placed
        // screen (polygraph), an external viewer, or an unknown type.
        if (fragment != null) {
            ponerFragmento(fragment);
        }
    }

    @Override
    public void noticiaError() {
        _pd.dismiss();
    }

    @Override
    public void coleccionSuccess(ADColecionTPLNoticias coleccion) {

        // Template collection screens are placed here with their own transaction: tag and
        // back-stack name are the collection id, which is also pushed onto _pila before the dialog
        // is dismissed.
        Bundle bundle = new Bundle();
        bundle.putParcelable("coleccion", coleccion);
        Fragment fragment = new ADFragmentTPLColeccion();
        fragment.setArguments(bundle);

        fragment.setArguments(bundle);

        _fragmentManager.beginTransaction()
                .replace(R.id.contenedor, fragment, coleccion.id()).addToBackStack(coleccion.id())
                .commit();

        _pila.push(coleccion.id());
        porcentageCircleController(coleccion.id());

        _pd.dismiss();
    }

    @Override
    public void coleccionError() {
        _pd.dismiss();
    }

    @Override
    public void regresaNoticia(String id, ADTipoNoticia tipo) {
        // A tapped notification popup opens the article the same way a push does; the type
        // argument is not used, ponerNotificaciones works out the type from the id.
        ponerNotificaciones(id);
    }

    @Override
    public void menuContentSucces(LinkedList<ADMainMenuItem> lista) {

    }

    @Override
    public void menuContextError() {

    }

    @Override
    public void menuContentItem(Object obj) {

        // Receives the startup item after the menu download and places the first screen.
        final ADMainMenuItem itemMenu = (ADMainMenuItem) obj;

        // The template layout is used only when both the global classic mode and the item's own
        // classic flag are false; otherwise the classic section list is used.
        if(!ADMenuManagerContent.MODO_CLASICO && !itemMenu.vistaClasica()) {
            ADModeloTPLNoticias.obtenerColeccionNoticiasConItem(itemMenu,
                    new ADColecionTPLNoticias.ADColeccionInterface() {
                        @Override
                        public void coleccionSuccess(ADColecionTPLNoticias coleccion) {

                            Bundle bundle = new Bundle();
                            bundle.putParcelable("coleccion", coleccion);
                            Fragment fragment = new ADFragmentTPLColeccion();
                            fragment.setArguments(bundle);

                            // This transaction adds no back-stack entry, so the first screen is
                            // the base under later screens; ponerContenido's inclusive pop for
                            // "titularesNacional" returns to it.
                            _fragmentManager.beginTransaction()
                                    .replace(R.id.contenedor, fragment, coleccion.id())
                                    .commit();


                            _pila.push(coleccion.id());
                            porcentageCircleController(coleccion.id());

                            // After the first screen is in place, a pending push in the extras (an
                            // id, and tipoId above -1) opens its article on top. Because this runs
                            // on every call, each new startup screen opens the pending article
                            // again.
                            if (_extras != null) {
                                _idExtra = _extras.getString("id");
                                _tipoExtra = _extras.getInt("tipoId");

                                if (_idExtra != null && _tipoExtra > -1) {
                                    ponerNotificaciones(_idExtra);
                                }
                            }
                        }

                        @Override
                        public void coleccionError() {
                            _pd.dismiss();
                        }
                    });

        }else{
            // The classic path always uses the section list fragment, tagged with the collection
            // identifier.
            ADModeloNoticias.obtenerColeccionConIdentificadorMenuItem(itemMenu.identifier(), obj,
                new ADListenerColeccionFinished() {
                    @Override
                    public void coleccionFinishedSuccess(ADColeccionNoticias coleccion) {

                        Bundle bundle = new Bundle();
                        bundle.putString("iden", coleccion.identifier());
                        bundle.putParcelable("coleccion", coleccion);

                        ADFragment fragment = new ADFragmentColeccionTitularesSeccionRefreshable();
                        fragment.setIdentifier(coleccion.identifier());
                        fragment.setArguments(bundle);

                        FragmentTransaction transaction = _fragmentManager.beginTransaction();
                        transaction.replace(R.id.contenedor, fragment, fragment.identifier());
                        transaction.commit();

                        _pila.push(fragment.identifier());
                        porcentageCircleController(fragment.identifier());

                        if (_extras != null) {
                            _idExtra = _extras.getString("id");
                            _tipoExtra = _extras.getInt("tipoId");

                            if (_idExtra != null && _tipoExtra > -1) {
                                ponerNotificaciones(_idExtra);
                            }
                        }
                    }

                    @Override
                    public void coleccionFinishedError() {
                        _pd.dismiss();
                    }
                },this );
        }
    }

    @Override
    public void onMenuItemSelected(String identificador) {

    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The classic-mode flag is static, so it is restored before any screen logic reads it. The
        // catalog state is restored only in classic mode, although onSaveInstanceState saves it in
        // either mode.
        ADMenuManagerContent.MODO_CLASICO = savedInstanceState.getBoolean("tipoVista");

        if (ADMenuManagerContent.MODO_CLASICO){
            ADCatalogosMilenio.recuperarEstado(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        // Saved under "tipoVista" so onRestoreInstanceState can restore the static flag after a
        // process restart.
        outState.putBoolean("tipoVista",ADMenuManagerContent.MODO_CLASICO);
        ADCatalogosMilenio.guardarEstado(outState);
    }

    public void ponerBolsaDeTrabajo(String identificador, Object obj)
    {
        ADFragment fragment = null;

        // The percentage indicator is hidden first; ponerFragmento then shows it again for the
        // résumé entry through porcentageCircleController. For example
        // "milenioBolsaTrabajoCurriculum" hides it and then shows it, while
        // "milenioBolsaTrabajoNotificaciones" leaves it hidden.
        ADMenuSuperior.ocultarPorcentaje();

        // Only these five identifiers open a screen; any other job-board identifier leaves
        // fragment null and changes nothing.
        switch (identificador) {
            case "milenioBolsaTrabajoSugerenciasEmpleo":
                fragment = new ADFragmentSugerencias();
                fragment.setIdentifier(identificador);
                break;

            case "milenioBolsaTrabajoCurriculum":
                fragment = new ADFragmentCurriculum();
                fragment.setIdentifier(identificador);
                break;

            case "milenioBolsaTrabajoNotificaciones":
                fragment = new ADFragmentListaNotificaciones();
                fragment.setIdentifier(identificador);
                break;

            case "milenioBolsaTrabajoMisPostulaciones":
                fragment = new ADFragmentPostulaciones();
                fragment.setIdentifier(identificador);
                break;

            case "milenioBolsaTrabajoBusquedaVacantes":
                fragment = new ADFragmentBusquedaEmpleo();
                fragment.setIdentifier(identificador);
                break;
        }

        if (fragment != null){
            ponerFragmento(fragment);
        }

    }

    private void ponerDetalle(Object obj)
    {

        // Opens a single content item chosen in the menu: fixed identifiers (mini TV, live) first,
        // then the news type of the item.
        ADMainMenuItem item = (ADMainMenuItem)obj;

        String identificador = item.identifier();
        ADTipoNoticia tipoNoticia = item.tipoNoticia();
        JSONObject json = item.json();
        String url = item.url();
        String ide = null;

        if(item.items() != null && item.items().size() > 0){
            // ide is the text after the last "-" of the first child's identifier; for example
            // "impreso-2024" gives "2024". Without a "-", lastIndexOf returns -1, so the whole
            // identifier is kept.
            ide = item.items().getFirst().identifier().substring(item.items().getFirst().identifier().lastIndexOf("-") + 1);
        }

        switch (identificador) {
            case "milenioMiniTV":
                // The mini TV item toggles: a second tap hides it. Showing it pauses the radio and
                // closes a live or video screen on top.
                if(ADMenuSuperior.miniTvActiva()){
                    ADMenuSuperior.ocultarMiniTV();
                } else {
                    ADMenuSuperior.mostrarMiniTv();
                    ADMenuSuperior.pausarRadio();
                    quitarMilenioEnVivo();
                }
                break;

            case "milenioEnVivo":
                Bundle bundle = new Bundle();
                bundle.putString("iden", identificador);
                bundle.putParcelable("objeto", item);
                ADFragmentDetalleMilenioEnVivo fragment = new ADFragmentDetalleMilenioEnVivo();
                fragment.setIdentifier(identificador);
                fragment.setArguments(bundle);
                ponerFragmento(fragment);
                break;

            default:
                if (tipoNoticia != null) {
                    switch (tipoNoticia) {

                        case ADTipoNoticiaMilenio:
                        case ADTipoNoticiaFirmas:
                        case ADTipoNoticiaGaleria:
                        case ADTipoNoticiaAficion:
                            // These types show the dialog and download the full article with this
                            // activity as listener, so onADNoticiaFinishedSucces places it and
                            // closes the dialog.
                            _pd.show();
                            ADModeloNoticias.obtenerNoticiaConItemMenu(obj, this);
                            break;

                        case ADTipoNoticiaVideo:
                        case ADTipoNoticiaVideoLaAficion:
                        case ADTipoNoticiaRadio:
                            // Video and radio items download without the dialog; the result
                            // reaches the same dispatcher, which opens a player or starts the
                            // radio.
                            ADModeloNoticias.obtenerNoticiaConItemMenu(obj, this);
                            break;

                        case ADTipoNoticiaTopicos:
                            _pd.show();
                            ADModeloNoticias.obtenerTopicoConIdentificador(identificador, this, json, item);
                            break;

                        case ADTipoNoticiaDigital:
                            // The menu item is kept so onADMilenioImpresoSucces can pass it to the
                            // edition screen. The title comes from the catalog for this
                            // identifier, and the URL and ide select the editions.
                            _itemImpreso = item;
                            ADCatalogosMilenio.obtenerImpreso(identificador,ADCatalogosMilenio.tituloDigitalIdentificador(identificador), this,url,ide );
                            break;

                        default:
                            // Types this version cannot show open a dialog that offers the store
                            // page.
                            mostrarDialogoActualizar();
                            break;
                    }
                } else{
                    mostrarDialogoActualizar();
                }
                break;
        }
    }

    private void ponerContenido(String identificador, Object obj)
    {

        ADFragment fragment = null;

        // The share menu is set to share the app itself before the content is picked.
        ADMenuSuperior.shareAplicacion();

        // Going back to the front page pops every back-stack entry, leaving the base screen placed
        // by menuContentItem. _pila then restarts with the single entry "titularesPortada".
        if(identificador.equals("titularesNacional")){
            _fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Borrar todos los datos del stack y empezar con portada
            _pila.clear();
            _pila.push("titularesPortada");

        }else if(identificador.equals("premiumMiPerfil")){

            Bundle bundle = new Bundle();
            bundle.putString("iden", identificador);

            fragment = new ADFragmentPremiumPerfil();
            fragment.setIdentifier(identificador);
            fragment.setArguments(bundle);
        }else if(identificador.equals("premiumFavoritos")){

            Bundle bundle = new Bundle();
            bundle.putString("iden", identificador);

            fragment = new ADFragmentPremiumFavoritos();
            fragment.setIdentifier(identificador);
            fragment.setArguments(bundle);
        }else if(identificador.equals("premiumAlertas")){

            Bundle bundle = new Bundle();
            bundle.putString("iden", identificador);

            fragment = new ADFragmentPremiumAlertas();
            fragment.setIdentifier(identificador);
            fragment.setArguments(bundle);
        }else if(identificador.equals("premiumNewsLetter")){
            Bundle bundle = new Bundle();
            bundle.putString("iden", identificador);

            fragment = new ADFragmentPremiumNewsletter();
            fragment.setIdentifier(identificador);
            fragment.setArguments(bundle);
        }else if(identificador.equals("premiumNotificaciones")){
            Bundle bundle = new Bundle();
            bundle.putString("iden", identificador);

            fragment = new ADFragmentPremiumNotificaciones();
            fragment.setIdentifier(identificador);
            fragment.setArguments(bundle);
        }else if(identificador.equals("golesLaAficion")){
            // The goals component is requested with "porfecha"; its result arrives in
            // onADGolesDatosComponenteFinished, which places the screen.
            ADModeloGoles.obtenerComponenteConIdentificador("porfecha", this);
        }else if(identificador.equals("titularesMercados")){
            Bundle bundle = new Bundle();
            bundle.putString("iden", identificador);
            bundle.putParcelable("objeto",(ADMainMenuItem)obj);
            fragment = new ADFragmentMercados();
            fragment.setIdentifier(identificador);
            fragment.setArguments(bundle);
        }else if(identificador.equals("milenioAcercaDe")){
            Bundle bundle = new Bundle();
            bundle.putString("iden", identificador);
            fragment = new ADFragmentAcercade();
            fragment.setIdentifier(identificador);
            fragment.setArguments(bundle);
        }else if(identificador.equals("milenioPoligrafoQueEsPoligrafo")){
            Bundle bundle = new Bundle();
            bundle.putString("iden", identificador);
            bundle.putParcelable("objeto",(ADMainMenuItem)obj);
            fragment = new ADFragmentQueEsPoligrafo();
            fragment.setIdentifier(identificador);
            fragment.setArguments(bundle);
        }else if(identificador.equals("milenioMasTemas")){
            // More-topics uses the classic collection download, and its result reaches
            // coleccionFinishedSuccess, which dismisses this dialog.
            _pd.show();
            ADModeloNoticias.obtenerColeccionMasTemas(identificador,this,(ADMainMenuItem) obj ,this);
        }else if(identificador.equals("milenioMiniTV")){
            if(ADMenuSuperior.miniTvActiva()){
                ADMenuSuperior.ocultarMiniTV();
            } else {
                ADMenuSuperior.mostrarMiniTv();
                ADMenuSuperior.pausarRadio();
                quitarMilenioEnVivo();
            }
        }else if(identificador.equals("milenioCuadrantePoliticoEstados")|| identificador.equals("milenioCuadrantePoliticoPartidos")){

            // identificador is read inside the anonymous listener, which is allowed because the
            // parameter is never reassigned; states and parties load with the same call and differ
            // only by identifier and URL.
            _pd.show();

            // Success places the screen from the callback. On failure a log line is written and
            // the dialog is dismissed.
            ADCuadrantePoliticoManagerContent.obtenerColeccionCuadrantePoliticoEstados(new ADListenerCuadranteFinished() {
                @Override
                public void ADCuadranteSuccess() {

                    _pd.dismiss();

                    Bundle bundleCP = new Bundle();
                    bundleCP.putString("iden", identificador);
                    ADFragment fragmentFinal = new ADFragmentCuadrantePolitico();
                    fragmentFinal.setIdentifier(identificador);
                    fragmentFinal.setArguments(bundleCP);
                    ponerFragmento(fragmentFinal);
                }

                @Override
                public void ADCuadranteFailed() {
                    Log.e("MilenioException", "--------lista-estados-Fail-----------> ");
                    _pd.dismiss();
                }
            },identificador, ((ADMainMenuItem)obj).url());
        }else if(identificador.equals("milenioCuadranteQueEsCuadrante") || identificador.equals("milenioCuadranteMetodologia")){

            _pd.show();

            // Kept final so the listener can read its identifier after the download.
            final ADMainMenuItem objecMenu = (ADMainMenuItem)obj;
            ADCuadrantePoliticoManagerContent.obtenerInformacionCuadrante(new ADListenerCuadranteFinished() {
                @Override
                public void ADCuadranteSuccess() {
                    _pd.dismiss();
                    Bundle bundle = new Bundle();
                    // This screen takes its identifier under "Identificador", not the "iden" key
                    // used elsewhere.
                    bundle.putString("Identificador", objecMenu.identifier());
                    ADFragment mFragment = new ADFragmentQueEsCuadrante();
                    mFragment.setArguments(bundle);
                    mFragment.setIdentifier(objecMenu.identifier());
                    ponerFragmento(mFragment);
                }

                @Override
                public void ADCuadranteFailed() {
                    Log.e("MilenioException", "--------lista-estados-Fail-----------> ");
                    _pd.dismiss();
                }
            },objecMenu.identifier(),objecMenu.url());
        }else if(identificador.equals("milenioRio2016Medallero")){
            // The medal table request has this activity as listener, so onADDatosMedallero places
            // the screen.
            ADModeloGoles.obtenerMedallero(identificador,((ADMainMenuItem)obj).url(),this,true);
        }else {
            // Unknown identifiers offer an app update instead of failing silently.
            mostrarDialogoActualizar();
        }

        if (fragment != null) {
            ponerFragmento(fragment);
        }
    }

    // Para descargar y mostrar el contenido grid
    private void descargarContenidoGrid(String identificador, ADTipoNoticia tipo, Object item)
    {
        // Grid items always use the template download. The grid fragment is tagged and added to
        // the back stack under the collection id, which is also pushed onto _pila; the percentage
        // indicator is not updated on this path.
        ADModeloTPLNoticias.obtenerColeccionNoticiasConItem((ADMainMenuItem) item, new ADColecionTPLNoticias.ADColeccionInterface() {
            @Override
            public void coleccionSuccess(ADColecionTPLNoticias coleccion) {
                Bundle bundle = new Bundle();
                // "iden" carries the site identifier while the tag uses the collection id, so the
                // two can differ.
                bundle.putString("iden", coleccion.identificadorMilenio());
                bundle.putParcelable("coleccion", coleccion);
                Fragment fragment = new ADFragmentColeccionGrid();
                fragment.setArguments(bundle);
                _fragmentManager.beginTransaction()
                        .replace(R.id.contenedor, fragment, coleccion.id()).addToBackStack(coleccion.id())
                        .commit();

                _pila.push(coleccion.id());
            }

            @Override
            public void coleccionError() {

            }
        });
    }

    private void

    descargaColeccion(String identificador, ADTipoNoticia tipo, Object item)
    {

        // Picks the download for a list item by news type; the caller has already shown the
        // dialog.
        switch (tipo) {

            case ADTipoNoticiaMilenio:
            case ADTipoNoticiaAficion:
            case ADTipoForos:
                // These three types use the template download only when neither classic mode nor
                // the item's classic flag is set. The template result arrives in coleccionSuccess,
                // the classic one in coleccionFinishedSuccess.
                if(!ADMenuManagerContent.MODO_CLASICO && !((ADMainMenuItem)item).vistaClasica()) {
                    ADModeloTPLNoticias.obtenerColeccionNoticiasConItem((ADMainMenuItem) item, ADMainActivity.this);
                }else{
                    ADModeloNoticias.obtenerColeccionConIdentificadorMenuItem(identificador, item, ADMainActivity.this, this);
                }
                break;

            case ADTipoNoticiaTribuna:
            case ADTipoNoticiaFirmas:
            case ADTipoNoticiaGaleria:
            case ADTipoNoticiaATiempo:
            case ADTipoNoticiaVideo:
            case ADTipoNoticiaVideoDemanda:
            case ADTipoNoticiaFirmasLaAficion:
            case ADTipoNoticiaVideoLaAficion:
            case ADTipoNoticiaBellaAficion:
            case ADTipoNoticiaMoneros:
            case ADTipoNoticiaBlog:
            case ADTipoNoticiaElPoligrafo:
            case ADTipoNoticiaActor:
                // These types exist only in the classic layout, so they always use the classic
                // download.
                ADModeloNoticias.obtenerColeccionConIdentificadorMenuItem(identificador, item, ADMainActivity.this, this);
                break;

            case ADTipoNoticiaDigital:
                // The digital newspaper needs no download here: the dialog opened by the caller is
                // closed and the screen opens at once. This activity becomes its ad listener, so
                // its ads show through onPublicidad.
                _pd.dismiss();
                Bundle bundle = new Bundle();
                bundle.putParcelable("objeto", (ADMainMenuItem) item);
                bundle.putString("iden", "periodicodigital");
                ADFragmentPremiumPeriodicoDigital fragment = new ADFragmentPremiumPeriodicoDigital();
                fragment.setIdentifier("periodicodigital");
                fragment.setArguments(bundle);
                fragment.setOnPublicidadListener(ADMainActivity.this);
                ponerFragmento(fragment);
                break;

            default:
                // Unknown types close the dialog and offer the update dialog.
                _pd.dismiss();
                mostrarDialogoActualizar();
                break;
        }
    }

    private void ponerNotificaciones(String id){
        // Every open from a push, popup or body link is tracked with the given id before anything
        // is loaded.
        ADTracker.marcarEvento(_context,"milenio_push_android","abrir_notificacion",id,-1);

        _pd.show();
        // The tracking event and this check use the id handed in (the push's or the link's), not
        // _idExtra/_tipoExtra: those hold the last intent's extras, which the popup
        // (regresaNoticia) and in-body links (ClickUrlClick) do not set.
        if(id.equals("milenioEnVivo")) {
            _pd.dismiss();
            Bundle bundle;
            bundle = new Bundle();
            bundle.putString("iden", id);
            bundle.putParcelable("objeto", null);
            ADFragmentDetalleMilenioEnVivo fragment = new ADFragmentDetalleMilenioEnVivo();
            fragment.setIdentifier(id);
            fragment.setArguments(bundle);
            ponerFragmento(fragment);

        }else {
            // The launcher works out the news type from the id alone. On success ponerNoticia
            // sends the article through onADNoticiaContenidoClick, and then the dialog closes; on
            // failure only the dialog closes.
            ADModeloNoticias.obtenerNoticiaConIdentificador(id, LauncherActivity.regresaTipoNotica(id), null, new ADListenerNoticiaFinished() {
                @Override
                public void onADNoticiaFinishedSucces(Object obj) {
                    ponerNoticia(obj);
                    _pd.dismiss();
                }

                @Override
                public void onADNoticiaFinishedFailed() {
                    _pd.dismiss();
                }

            });
        }
    }

    /**
     * Places a classic screen in the container. It is tagged and added to the back stack under its
     * identifier, pushed onto _pila, and the percentage indicator is updated.
     */
    private void ponerFragmento(ADFragment fragment){

        FragmentTransaction transaction;

        if(fragment instanceof ADFragmentPremiumPeriodicoDigitalSuplementos){
            try {
                transaction = _fragmentManager.beginTransaction();
                transaction.replace(R.id.contenedor, fragment, fragment.identifier());
                transaction.addToBackStack(fragment.identifier());
                transaction.commit();
                _pila.push(fragment.identifier());
                // The push and the indicator update run only after commit returns, so a
                // transaction that throws leaves _pila unchanged.
                porcentageCircleController(fragment.identifier());
            } catch (IllegalStateException|OutOfMemoryError e){
                // No hace nada
            }
        } else {
            // IllegalStateException (a commit after onSaveInstanceState) and OutOfMemoryError
            // while building the transaction are swallowed: no screen opens and nothing is pushed.
            try {
                transaction = _fragmentManager.beginTransaction();
                transaction.replace(R.id.contenedor, fragment, fragment.identifier());
                transaction.addToBackStack(fragment.identifier());
                transaction.commit();
                _pila.push(fragment.identifier());
                porcentageCircleController(fragment.identifier());
            } catch (IllegalStateException|OutOfMemoryError e){
                // No hace nada
            }
        }
    }

    /**
     * Overload for template detail screens, chosen when the variable's static type is Fragment.
     * The cast to ADFragmentTPLDetalle supplies the tag, so only fragments of that family can be
     * passed here.
     */
    private void ponerFragmento(Fragment fragment){
        try {
            FragmentTransaction transaction = _fragmentManager.beginTransaction();
            transaction.replace(R.id.contenedor, fragment, ((ADFragmentTPLDetalle)fragment).identifier());
            transaction.addToBackStack(((ADFragmentTPLDetalle)fragment).identifier());
            transaction.commit();
            _pila.push(((ADFragmentTPLDetalle)fragment).identifier());
            porcentageCircleController(((ADFragmentTPLDetalle)fragment).identifier());
        } catch (IllegalStateException e){
            // No hace nada
        }
    }

    /**
     * Starts the launcher with FLAG_ACTIVITY_CLEAR_TOP and the same extras, so the launch data is
     * not lost on the way through it.
     */
    private void reiniciaAplicacion(Bundle bundle){
        Intent i = new Intent(getApplicationContext(), LauncherActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtras(bundle);
        startActivity(i);
    }

    private void initImageLoader() {

        // Images are cached in memory and on disk and decoded as RGB_565, which takes 2 bytes per
        // pixel instead of 4 for ARGB_8888. The same placeholder is used for an empty URI, during
        // loading and on failure.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.img_imagen_no_encontrada)
                .showImageOnLoading(R.drawable.img_imagen_no_encontrada)
                .showImageOnFail(R.drawable.img_imagen_no_encontrada)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(_context)
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .build();

        ImageLoader.getInstance().init(config);

    }

    private void quitarMilenioEnVivo(){
        // If the top of _pila is the live player, a YouTube screen or a "video."-tagged screen, it
        // is popped immediately from both stacks, so that playback stops before radio or the mini
        // TV starts.
        if(!_pila.empty()) {
            String actual = _pila.lastElement();
            if (actual.equals("milenioEnVivo")
                    ||  actual.equals("youtube")
                    ||  actual.contains("video.")) {
                _fragmentManager.popBackStackImmediate();
                _pila.pop();
            }
        }
    }

    private void mostrarDialogoActualizar(){
        // Offers the store page for the app. If no app handles the store scheme,
        // ActivityNotFoundException is caught and the web store page opens instead. "Continuar"
        // only closes the dialog.
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setTitle("MILENIO");
        dlg.setMessage("Debes actualizar tu aplicaci\u00f3n para ver \u00e9ste contenido");
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, "Descargar", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.calvidex.Milenio")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.calvidex.Milenio")));
                }
                arg0.dismiss();
            }
        });

        dlg.setButton(DialogInterface.BUTTON_NEUTRAL, "Continuar", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        dlg.show();
    }

    /**
     * Click handler wired from a layout; the view's tag must be the ADMainMenuItem whose
     * identifier names the login screen. Without a tag nothing opens.
     */
    public void clickIngresar(View v) {

        if (getSlidingMenu().isMenuShowing()) {
            toggle();
        }

        if (v.getTag() != null) {

            Bundle bundle = new Bundle();
            bundle.putString("iden", ((ADMainMenuItem) v.getTag()).identifier());

            ADFragment fragment = new ADFragmentPremiumIngresar();
            fragment.setIdentifier(((ADMainMenuItem)v.getTag()).identifier());
            fragment.setArguments(bundle);

            ponerFragmento(fragment);
        }
    }

    /**
     * Opens registration with the same steps as ponerFragmento, but with no exception handling
     * around the commit.
     */
    public void clickRegistrar(View v) {

        if (getSlidingMenu().isMenuShowing()) {
            toggle();
        }

        Bundle bundle = new Bundle();
        bundle.putString("iden", "registrarPremium");

        ADFragment fragment = new ADFragmentPremiumRegistrar();
        fragment.setIdentifier("registrarPremium");
        fragment.setArguments(bundle);

        // Tag, back-stack name and _pila entry are all "registrarPremium", so onBackPressed pops
        // them together.
        FragmentTransaction transaction = _fragmentManager.beginTransaction();
        transaction.replace(R.id.contenedor, fragment, fragment.identifier());
        transaction.addToBackStack(fragment.identifier());
        transaction.commit();
        _pila.push(fragment.identifier());
        porcentageCircleController(fragment.identifier());
    }

    public void clickSalir(View v) {

        if (getSlidingMenu().isMenuShowing()) {
            toggle();
        }

        // Only onLogout matters: it refreshes the side menu once the SDK confirms the logout.
        GSSocializeEventListener listener = new GSSocializeEventListener()
        {
            @Override
            public void onLogin(String s, GSObject gsObject, Object o) {
                // No importa este evento
            }

            @Override
            public void onLogout(Object o) {
                _menuLateral.actualizaVista();
            }

            @Override
            public void onConnectionAdded(String s, GSObject gsObject, Object o) {
                // No importa el evento
            }

            @Override
            public void onConnectionRemoved(String s, Object o) {
                // No importa el evento
            }
        };

        // Verificar si esta instanciado
        if(GSAPI.getInstance() != null){
            // The listener is installed only if the SDK instance exists; the side menu is also
            // refreshed immediately below, in case no event comes.
            GSAPI.getInstance().setSocializeEventListener(listener);
        }

        ADGigyaConexion.logout();
        ADMenuSuperior.ocultarPorcentaje();
        // Logging out pops every back-stack entry, back to the base screen, and hides the
        // job-board percentage.
        _fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        _menuLateral.actualizaVista();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The mini TV is hidden whenever the activity leaves the foreground, and ComScore's
        // foreground period ends here.
        ADMenuSuperior.ocultarMiniTV();
        ComScore.onExitForeground();
    }

    /////////////////////////////////////////////////////////////////
    //             Metodos publicos para manejar                   //
    //                       el menu deslizable                    //
    /////////////////////////////////////////////////////////////////
    public SlidingMenu getSlideMenu() {
        // Exposes the sliding menu so fragments can open, close or reconfigure it.
        return _sm;
    }

    private void ponerNoticia(Object obj) {
        // Articles loaded for pushes and body links go through the same dispatcher as taps.
        onADNoticiaContenidoClick(obj);
    }

    /**
     * Lets fragments obtain this activity as their article-tap listener.
     */
    public ADListenerNoticiaClicked getOnADNoticiaClickedListener() {
        return this;
    }

    @Override
    public void onMostrarNoticiaSuccess(JSONObject jsonObject, ADTipoNoticiaWidget tipoNoticiaWidget) {}

    @Override
    public void onMostrarNoticiaFailed() {}

    /**
     * The candidate's information (0) or questionnaire (1) has finished loading. Each opens its
     * own screen tagged with the candidate id plus "CandidatoInfo" or "CandidatoEncuesta", and
     * other values open nothing.
     */
    @Override
    public void ADCompletarCandidatoCuadrante(ADCuadrantePoliticoCandidato candidatoCuadrante, int detalleCuestionario) {

        // Por si ya se esta en la misma noticia
        if(!_pila.isEmpty()) {
            String actual = _pila.lastElement();
            if (actual != null && actual.equals(candidatoCuadrante.get_identificador())) {
                return;
            }
        }

        ADFragment fragmento;
        Bundle bundle;

        // The dialog shown by onChangeFragmentDetalleListener is closed only in these two
        // branches.
        if(detalleCuestionario ==0){
            _pd.dismiss();
            bundle = new Bundle();
            bundle.putString("iden", candidatoCuadrante.get_identificador());
            bundle.putParcelable("noticia", candidatoCuadrante);
            fragmento = new ADFragmentoCuadranteCandidato();
            fragmento.setIdentifier(candidatoCuadrante.get_identificador() +"CandidatoInfo");
            fragmento.setArguments(bundle);
            ponerFragmento(fragmento);
        } else if (detalleCuestionario ==1) {
            _pd.dismiss();
            bundle = new Bundle();
            bundle.putString("iden", candidatoCuadrante.get_identificador());
            bundle.putParcelable("noticia", candidatoCuadrante);
            fragmento = new ADFragmentoCuadranteCandidatoCuestionario();
            fragmento.setIdentifier(candidatoCuadrante.get_identificador() +"CandidatoEncuesta");
            fragmento.setArguments(bundle);
            ponerFragmento(fragmento);
        }
    }

    @Override
    public void onChangeFragmentDetalleListener(ADCuadrantePoliticoCandidato noticiaDetalle, int tipoCompletar) {
        // Shows the dialog and asks the candidate to complete either its information (0) or its
        // questionnaire (1), with this activity passed as the listener; other values start
        // nothing.
        _pd.show();
        if(tipoCompletar==0){
            noticiaDetalle.completarInformacionCandidato(this);
        }else if(tipoCompletar == 1){
            noticiaDetalle.completarCuestionarioCandidato(this);
        }

    }

    @Override
    public void onMenuItemSelectedBolsaTrabajo(String identificador,String porcentage) {

        // Job-board menu labels are display text with spaces and accents. The indicator is updated
        // here and again by ponerFragmento for the same label.
        porcentageCircleController(identificador);
        // "Salir" also opens the résumé screen with the "Salir" tag, which
        // porcentageCircleController does not list, so the indicator is hidden for it.
        if (identificador.equals("Currículum") || identificador.equals("Salir")) {

            ADFragment fragmentCurriculum;
            fragmentCurriculum = new ADFragmentCurriculum();
            fragmentCurriculum.setIdentifier(identificador);
            ponerFragmento(fragmentCurriculum);

        } else if(identificador.equals("Datos Personales")) {

            ADFragment fragmentDatosPersonales;
            fragmentDatosPersonales = new ADFragmentDatosPersonales();
            fragmentDatosPersonales.setIdentifier(identificador);
            ponerFragmento(fragmentDatosPersonales);

        } else if(identificador.equals("Empleo Deseado")) {

            ADFragment fragmentEmpleoDeseado;
            fragmentEmpleoDeseado = new ADFragmentEmpleoDeseado();
            fragmentEmpleoDeseado.setIdentifier(identificador);
            ponerFragmento(fragmentEmpleoDeseado);

        } else if(identificador.equals("Formación Académica")) {

            ADFragment fragmentFormacionAcademica;
            fragmentFormacionAcademica = new ADFragmentFormacionAcademica();
            fragmentFormacionAcademica.setIdentifier(identificador);
            ponerFragmento(fragmentFormacionAcademica);

        } else if(identificador.equals("Trayectoria Laboral")) {

            ADFragment fragmentTrayectoriaLaboral;
            fragmentTrayectoriaLaboral = new ADFragmentTrayectoriaLaboral();
            fragmentTrayectoriaLaboral.setIdentifier(identificador);
            ponerFragmento(fragmentTrayectoriaLaboral);

        } else if(identificador.equals("Otros Estudios")) {

            ADFragment fragmentEstudiosHabilidades;
            fragmentEstudiosHabilidades = new ADFragmentEstudiosHabilidades();
            fragmentEstudiosHabilidades.setIdentifier(identificador);
            ponerFragmento(fragmentEstudiosHabilidades);

        }
        else if(identificador.equals("Búsqueda de Vacantes")) {

            ADFragment fragmentBusquedaEmpleo;
            fragmentBusquedaEmpleo = new ADFragmentBusquedaEmpleo();
            fragmentBusquedaEmpleo.setIdentifier(identificador);
            ponerFragmento(fragmentBusquedaEmpleo);

        }
        else if(identificador.equals("Notificaciones")) {

            ADFragment fragmentListaNotificaciones;
            fragmentListaNotificaciones = new ADFragmentListaNotificaciones();
            fragmentListaNotificaciones.setIdentifier(identificador);
            ponerFragmento(fragmentListaNotificaciones);

        }
        else if(identificador.equals("Postulaciones")) {
            ADFragment fragmentPostulaciones;
            fragmentPostulaciones = new ADFragmentPostulaciones();
            fragmentPostulaciones.setIdentifier(identificador);
            ponerFragmento(fragmentPostulaciones);

        }
        else if(identificador.equals("Sugerencias")) {
            ADFragment fragmentSugerencias;
            fragmentSugerencias = new ADFragmentSugerencias();
            fragmentSugerencias.setIdentifier(identificador);
            ponerFragmento(fragmentSugerencias);

        }


    }

    @Override
    public void onChangePantalla(String id, Object object, String porcentage) {

        // Step identifiers here have no spaces, such as "EmpleoDeseado", unlike the menu labels
        // such as "Empleo Deseado"; porcentageCircleController lists both spellings.
        porcentageCircleController(id);

        Bundle bundle;

        // Each step casts object to the model its screen expects, so the caller must pass the
        // matching type for that id, or the cast throws ClassCastException.
        if (id.equals("Domicilio")) {

            bundle = new Bundle();
            bundle.putParcelable("objeto", (ADStepDatosPersonalesBolsaTrabajo) object);
            ADFragment fragmentDatosPersonalesDomicilio;
            fragmentDatosPersonalesDomicilio = new ADFragmentDomicilio();
            fragmentDatosPersonalesDomicilio.setIdentifier(id);
            fragmentDatosPersonalesDomicilio.setArguments(bundle);
            ponerFragmento(fragmentDatosPersonalesDomicilio);

        } else if(id.equals("IdentificacionPersonal")) {

            bundle = new Bundle();
            bundle.putParcelable("objeto", (ADStepDatosPersonalesBolsaTrabajo)object);
            ADFragment fragmentIdentificacionPersonal;
            fragmentIdentificacionPersonal = new ADFragmentIdentificacionPersonal();
            fragmentIdentificacionPersonal.setIdentifier(id);
            fragmentIdentificacionPersonal.setArguments(bundle);
            ponerFragmento(fragmentIdentificacionPersonal);

        } else if(id.equals("Referencia")) {

            ADFragment fragmentReferencia;
            fragmentReferencia = new ADFragmentReferencia();
            fragmentReferencia.setIdentifier(id);
            ponerFragmento(fragmentReferencia);

        } else if(id.equals("EmpleoDeseado")) {

            ADFragment fragmentEmpleoDeseado;
            fragmentEmpleoDeseado = new ADFragmentEmpleoDeseado();
            fragmentEmpleoDeseado.setIdentifier(id);
            ponerFragmento(fragmentEmpleoDeseado);

        } else if(id.equals("FormacionAcademica")) {

            ADFragment fragmentFormacionAcademica;
            fragmentFormacionAcademica = new ADFragmentFormacionAcademica();
            fragmentFormacionAcademica.setIdentifier(id);
            ponerFragmento(fragmentFormacionAcademica);

        } else if(id.equals("FormacionAcademicaSegundaPag")) {

            bundle = new Bundle();
            bundle.putParcelable("objeto",(ADStepFormacionAcademicaBolsaTrabajo)object);
            ADFragment fragmentFormacionAcademicaSegundoStep;
            fragmentFormacionAcademicaSegundoStep = new ADFragmentFormacionAcademicaSegundaPag();
            fragmentFormacionAcademicaSegundoStep.setIdentifier(id);
            fragmentFormacionAcademicaSegundoStep.setArguments(bundle);
            ponerFragmento(fragmentFormacionAcademicaSegundoStep);

        } else if(id.equals("TrayectoriaLaboral")) {
            // The indicator is shown explicitly before the work-history screen, and
            // ponerFragmento's update shows it again.
            ADMenuSuperior.mostarPorcentaje();
            ADFragment fragmentTrayectoriaLaboral;
            fragmentTrayectoriaLaboral = new ADFragmentTrayectoriaLaboral();
            fragmentTrayectoriaLaboral.setIdentifier(id);
            ponerFragmento(fragmentTrayectoriaLaboral);

        } else if(id.equals("TrayectoriaLaboralDuracion")) {

            bundle = new Bundle();
            bundle.putParcelable("objeto",(ADStepEmpleoBolsaTrabajo)object);
            ADFragment fragmentTrayectoriaLaboralDuracion;
            fragmentTrayectoriaLaboralDuracion = new ADFragmentTrayectoriaLaboralDuracion();
            fragmentTrayectoriaLaboralDuracion.setIdentifier(id);
            fragmentTrayectoriaLaboralDuracion.setArguments(bundle);
            ponerFragmento(fragmentTrayectoriaLaboralDuracion);

        } else if(id.equals("EstudiosHabilidades")) {

            ADFragment fragmentEstudiosHabilidades;
            fragmentEstudiosHabilidades = new ADFragmentEstudiosHabilidades();
            fragmentEstudiosHabilidades.setIdentifier(id);
            ponerFragmento(fragmentEstudiosHabilidades);

        } else if(id.equals("EstudiosHabilidadesIdiomas")) {

            ADFragment fragmentEstudiosHabilidadesIdiomas;
            fragmentEstudiosHabilidadesIdiomas = new ADFragmentEstudiosHabilidadesIdiomas();
            fragmentEstudiosHabilidadesIdiomas.setIdentifier(id);
            ponerFragmento(fragmentEstudiosHabilidadesIdiomas);

        } else if(id.equals("EstudiosHabilidadesEquipos")) {

            ADFragment fragmentEstudiosHabilidadesEquipos;
            fragmentEstudiosHabilidadesEquipos = new ADFragmentEstudiosHabilidadesEquipos();
            fragmentEstudiosHabilidadesEquipos.setIdentifier(id);
            ponerFragmento(fragmentEstudiosHabilidadesEquipos);

        } else if(id.equals("EstudiosHabilidadesPaquetes")) {

            bundle = new Bundle();
            bundle.putParcelable("objeto",(ADStepOtrosEstudiosBolsaTrabajo) object);
            ADFragment fragmentEstudiosHabilidadesPaquetes;
            fragmentEstudiosHabilidadesPaquetes = new ADFragmentEstudiosHabilidadesPaquetes();
            fragmentEstudiosHabilidadesPaquetes.setIdentifier(id);
            fragmentEstudiosHabilidadesPaquetes.setArguments(bundle);
            ponerFragmento(fragmentEstudiosHabilidadesPaquetes);

        } else if(id.equals("CurriculumCompletado")) {

            ADFragment fragmentCurriculumCompletado;
            fragmentCurriculumCompletado = new ADFragmentCurriculumCompletado();
            fragmentCurriculumCompletado.setIdentifier(id);
            ponerFragmento(fragmentCurriculumCompletado);

        } else if(id.equals("ResultadoBusqueda")){

            bundle = new Bundle();
            bundle.putParcelable("objeto", (ADBusquedaEmpleo) object);
            ADFragment fragmentResultadoBusqueda;
            fragmentResultadoBusqueda = new ADFragmentResultadoBusqueda();
            fragmentResultadoBusqueda.setIdentifier(id);
            fragmentResultadoBusqueda.setArguments(bundle);
            ponerFragmento(fragmentResultadoBusqueda);

        } else if(id.equals("VacanteDetalle")){

            bundle = new Bundle();
            bundle.putParcelable("objeto", (ADStepBusquedaVacantesBolsaTrabajo)object);
            // Vacancy, application and suggestion details share one fragment; the "identificador"
            // argument tells it which of the three it shows.
            bundle.putString("identificador","VacanteDetalle");
            ADFragment fragmentVacanteDetalle;
            fragmentVacanteDetalle = new ADFragmentVacanteDetalle();
            fragmentVacanteDetalle.setIdentifier(id);
            fragmentVacanteDetalle.setArguments(bundle);
            ponerFragmento(fragmentVacanteDetalle);

        } else if(id.equals("PostulacionDetalle")){

            bundle = new Bundle();
            bundle.putParcelable("objeto", (ADStepBusquedaVacantesBolsaTrabajo)object);
            bundle.putString("identificador","PostulacionDetalle");
            ADFragment fragmentVacanteDetalle;
            fragmentVacanteDetalle = new ADFragmentVacanteDetalle();
            fragmentVacanteDetalle.setIdentifier(id);
            fragmentVacanteDetalle.setArguments(bundle);
            ponerFragmento(fragmentVacanteDetalle);

        } else if(id.equals("SugerenciaDetalle")){

            bundle = new Bundle();
            bundle.putParcelable("objeto", (ADStepBusquedaVacantesBolsaTrabajo)object);
            bundle.putString("identificador","SugerenciaDetalle");
            ADFragment fragmentVacanteDetalle;
            fragmentVacanteDetalle = new ADFragmentVacanteDetalle();
            fragmentVacanteDetalle.setIdentifier(id);
            fragmentVacanteDetalle.setArguments(bundle);
            ponerFragmento(fragmentVacanteDetalle);

        } else if(id.equals("DetalleNotificacion")){

            bundle = new Bundle();
            bundle.putParcelable("objeto", (ADStepNotificaciones)object);
            ADFragment fragmentNotificacionDetalle;
            fragmentNotificacionDetalle = new ADFragmentNotificacionDetalle();
            fragmentNotificacionDetalle.setIdentifier(id);
            fragmentNotificacionDetalle.setArguments(bundle);
            ponerFragmento(fragmentNotificacionDetalle);

        }
    }

    @Override
    public void onChangeMenuPrincipal(String id,String porcentage) {
    }

    @Override
    public void onBackScreen() {
        // Screens that ask to go back follow the same rules as the Back key, including the
        // landscape block and the _pila pop.
        this.onBackPressed();
    }

    // The compass candidate's and questionnaire's ✕ close their screen as Back does.
    @Override
    public void cerrarFragment() {
        this.onBackPressed();
    }

    /**
     * Shows the job-board percentage indicator for résumé-related identifiers and hides it for any
     * other, for an empty string or for null. Menu labels ("Formación Académica") and step ids
     * ("FormacionAcademica") are listed separately; for example "Domicilio" shows it and
     * "Sugerencias" hides it.
     */
    public void porcentageCircleController(String id){
        if(id!=null) {
            switch (id) {
                case "":
                    ADMenuSuperior.ocultarPorcentaje();
                    break;
                case "milenioBolsaTrabajoCurriculum":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "Currículum":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "Datos Personales":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "Domicilio":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "IdentificacionPersonal":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "Referencia":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "EmpleoDeseado":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "Empleo Deseado":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "FormacionAcademica":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "Formación Académica":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "FormacionAcademicaSegundaPag":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "TrayectoriaLaboral":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "Trayectoria Laboral":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "TrayectoriaLaboralDuracion":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "Otros Estudios":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "EstudiosHabilidades":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "EstudiosHabilidadesIdiomas":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "EstudiosHabilidadesEquipos":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                case "EstudiosHabilidadesPaquetes":
                    ADMenuSuperior.mostarPorcentaje();
                    break;
                default:
                    ADMenuSuperior.ocultarPorcentaje();
                    break;
            }
        } else {
            ADMenuSuperior.ocultarPorcentaje();
        }
    }

    @Override
    public void ClickUrlClick(String id) {
        // Article links inside a body open the same way as a push, by id.
        ponerNotificaciones(id);
    }

}
