/*
 * Runs the article's bottom menu. A round button spins every few seconds and, when tapped, slides
 * out four buttons: one opens comments, one toggles the article as a favorite, and two step the
 * text size. The text size is saved to SharedPreferences and sent to both a TextView and a WebView
 * through a JavaScript call. Favorites are fetched and changed through ADGigyaConexion callbacks,
 * which replace the local list and repaint the favorite icon. _isFabOpened and _isClickFabBlocked
 * link the tap handler to the end of the slide animation, and setCajaTexto must run before the
 * size buttons are used.
 */
package com.lanvatix.tableta.menu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatix.tableta.ADMainActivityTableta;
import com.lanvatix.tableta.analytics.ADTracker;
import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.gigya.interfaces.OnADFavoritosListener;
import com.lanvatix.tableta.gigya.interfaces.OnADGigyaComentariosListener;
import com.lanvatix.tableta.modelos.ADNoticia;
import com.lanvatix.tableta.modelos.ADNoticiaMilenio;
import com.lanvatix.tableta.modelos.ADNoticiaTPL;
import com.calvidex.Milenio.R;

import java.util.LinkedList;

public class ADMenuCompartir {
	/**
	 * _prefer is the name of the preferences file, and _fuente is the key that holds the saved
	 * text size.
	 */
	public static String _prefer = "preferFuente";
	public static String _fuente = "fuente";
	/**
	 * TXT_TAM is static, so every instance shares one current size. It starts at 18, the same
	 * default passed to getInt.
	 */
	public static int TXT_TAM = 18;
	private ObjectAnimator _objectAnimator;
	private Runnable _runnable;
	private Handler _handler;
	private ADTocoMenuInferior _inferior;
	private View _vistaMenu;
	private Object _noticia;
	private LinkedList<ADNoticia> _favoritos;
	private ImageView _btnFavorito, _btnMenos, _btnMas, _btnComentarios, _btnMilenio;
	private FrameLayout _frameBackground;
	private TextView _txtContenido;
	/**
	 * The WebView is static, so it holds the last one passed to setCajaTexto by any instance, and
	 * detenerWebView acts on that one.
	 */
	private static WebView _webView;
	/**
	 * Inclusive limits for the size buttons: each tap changes the size by 1, and only within 10 to
	 * 26.
	 */
	private int TXT_MIN = 10, TXT_MAX = 26;
	private int _favoritoOn = R.drawable.icn_menu_inferior_fav_activo_tableta, _favoritoOff = R.drawable.ico_fab_fav;
	private SharedPreferences _preference;
	private OnADGigyaComentariosListener _onADGigyaComentariosListener;
	/**
	 * _isFabOpened flips only when the slide animation of _btnMas ends. _isClickFabBlocked makes
	 * taps on btnMilenio do nothing until then.
	 */
	private boolean _isFabOpened = false, _isClickFabBlocked = false;
	private View.OnClickListener _listener;

	public interface ADTocoMenuInferior {
		void tocoComentarios();
	}

