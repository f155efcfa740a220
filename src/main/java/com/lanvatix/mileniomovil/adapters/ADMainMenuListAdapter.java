/*
 * Builds the rows of a two-level menu for an Android expandable list, where each group is an
 * ADMainMenuItem and its children come from that item's items(). getGroupView picks one of seven
 * container layouts by the item's identifier and login state, then sets title, background, icon
 * and arrow. getChildView paints each child row the same way. Remote icons and backgrounds go
 * through ponerIcono and ponerFondo. Both read a file cache under the app's files directory, named
 * by the URL's hashCode; if no file exists they download through ImageLoader and then save with
 * ADSaveImageAsyncTask. Two pieces of state are shared across bindings: a weak map of the
 * background URL each view is waiting for, and the arrow of the last bound group.
 */
package com.lanvatix.mileniomovil.adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.admodelos.ADTipoFondoMilenioMenu;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;
import com.lanvatix.mileniomovil.gigya.ADGigyaConexion;
import com.lanvatix.mileniomovil.gigya.interfaces.ADListenerUserMenu;
import com.lanvatix.mileniomovil.iMenu.ADLoadImageAsyncTask;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.iMenu.ADSaveImageAsyncTask;
import com.lanvatix.mileniomovil.iMenu.ADTipoIconoMenu;
import com.lanvatix.mileniomovil.radio.ADMediaPlayerService;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

public class ADMainMenuListAdapter extends BaseExpandableListAdapter {

    /**
     * Menu groups in display order, replaced only by actualiza. Every position-based method
     * indexes it directly, so it must be set and positions must be in range before any row is
     * drawn.
     */
    private LinkedList<ADMainMenuItem> _lista;
    /**
     * Holds the arrow of whichever group view was bound most recently. getChildView sets it to the
     * down arrow when it belongs to the child's group, and getGroupView sets it to the right arrow.
     */
    private ImageView                  _imgFlecha;

    /** Group position of the view that holds _imgFlecha. */
    private int                        _posFlecha = -1;

    /**
     * Maps a background view to the URL it last asked ponerFondo for. Each bind removes the view's
     * entry first, and the network path of ponerFondo checks the map before painting. A download
     * that ends after the view was rebound therefore finds another URL or none and is dropped.
     * Weak keys let discarded views be collected.
     */
    private final Map<View, String>    _fondosPendientes = new WeakHashMap<View, String>();


    /**
     * Returns the same list object the adapter reads, not a copy, so edits through it reach the
     * rows only after notifyDataSetChanged.
     */
    public LinkedList<ADMainMenuItem> lista() {
        return _lista;
    }


