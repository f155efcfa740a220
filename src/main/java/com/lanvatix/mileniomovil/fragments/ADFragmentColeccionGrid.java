/*
 * Shows a news collection, passed in the fragment arguments, as a grid under a styled title bar.
 * onCreate reads the "iden" and "coleccion" arguments, builds the tracking tag from the collection
 * title and creates the grid adapter. onCreateView inflates the layout, picks the title background
 * from the collection's configured header type and binds the adapter to the grid. For a custom
 * header, ponerFondoTitulo loads the image from a file cached under the app's files directory, or
 * downloads it and hands the bitmap to an async task for saving. onCreate must receive arguments
 * before onCreateView and onResume run, because both read _coleccion and onCreateView also uses
 * _adapter.
 */
package com.lanvatix.mileniomovil.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.modelos.ADColecionTPLNoticias;
import com.lanvatix.admodelostpls.modelos.ADNoticiaTPLMilenio;
import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.mileniomovil.adapters.ADColeccionGridAdapter;
import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.iMenu.ADSaveImageAsyncTask;
import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaClicked;
import com.lanvatix.mileniomovil.menu.ADMenuSuperior;
import com.calvidex.Milenio.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * Clase que se usa para mostrar el grid en un grid view
 *
 */
public class ADFragmentColeccionGrid extends Fragment {
    private ADNoticiaTPLMilenio.OnADNoticiaListener _onADNoticiaClickedListener;
    /**
     * Set from the "iden" argument in onCreate, or through set_identifier.
     */
    private String _identifier;
    /**
     * Created once per fragment instance in inicializaAdapter and bound again on every
     * onCreateView, so a recreated view reuses the same adapter.
     */
    private ADColeccionGridAdapter _adapter;
    /**
     * Parcelable collection from the arguments; supplies the title, id, header configuration, news
     * list and advertising settings.
     */
    private ADColecionTPLNoticias _coleccion;
    private TextView _txtTituloSecEd;
    private Context _context;

    /**
     * onCreate overwrites this value with the "iden" argument whenever arguments exist.
     */
    public void set_identifier(String _identifier) {
        this._identifier = _identifier;
    }

    // Variables de Comscore
    private String COMSCORE_BASE_TAG = "";

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        _context = getActivity();
        // With no arguments, neither _coleccion nor _adapter is set.
        Bundle b = getArguments();

        if (b != null) {
            this._identifier = b.getString("iden");
            this._coleccion = b.getParcelable("coleccion");
            // For example, a title that limpiarCadena cleans to "deportes" gives the tag
            // "portadaplaza.deportes".
            COMSCORE_BASE_TAG = "portadaplaza."
                    + ADCatalogosMilenio.limpiarCadena(_coleccion.titulo());
            inicializaAdapter();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.admilenio_titulares_grid_fragment, container, false);

        String _titulo = _coleccion.titulo();
        FrameLayout contTituloHey = (FrameLayout) root.findViewById(R.id.contTituloColeccionHey);
        // Hidden by default; only the TipoHeaderHey case makes it visible again.
        contTituloHey.setVisibility(View.GONE);

        TextView txtTituloColeccion = (TextView) root
                .findViewById(R.id.txtTituloColeccion);

        // The "titulares" check is case sensitive but the "aficion" check is not, so an id of
        // "titulares_Aficion" matches. The switch below can replace this green background.
        if(_coleccion.id().contains("titulares") &&
           _coleccion.id().toLowerCase().contains("aficion")){
            txtTituloColeccion.setBackgroundResource(R.drawable.img_fondo_titulo_titulares_verde);
        }

        txtTituloColeccion.setText(_titulo);