	/**
	 * The layout v must contain all five button ids and frameBackground, since each result is used
	 * without a null check. The constructor starts the favorites fetch and the spin timer.
	 */
	public ADMenuCompartir(View v, OnADGigyaComentariosListener onComentariosListener, Object noticia,
			ADTocoMenuInferior inferior) {
		_vistaMenu = v;
		_inferior = inferior;
		_noticia = noticia;
		_onADGigyaComentariosListener = onComentariosListener;
		_listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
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
					// Set before the animation starts and cleared in animateFab's onAnimationEnd,
					// so a second tap during the slide cannot start an opposite animation.
					if (!_isClickFabBlocked) {
						_isClickFabBlocked = true;
						if (_isFabOpened) {
							showFab(false);
						} else {
							showFab(true);
						}
					}
				default:
					break;
				}
			}
		};
		_btnFavorito = (ImageView) v.findViewById(R.id.btnFavorito);
		_btnMenos = (ImageView) v.findViewById(R.id.btnMenos);
		_btnMas = (ImageView) v.findViewById(R.id.btnMas);
		_btnComentarios = (ImageView) v.findViewById(R.id.btnComentarios);
		_btnMilenio = (ImageView) v.findViewById(R.id.btnMilenio);
		_frameBackground = (FrameLayout) v.findViewById(R.id.frameBackground);
		_btnFavorito.setOnClickListener(_listener);
		_btnMenos.setOnClickListener(_listener);
		_btnMas.setOnClickListener(_listener);
		_btnComentarios.setOnClickListener(_listener);
		_btnMilenio.setOnClickListener(_listener);
		// The fetch is asynchronous. Until it answers, _favoritos is an empty list and the icon
		// keeps its layout image.
		obtenerFavoritos();
		setFlipAnimation();
	}

	public void setTipoNotica(int numero) {
	}

	public void mostrar() {
		setFlipAnimation();
	}

	public void ocultar() {
		stopFlipAnimation();
	}

	public void hide() {
		if (_vistaMenu != null) {
			_vistaMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads _preference, which menTexto and masTexto later write through. The saved size is
	 * applied only when the key exists and is not 0. A stored 0 leaves TXT_TAM and the views
	 * untouched. With no key, the current shared TXT_TAM is applied.
	 */
	public void setCajaTexto(TextView txt, WebView webView) {
		_txtContenido = txt;
		_webView = webView;
		_preference = txt.getContext().getSharedPreferences(_prefer, Context.MODE_PRIVATE);
		if (_preference.contains(_fuente)) {
			if (_preference.getInt(_fuente, 18) != 0) {
				TXT_TAM = _preference.getInt(_fuente, 18);
				Log.e("Cuanto tendre", "---" + TXT_TAM);
				_txtContenido.setTextSize(TXT_TAM);
				if (_webView != null) {
					// The page in the WebView must define cambiarFuente, which receives the size
					// as a plain number.
					_webView.loadUrl("javascript:cambiarFuente(" + TXT_TAM + ")");
				}
			}
		} else {
			_txtContenido.setTextSize(TXT_TAM);
			if (_webView != null) {
				_webView.loadUrl("javascript:cambiarFuente(" + TXT_TAM + ")");
			}
		}
	}

	public static void detenerWebView() {
		if (_webView != null) {
			_webView.loadUrl("about:blank");
		}
	}

	/**
	 * Example: at TXT_TAM 10, nTam is 9, which is below TXT_MIN, so nothing changes and nothing is
	 * saved. commit() writes to the preferences synchronously.
	 */
	private void menTexto() {
		int nTam = TXT_TAM - 1;
		if (nTam >= TXT_MIN) {
			TXT_TAM = nTam;
			if (_txtContenido != null) {
				_txtContenido.setTextSize(TXT_TAM);
			}
			SharedPreferences.Editor editor = _preference.edit();
			editor.putInt(_fuente, TXT_TAM);
			editor.commit();
			if (_webView != null) {
				_webView.loadUrl("javascript:cambiarFuente(" + TXT_TAM + ")");
			}
		}
	}

	/**
	 * Example: at TXT_TAM 26, nTam is 27, which is above TXT_MAX, so the tap is ignored. A smaller
	 * size is stored with commit() and pushed to both views.
	 */
	private void masTexto() {
		Log.e("------->", " " + _webView + " " + TXT_TAM);
		int nTam = TXT_TAM + 1;
		if (nTam <= TXT_MAX) {
			TXT_TAM = nTam;
			if (_txtContenido != null) {
				_txtContenido.setTextSize(TXT_TAM);
			}
			SharedPreferences.Editor editor = _preference.edit();
			editor.putInt(_fuente, TXT_TAM);
			editor.commit();
			if (_webView != null) {
				Log.e("Txtsize", "----------<<<<<< " + TXT_TAM);
				_webView.loadUrl("javascript:cambiarFuente(" + TXT_TAM + ")");
			}
		}
	}

	/**
	 * Toggles the article in the user's favorites and needs a valid session. The 50-item limit is
	 * checked against the locally held list, and only when adding.
	 */
	private void agregaFavorito() {
		// Without a valid session, only the toast at the end runs.
		if (ADGigyaConexion.sessionValida(_vistaMenu.getContext())) {
			// The id comes from idNoticia() for an ADNoticia. Any other object is cast to
			// ADNoticiaTPL, so a different type throws ClassCastException.
			if (_favoritos != null && _favoritos.size() >= 50
					&& !esFavorito(_noticia instanceof ADNoticia ? ((ADNoticia) _noticia).idNoticia() : ((ADNoticiaTPL) _noticia).id())) {
				Toast.makeText(_vistaMenu.getContext(), "Has llegado al límite de favoritos.", Toast.LENGTH_SHORT)
						.show();
			} else {
				String idFavi;
				if (_noticia instanceof ADNoticia) {
					idFavi = ((ADNoticia) _noticia).idNoticia();
				} else {
					idFavi = ((ADNoticiaTPL) _noticia).id();
				}

				// A final copy is made so the anonymous callbacks below can read the id.
				final String idFav = idFavi;
				if (esFavorito(idFav)) {
					ADTracker.marcarEvento("milenio_favoritos", "eliminar", null, -1);
					ADGigyaConexion.borrarFavorito(_vistaMenu.getContext(), new OnADFavoritosListener() {
						@Override
						public void onFavoritosSucces(LinkedList<ADNoticia> favs) {
							// The list returned by the call replaces the local one, so the icon
							// reflects the reply and not the tap alone.
							_favoritos = favs;
							verificaFavorito(idFav);
							((Activity) _vistaMenu.getContext()).runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(_vistaMenu.getContext(), "Se borró el favorito exitosamente.",
											Toast.LENGTH_SHORT).show();
								}
							});
						}

						@Override
						public void onFavoritosError() {
							Toast.makeText(_vistaMenu.getContext(),
									"Ha ocurrido un error, favor de intentarlo mas tarde.", Toast.LENGTH_SHORT).show();
						}
					}, idFav);
				} else {
					ADTracker.marcarEvento("milenio_favoritos", "agregar", null, -1);
					ADGigyaConexion.agregarFavorito(_vistaMenu.getContext(), new OnADFavoritosListener() {
						@Override
						public void onFavoritosSucces(LinkedList<ADNoticia> favs) {
							_favoritos = favs;
							verificaFavorito(idFav);
							((Activity) _vistaMenu.getContext()).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(_vistaMenu.getContext(), "Se agregó el favorito exitosamente.",
											Toast.LENGTH_SHORT).show();
								}
							});
						}

						@Override
						public void onFavoritosError() {
							((Activity) _vistaMenu.getContext()).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(_vistaMenu.getContext(),
											"Ha ocurrido un error, favor de intentarlo mas tarde.", Toast.LENGTH_SHORT)
											.show();
								}
							});
						}
					}, idFav);
				}
			}
		} else {
			Toast.makeText(_vistaMenu.getContext(), "Para modificar tus favoritos debes iniciar sesión",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Both listeners are handed to the article object, which opens the comments itself. A null
	 * _noticia does nothing.
	 */
	public void verComentarios() {
		if (_noticia != null) {
			if (_noticia instanceof ADNoticiaMilenio) {
				((ADNoticia) _noticia).mostrarComentarios(_onADGigyaComentariosListener, _inferior);
			} else {
				((ADNoticiaTPL) _noticia).mostrarComentarios(_onADGigyaComentariosListener, _inferior);
			}
		}
	}

	/**
	 * The empty list guarantees that esFavorito and the limit check see a list before the first
	 * reply arrives.
	 */
	public void obtenerFavoritos() {
		if (_favoritos == null) {
			_favoritos = new LinkedList<>();
		}
		ADGigyaConexion.obtenerFavoritos(_vistaMenu.getContext(), new OnADFavoritosListener() {
			@Override
			public void onFavoritosSucces(LinkedList<ADNoticia> favs) {
				_favoritos = favs;
				String idFavi;
				if (_noticia instanceof ADNoticia) {
					idFavi = ((ADNoticia) _noticia).idNoticia();
				} else {
					idFavi = ((ADNoticiaTPL) _noticia).id();
				}
				verificaFavorito(idFavi);
			}

			@Override
			public void onFavoritosError() {
				Toast.makeText(_vistaMenu.getContext(), "Ha ocurrido un error, favor de intentarlo mas tarde.",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Both branches post the image change to the view's queue, so the change runs on the UI thread
	 * even when called from a network callback.
	 */
	private void verificaFavorito(final String id) {
		if (esFavorito(id)) {
			_vistaMenu.post(new Runnable() {
				public void run() {
					_btnFavorito.setImageResource(_favoritoOn);
				}
			});
		} else {
			_vistaMenu.post(new Runnable() {
				public void run() {
					_btnFavorito.setImageResource(_favoritoOff);
				}
			});
		}
	}

	/**
	 * Runs a linear scan by idNoticia(). A null id or a null list always gives false.
	 */
	private boolean esFavorito(String id) {
		boolean favorito = false;
		if (_favoritos != null) {
			for (int j = 0; j < _favoritos.size(); j++) {
				if ((id != null) && (id.equals(_favoritos.get(j).idNoticia()))) {
					favorito = true;
					break;
				}
			}
		}
		return favorito;
	}

	/**
	 * Replaces the list without repainting the icon. A call to verificaFavorito is needed for
	 * that.
	 */
	public void setFavoritos(LinkedList<ADNoticia> nLista) {
		_favoritos = nLista;
	}

	/**
	 * Cancels any earlier timer first, so only one loop runs. The first spin comes after 6 s, each
	 * spin turns 360° in 1 s, and each run schedules the next 6 s later. A run that finds the menu
	 * open does not reschedule, which ends the loop. new Handler() binds to the looper of the
	 * calling thread.
	 */
	private void setFlipAnimation() {
		stopFlipAnimation();
		_handler = new Handler();
		_runnable = new Runnable() {
			@Override
			public void run() {
				if (!_isFabOpened) {
					_objectAnimator = ObjectAnimator.ofFloat(_btnMilenio, "rotationY", 0.0f, 360f);
					_objectAnimator.setDuration(1000);
					_objectAnimator.setRepeatCount(0);
					_objectAnimator.start();
					_handler.postDelayed(_runnable, 1000 * 6);
				}
			}
		}
		;
		_handler.postDelayed(_runnable, 1000 * 6);
	}

	/**
	 * Opening moves the buttons left by 62, 124, 186 and 248 dp, over 200 to 800 ms. Closing
	 * negates the same offsets, moving each button right by the same distance. For example, with
	 * _dp at 2, opening moves _btnMas 496 px left. _btnMas takes 800 ms, the longest, which
	 * animateFab relies on.
	 */
	private void showFab(boolean show) {
		animateFab(_btnComentarios, _btnComentarios.getX(),
				_btnComentarios.getX() - (show ? 62 : -62) * ADMainActivityTableta._dp, 200);
		animateFab(_btnFavorito, _btnFavorito.getX(),
				_btnFavorito.getX() - (show ? 124 : -124) * ADMainActivityTableta._dp, 400);
		animateFab(_btnMenos, _btnMenos.getX(), _btnMenos.getX() - (show ? 186 : -186) * ADMainActivityTableta._dp,
				600);
		animateFab(_btnMas, _btnMas.getX(), _btnMas.getX() - (show ? 248 : -248) * ADMainActivityTableta._dp, 800);
		// The background width runs between 0 and 248 dp, matching the largest button offset.
		animateBackground(show ? 0 : (int) (248 * ADMainActivityTableta._dp),
				show ? (int) (248 * ADMainActivityTableta._dp) : 0);
	}

	/**
	 * Casts the layout params to FrameLayout.LayoutParams, so frameBackground's parent must be a
	 * FrameLayout. The width changes on every frame for 800 ms.
	 */
	private void animateBackground(int from, int to) {
		_frameBackground.setVisibility(View.VISIBLE);
		ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
		valueAnimator.setDuration(800);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) _frameBackground.getLayoutParams();
				layoutParams.width = (int) animation.getAnimatedValue();
				_frameBackground.setLayoutParams(layoutParams);
			}
		});
		valueAnimator.start();
	}

	/**
	 * A null view is skipped. The x position is set on every frame, from "from" to "to", over
	 * "time" ms.
	 */
	private void animateFab(final View view, float from, float to, int time) {
		if (view != null) {
			if (!_isFabOpened)
				view.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
			ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
			valueAnimator.setDuration(time);
			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					view.setX((float) (valueAnimator.getAnimatedValue()));
				}
			});
			valueAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// _btnMas has the longest animation, so it marks the end of the whole transition
					if (view == _btnMas) {
						_isClickFabBlocked = false;
						// The toggle happens once per transition. After closing, the four buttons
						// are hidden and the spin timer restarts. After opening, the timer stops.
						_isFabOpened = !_isFabOpened;
						if (!_isFabOpened) {
							_btnMas.setVisibility(View.INVISIBLE);
							_btnMenos.setVisibility(View.INVISIBLE);
							_btnFavorito.setVisibility(View.INVISIBLE);
							_btnComentarios.setVisibility(View.INVISIBLE);
							setFlipAnimation();
						} else {
							stopFlipAnimation();
						}
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
			valueAnimator.start();
		}
	}

	/**
	 * Does nothing before the first setFlipAnimation, because _handler is still null. It removes
	 * pending runs and stops any spin in progress.
	 */
	public void stopFlipAnimation() {
		if (_handler != null) {
			if (_runnable != null) {
				_handler.removeCallbacks(_runnable);
			}
			if (_objectAnimator != null) {
				_objectAnimator.cancel();
				_objectAnimator.end();
			}
		}
	}

}
