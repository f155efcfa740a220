/*
 * Drives the bottom article toolbar through static state shared by every caller. iniciaMenu binds
 * the buttons, the progress dialog and the saved font size, and it must run before setNoticia,
 * mostrar or any click, because those read the views and cast the stored context to Activity.
 * setNoticia picks the story that sharing, comments and favorites act on, and it refreshes the
 * favorite icon against the cached favorites list. The main button expands or collapses the four
 * action buttons with timed slides, and a repeating flip animation runs only while the menu is
 * shown and collapsed. Font changes are saved and pushed to both the TextView and the WebView.
 */
package com.lanvatix.mileniomovil.menu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.admodelostpls.modelos.ADNoticiaTPL;
import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.admodelos.ADNoticia;
import com.lanvatix.mileniomovil.analytics.ADTracker;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerFavoritos;
import com.lanvatix.mileniomovil.iMenu.ADConfig;
import com.lanvatix.mileniomovil.interfaces.ADListenerGigyaComentarios;
import com.lanvatix.mileniomovil.utils.ADCustomProgressDialog;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADMenuCompartir{

    // Vista principal del menu
    private static View _vistaMenu;
    private static FragmentManager _fm;

    // View donde se inserta el contenido, cuando se modifica el texto
    private static TextView _txtContenido;
    private static WebView _webViewContenido;

    /**
     * _btnMilenio toggles the other four buttons, which are hidden again each time a collapse
     * finishes.
     */
    private static ImageView _btnMas, _btnMenos, _btnFavorito, _btnComentarios, _btnMilenio;
    /**
     * Strip behind the expanded buttons. Only its width is animated, from 0 to 62*4 dp-scaled
     * pixels.
     */
    private static FrameLayout _frameBackground;

    // Rango de tamano del texto
    private static int TXT_MIN = 10;
    private static int TXT_MAX = 20;
    /**
     * The current size, kept between TXT_MIN and TXT_MAX by masTexto and menTexto. 13 is used only
     * when no size has been saved, since iniciaMenu overwrites it from preferences.
     */
    public static int TXT_TAM = 13;

    /**
     * Last favorites list received from the server. esFavorito and the 50-item limit read it, and
     * each successful fetch, add or delete replaces it with the returned list.
     */
    private static LinkedList<ADNoticia> _favoritos;
    /**
     * The handler and runnable carry the repeating flip, and stopFlipAnimation needs both to
     * cancel it.
     */
    private static Handler _handler;
    private static Runnable _runnable;
    /**
     * Created on the first setNoticia and then reused, with only its source changing; getData
     * returns null before that.
     */
    private static ADCompartirDatos _shareable;
    /**
     * At most one of _noticiaTPL and _noticia is set at a time, because each setNoticia clears the
     * other; favorites and comments use whichever one is set.
     */
    private static ADNoticiaTPL _noticiaTPL;
    private static ADNoticia _noticia;
    private static Context _context;
    private static ProgressDialog _pg;
    private static ADListenerGigyaComentarios _onADGigyaComentariosListener;
    private static View.OnClickListener _listener;
    private static int _favoritoOn = R.drawable.icn_menu_inferior_fav_activo, _favoritoOff = R.drawable.ico_fab_fav;
    private static ObjectAnimator _objectAnimator;
    /**
     * _isFabOpened flips only when the _btnMas slide ends. _isClickFabBlocked drops further
     * main-button clicks until then, so two toggles never overlap.
     */
    private static boolean _isFabOpened = false;

    private static SharedPreferences _preferences;
    private static boolean _isClickFabBlocked=false;
    /**
     * SharedPreferences file name and key under which the chosen font size is stored.
     */
    public static String _prefer="preferFuente", _fuente="fuente";

    /**
     * Replaces the WebView's page with a blank one so the article content goes away. It does
     * nothing if no WebView has been registered.
     */
    public static void stopWebView(){
        if(_webViewContenido != null){
            _webViewContenido.loadUrl("about:blank");
        }
    }

    /**
     * Inicializa los botones
     */
    public static void iniciaMenu(View v, Activity act){
        _vistaMenu = v;
        _onADGigyaComentariosListener = (ADListenerGigyaComentarios)act;
        // A stored size wins; the current TXT_TAM only serves as the default when nothing has been
        // saved yet.
        _preferences = v.getContext().getSharedPreferences(_prefer,Context.MODE_PRIVATE);
        TXT_TAM = _preferences.getInt(_fuente, TXT_TAM);

        // Obtenemos el contexto
        _context = v.getContext();

        // One non-cancelable dialog is reused for every favorites request, so the user cannot fire
        // another request until the current one answers.
        _pg = new ADCustomProgressDialog(_context);
        _pg.setCancelable(false);
        _pg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Escuchador de acciones
        _listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id= v.getId();

                switch(id){
                    case R.id.btnMas:
                        masTexto();
                        break;
                    case R.id.btnMenos:
                        menTexto();
                        break;
                    case R.id.btnFavorito:
                        agregaFavorito();
                        break;
                    case R.id.btnComentarios:
                        verComentarios();
                        break;

                    case R.id.btnMilenio:
                        // Clicks that arrive while a slide is running are ignored. The flag is
                        // cleared in animateFab's end listener.
                        if(!_isClickFabBlocked){
                            _isClickFabBlocked = true;
                            if(_isFabOpened){
                                showFab(false);
                            }else{
                                showFab(true);
                            }
                        }

                        break;
                }
            }
        };


        _frameBackground= (FrameLayout)v.findViewById(R.id.frameBackground);
        _btnFavorito = (ImageView)v.findViewById(R.id.btnFavorito);
        _btnMenos = (ImageView)v.findViewById(R.id.btnMenos);
        _btnMas = (ImageView)v.findViewById(R.id.btnMas);
        _btnComentarios = (ImageView)v.findViewById(R.id.btnComentarios);
        _btnMilenio= (ImageView)v.findViewById(R.id.btnMilenio);

        _btnFavorito.setOnClickListener(_listener);
        _btnMenos.setOnClickListener(_listener);
        _btnMas.setOnClickListener(_listener);
        _btnComentarios.setOnClickListener(_listener);
        _btnMilenio.setOnClickListener(_listener);

        // Starts loading the user's favorites so that later icon checks have data to compare
        // against.
        obtenerFavoritos();
    }

    public static void setFragmentManager(FragmentManager fm){
        _fm = fm;
    }

    public static void mostrar(){
        _vistaMenu.setVisibility(View.VISIBLE);
        // Restarts the periodic flip, whose first spin comes 6 seconds after the menu is shown.
        setFlipAnimation();
    }

    public static void mostrar(ADMenuSuperiorTipo tipo){
        _vistaMenu.setVisibility(View.VISIBLE);
        setFlipAnimation();
    }

    public static void ocultar(){
        _vistaMenu.setVisibility(View.GONE);
        stopFlipAnimation();
    }


    /**
     * Contiene el texto que se puede modificar
     * @param txt
     */
    public static void setCajaTexto(TextView txt, WebView wb){
        _txtContenido = txt;
        if(_txtContenido != null){
            // Applies the current size at once, so a newly opened article shows the user's chosen
            // font.
            _txtContenido.setTextSize(TXT_TAM);
        }

        _webViewContenido = wb;
    }

    public static void setNoticia(ADNoticiaTPL noticia){
        _noticiaTPL = noticia;
        // Clearing the other story type stops agregaFavorito and verComentarios from acting on the
        // previous article.
        _noticia = null;

        if(_shareable == null){
            _shareable = new ADCompartirDatos();
        }
        _shareable.setSource(_noticiaTPL);
        // Refreshes the favorite icon for this story. This needs iniciaMenu to have run, because
        // it casts _context to Activity and uses _btnFavorito.
        verificaFavorito(_noticiaTPL.id());
    }
    public static void setNoticia(ADNoticia noticia){
        _noticia = noticia;
        _noticiaTPL = null;

        if(_shareable == null){
            _shareable = new ADCompartirDatos();
        }
        _shareable.setSource(_noticia);
        // The top bar's share button sends the same story.
        ADMenuSuperior.setNoticia(_noticia);
        verificaFavorito(_noticia.idNoticia());
    }

    /**
     * Shrinks the font by one step, stopping at TXT_MIN: 13 becomes 12, while 10 stays at 10. The
     * new size is saved, applied to the TextView and passed to the page's cambiarFuente script.
     * Nothing changes unless a TextView is registered, even when a WebView is set.
     */
    private static void menTexto(){
        if(_txtContenido!=null){
            int nTam = TXT_TAM-1;
            if(nTam >= TXT_MIN){
                TXT_TAM=nTam;

                SharedPreferences.Editor editor=_preferences.edit();
                editor.putInt(_fuente, TXT_TAM);
                editor.apply();

                _txtContenido.setTextSize(TXT_TAM);
                if(_webViewContenido != null){
                    _webViewContenido.loadUrl("javascript:cambiarFuente("+TXT_TAM+")");
                }
            }
        }
    }

    /**
     * Grows the font by one step, stopping at TXT_MAX: 19 becomes 20, while 20 stays. It saves and
     * applies the size in the same way as menTexto.
     */
    private static void masTexto(){
        if(_txtContenido!=null) {
            int nTam = TXT_TAM + 1;
            if (nTam <= TXT_MAX) {
                TXT_TAM = nTam;

                SharedPreferences.Editor editor = _preferences.edit();
                editor.putInt(_fuente, TXT_TAM);
                editor.apply();

                _txtContenido.setTextSize(TXT_TAM);
                if (_webViewContenido != null) {
                    _webViewContenido.loadUrl("javascript:cambiarFuente(" + TXT_TAM + ")");
                    // Resets the WebView to full width and wrap-content height so its height is
                    // laid out again for the larger text.
                    _webViewContenido.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    /**
     * Toggles the current story in the user's favorites. Without a valid session it only shows a
     * toast. Otherwise it deletes the story when its id is already listed and adds it when not,
     * showing the shared dialog meanwhile. Each success callback replaces _favoritos with the
     * returned list, then refreshes the icon for the same id.
     */
    private static void agregaFavorito(){
        if(ADGigyaConexion.sessionValida(_context)){
            // The limit is 50 favorites, checked against the last list received. The check only
            // applies when adding, so a favorite can always be removed.
            if (_favoritos!=null && _favoritos.size() >= 50 && !esFavorito(_noticia!=null ? _noticia.idNoticia() : (_noticiaTPL!=null ? _noticiaTPL.id() : ""))) {
                Toast.makeText(_context, "Has llegado al límite de favoritos.",Toast.LENGTH_SHORT).show();
            }
            else{
                // Final so that the callbacks re-check the icon for this exact story, even if
                // setNoticia switches to another article before the reply arrives.
                final String idFav;
                if(_noticia!=null){
                    idFav = _noticia.idNoticia();
                }
                else if(_noticiaTPL!=null){
                    idFav = _noticiaTPL.id();
                }
                else
                    idFav="";

                if (esFavorito(idFav)) {
                    _pg.setTitle("Favoritos...");
                    _pg.setMessage("Borrando fovorito...");
                    _pg.show();

                    // The analytics event is recorded before the request, so it is logged whatever
                    // the outcome.
                    ADTracker.marcarEvento(_context, "milenio_favoritos", "eliminar", null, -1);
                    ADGigyaConexion.borrarFavorito(_context, new ADListenerFavoritos() {
                        @Override
                        public void onFavoritosSucces(LinkedList<ADNoticia> favs) {
                            _favoritos = favs;

                            // Ocultamos el dialog
                            _pg.dismiss();

                            verificaFavorito(idFav);

                            ((Activity)_context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(_context, "Se borró el favorito exitosamente.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onFavoritosError() {
                            _pg.dismiss();
                            Toast.makeText(_context, "Ha ocurrido un error, favor de intentarlo mas tarde.", Toast.LENGTH_SHORT).show();
                        }
                    }, idFav);
                }else {
                    _pg.setTitle("Favoritos...");
                    _pg.setMessage("Agregando fovorito...");
                    _pg.show();

                    // Same sequence as the delete branch, but for adding: event, request, then
                    // replace the list and refresh the icon on success.
                    ADTracker.marcarEvento(_context, "milenio_favoritos","agregar", null, -1);
                    ADGigyaConexion.agregarFavorito(_context, new ADListenerFavoritos() {
                        @Override
                        public void onFavoritosSucces(LinkedList<ADNoticia> favs) {
                            _favoritos = favs;

                            // Ocultamos el dialog
                            _pg.dismiss();

                            verificaFavorito(idFav);

                            ((Activity)_context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(_context, "Se agregó el favorito exitosamente.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onFavoritosError() {
                            _pg.dismiss();
                            ((Activity)_context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(_context, "Ha ocurrido un error, favor de intentarlo mas tarde.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }, idFav);
                }
            }
        }
        else
            Toast.makeText(_context, "Para modificar tus favoritos debes iniciar sesión",Toast.LENGTH_SHORT).show();
    }

    public static ADCompartirDatos getData(){
        return _shareable;
    }

    /**
     * Opens comments for whichever story type is set; with neither set, the click does nothing.
     */
    private static void verComentarios(){
        if(_noticia!=null){
            _noticia.mostrarComentarios(_onADGigyaComentariosListener,_context);
        }
        else if(_noticiaTPL!=null){
            _noticiaTPL.mostrarComentarios(_onADGigyaComentariosListener,_context);
        }
    }

    private static void obtenerFavoritos(){
        // Seeds an empty list so esFavorito has something to scan before the server replies. On
        // error the existing list is kept.
        if(_favoritos==null)
            _favoritos=new LinkedList<>();

        ADGigyaConexion.obtenerFavoritos(_context, new ADListenerFavoritos() {
            @Override
            public void onFavoritosSucces(LinkedList<ADNoticia> favs) {
                _favoritos = favs;
            }

            @Override
            public void onFavoritosError() {
            }
        });
    }

    /**
     * Posts the icon change through runOnUiThread because it is also called from the favorites
     * callbacks.
     */
    private static void verificaFavorito(final String id){
        if(esFavorito(id)){
            ((Activity)_context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _btnFavorito.setImageResource(_favoritoOn);
                }
            });
        }else{
            ((Activity)_context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _btnFavorito.setImageResource(_favoritoOff);
                }
            });
        }
    }

    /**
     * Linear scan of the cached list by idNoticia. A null id or a null list gives false.
     */
    private static boolean esFavorito(String id){
        if (_favoritos!=null) {
            for (int j = 0; j < _favoritos.size(); j++) {
                if (id != null && id.equals(_favoritos.get(j).idNoticia()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Lets other screens supply a newer favorites list. The icon is not refreshed until the next
     * setNoticia or toggle.
     */
    public static void setFavoritos(LinkedList<ADNoticia> nLista){
        _favoritos=nLista;
    }
    public static void setConfig(ADConfig nConfig){
        mostrar();
    }

    /**
     * Cancels any pending flip first so that repeated calls never stack two loops. Every 6 seconds
     * it spins the main button 360 degrees around Y over 1 second. The runnable reposts itself
     * only while the buttons are collapsed, so opening them ends the loop.
     */
    private static void setFlipAnimation(){
        stopFlipAnimation();
        _handler=new Handler();

        _runnable =new Runnable() {
            @Override
            public void run() {
                if(!_isFabOpened){
                    _objectAnimator=ObjectAnimator.ofFloat(_btnMilenio, "rotationY", 0f, 360f);
                    _objectAnimator.setDuration(1000);
                    _objectAnimator.setRepeatCount(0);
                    _objectAnimator.start();

                    _handler.postDelayed(_runnable, 6000);
                }

            }
        };

        _handler.postDelayed(_runnable, 6000);
    }

    private static void showFab(boolean show){
        // Slides the buttons left on open and back right on close, each 62 dp further and slower
        // than the previous one. For example, with _dp at 2, _btnComentarios moves 124 px in 200
        // ms and _btnMas moves 496 px in 800 ms. Targets are taken from getX at call time, which
        // is why clicks stay blocked until the slides end.
        animateFab(_btnComentarios, _btnComentarios.getX(), _btnComentarios.getX()-(show?62:-62)*ADMainActivity._dp,200);
        animateFab(_btnFavorito, _btnFavorito.getX(), _btnFavorito.getX()-(show?62*2:-62*2)*ADMainActivity._dp,400);
        animateFab(_btnMenos, _btnMenos.getX(), _btnMenos.getX()-(show?62*3:-62*3)*ADMainActivity._dp,600);
        animateFab(_btnMas, _btnMas.getX(), _btnMas.getX()-(show?62*4:-62*4)*ADMainActivity._dp,800);

        // The background widens from 0 to 62*4 dp over 800 ms, in step with the _btnMas slide; on
        // close it runs in reverse.
        animateBackground(show?0: (int)(62*4* ADMainActivity._dp), show?(int)(62*4* ADMainActivity._dp):0);
    }

    private static void animateBackground(int from, int to){
        ValueAnimator valueAnimator=ValueAnimator.ofInt(from,to);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast requires the strip's parent to be a FrameLayout.
                FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams) _frameBackground.getLayoutParams();
                layoutParams.width=(int)animation.getAnimatedValue();
                _frameBackground.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }
    private static void animateFab(final View view, float from, float to, int time){
        // Null views are skipped. Each button is made visible before it moves so it shows while
        // opening; it is hidden only after a closing slide ends.
        if(view!=null) {
            if (!_isFabOpened)
                view.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.setDuration(time);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    view.setX((float) valueAnimator.getAnimatedValue());
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the _btnMas slide, the longest at 800 ms, commits the new state, so the
                    // flag flips once per toggle after all four slides are done.
                    if (view == _btnMas) {
                        _isClickFabBlocked = false;
                        _isFabOpened = !_isFabOpened;
                        // When collapsed, the buttons are hidden and the idle flip resumes; when
                        // opened, the flip stops so the main button stays still.
                        if(!_isFabOpened) {
                            _btnMas.setVisibility(View.INVISIBLE);
                            _btnMenos.setVisibility(View.INVISIBLE);
                            _btnFavorito.setVisibility(View.INVISIBLE);
                            _btnComentarios.setVisibility(View.INVISIBLE);

                            setFlipAnimation();
                        }
                        else{
                            stopFlipAnimation();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            valueAnimator.start();
        }
    }

    private static void stopFlipAnimation(){

        // Does nothing before the first setFlipAnimation, since _handler is created there.
        // Otherwise it removes the pending repost and stops any spin in progress.
        if(_handler!=null){
            if(_runnable !=null)
                _handler.removeCallbacks(_runnable);
            if(_objectAnimator!=null) {
                _objectAnimator.cancel();
                _objectAnimator.end();
            }
        }

    }
}
