/*
 * Keeps all state for a screen-wide top bar in static fields and drives it from anywhere in the
 * app. iniciaMenu binds the bar's child views and click handlers, setContenedor builds the
 * dropdown menu and the mini TV, and the remaining calls restyle the bar, feed the contextual-menu
 * listener, start and stop radio and video, and share the current item. The click handlers use
 * _menu and _clickedListener without null checks, so iniciaMenu and setContenedor must both run
 * before the first tap. setConfig and setTitulo each keep their own "current style" field and
 * repaint only when the requested style differs. Contextual menu entries are cached per identifier
 * in three maps, so repeated requests reuse one instance.
 */
package com.lanvatix.mileniomovil.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.ADColecionTPLNoticias;
import com.lanvatix.admodelostpls.modelos.ADModeloTPLNoticias;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPL;
import com.lanvatix.admodelostpls.modelos.cuadrantemodelos.ADCuadrantePoliticoCandidato;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.admodelos.ADColeccionNoticias;
import com.lanvatix.mileniomovil.admodelos.ADModeloNoticias;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.admodelos.ADNoticiaMilenioRadio;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.iMenu.ADConfig;
import com.lanvatix.mileniomovil.iMenu.ADListenerRadioItems;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent;
import com.lanvatix.mileniomovil.iMenu.ADSaveImageAsyncTask;
import com.lanvatix.mileniomovil.iMenu.ADTipoMenuSuperior;
import com.lanvatix.mileniomovil.interfaces.ADListenerColeccionFinished;
import com.lanvatix.mileniomovil.interfaces.ADListenerMenuContextual;
import com.lanvatix.mileniomovil.interfaces.ADListenerMenuDesplegableItemSelected;
import com.lanvatix.mileniomovil.interfaces.ADListenerMenuLateralItemSelected;
import com.lanvatix.mileniomovil.interfaces.ADListenerMenuSuperiorClicked;
import com.lanvatix.mileniomovil.minitv.ADMilenioMiniTV;
import com.lanvatix.mileniomovil.radio.ADListenerRadio;
import com.lanvatix.mileniomovil.radio.ADMediaPlayerService;
import com.lanvatix.mileniomovil.utils.ADBrightcoveVideoView;
import com.lanvatix.mileniomovil.utils.ADCustomVideoView;
import com.lanvatix.mileniomovil.utils.MilenioAudioPlayer;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class ADMenuSuperior
{

    public static boolean EDICION_ALMINUTO = false;
    /**
     * Style last painted by setConfig. Null forces the next setConfig to repaint. setTitulo sets
     * it back to null, so a setConfig that follows a setTitulo always repaints.
     */
    private static ADTipoMenuSuperior _tipoActualMenu;

    private static ADMilenioMiniTV _miniTV;
    private static FrameLayout _contMenu;
    private static TextView _txtTituloMenu;
    private static TextView _textPorcentage;
    private static ImageView _imgTituloMenu;
    private static LinearLayout _imgButtonIzq;
    private static LinearLayout _imgButtonDer;
    private static LinearLayout _icn_menu_share;
    private static LinearLayout _icn_porcentage_circle;

    private static ADListenerMenuSuperiorClicked _clickedListener;
    private static ADListenerMenuContextual _menuContextualListener;
    private static ADListenerMenuLateralItemSelected _onADMenuLateralItemSelected;

    /**
     * Style last painted by setTitulo, which repaints only when the requested type differs from
     * this value. setConfig also writes it: null for the blue, dark grey and custom branches, and
     * a concrete type for the green and default branches. The change check therefore compares
     * against whichever method painted last.
     */
    private static ADMenuSuperiorTipo _tipoActual = null;
    /**
     * Identifier passed to the most recent setMenuContextual call. The right-button handler uses
     * it to find the cached edition entry to re-send.
     */
    private static String _identificadorContextualActual;

    /**
     * Type from the latest setMenuContextual(tipo, ...) call. It is stored even when obj is null,
     * and the two-argument overload does not change it.
     */
    private static ADMenuContextualTipo _tipoContextualActual;
    /**
     * Caches edition entries by identifier. An entry is built only on the first request for an
     * identifier, so the title and idenMilenio of later calls for that identifier are ignored.
     * Because of the "? super" wildcard, get returns Object, and that is the type handed on to the
     * listener.
     */
    private static HashMap<String, ? super ADMenuContextualColeccionEdicion> _contextuales;
    /**
     * Caches poligrafo entries by identifier. Both setMenuContextual overloads share this map, so
     * they return the same instance for the same identifier.
     */
    private static HashMap<String, ? super ADMenuContextualColeccionPoligrafo> _contextualesPoligrafo;
    /**
     * Caches actor entries by identifier, with the same create-once rule as the other two maps.
     */
    private static HashMap<String, ? super ADMenuContextualColeccionActor> _contextualesActor;
    /**
     * Icon inside the right button. activarBoton and desactivarBoton swap its drawable to show
     * whether a contextual result has been delivered.
     */
    private static ImageView _imgBoton;
    private static final int _menuOn = R.drawable.icn_menu_der;
    private static final int _menuOff = R.drawable.icn_menu_der_off;
    /**
     * Fallback background that ponerFondoMenu applies when loading a remote or cached image fails.
     */
    private static final int _imgFondoResourceMilenio = R.drawable.img_fondo_menu_superior;
    private static final int _imgFondoResourceAzul = R.drawable.img_fondo_menu_superior_azul;
    private static final int _imgFondoResourceGrisFuerte = R.drawable.img_fondo_menu_superior_gris_fuerte;
    private static final int _imgFondoResourceLaAficion = R.drawable.img_fondo_menu_superior_laaficion;
    private static final int _imgLogoResourceLaAficion = R.drawable.img_laaficion_logo;
    private static final int _imgLogoResourceMilenio = R.drawable.img_milenio_logo;

    /**
     * At most one of _noticia, _noticiaTPL and _candidato is non-null after setNoticia or
     * setCuadrante. Each of those calls clears the other two and points _shareable at the new
     * source.
     */
    private static ADNoticia _noticia;
    private static ADNoticiaTPL _noticiaTPL;
    private static ADCuadrantePoliticoCandidato _candidato;
    private static ADCompartirDatos _shareable;

    // Holds either an ADBrightcoveVideoView or an ADCustomVideoView
    private static Object _videoPlayer;

    /**
     * Returns the dropdown as the radio items listener. The result is null until setContenedor has
     * created it.
     */
    public static ADListenerRadioItems getRadioItemsListener(){
        if (_menu != null){ return _menu; }
        return null;
    }
    /**
     * v must be the bar's FrameLayout and must contain every id looked up below. A missing id
     * leaves a null field, which fails on first use. The listeners are stored after the click
     * handlers are attached, which causes no problem because the handlers read the fields only
     * when tapped.
     */
    public static void iniciaMenu(View v, ADListenerMenuSuperiorClicked listener, ADListenerMenuContextual menuContextualListener, ADListenerMenuLateralItemSelected lateralItemListener)
    {
        _contMenu = (FrameLayout)v;
        _imgTituloMenu = (ImageView) v.findViewById(R.id.img_titulo_menu);
        _imgButtonIzq = (LinearLayout) v.findViewById(R.id.icn_menu_left);
        _imgButtonDer = (LinearLayout) v.findViewById(R.id.icn_menu_right);
        _icn_menu_share = (LinearLayout) v.findViewById(R.id.icn_menu_share);
        _icn_porcentage_circle = (LinearLayout) v.findViewById(R.id.icn_porcentage_circle);
        _imgBoton = (ImageView) v.findViewById(R.id.img_right);
        _txtTituloMenu = (TextView)v.findViewById(R.id.txt_titulo_menu);
        _textPorcentage = (TextView)v.findViewById(R.id.textPorcentage);

        // Tapping the title image toggles the dropdown: activo() decides whether to call ocultar
        // or mostrar.
        _imgTituloMenu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (_menu.activo())
                {
                    _menu.ocultar();
                }
                else
                {
                    _menu.mostrar();
                }
            }
        });

        // The share button opens a chooser built from whatever item is currently set for sharing.
        _icn_menu_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                shareTextUrl();
            }
        });
        // The dropdown is closed before the listener is notified, so the listener never sees it
        // open.
        _imgButtonIzq.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                _menu.ocultar();
                _clickedListener.onBotonIzqClicked();
            }
        });
        // The right button closes the dropdown and notifies the listener. It then re-sends a
        // contextual entry only for the edition type.
        _imgButtonDer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                _menu.ocultar();
                _clickedListener.onBotonDerClicked();
                // Only edition entries are re-sent here. For example, after
                // setMenuContextual(ADMenuContextualTipoEdicion, t, "abc", ...), a tap sends the
                // cached "abc" entry again. Poligrafo, actor and loaded collection results are not
                // re-sent by this handler.
                if(_tipoContextualActual != null && _identificadorContextualActual != null && _contextuales != null)
                {

                    if(_tipoContextualActual == ADMenuContextualTipo.ADMenuContextualTipoEdicion && _contextuales.containsKey(_identificadorContextualActual))
                    {
                        _menuContextualListener.onMenuContextual(_contextuales.get(_identificadorContextualActual), _tipoContextualActual);

                    }
                }
            }
        });

        // Same toggle as the title image, for when the text title is showing instead.
        _txtTituloMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				if(_menu.activo())
				{
					_menu.ocultar();
				}
				else
				{
					_menu.mostrar();
				}
			}
		});

        _clickedListener = listener;
        _menuContextualListener = menuContextualListener;
        _onADMenuLateralItemSelected = lateralItemListener;
    }

    /**
     * Last percentage value, shown as plain text with "%" appended. Nothing limits the range, so
     * 42 shows "42%" and 150 shows "150%". set_progress writes the label immediately, so it needs
     * iniciaMenu to have run.
     */
    private static int _progress= 0;
    public static void set_progress(int _progress) {
        ADMenuSuperior._progress = _progress;
        _textPorcentage.setText(_progress+"%");
    }
    public static int get_progress() {
        return _progress;
    }



    /**
     * Replaces the right button with the percentage circle and rewrites the label from _progress,
     * so a value set while the circle was hidden appears at once. ocultarPorcentaje restores the
     * right button.
     */
    public static void mostarPorcentaje()
    {
        _icn_porcentage_circle.setVisibility(View.VISIBLE);
        _imgButtonDer.setVisibility(View.GONE);
        _textPorcentage.setText(_progress+"%");

    }
    public static void ocultarPorcentaje()
    {
        _icn_porcentage_circle.setVisibility(View.GONE);
        _imgButtonDer.setVisibility(View.VISIBLE);
    }

    /**
     * mostrar and ocultar do nothing until iniciaMenu has bound the container.
     */
    public static void mostrar()
    {
        if (_contMenu != null)
        {
            _contMenu.setVisibility(View.VISIBLE);
        }
    }

    public static void ocultar()
    {
        if (_contMenu != null)
        {
            _contMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Dropdown created by setContenedor. It is public and also serves as the radio items listener.
     */
    public static ADMenuDesplegable _menu;

    /**
     * Each call replaces both the dropdown and the mini TV. On item selection, the tapped view's
     * tag is forwarded to the lateral listener when one is registered, and the dropdown is closed
     * in every case. The mini TV is built with contTV's own context.
     */
    public static void setContenedor(View v, RelativeLayout contTV)
    {
        _menu = new ADMenuDesplegable(v, new ADListenerMenuDesplegableItemSelected() {

			@Override
			public void onItemSelected(View v)
			{
				if(_onADMenuLateralItemSelected != null)
				{
					_onADMenuLateralItemSelected.onMenuItemSelected(v.getTag());
				}
				_menu.ocultar();
			}
		});
        _miniTV = new ADMilenioMiniTV(contTV.getContext(), contTV);
    }

    /**
     * reubicarMiniTV, ocultarMiniTV and miniTvActiva ignore the call, or report false, until
     * setContenedor has created the mini TV.
     */
    public static void reubicarMiniTV(boolean valor)
    {
        if (_miniTV != null)
        {
            _miniTV.reubicar(valor);
        }
    }

    /**
     * Pauses the audio player if one exists, shows the mini TV, then pauses the registered video
     * so only the mini TV keeps playing. _player exists only after reproduciendo has been called
     * once.
     */
    public static void mostrarMiniTv()
    {
        if(_player != null)
        {
            _player.pause();
        }
        if (_miniTV != null)
        {
            _miniTV.mostrar();
        }

        detenerVideo();


    }

    public static void ocultarMiniTV()
    {
        if (_miniTV != null)
        {
            _miniTV.ocultar();
        }
    }

    public static boolean miniTvActiva()
    {
        if (_miniTV != null)
        {
            return _miniTV.activo();
        }
        return false;
    }

    public static void setHeaderFragment(String titulo, ADConfig config)
    {
    }

    /**
     * The title views are updated on every call. The backgrounds are repainted only when the
     * config's type differs from _tipoActualMenu. For example, two calls with the same type and
     * different titles change only the text on the second call. A null or empty title shows the
     * logo image and hides the text view.
     */
    public static void setConfig(String titulo, ADConfig config)
    {
        boolean cambiarFondo = false;
        boolean ponerTitulo = false;
        if(_tipoActualMenu == null || _tipoActualMenu != config.tipoMenuSuperior())
        {
            cambiarFondo = true;
            _tipoActualMenu = config.tipoMenuSuperior();
        }
        if(titulo == null || titulo.equals(""))
        {
            _imgTituloMenu.setVisibility(View.VISIBLE);
            _txtTituloMenu.setVisibility(View.GONE);
            ponerTitulo = true;
        }
        else
        {
            _imgTituloMenu.setVisibility(View.GONE);
            _txtTituloMenu.setVisibility(View.VISIBLE);
            _txtTituloMenu.setText(titulo);
        }
        if(cambiarFondo)
        {
            // Each branch paints the container, both buttons, the share button and the title
            // backgrounds. An OutOfMemoryError in a block is passed to
            // ADCatalogosMilenio.manejarMemoria and painting continues, so views set before the
            // failing line keep their new look.
            switch (_tipoActualMenu) {
                case TipoMenuSuperiorAzul:
                    try {
                        _contMenu.setBackgroundResource(R.drawable.img_fondo_menu_superior_azul);
                        _imgButtonIzq.setBackgroundResource(R.drawable.img_fondo_menu_superior_politica_boton_izquierdo);
                        _imgButtonDer.setBackgroundResource(R.drawable.img_fondo_menu_superior_politica_boton_derecho);
                        _icn_menu_share.setBackgroundResource(R.drawable.img_fondo_menu_superior_politica_boton_izquierdo);
                        _txtTituloMenu.setBackgroundResource(R.drawable.img_politica_logo_fondo);
                        _tipoActual = null;
                    } catch (OutOfMemoryError e) {
                        ADCatalogosMilenio.manejarMemoria();
                    }
                    if (cambiarFondo) {
                        try {
                            _imgTituloMenu.setImageResource(R.drawable.img_milenio_logo);
                            _imgTituloMenu.setBackgroundResource(R.drawable.img_politica_logo_fondo);
                        } catch (OutOfMemoryError e) {
                            ADCatalogosMilenio.manejarMemoria();
                        }
                    }

                    break;
                case TipoMenuSuperiorGrisOscuro:
                    try {
                        _imgButtonIzq.setBackgroundResource(R.drawable.img_fondo_menu_superior_hey_boton_izquierdo);
                        _imgButtonDer.setBackgroundResource(R.drawable.img_fondo_menu_superior_hey_boton_derecho);
                        _icn_menu_share.setBackgroundResource(R.drawable.img_fondo_menu_superior_hey_boton_izquierdo);
                        _contMenu.setBackgroundResource(R.drawable.img_fondo_menu_superior_gris_fuerte);
                        _txtTituloMenu.setBackgroundResource(R.drawable.img_hey_logo_fondo);
                        _tipoActual = null;
                    } catch (OutOfMemoryError e) {
                        ADCatalogosMilenio.manejarMemoria();
                    }
                    if (cambiarFondo) {
                        try {
                            _imgTituloMenu.setImageResource(R.drawable.img_milenio_logo);
                            _imgTituloMenu.setBackgroundResource(R.drawable.img_hey_logo_fondo);
                        } catch (OutOfMemoryError e) {
                            ADCatalogosMilenio.manejarMemoria();
                        }
                    }

                    break;
                case TipoMenuSuperiorVerde:
                    try {
                        _imgButtonIzq.setBackgroundResource(R.drawable.img_fondo_menu_superior_laaficion_boton_izquierdo);
                        _imgButtonDer.setBackgroundResource(R.drawable.img_fondo_menu_superior_laaficion_boton_derecho);
                        _icn_menu_share.setBackgroundResource(R.drawable.img_fondo_menu_superior_laaficion_boton_izquierdo);
                        _contMenu.setBackgroundResource(R.drawable.img_fondo_menu_superior_laaficion);
                        _txtTituloMenu.setBackgroundResource(R.drawable.img_laaficion_logo_fondo);
                        _tipoActual = ADMenuSuperiorTipo.MenuSuperiorTipoLaAficion;
                    } catch (OutOfMemoryError e) {
                        ADCatalogosMilenio.manejarMemoria();
                    }
                    // As in the other branches, the logo image is set on every type change.
                    if (cambiarFondo) {
                        try {
                            _imgTituloMenu.setImageResource(R.drawable.img_laaficion_logo);
                            _imgTituloMenu.setBackgroundResource(R.drawable.img_laaficion_logo_fondo);
                        } catch (OutOfMemoryError e) {
                            ADCatalogosMilenio.manejarMemoria();
                        }
                    }
                    break;
                // With a non-empty URL, only the container background changes, through
                // ponerFondoMenu, and the buttons keep their previous backgrounds. With a null or
                // empty URL, control continues into the default branch, so _tipoActual ends as
                // MenuSuperiorTipoMilenio.
                case TipoMenuSuperiorCustom:
                    _tipoActual = null;
                    if (config.urlMenuSuperior() != null && !config.urlMenuSuperior().isEmpty()) {
                        ponerFondoMenu(config.urlMenuSuperior());
                        break;
                    }//NO HAY BREAK AQUI
                default:
                    try {

                        _contMenu.setBackgroundResource(R.drawable.img_fondo_menu_superior);
                        _imgButtonIzq.setBackgroundResource(R.drawable.img_fondo_menu_superior_milenio_boton_izquierdo);
                        _imgButtonDer.setBackgroundResource(R.drawable.img_fondo_menu_superior_milenio_boton_derecho);
                        _icn_menu_share.setBackgroundResource(R.drawable.img_fondo_menu_superior_milenio_boton_izquierdo);
                        _txtTituloMenu.setBackgroundResource(R.drawable.img_milenio_logo_fondo);
                        _tipoActual = ADMenuSuperiorTipo.MenuSuperiorTipoMilenio;

                    } catch (OutOfMemoryError e) {
                        ADCatalogosMilenio.manejarMemoria();
                    }
                    if (cambiarFondo) {
                        try {
                            _imgTituloMenu.setImageResource(R.drawable.img_milenio_logo);
                            _imgTituloMenu.setBackgroundResource(R.drawable.img_milenio_logo_fondo);
                        } catch (OutOfMemoryError e) {
                            ADCatalogosMilenio.manejarMemoria();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Resets _tipoActualMenu so the next setConfig repaints. tipo must not be null, because
     * switching on a null enum throws NullPointerException. Backgrounds change only when tipo
     * differs from _tipoActual. The logo drawable is set only when the title is empty and the type
     * changed. For example, setTitulo("", MenuSuperiorTipoLaAficion) after a default style paints
     * green and sets the logo; repeating the same call only adjusts visibility.
     */
    public static void setTitulo(final String titulo, ADMenuSuperiorTipo tipo)
    {
        boolean cambiarFondo = false;
        _tipoActualMenu = null;
        if(titulo == null || titulo.equals(""))
        {
            _imgTituloMenu.setVisibility(View.VISIBLE);
            _txtTituloMenu.setVisibility(View.GONE);
            cambiarFondo = true;
        }
        else
        {
            _imgTituloMenu.setVisibility(View.GONE);
            _txtTituloMenu.setVisibility(View.VISIBLE);
            _txtTituloMenu.setText(titulo);
        }
        if(_tipoActual == null || _tipoActual != tipo)
        {
            _tipoActual = tipo;
            switch (tipo) {
                case MenuSuperiorTipoLaAficion:
                    try {
                        _imgButtonIzq.setBackgroundResource(R.drawable.img_fondo_menu_superior_laaficion_boton_izquierdo);
                        _imgButtonDer.setBackgroundResource(R.drawable.img_fondo_menu_superior_laaficion_boton_derecho);
                        _icn_menu_share.setBackgroundResource(R.drawable.img_fondo_menu_superior_laaficion_boton_derecho);
                        _txtTituloMenu.setBackgroundResource(R.drawable.img_laaficion_logo_fondo);
                        _imgTituloMenu.setBackgroundResource(R.drawable.img_laaficion_logo_fondo);
                        _contMenu.setBackgroundResource(R.drawable.img_fondo_menu_superior_laaficion);
                    } catch (OutOfMemoryError e) {
                        ADCatalogosMilenio.manejarMemoria();
                    }
                    if (cambiarFondo) {
                        try {
                            _imgTituloMenu.setImageResource(R.drawable.img_laaficion_logo);
                            _imgTituloMenu.setBackgroundResource(R.drawable.img_laaficion_logo_fondo);
                        } catch (OutOfMemoryError e) {
                            ADCatalogosMilenio.manejarMemoria();
                        }
                    }
                    break;
                case MenuSuperiorTipoPoligrafo:
                    try {
                        _imgButtonIzq.setBackgroundResource(R.drawable.img_fondo_menu_superior_politica_boton_izquierdo);
                        _imgButtonDer.setBackgroundResource(R.drawable.img_fondo_menu_superior_politica_boton_derecho);
                        _icn_menu_share.setBackgroundResource(R.drawable.img_fondo_menu_superior_politica_boton_derecho);
                        _txtTituloMenu.setBackgroundResource(R.drawable.img_politica_logo_fondo);
                        _imgTituloMenu.setBackgroundResource(R.drawable.img_politica_logo_fondo);
                        _contMenu.setBackgroundResource(R.drawable.img_fondo_menu_superior_azul);
                    } catch (OutOfMemoryError e) {
                        ADCatalogosMilenio.manejarMemoria();
                    }
                    if (cambiarFondo) {
                        try {
                            _imgTituloMenu.setImageResource(R.drawable.img_milenio_logo);
                        } catch (OutOfMemoryError e) {
                            ADCatalogosMilenio.manejarMemoria();
                        }
                    }
                    break;
                default:
                    try {
                        _imgButtonIzq.setBackgroundResource(R.drawable.img_fondo_menu_superior_milenio_boton_izquierdo);
                        _imgButtonDer.setBackgroundResource(R.drawable.img_fondo_menu_superior_milenio_boton_derecho);
                        _icn_menu_share.setBackgroundResource(R.drawable.img_fondo_menu_superior_milenio_boton_derecho);
                        _txtTituloMenu.setBackgroundResource(R.drawable.img_milenio_logo_fondo);
                        _imgTituloMenu.setBackgroundResource(R.drawable.img_milenio_logo_fondo);
                        _contMenu.setBackgroundResource(R.drawable.img_fondo_menu_superior);
                    } catch (OutOfMemoryError e) {
                        ADCatalogosMilenio.manejarMemoria();
                    }
                    if (cambiarFondo) {
                        try {
                            _imgTituloMenu.setImageResource(R.drawable.img_milenio_logo);
                        } catch (OutOfMemoryError e) {
                            ADCatalogosMilenio.manejarMemoria();
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Records the type, greys out the right button and calls onMenuContextualPrepared before any
     * result, so the listener can reset itself first. The edition, poligrafo and actor types
     * require obj to be a String identifier, otherwise the cast throws ClassCastException. They
     * answer synchronously. The section, news and signatures types load asynchronously and
     * re-enable the button only on success. Types not listed in the switch get no callback.
     */
    public static void setMenuContextual(final ADMenuContextualTipo tipo, final String titulo, final Object obj, final String idenMilenio, final String pubInterior)
    {
        _tipoContextualActual = tipo;

        desactivarBoton();
        _menuContextualListener.onMenuContextualPrepared();
        if (obj != null && tipo != null)
        {
            switch (tipo)
            {
                // Builds the edition entry only the first time this identifier is seen, then sends
                // the cached entry.
                case ADMenuContextualTipoEdicion:
                    String iden = (String) obj;
                    _identificadorContextualActual = iden;
                    if(_contextuales == null)
                    {
                        _contextuales = new HashMap<>();
                    }
                    if(!_contextuales.containsKey(iden))
                    {
                        _contextuales.put(iden, new ADMenuContextualColeccionEdicion(iden, titulo, idenMilenio));
                    }
                    _menuContextualListener.onMenuContextual(_contextuales.get(iden), tipo);
                    activarBoton();
                    break;
                // Same create-once rule as the edition case. The poligrafo entry also receives the
                // bar's context.
                case ADMenuContextualTipoPoligrafo:
                    iden = (String) obj;
                    _identificadorContextualActual = iden;
                    if(_contextualesPoligrafo == null)
                    {
                        _contextualesPoligrafo = new HashMap<>();
                    }
                    if(!_contextualesPoligrafo.containsKey(iden))
                    {
                        _contextualesPoligrafo.put(iden, new ADMenuContextualColeccionPoligrafo(iden, titulo, idenMilenio, _contMenu.getContext()));
                    }
                    _menuContextualListener.onMenuContextual(_contextualesPoligrafo.get(iden), tipo);
                    activarBoton();
                    break;
                // Actor entries follow the same create-once caching, keyed by the identifier in
                // obj.
                case ADMenuContextualTipoActor:
                    iden = (String) obj;
                    _identificadorContextualActual = iden;
                    if(_contextualesActor == null)
                    {
                        _contextualesActor = new HashMap<>();
                    }
                    if(!_contextualesActor.containsKey(iden))
                    {
                        _contextualesActor.put(iden, new ADMenuContextualColeccionActor(iden, titulo, idenMilenio,idenMilenio, _contMenu.getContext()));
                    }
                    _menuContextualListener.onMenuContextual(_contextualesActor.get(iden), tipo);
                    activarBoton();
                    break;
                // Rewrites the section id into its minute-by-minute form, for example
                // "titularesDeportes" becomes "alMinutoDeportes", and looks it up with
                // obtenerMinuto. When an item is found, a successful load sends the collection and
                // enables the button, and an error disables it and sends null, null.
                case ADMenuContextualTipoSeccion:
                    String identSeccion = ((String)obj).replace("titulares", "alMinuto");
                    ADMainMenuItem item = ADCatalogosMilenio.obtenerMinuto(identSeccion);
                    ADMenuContextualTipo mtipo = tipo;
                    if(item != null)
                    {
                        ADModeloNoticias.obtenerColeccionConIdentificadorMenuItem(item.identifier(), item, new ADListenerColeccionFinished() {
                            @Override
                            public void coleccionFinishedSuccess(ADColeccionNoticias coleccion)
                            {
                                _menuContextualListener.onMenuContextual(coleccion, mtipo);
                                activarBoton();
                            }

                            @Override
                            public void coleccionFinishedError()
                            {
                                desactivarBoton();
                                _menuContextualListener.onMenuContextual(null, null);
                            }
                        }, _contMenu.getContext());
                    }
                    else
                    {
                        // When no catalog item matches, a menu item is built by hand. If the id
                        // contains "mundial" in any case, for example "alMinutoMundial", the
                        // identifier is "alMinutoMundial" and the title is "Mundial". Otherwise
                        // the identifier is "alMinuto" plus titulo and the title is titulo. A null
                        // pubInterior makes JSONObject.put remove that key instead of storing it.
                        final JSONObject minutoJson = new JSONObject();
                        String nIdenColeccion = (identSeccion.toLowerCase().contains("mundial"))?"alMinutoMundial":"alMinuto"+titulo;
                        String nTitulo = (identSeccion.toLowerCase().contains("mundial"))?"Mundial":titulo;
                        try {
                            minutoJson.put("identificador", nIdenColeccion);
                            minutoJson.put("titulo",nTitulo);
                            minutoJson.put("etiqueta", "AL MINUTO");
                            minutoJson.put("url", ADCatalogosMilenio.obtenerBaseMinuto(idenMilenio));
                            minutoJson.put("tipoContenido", 0);
                            minutoJson.put("tipoClase", 4);
                            minutoJson.put("publicidadInterna",pubInterior);
                        } catch (JSONException e) {}
                        ADMainMenuItem item1 = new ADMainMenuItem(minutoJson,"alMinuto");
                        ADModeloNoticias.obtenerColeccionConIdentificadorMenuItem(item1.identifier(), item1, new ADListenerColeccionFinished() {
                            @Override
                            public void coleccionFinishedSuccess(ADColeccionNoticias coleccion)
                            {
                                // Only a non-empty list is delivered. An empty or null list
                                // produces no callback, so the listener stays in its prepared
                                // state and the button stays off.
                                if(coleccion.lista() != null && coleccion.lista().size()>0) {
                                    _menuContextualListener.onMenuContextual(coleccion, mtipo);
                                    activarBoton();
                                }
                            }

                            @Override
                            public void coleccionFinishedError()
                            {
                                desactivarBoton();
                                _menuContextualListener.onMenuContextual(null, null);
                            }
                        }, _contMenu.getContext());

                    }
                    break;
                // A ready ADColeccionNoticias is passed straight through. Any other obj is cast to
                // a String menu identifier and resolved through ADMenuManagerContent, then through
                // the TPL model. Only the item callback and collection success act. The list
                // callback and both error callbacks do nothing, leaving the button off.
                case ADMenuContextualTipoColeccion:
                    if(obj instanceof ADColeccionNoticias)
                    {
                        _menuContextualListener.onMenuContextual(obj, tipo);
                        activarBoton();
                    }
                    else
                    {
                        ADMenuManagerContent.obtenerMenuContenido(null, (String)obj, new ADMenuManagerContent.ADListenerMenuContent()
                        {
                            @Override
                            public void menuContentSucces(LinkedList<ADMainMenuItem> lista) {}

                            @Override
                            public void menuContentItem(Object obj)
                            {
                                ADModeloTPLNoticias.obtenerColeccionNoticiasConItem((ADMainMenuItem)obj, new ADColecionTPLNoticias.ADColeccionInterface()
                                {

                                    @Override
                                    public void coleccionSuccess(ADColecionTPLNoticias coleccion) {
                                        _menuContextualListener.onMenuContextual(coleccion, ADMenuContextualTipo.ADMenuContextualTipoColeccion);
                                        activarBoton();
                                    }

                                    @Override
                                    public void coleccionError() {}
                                });
                            }
                            @Override
                            public void menuContextError() {}
                        }, false);
                    }
                    break;
                // Builds the local headline id as "titulares" plus the cleaned, title-cased
                // titulo. If no local item matches, the listener gets null, null synchronously and
                // the button stays off.
                case ADMenuContextualTipoMiMilenioNoticias:
                    String identificador = "titulares"+ADCatalogosMilenio.titleize(ADCatalogosMilenio.limpiarCadena(titulo));
                    ADMenuContextualTipo mTipo = tipo;
                    item = ADCatalogosMilenio.obtenerItemLocales(identificador);
                    if(item != null)
                    {
                        ADModeloNoticias.obtenerColeccionConIdentificadorMenuItem(item.identifier(), item, new ADListenerColeccionFinished() {
                            @Override
                            public void coleccionFinishedSuccess(ADColeccionNoticias coleccion)
                            {
                                _menuContextualListener.onMenuContextual(coleccion, mTipo);
                                activarBoton();
                            }

                            @Override
                            public void coleccionFinishedError()
                            {
                                desactivarBoton();
                                _menuContextualListener.onMenuContextual(null, null);
                            }
                        }, _contMenu.getContext());
                    }
                    else
                    {
                        desactivarBoton();
                        _menuContextualListener.onMenuContextual(null, null);
                    }

                    break;
                // Uses the fixed id "firmasNacional", so titulo and obj's value do not affect
                // which collection loads. A missing item is reported as null, null.
                case ADMenuContextualTippoMiMilenioFirmas:
                    ADMenuContextualTipo mTipoF = tipo;
                    identificador = "firmasNacional";
                    item = ADCatalogosMilenio.obtenerFirmas(identificador);
                    if(item != null)
                    {
                        ADModeloNoticias.obtenerColeccionConIdentificadorMenuItem(item.identifier(), item, new ADListenerColeccionFinished() {
                            @Override
                            public void coleccionFinishedSuccess(ADColeccionNoticias coleccion)
                            {
                                _menuContextualListener.onMenuContextual(coleccion, mTipoF);
                                activarBoton();
                            }

                            @Override
                            public void coleccionFinishedError()
                            {
                                desactivarBoton();
                                _menuContextualListener.onMenuContextual(null, null);
                            }
                        }, _contMenu.getContext());
                    }
                    else
                    {
                        desactivarBoton();
                        _menuContextualListener.onMenuContextual(null, null);
                    }
                    break;
                default:
                    break;
            }
        }
        else
        {
            // A null obj or null type yields an immediate empty result with the button left off.
            _menuContextualListener.onMenuContextual(null, null);
        }


    }

    /**
     * Poligrafo variant that takes a prebuilt item list. idenMilenio serves as the identifier,
     * title and id. The entry is cached in the same map as the poligrafo case, so _lista is used
     * only the first time an identifier is seen. This overload does not update
     * _tipoContextualActual.
     */
    public static void setMenuContextual(String idenMilenio, LinkedList<ADMainMenuItem> _lista)
    {
        desactivarBoton();
        _menuContextualListener.onMenuContextualPrepared();
        _identificadorContextualActual = idenMilenio;
        if(_contextualesPoligrafo == null)
        {
            _contextualesPoligrafo = new HashMap<>();
        }
        if(!_contextualesPoligrafo.containsKey(idenMilenio))
        {
            _contextualesPoligrafo.put(idenMilenio, new ADMenuContextualColeccionPoligrafo(idenMilenio, idenMilenio, idenMilenio, _contMenu.getContext(), _lista));
        }
        _menuContextualListener.onMenuContextual(_contextualesPoligrafo.get(idenMilenio), ADMenuContextualTipo.ADMenuContextualTipoPoligrafo);
        activarBoton();
    }

    /**
     * Both icon toggles need iniciaMenu to have bound _imgBoton.
     */
    public static void activarBoton()
    {
        _imgBoton.setImageResource(R.drawable.icn_menu_der);
    }

    public static void desactivarBoton()
    {
        _imgBoton.setImageResource(R.drawable.icn_menu_der_off);
    }

    /**
     * Created on demand by reproduciendo. mostrarMiniTv pauses it only when it already exists.
     */
    private static MilenioAudioPlayer _player;

    /**
     * True only when the player is playing and its stream URL equals idRadio. The first call
     * creates the player.
     */
    public static boolean reproduciendo(String idRadio)
    {
        if(_player == null){ _player = new MilenioAudioPlayer(); }
        return _player.isPlaying() && _player.getStreamurl().equals(idRadio);
    }

    /**
     * Forwards to the dropdown once setContenedor has created it.
     */
    public static void actualizarVista()
    {
        if(_menu != null){_menu.actualizarVista();}
    }

    /**
     * The listener is stored on the service class before startService, so it is in place when the
     * service handles the intent. The item goes into the intent as the "radio" extra, which
     * putExtra accepts only for Parcelable or Serializable values. Any registered video is paused
     * afterwards.
     */
    public static void playRadio(ADNoticiaMilenioRadio item, ADListenerRadio listener)
    {
        Intent intent = new Intent(_contMenu.getContext(), ADMediaPlayerService.class);
        ADMediaPlayerService.setRadioListener(listener);
        intent.putExtra(ADMediaPlayerService.START_PLAY, true);
        intent.putExtra("radio", item);
        _contMenu.getContext().startService(intent);
        detenerVideo();
    }

    /**
     * Stops playback through the service's static method and then stops the service itself.
     * stopMedia calls this on every video registration.
     */
    public static void pausarRadio()
    {
        ADMediaPlayerService.detenerRadio();
        Intent intent = new Intent(_contMenu.getContext(), ADMediaPlayerService.class);
        _contMenu.getContext().stopService(intent);
    }

    /**
     * Tracks "menu_contextual" with action "cerrar" when valor is true and "abrir" otherwise,
     * using iden as label and -1 as value. A null or empty iden records nothing.
     */
    public static void marcarEventoMenuContextual(Context content, boolean valor, String iden)
    {
        if(iden != null && ! iden.isEmpty())
        {
            ADTracker.marcarEvento(content,"menu_contextual", valor?"cerrar":"abrir", iden, -1);
        }
    }

    private static void ponerFondoMenu(final String url)
    {
        File directorioResource = new File(_contMenu.getContext().getFilesDir().getAbsolutePath()+"/resources/");
        final String mUrl = url;
        // mkdirs runs only when the directory is missing, and its result is not checked.
        if(!directorioResource.exists())
        {
            directorioResource.mkdirs();
        }
        File imagenFile = new File(directorioResource.getAbsolutePath()+"/"+url.hashCode());
        boolean test = false;
        if(test)
        {
            if(imagenFile.exists())
            {
                imagenFile.delete();
            }
        }
        // The cached file takes priority, so a changed image at the same URL is not fetched again
        // while the file exists.
        if(imagenFile.exists())
        {
            ImageLoader.getInstance().loadImage("file:///"+imagenFile.getAbsolutePath(), new ImageLoadingListener()
            {
                @Override
                public void onLoadingStarted(String imageUri, View view) {}

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                {
                    _contMenu.setBackgroundResource(_imgFondoResourceMilenio);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                {
                    // The bitmap is wrapped with the context's Resources so the drawable uses the
                    // display density.
                    _contMenu.setBackground(new BitmapDrawable(_contMenu.getContext().getResources(), loadedImage));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {}
            });
        }
        else
        {
            ImageLoader.getInstance().loadImage(url, new ImageLoadingListener()
            {
                @Override
                public void onLoadingStarted(String imageUri, View view) {}

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                {
                    _contMenu.setBackgroundResource(_imgFondoResourceMilenio);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                {
                    _contMenu.setBackground(new BitmapDrawable(_contMenu.getContext().getResources(), loadedImage));
                    // Saving runs on a background task after the image is already showing. The
                    // completion callback is empty.
                    ADSaveImageAsyncTask guardar = new ADSaveImageAsyncTask(mUrl, directorioResource.getAbsolutePath(), new ADSaveImageAsyncTask.ADListenerImageSaved()
                    {
                        @Override
                        public void imageSaved() {}
                    });
                    guardar.execute(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {}
            });
        }
    }

    /**
     * Makes this TPL item the share source and clears the other two. _shareable is created lazily
     * and reused across calls.
     */
    public static void setNoticia(ADNoticiaTPL noticia)
    {
        _noticiaTPL = noticia;
        _noticia = null;
        _candidato = null;
        if(_shareable == null){ _shareable = new ADCompartirDatos(); }
        _shareable.setSource(_noticiaTPL);
    }

    /**
     * Same as the TPL overload, with an ADNoticia as the share source.
     */
    public static void setNoticia(ADNoticia noticia)
    {
        _noticia = noticia;
        _noticiaTPL = null;
        _candidato = null;
        if(_shareable == null){ _shareable = new ADCompartirDatos(); }
        _shareable.setSource(_noticia);
    }

    /**
     * Makes the candidate the share source. tipo is passed through to the share data unchanged.
     */
    public static void setCuadrante(ADCuadrantePoliticoCandidato candidato, int tipo)
    {
        _candidato = candidato;
        _noticia = null;
        _noticiaTPL = null;
        if(_shareable == null){ _shareable = new ADCompartirDatos(); }
        _shareable.setSource(_candidato, tipo);
    }

    /**
     * Dropping the share data makes shareTextUrl fall back to the fixed app subject and link. The
     * next setNoticia or setCuadrante creates fresh data.
     */
    public static void shareAplicacion()
    {
        _shareable = null;
    }

    /**
     * Registers the visible video view. A different previously registered view is paused before
     * being replaced; the same instance is kept as is. stopMedia then hides the share menu and
     * mini TV and stops the radio on every call, even for the same instance.
     */
    public static void setVideoPlayer(ADBrightcoveVideoView videoPlayer)
    {
        if(_videoPlayer == null)
        {
            _videoPlayer = videoPlayer;
        }
        else
        {
            if(_videoPlayer != videoPlayer)
            {
                if(_videoPlayer instanceof ADBrightcoveVideoView){
                    ((ADBrightcoveVideoView)_videoPlayer).pause();
                }
                else
                {
                    ((ADCustomVideoView)_videoPlayer).pause();
                }
                _videoPlayer = null;
                _videoPlayer = videoPlayer;
            }
        }



        stopMedia();
    }

    /**
     * Same as the other overload. Since only these two setters assign _videoPlayer, any object
     * that is not an ADBrightcoveVideoView is an ADCustomVideoView, which makes the cast valid.
     */
    public static void setVideoPlayer(ADCustomVideoView videoPlayer)
    {
        if(_videoPlayer == null)
        {
            _videoPlayer = videoPlayer;
        }
        else
        {
            if(_videoPlayer != videoPlayer)
            {
                if(_videoPlayer instanceof ADBrightcoveVideoView){
                    ((ADBrightcoveVideoView)_videoPlayer).pause();
                }
                else
                {
                    ((ADCustomVideoView)_videoPlayer).pause();
                }
                _videoPlayer = null;
                _videoPlayer = videoPlayer;
            }
        }

        stopMedia();
    }

    /**
     * Pauses the registered video but keeps the reference, so a later setVideoPlayer with the same
     * view does not pause it again.
     */
    private static void detenerVideo()
    {
        if(_videoPlayer != null)
        {
            if(_videoPlayer instanceof ADBrightcoveVideoView)
            {
                ((ADBrightcoveVideoView)_videoPlayer).pause();
            }
            else
            {
                ((ADCustomVideoView)_videoPlayer).pause();
            }
        }
    }

    /**
     * Clears every other media surface before a video plays: share menu, mini TV, then radio.
     */
    private static void stopMedia()
    {
        ADMenuCompartir.ocultar();
        ocultarMiniTV();
        pausarRadio();
    }

    /**
     * Sends a plain-text ACTION_SEND through a chooser started from the bar's context. The subject
     * and text come from the current share source, or from fixed app values when there is none.
     * iniciaMenu must have run, because the context comes from _contMenu.
     */
    private static void shareTextUrl()
    {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        if (_shareable != null)
        {
            Log.e("_shareable != null-->","--"+_shareable.urlCompartir());
            share.putExtra(Intent.EXTRA_SUBJECT, _shareable.titulo());
            share.putExtra(Intent.EXTRA_TEXT, _shareable.urlCompartir());
        }
        else
        {
            share.putExtra(Intent.EXTRA_SUBJECT, "Milenio");
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.calvidex.Milenio");

        }

        _contMenu.getContext().startActivity(Intent.createChooser(share, "Share link!"));
    }

}