    // Hijos
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Null when the group has no child list, matching getChildrenCount reporting 0 children
        // for it.
        return _lista.get(groupPosition).items() != null ? _lista.get(groupPosition).items().get(childPosition) : null;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // All child ids are 0, consistent with hasStableIds returning false.
        return 0;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {

            // Recycled views skip this inflate, so every visibility, tag and background set below
            // must be reset on each bind.
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_mainmenu_item_child, null);
        }


        LinearLayout contenedor = (LinearLayout) convertView.findViewById(R.id.contenedorItem);

        LinearLayout contenedorApintar = (LinearLayout) convertView.findViewById(R.id.contenedorApintar);

        // Cancels any background still pending for this recycled container, so an older download
        // cannot paint it. ponerFondo adds the entry back if this child still uses a custom
        // background.
        _fondosPendientes.remove(contenedorApintar);

        ImageView icnItem = (ImageView) convertView.findViewById(R.id.icnItem);

        // The icon starts hidden; either the default branch or a finished ponerIcono download
        // makes it visible again.
        icnItem.setVisibility(View.GONE);

        // Clearing the tag stops a network download started for an earlier row from setting its
        // bitmap here.
        icnItem.setTag(null);

        // No icon leaves the view hidden. A custom type starts a load of urlIcono and stays hidden
        // if that URL is null or empty. Every other type shows the bundled icnResource at once.
        switch (_lista.get(groupPosition).items().get(childPosition).tipoIcono()) {

            case ADTipoIconoSinIcono:

                break;

            case ADTipoIconoCustom:

                if (_lista.get(groupPosition).items().get(childPosition).urlIcono() != null && !_lista.get(groupPosition).items().get(childPosition).urlIcono().equals("")) {

                    ponerIcono(icnItem, _lista.get(groupPosition).items().get(childPosition).urlIcono());
                }

                break;

            default:

                icnItem.setVisibility(View.VISIBLE);
                icnItem.setImageResource(_lista.get(groupPosition).items().get(childPosition).icnResource());

                break;
        }

        // The child's type chooses the background, but a custom one uses the group's urlFondo, not
        // the child's. Red uses the red drawable; anything else, including custom with no URL,
        // gets gray. A null type changes nothing.
        ADTipoFondoMilenioMenu fondo = _lista.get(groupPosition).items().get(childPosition).tipoFondo();
        if (fondo != null) {

            if (fondo == ADTipoFondoMilenioMenu.ADTipoFondoCustom && _lista.get(groupPosition).urlFondo() != null && !_lista.get(groupPosition).urlFondo().equals("")) {
                ponerFondo(contenedorApintar, _lista.get(groupPosition).urlFondo());

            } else if (fondo == ADTipoFondoMilenioMenu.ADTipoFondoRojo) {

                contenedorApintar.setBackgroundResource(R.drawable.img_fondo_item_rojo);
            } else {

                contenedorApintar.setBackgroundResource(R.drawable.img_fondo_item_gris);
            }
        }

        // A row that is not vigente still exists and keeps its background, but its content
        // container is hidden.
        if (_lista.get(groupPosition).items().get(childPosition).vigente()) {

            contenedor.setVisibility(View.VISIBLE);

            TextView  txtTitulo = (TextView) convertView.findViewById(R.id.txt_menu_titulo);

            ImageView btnPlay   = (ImageView) convertView.findViewById(R.id.btnPlay);

            txtTitulo.setText(_lista.get(groupPosition).items().get(childPosition).etiqueta().toUpperCase());

            txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT01());

            // The divider line is hidden under the last child of a group and shown again on
            // recycled views that land elsewhere.
            if (isLastChild) {

                convertView.findViewById(R.id.linea_item_child).setVisibility(View.GONE);

            } else {

                convertView.findViewById(R.id.linea_item_child).setVisibility(View.VISIBLE);
            }

            // The play marker appears only in radio groups, and only on the child whose url
            // ADMediaPlayerService reports as playing.
            if (_lista.get(groupPosition).tipoNoticia() != ADTipoNoticia.ADTipoNoticiaRadio) {

                btnPlay.setVisibility(View.GONE);

            } else {

                if (ADMediaPlayerService.reproduciendo(_lista.get(groupPosition).items().get(childPosition).url())) {

                    btnPlay.setVisibility(View.VISIBLE);

                } else {

                    btnPlay.setVisibility(View.GONE);
                }
            }
        } else {

            contenedor.setVisibility(View.GONE);
        }

        // Drawing children means the group is expanded, so the shared arrow switches to the down
        // image when it belongs to this group.
        if (_posFlecha == groupPosition) {

            _imgFlecha.setImageResource(R.drawable.flecha_menu_abajo_blanco);
        }

        // Tagging the child item lets a click handler get it back from the clicked view.
        convertView.setTag(_lista.get(groupPosition).items().get(childPosition));

        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Null child list counts as zero children, so such groups expand to nothing.
        return _lista.get(groupPosition).items() != null ? _lista.get(groupPosition).items().size() : 0;
    }


    // Padres
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }


    @Override
    public int getGroupCount() {
        // Zero groups until actualiza supplies a list, so the list never calls the position-based
        // methods on a null _lista.
        return _lista != null ? _lista.size() : 0;
    }


    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {

        if (convertView == null) {

            // Recycled views skip this inflate, so every container's visibility is reset below.
            convertView = View.inflate(parent.getContext(), R.layout.admilenio_mainmenu_item_parent, null);
        }

        LinearLayout contGris       = (LinearLayout) convertView.findViewById(R.id.cont_gris);

        LinearLayout contRojo       = (LinearLayout) convertView.findViewById(R.id.cont_rojo);

        // contRojo is the only group container that ponerFondo paints here, so only its pending
        // download is cancelled.
        _fondosPendientes.remove(contRojo);

        LinearLayout contVerdee     = (LinearLayout) convertView.findViewById(R.id.cont_verde);

        LinearLayout contPremium    = (LinearLayout) convertView.findViewById(R.id.cont_premium);

        LinearLayout contPremiumLogin    = (LinearLayout) convertView.findViewById(R.id.cont_premium_login);

        LinearLayout contMiMilenio    = (LinearLayout) convertView.findViewById(R.id.cont_mimilenio);

        LinearLayout contBusqueda    = (LinearLayout) convertView.findViewById(R.id.cont_busqueda);

        Button btnIngresar = (Button) convertView.findViewById(R.id.btnIngresar);

        // Binding a group makes it the owner of the shared arrow. If group 3 is bound and then its
        // children are drawn, group 3's arrow turns down. If group 4 is bound in between,
        // ownership moves and group 3's children no longer touch any arrow.
        _imgFlecha = (ImageView) convertView.findViewById(R.id.imgFlecha);

        _posFlecha = groupPosition;

        // All seven containers are hidden first, so a recycled view shows only the one chosen
        // below.
        contGris.setVisibility(View.GONE);

        contRojo.setVisibility(View.GONE);

        contVerdee.setVisibility(View.GONE);

        contPremium.setVisibility(View.GONE);

        contPremiumLogin.setVisibility(View.GONE);

        contMiMilenio.setVisibility(View.GONE);

        contBusqueda.setVisibility(View.GONE);

        // Stays null for the search, premium login and Mi Milenio rows, so they skip the title
        // text and font set further down.
        TextView txtTitulo = null;


        // A group that is not vigente is drawn with every container hidden.
        if (_lista.get(groupPosition).vigente()) {

            // The identifier picks the layout. "buscarMilenio" gets a search field, "premiumLogin"
            // a greeting or login prompt, "milenioPremium" a Mi Milenio row, and anything else the
            // generic row in contRojo.
            if (_lista.get(groupPosition).identifier().equals("buscarMilenio")) {

                contBusqueda.setVisibility(View.VISIBLE);

                EditText editBusqueda = (EditText) convertView.findViewById(R.id.txtBusquedaCelda);

                // The cast requires the view's context, which comes from parent's context at
                // inflation, to implement TextView.OnEditorActionListener. Otherwise it throws
                // ClassCastException; the host then handles the search action.
                editBusqueda.setOnEditorActionListener((TextView.OnEditorActionListener) convertView.getContext());

                editBusqueda.setHint(_lista.get(groupPosition).etiqueta());

            } else if (_lista.get(groupPosition).identifier().equals("premiumLogin")) {

                // With a valid session, the greeting uses the cached name and avatar URL when both
                // exist. Otherwise InfoUserMenu fetches them and fills the captured views in its
                // callback.
                if (ADGigyaConexion.sessionValida(parent.getContext())) {

                    contPremiumLogin.setVisibility(View.VISIBLE);

                    final ImageView avatar = (ImageView) convertView.findViewById(R.id.premium_img_usuario);

                    final TextView txtNombre = (TextView) convertView.findViewById(R.id.premium_txt_usuario);

                    if (ADGigyaConexion.nombreActual() != null && ADGigyaConexion.urlActual() != null) {

                        txtNombre.setText("Hola " + ADGigyaConexion.nombreActual());

                        Picasso.with(parent.getContext()).load(ADGigyaConexion.urlActual()).placeholder(R.drawable.img_imagen_no_encontrada).into(avatar);

                    } else {

                        // On error nothing is set. On success the name is always shown, and the
                        // avatar is loaded only for a non-empty URL, with the placeholder shown
                        // while Picasso loads it.
                        ADGigyaConexion.InfoUserMenu(parent.getContext(), new ADListenerUserMenu() {
                            @Override
                            public void onUserFinished(String nombre, String url) {
                                txtNombre.setText("Hola " + nombre);
                                if (url != null && !url.equals("")) {

                                    Picasso.with(parent.getContext()).load(url).placeholder(R.drawable.img_imagen_no_encontrada).into(avatar);
                                }
                            }


                            @Override
                            public void onUserError() {

                            }
                        });
                    }
                } else {

                    // Without a session the login button carries the group item, so its click
                    // handler can tell which entry was pressed.
                    btnIngresar.setTag(_lista.get(groupPosition));

                    contPremium.setVisibility(View.VISIBLE);
                }
            } else if (_lista.get(groupPosition).identifier().equals("milenioPremium")) {

                contMiMilenio.setVisibility(View.VISIBLE);

                // The Mi Milenio row is red for a logged-in user and gray otherwise.
                if (ADGigyaConexion.sessionValida(parent.getContext())) {

                    contMiMilenio.setBackgroundResource(R.drawable.img_fondo_item_rojo);

                } else {

                    contMiMilenio.setBackgroundResource(R.drawable.img_fondo_item_gris);
                }

            } else {

                // "milenioBolsaTrabajo" shows only with a valid session. Its title, background and
                // icon are still set while hidden.
                if (_lista.get(groupPosition).identifier().equals("milenioBolsaTrabajo")) {

                    if (ADGigyaConexion.sessionValida(parent.getContext())) {

                        contRojo.setVisibility(View.VISIBLE);

                    } else {

                        contRojo.setVisibility(View.GONE);
                    }

                } else {

                    contRojo.setVisibility(View.VISIBLE);
                }

                ImageView icnMenu = (ImageView) convertView.findViewById(R.id.icn_menu_rojo);

                txtTitulo = (TextView) convertView.findViewById(R.id.txt_menu_titulo_rojo);

                ADTipoFondoMilenioMenu fondo = _lista.get(groupPosition).tipoFondo();

                // A custom type with a non-empty URL loads remotely. ADTipoSinFondo clears the
                // background with resource 0. Every other type, including custom with no URL, uses
                // fondoResource. A null type changes nothing.
                if (fondo != null) {

                    if (fondo == ADTipoFondoMilenioMenu.ADTipoFondoCustom && _lista.get(groupPosition).urlFondo() != null && !_lista.get(groupPosition).urlFondo().equals("")) {

                        ponerFondo(contRojo, _lista.get(groupPosition).urlFondo());

                    } else {

                        if (fondo != ADTipoFondoMilenioMenu.ADTipoSinFondo) {

                            contRojo.setBackgroundResource(_lista.get(groupPosition).fondoResource());

                        } else {

                            contRojo.setBackgroundResource(0);
                        }
                    }
                }

                if (icnMenu != null) {

                    // Cleared so an earlier network icon download cannot land here unless
                    // ponerIcono tags the view again with a new URL.
                    icnMenu.setTag(null);

                    ADTipoIconoMenu icono = _lista.get(groupPosition).tipoIcono();

                    // No icon, or a custom one with no URL, hides the view. A custom one with a
                    // URL shows it and starts a load. Other types show icnResource. A null type
                    // leaves visibility as the recycled view had it.
                    if (icono != null) {

                        if (icono != ADTipoIconoMenu.ADTipoIconoSinIcono) {

                            icnMenu.setVisibility(View.VISIBLE);

                            if (icono == ADTipoIconoMenu.ADTipoIconoCustom) {

                                if (_lista.get(groupPosition).urlIcono() != null && !_lista.get(groupPosition).urlIcono().equals("")) {

                                    ponerIcono(icnMenu, _lista.get(groupPosition).urlIcono());

                                } else {

                                    icnMenu.setVisibility(View.GONE);
                                }
                            } else {

                                icnMenu.setImageResource(_lista.get(groupPosition).icnResource());
                            }

                        } else {

                            icnMenu.setVisibility(View.GONE);
                        }
                    }
                }
            }

            if (txtTitulo != null) {

                txtTitulo.setText(_lista.get(groupPosition).etiqueta().toUpperCase());

                txtTitulo.setTypeface(ADFuentes.get_fuenteAMPLIT02());
            }

            // Groups that can expand show the right arrow here; getChildView turns it down while
            // this group's children are drawn.
            if (_lista.get(groupPosition).desplegable()) {

                _imgFlecha.setVisibility(View.VISIBLE);

                _imgFlecha.setImageResource(R.drawable.flecha_menu_derecha_blanco);

            } else {

                _imgFlecha.setVisibility(View.GONE);
            }
        }

        // Tagging the group item lets click handlers find which group a view belongs to.
        convertView.setTag(_lista.get(groupPosition));

        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Linear search for the first group with this identifier. It returns 0 when none matches, the
     * same as a match at the first position, so callers cannot tell the two apart.
     */
    public int getGroupPos(String identifier) {

        int pos = 0;

        for (int i = 0; i < _lista.size(); i++) {

            if (_lista.get(i).identifier().equals(identifier)) {

                pos = i;

                break;
            }
        }

        return pos;
    }


    /**
     * Stores the given list itself, not a copy, then redraws so counts and rows come from it.
     */
    public void actualiza(LinkedList<ADMainMenuItem> lista) {

        _lista = lista;

        notifyDataSetChanged();
    }


    // Metodos de descarga de la imagen
    private void ponerIcono(ImageView imagen, final String url) {

        final ImageView mImagen = imagen;

        // The tag records the URL this ImageView now wants. The network callback compares against
        // it before setting the bitmap, so a view rebound in the meantime, with its tag cleared or
        // changed, is left alone.
        imagen.setTag(url);

        // Icons and backgrounds share one cache folder, "resources" under the app's files
        // directory, which is created on first use.
        final File directorioResource = new File(imagen.getContext().getFilesDir().getAbsolutePath() + "/resources/");

        final String mUrl = url;

        if (!directorioResource.exists()) {

            directorioResource.mkdirs();
        }

        // The file name is the URL's hashCode in decimal; a URL whose hashCode is -42 maps to
        // resources/-42.
        final File imagenFile = new File(directorioResource.getAbsolutePath() + "/" + url.hashCode());

        boolean test = false;

        if (test) {

            if (imagenFile.exists()) {

                imagenFile.delete();
            }
        }

        // A cached file is shown straight into the view by ImageLoader, which makes it visible
        // once loading completes.
        if (imagenFile.exists()) {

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

            // With no cached file, the image is downloaded with no target view. The bitmap is set
            // only if the tag still matches, and is then written to the cache in the background.
            ImageLoader.getInstance().loadImage(mUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }


                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }


                @Override
                public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {

                    if (mUrl.equals(mImagen.getTag())) {

                        mImagen.setImageBitmap(loadedImage);

                        mImagen.setVisibility(View.VISIBLE);
                    }

                    // The save runs even when the view no longer wants this URL.
                    ADSaveImageAsyncTask guardar = new ADSaveImageAsyncTask(mUrl, directorioResource.getAbsolutePath(), new ADSaveImageAsyncTask.ADListenerImageSaved() {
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


    /**
     * Sets a view's background from a URL through the same cache as ponerIcono, first recording
     * the URL as pending for the view. A cached file is handed to ADLoadImageAsyncTask with the
     * view. If that load fails, the image is downloaded, applied and saved again. With no cached
     * file, the download is applied only if the view is still waiting for this URL, and is saved
     * either way.
     */
    private void ponerFondo(View vista, final String url) {

        final View mView = vista;

        final File directorioResource = new File(vista.getContext().getFilesDir().getAbsolutePath() + "/resources/");

        if (!directorioResource.exists()) {

            directorioResource.mkdirs();
        }

        final File imagenFile = new File(directorioResource.getAbsolutePath() + "/" + url.hashCode());

        final String mUrl = url;

        // Must be recorded before any load starts so the completion check can see it; rebinding
        // the view removes or replaces it.
        _fondosPendientes.put(vista, url);

        if (imagenFile.exists()) {

            ADLoadImageAsyncTask hilo = new ADLoadImageAsyncTask(imagenFile.getAbsolutePath(), vista, new ADLoadImageAsyncTask.ADListenerLoadedImage() {
                @Override
                public void loadedImage() {

                }


                @Override
                public void loadedError() {

                    // Falls back to the network when the cached file cannot be loaded, then
                    // rewrites the cache with the fresh bitmap.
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

                            ADSaveImageAsyncTask guardar = new ADSaveImageAsyncTask(mUrl, directorioResource.getAbsolutePath(), new ADSaveImageAsyncTask.ADListenerImageSaved() {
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

            ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }


                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }


                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    // Applied only while this view still waits for this URL; a view rebound in the
                    // meantime has a different entry or none.
                    if (mUrl.equals(_fondosPendientes.get(mView))) {

                        mView.setBackground(new BitmapDrawable(mView.getContext().getResources(), loadedImage));
                    }

                    // The download is cached even when it was not applied, so the next request for
                    // this URL can use the file path.
                    ADSaveImageAsyncTask guardar = new ADSaveImageAsyncTask(mUrl, directorioResource.getAbsolutePath(), new ADSaveImageAsyncTask.ADListenerImageSaved() {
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