        final GridView _gridView = (GridView) root
                .findViewById(R.id.listaNoticias);
        // The hosting activity must implement OnADNoticiaListener, or this cast throws
        // ClassCastException.
        _adapter.setNoticiasInterfase((ADNoticiaTPLMilenio.OnADNoticiaListener) getActivity());
        _gridView.setAdapter(_adapter);
        // Without a configuration, the title keeps its layout background, or the green one set
        // above.
        if(_coleccion.configuracion() != null) {
            switch (_coleccion.configuracion().tipoHeaderColeccion()) {
                case TipoHeaderAzul:
                    // If decoding the drawable runs out of memory, manejarMemoria is called and
                    // the title keeps its previous background.
                    try {
                        txtTituloColeccion
                                .setBackgroundResource(R.drawable.img_fondo_titulo_titulares_azul);
                    } catch (OutOfMemoryError om) {
                        ADCatalogosMilenio.manejarMemoria();
                    }
                    break;
                case TipoHeaderGrisOscuro:
                    try {
                        txtTituloColeccion
                                .setBackgroundResource(R.drawable.img_fondo_titulo_titulares_gris_fuerte);
                    } catch (OutOfMemoryError om) {
                        ADCatalogosMilenio.manejarMemoria();
                    }
                    break;
                case TipoHeaderHey:
                    // The Hey header replaces the text title with its own container.
                    contTituloHey.setVisibility(View.VISIBLE);
                    txtTituloColeccion.setVisibility(View.GONE);
                    break;
                case TipoHeaderGris:
                    try {
                        txtTituloColeccion
                                .setBackgroundResource(R.drawable.img_fondo_titulo_titulares_gris);
                    } catch (OutOfMemoryError om) {
                        ADCatalogosMilenio.manejarMemoria();
                    }
                    break;
                case TipoHeaderVerde:
                    try {
                        txtTituloColeccion
                                .setBackgroundResource(R.drawable.img_fondo_titulo_titulares_verde);
                    } catch (OutOfMemoryError om) {
                        ADCatalogosMilenio.manejarMemoria();
                    }
                    break;
                case TipoHeaderCustom:
                    // A null or empty URL leaves the title background unchanged.
                    if (_coleccion.configuracion().urlHeaderColeccion() != null &&
                            !_coleccion.configuracion().urlHeaderColeccion().isEmpty()) {
                        ponerFondoTitulo(txtTituloColeccion, _coleccion.configuracion().urlHeaderColeccion());
                    }
                    break;
                // Any other header type leaves the title as it is.
                default:
                    break;
            }//switch
        }else{
            contTituloHey.setVisibility(View.GONE);
        }
        // The font is applied in every case, even when the Hey header has hidden this view.
        txtTituloColeccion.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        return root;

    }

    /**
     * Sets the title background from a URL once the image has loaded. The cache file is named by
     * the URL's hash code inside files/resources/; for example, a hash of 1234 gives
     * resources/1234. If that file exists, the image is loaded from disk; otherwise it is
     * downloaded and then saved.
     */
    private void ponerFondoTitulo(final TextView titulo, String url){
        final TextView  txtTitulo = titulo;
        final File directorioResource = new File(txtTitulo.getContext().getFilesDir().getAbsolutePath() + "/resources/");
        final String mUrl = url;

        // mkdirs also creates any missing parent folders, so the cache file path below can be
        // written.
        if (!directorioResource.exists())
            directorioResource.mkdirs();

        final File imagenFile = new File(directorioResource.getAbsolutePath()+"/"+url.hashCode());
        boolean test = false;
        if(test && imagenFile.exists()){
            imagenFile.delete();
        }
        if(imagenFile.exists()){
            // The background is set only in the completion callback, after loading ends.
            ImageLoader.getInstance().loadImage("file:///" + imagenFile.getAbsolutePath(),
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // Only out-of-memory failures trigger memory cleanup; other failures
                            // leave the background unchanged.
                            if (failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
                                ADCatalogosMilenio.manejarMemoria();
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            txtTitulo.setBackground(new BitmapDrawable(txtTitulo.getContext().getResources(), loadedImage));
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
        }else{
            // The URL is loaded as given; the callbacks below capture the final copies made at the
            // start.
            ImageLoader.getInstance().loadImage(url,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {}

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            if(failReason.getType() == FailReason.FailType.OUT_OF_MEMORY){
                                ADCatalogosMilenio.manejarMemoria();
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            txtTitulo.setBackground(new BitmapDrawable(txtTitulo.getContext().getResources(), loadedImage));
                            // Hands the loaded bitmap, the original URL and the cache directory to
                            // ADSaveImageAsyncTask; the listener does nothing when saving ends.
                            ADSaveImageAsyncTask guardar = new ADSaveImageAsyncTask(mUrl,directorioResource.getAbsolutePath(),
                                    new ADSaveImageAsyncTask.ADListenerImageSaved() {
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



    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, it pushes this collection's configuration to the top
        // menu with an empty title.
        ADMenuSuperior.setConfig("", _coleccion.configuracion());
    }

    /**
     * Called from onCreate only when arguments exist. The activity must implement
     * ADListenerNoticiaClicked; the news list and the item's advertising settings come from the
     * collection.
     */
    private void inicializaAdapter() {
        _adapter = new ADColeccionGridAdapter(_coleccion.listaNoticias(),
                (ADListenerNoticiaClicked) getActivity(),
                _coleccion.get_item().publicidadColeccion());
    }

}//class
