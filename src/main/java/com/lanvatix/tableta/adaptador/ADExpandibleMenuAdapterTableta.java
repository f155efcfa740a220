/*
 * Binds a list of parent menu items and their children to an ExpandableListView. Group rows show a
 * header container with title, icon, background and arrow, and child rows show title, icon,
 * background and a divider. Icons and backgrounds given by URL are cached on disk under the app's
 * files directory in "resources", named by the URL's hashCode(). A cached file is loaded from
 * disk; otherwise ImageLoader downloads the image, which is then saved with ADSaveImageAsyncTask.
 * _imgFlecha and _posFlecha carry the arrow of the last bound group into child binding, and
 * _fondosPendientes keeps late downloads off recycled rows.
 */
package com.lanvatix.tableta.adaptador;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.tableta.gigya.ADGigyaConexion;
import com.lanvatix.tableta.menu.ADLoadImageAsyncTask;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.menu.ADSaveImageAsyncTask;
import com.lanvatix.tableta.menu.ADTipoFondo;
import com.lanvatix.tableta.menu.ADTipoIconoMenu;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

public class ADExpandibleMenuAdapterTableta extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
	/**
	 * Font for child titles, created on the first getChildView call and reused for every later
	 * row.
	 */
	private Typeface _fuente;
	/**
	 * Font for group titles, created on the first getGroupView call and reused.
	 */
	private Typeface _fuenteParent;
	/**
	 * Holds the arrow of the group row bound most recently. getChildView later changes this same
	 * view when it belongs to the child's group.
	 */
	private ImageView _imgFlecha;
	/** Group position of the row that holds _imgFlecha. */
	private int _posFlecha = -1;
	/**
	 * Maps each view to the background URL most recently requested for it. ponerFondo puts the
	 * entry, rebinding removes it, and the network callback in ponerFondo applies a bitmap only
	 * while the entry still equals its URL. Weak keys let discarded views be collected without
	 * clearing the map.
	 */
	private final Map<View, String> _fondosPendientes = new WeakHashMap<View, String>();

	/**
	 * Held by reference from the constructor, so changes made to the list elsewhere are seen at
	 * the next bind.
	 */
	LinkedList<ADMainMenuParentItem> _parentItem;
	
	
	
	
	public ADExpandibleMenuAdapterTableta(LinkedList<ADMainMenuParentItem> parentItem ) {
		_parentItem = parentItem;
	}




	@Override
	public int getGroupCount() {
		
		// A null or empty list yields zero groups.
		return _parentItem != null && _parentItem.size() > 0 ? _parentItem.size() : 0 ;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose items() is null counts as having no children; the group list itself must
		// be non-null here.
		return _parentItem.get(groupPosition).items() != null && _parentItem.get(groupPosition).items().size() > 0 ? _parentItem.get(groupPosition).items().size()  : 0 ;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return _parentItem.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return _parentItem.get(groupPosition).items().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so child ids repeat across groups; hasStableIds returns false
		// to match.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(convertView == null){
		  // Inflated with no parent, so the list view attaches the row itself.
		  convertView = View.inflate(parent.getContext(), R.layout.menu_inferior_layout_tableta,null);
		}
		LinearLayout contRojo = (LinearLayout) convertView.findViewById(R.id.cont_rojo);
		// Records the arrow and its group so getChildView can turn it once this group's children
		// are bound.
		_imgFlecha = (ImageView)convertView.findViewById(R.id.imgFlecha);
		_posFlecha = groupPosition;
		// The row starts hidden and loses any pending background, so a recycled view neither keeps
		// its old look nor receives a download started for its previous group.
		contRojo.setVisibility(View.GONE);
		_fondosPendientes.remove(contRojo);

		if (_fuenteParent == null) {
			_fuenteParent = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/AMPLITUM.OTF");
		}
		// Only a current (vigente) group fills and shows its header; otherwise the row is returned
		// with its container hidden.
		if (_parentItem.get(groupPosition).vigente()) {
			contRojo.setVisibility(View.VISIBLE);
			ImageView icnMenu = (ImageView) convertView.findViewById(R.id.icn_menu_rojo);
			TextView txtTitulo = (TextView) convertView.findViewById(R.id.txt_menu_titulo_rojo);
			ADTipoFondo fondo = _parentItem.get(groupPosition).get_tipoAdFondo();

			// Custom with a non-empty URL loads asynchronously; CustomRGB parses the color string;
			// any other type except SinFondo uses fondoResource(). Custom with an empty URL
			// therefore falls to fondoResource(). A null fondo leaves the background as it was.
			if (fondo != null) {
				if (fondo == ADTipoFondo.ADTipoFondoCustom && _parentItem.get(groupPosition).urlFondo() != null && !_parentItem.get(groupPosition).urlFondo().equals("")) {
					ponerFondo(contRojo, _parentItem.get(groupPosition).urlFondo());
				} else if (fondo == ADTipoFondo.ADTipoFondoCustomRGB) {
					if (_parentItem.get(groupPosition).get_colorRGB() != null) {
						// Color.parseColor throws IllegalArgumentException for a string it cannot
						// parse.
						contRojo.setBackgroundColor(Color.parseColor(_parentItem.get(groupPosition).get_colorRGB()));
					}
				} else if (fondo != ADTipoFondo.ADTipoFondoSinFondo) {
					contRojo.setBackgroundResource(_parentItem.get(groupPosition).fondoResource());
				} else {
					contRojo.setBackgroundResource(0);
				}
			}
			// This one fixed identifier is shown only while the session check passes, overriding
			// the visibility set above. identifier() must be non-null for equals to be called.
			if (_parentItem.get(groupPosition).identifier().equals("milenioBolsaTrabajo")) {
				if (ADGigyaConexion.sessionValida(parent.getContext())) {
					contRojo.setVisibility(View.VISIBLE);
				} else {
					contRojo.setVisibility(View.GONE);
				}
			}

			if (icnMenu != null) {
				// Clears the tag so a download started for an earlier URL fails the tag check in
				// ponerIcono; ponerIcono then sets the new URL.
				icnMenu.setTag(null);
				ADTipoIconoMenu icono = _parentItem.get(groupPosition).tipoIcono();
				// A null icon type leaves the icon view exactly as the last bind left it.
				if (icono != null) {
					if (icono != ADTipoIconoMenu.ADTipoIconoSinIcono) {
						icnMenu.setVisibility(View.VISIBLE);
						if (icono == ADTipoIconoMenu.ADTipoIconoCustom) {
							if (_parentItem.get(groupPosition).urlIcono() != null  && !_parentItem.get(groupPosition).urlIcono().equals("")) {
								ponerIcono(icnMenu, _parentItem.get(groupPosition).urlIcono());
							}else{
								icnMenu.setVisibility(View.GONE);
							}

						} else {
							// Any built-in icon type is drawn straight from icnResource().
							icnMenu.setImageResource(_parentItem.get(groupPosition).icnResource());
						}
					} else {
						icnMenu.setVisibility(View.GONE);
					}
				}

			}
			if (txtTitulo != null) {
				txtTitulo.setText(_parentItem.get(groupPosition).etiqueta().toUpperCase());

				txtTitulo.setTypeface(_fuenteParent);
			}

			// Expandable groups get a right-pointing arrow; getChildView replaces it with a
			// downward one once a child of this group is bound.
			if (_parentItem.get(groupPosition).desplegable()) {
				_imgFlecha.setVisibility(View.VISIBLE);
				_imgFlecha.setImageResource(R.drawable.flecha_menu_derecha_blanco);

			} else {
				_imgFlecha.setVisibility(View.GONE);
			}
		}

		
		// The tag lets click handlers recover the bound menu item from the row.
		convertView.setTag(_parentItem.get(groupPosition));

		return convertView;
	}



	@Override
	public View getChildView(int groupPosition, final int childPosition, final boolean isLastChild, View convertView,
			ViewGroup parent) {
		
		if(convertView == null){
			convertView = View.inflate(parent.getContext(), R.layout.sub_menu_inferior_layout_tableta,null);
		}
		TextView txtTitulo = null;
		if (_fuente == null) {
			_fuente = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/AMPLITUB.OTF");
		}


		// Resets background, icon visibility and icon tag before binding, so nothing from a
		// recycled row's previous child remains.
		LinearLayout contenedor = (LinearLayout) convertView.findViewById(R.id.contenedorItem);
		contenedor.setBackgroundResource(0);
		ImageView icnItem = (ImageView) convertView.findViewById(R.id.icnItem);
		icnItem.setVisibility(View.GONE);
		icnItem.setTag(null);
		// SinIcono keeps the icon hidden; Custom with a URL stays hidden until ponerIcono finishes
		// loading; every other type shows its resource at once.
		switch (_parentItem.get(groupPosition).items().get(childPosition).tipoIcono()){
			case ADTipoIconoSinIcono:
				break;
			case ADTipoIconoCustom:
				if (_parentItem.get(groupPosition).items().get(childPosition).urlIcono() != null && !_parentItem.get(groupPosition).items().get(childPosition).urlIcono().equals(""))
					ponerIcono(icnItem, _parentItem.get(groupPosition).items().get(childPosition).urlIcono());
				break;
			default:
				icnItem.setVisibility(View.VISIBLE);
				icnItem.setImageResource(_parentItem.get(groupPosition).items().get(childPosition).icnResource());
		}

		// A non-current child is hidden and txtTitulo stays null, so the text color steps below
		// are skipped.
		if(_parentItem.get(groupPosition).get_listaItems().get(childPosition).vigente()) {
			contenedor.setVisibility(View.VISIBLE);
			txtTitulo = (TextView) convertView.findViewById(R.id.txt_menu_titulo);
			ImageView btnPlay = (ImageView) convertView.findViewById(R.id.btnPlay);
			txtTitulo.setText(_parentItem.get(groupPosition).get_listaItems().get(childPosition).etiqueta().toUpperCase());
			txtTitulo.setTypeface(_fuente);
			// The divider is hidden under the last child, so the group ends without a trailing
			// line.
			if (isLastChild) {
				convertView.findViewById(R.id.linea_item_child).setVisibility(View.GONE);
			} else {
				convertView.findViewById(R.id.linea_item_child).setVisibility(View.VISIBLE);
			}
		}else{
			contenedor.setVisibility(View.GONE);
		}

		// Drops any pending background for this view before a new one may be requested below.
		_fondosPendientes.remove(convertView);
		ADTipoFondo fondo = _parentItem.get(groupPosition).get_listaItems().get(childPosition).get_tipoAdFondo();
		if (fondo != null) {
			// Custom with a URL and CustomRGB with a color both give white text; every other type,
			// including Custom with an empty URL, gets a white background with black text.
			if ((fondo == ADTipoFondo.ADTipoFondoCustom) && _parentItem.get(groupPosition).get_listaItems().get(childPosition).urlFondo() != null && !_parentItem.get(groupPosition).get_listaItems().get(childPosition).urlFondo().equals("")) {
				ponerFondo(convertView, _parentItem.get(groupPosition).get_listaItems().get(childPosition).urlFondo());
				if (txtTitulo != null) {
					txtTitulo.setTextColor(convertView.getContext().getResources().getColor(R.color.blanco));
				}
			} else if (fondo == ADTipoFondo.ADTipoFondoCustomRGB) {
				if (_parentItem.get(groupPosition).get_listaItems().get(childPosition).get_colorRGB() != null) {
					convertView.setBackgroundColor(Color.parseColor(_parentItem.get(groupPosition).get_listaItems().get(childPosition).get_colorRGB()));
					if (txtTitulo != null) {
						txtTitulo.setTextColor(convertView.getContext().getResources().getColor(R.color.blanco));
					}
				}
			} else {
				convertView.setBackgroundResource(R.color.blanco);
				if (txtTitulo != null) {
					txtTitulo.setTextColor(convertView.getContext().getResources().getColor(R.color.negro));
				}
			}
		}
		// This changes the arrow of the group row bound last only when it is this child's group.
		if (_posFlecha == groupPosition)
			_imgFlecha.setImageResource(R.drawable.flecha_menu_abajo_blanco);

		
		// Tags the row with its child item for click handling.
		convertView.setTag(_parentItem.get(groupPosition).get_listaItems().get(childPosition));
	       
	
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		// Returning true lets the list view deliver child clicks to onChildClick.
		return true;
	}

        /**
         * Linear search for the first group whose identifier equals the argument. For identifiers
         * [a, b, c], "c" gives 2 and "z" gives 0, so a missing identifier is indistinguishable
         * from the first group.
         */
        public int getGroupPos(String identifier)
        {
            int ret=0;
            for(int i=0;i<_parentItem.size();i++)
            {
                if(_parentItem.get(i).identifier().equals(identifier))
                {
                    ret=i;
                    break;
                }
            }
            
            return ret;
        }


	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                
		if(v == null){
			v = View.inflate(parent.getContext(), R.layout.sub_menu_inferior_layout_tableta,null);
		}
		// Tints the clicked row's container gray; the tint lasts until getChildView resets that
		// background on the next bind.
		LinearLayout contenedor = (LinearLayout) v.findViewById(R.id.contenedorItem);
		contenedor.setBackgroundResource(R.color.gris_fondo_menu);

	       
	
		// Returning false lets the list view carry on with its own click handling.
		return false;
	}


		private void ponerIcono(final ImageView imagen, String url){

			final ImageView mImagen = imagen;
			// Tags the view with the URL first, so the download callback can tell whether the view
			// still wants this image.
			imagen.setTag(url);
			File directorioResource = new File(imagen.getContext().getFilesDir().getAbsolutePath().toString() + "/resources/");
			final String mUrl = url;
			if (!directorioResource.exists()) {
				directorioResource.mkdirs();
			}
			// Cache file name is the URL's hashCode(), so the same URL always maps to the same
			// file.
			final File imagenFile = new File(directorioResource.getAbsolutePath() + "/" + url.hashCode());
			boolean test = false;
			if (test) {
				if (imagenFile.exists()) {
					imagenFile.delete();
				}
			}
			if (imagenFile.exists()) {
				// Cached file: ImageLoader shows it from a file URI and makes the view visible
				// when done.
				ImageLoader.getInstance().displayImage("file:///" + imagenFile.getAbsolutePath(), mImagen, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						view.setVisibility(View.VISIBLE);

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

			} else {

				// Not cached: download without a target view, show the bitmap only if the tag
				// still matches, then save it to the cache either way.
				ImageLoader.getInstance().loadImage(mUrl, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (mUrl.equals(mImagen.getTag())) {
							mImagen.setImageBitmap(loadedImage);
							mImagen.setVisibility(View.VISIBLE);
						}
						ADSaveImageAsyncTask guardar = new ADSaveImageAsyncTask(mUrl, directorioResource.getAbsolutePath(), new ADSaveImageAsyncTask.ImageSavedListener() {
							@Override
							public void imageSaved() {

							}
						});
						guardar.execute(loadedImage);

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

			}
		}
		private void ponerFondo(final View vista, final  String url){
			final View mView = vista;
			File directorioResource = new File(vista.getContext().getFilesDir().getAbsolutePath().toString() + "/resources/");
			if (!directorioResource.exists()) {
				directorioResource.mkdirs();
			}
			final File imagenFile = new File(directorioResource.getAbsolutePath() + "/" + url.hashCode());
			final String mUrl = url;
			// Registers the URL before loading so the network callback below can check the view
			// was not rebound meanwhile.
			_fondosPendientes.put(vista, url);
			if (imagenFile.exists()) {
				// Cached file: ADLoadImageAsyncTask loads it into the view; on error the image is
				// downloaded, applied and saved to the cache again.
				ADLoadImageAsyncTask hilo = new ADLoadImageAsyncTask(imagenFile.getAbsolutePath(), vista, new ADLoadImageAsyncTask.OnLoadedImage() {
					@Override
					public void loadedImage() {

					}

					@Override
					public void loadedError() {
						ImageLoader.getInstance().loadImage(mUrl, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								mView.setBackground(new BitmapDrawable(mView.getContext().getResources(), loadedImage));
								ADSaveImageAsyncTask guardar = new ADSaveImageAsyncTask(mUrl, directorioResource.getAbsolutePath(), new ADSaveImageAsyncTask.ImageSavedListener() {
									@Override
									public void imageSaved() {

									}
								});
								guardar.execute(loadedImage);

							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}
						});
					}
				});
				hilo.execute();
			} else {
				// Not cached: the bitmap is applied only if _fondosPendientes still maps this view
				// to the URL, and is saved to the cache in either case.
				ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (mUrl.equals(_fondosPendientes.get(mView))) {
							mView.setBackground(new BitmapDrawable(mView.getContext().getResources(), loadedImage));
						}
						ADSaveImageAsyncTask guardar = new ADSaveImageAsyncTask(mUrl, directorioResource.getAbsolutePath(), new ADSaveImageAsyncTask.ImageSavedListener() {
							@Override
							public void imageSaved() {

							}
						});
						guardar.execute(loadedImage);

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

			}

		}
}
