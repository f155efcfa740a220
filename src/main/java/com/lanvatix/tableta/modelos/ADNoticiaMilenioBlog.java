/*
 * Models a blog post: the list JSON gives id, blog name, title, author credit and thumbnail, and
 * the detail JSON adds the blog image, the post date and earlier posts of the same blog as related
 * items. Related posts are built as further ADNoticiaMilenioBlog objects that inherit this post's
 * thumbnail, blog name and credit and point at the same parent collection. The static
 * ponerImagenBlog shows an image in an ImageView, preferring a copy cached in app storage and
 * saving new downloads there. Parcel data carries the blog name and image after the superclass
 * fields.
 */
package com.lanvatix.tableta.modelos;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import com.lanvatix.tableta.menu.ADConfig;
import com.lanvatix.tableta.menu.ADSaveImageAsyncTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADNoticiaMilenioBlog extends ADNoticiaMilenio {
    private String _nombreBlog;
    private String _imagenBlog;
    /**
     * Set only by the second constructor; when true, the detail JSON also refills the list-level
     * fields.
     */
    private boolean _completar;

    protected void setNoticiaConConversion(JSONObject nueva) {
        setIdNoticia(nueva.optString("id", ""));
        setNombreBlog(nueva.optString("blog", ""));
        setTitulo(nueva.optString("titulo", ""));
        setCredito(nueva.optString("autor", ""));
        // The single thumbnail URL fills both URL positions of the media entry.
        setThumbnail(new ADMediaNoticia("", nueva.optString("thumbnail", ""), nueva.optString("thumbnail", ""), false));
        setUriNoticia(idNoticia());
    }

    public void setNombreBlog(String nBlog) {
        _nombreBlog = nBlog;
    }

    public void setImagenBlog(String nImagen) {
        _imagenBlog = nImagen;
    }

    public String blog() {
        return _nombreBlog;
    }

    @Override
    protected void setUriNoticia(String nUri) {

        try {
            _uriNoticia = new URI("http://www.diario.example/milappservices/blogs/thematic/detail/" + nUri + ".json");
        } catch (URISyntaxException e) {

        }
    }

    public String imagenBlog() {
        return _imagenBlog;
    }

    public ADNoticiaMilenioBlog(JSONObject noticia, ADTipoNoticia tipoNoticia, ADConfig config, String pubInterior, String padre, ADTageoAplicacion Apl) {
        super(noticia, tipoNoticia, config, pubInterior, padre, Apl);
        // Converts the list JSON and assigns pubInterior only after the superclass constructor
        // returns, so these are the last values written during construction.
        setNoticiaConConversion(noticia);
        _pubInterior = pubInterior;
    }

    /**
     * Does not convert the list JSON itself; with completar true those fields come from the detail
     * JSON instead.
     */
    public ADNoticiaMilenioBlog(JSONObject noticia, ADTipoNoticia tipoNoticia, ADConfig config, String pubInterior, String padre, boolean completar, ADTageoAplicacion Apl) {
        super(noticia, tipoNoticia, config, pubInterior, padre, Apl);
        _completar = completar;
    }

    @Override
    protected void setDetalleConConversion(JSONObject detalle) {
        if(_completar) {
            setNoticiaConConversion(detalle);
        }
        // Runs after the optional list conversion and before the blog-specific keys, so the date
        // read from fecha replaces any publication time the superclass step stored.
        super.setDetalleConConversion(detalle);
        setImagenBlog(detalle.optString("imagen", ""));
        setHoraPublicacion(detalle.optString("fecha", ""));
        // Earlier posts come from the anteriores key and are handled by the override below.
        setRelacionadas(detalle.optJSONArray("anteriores"));
    }

    @Override
    protected void setRelacionadas(JSONArray relacionadas) {
        if (_relacionadas == null) {
            _relacionadas = new LinkedList<>();
        } else {
            _relacionadas.clear();
        }
        if(relacionadas != null) {
            for(int i = 0; i < relacionadas.length(); i += 1) {
                // A null _config is replaced by a fresh ADConfig for each related post, and each
                // related post is built with an empty parent string.
                ADNoticiaMilenioBlog nRel = new ADNoticiaMilenioBlog(relacionadas.optJSONObject(i), ADTipoNoticia.ADTipoNoticiaBlog, _config == null?new ADConfig(): _config, _pubInterior, "", _tageoAplicacion);
                nRel.setThumbnail(thumbnail());
                nRel.setNombreBlog(blog());
                // Because setCredito ignores null and empty values, an empty credit here leaves
                // the related post's own autor in place.
                nRel.setCredito(credito());
                agregaRelacionada(nRel);
            }
            // Runs over the whole list after all additions, so every entry gets this post's parent
            // collection.
            for(int x = 0; x < _relacionadas.size(); x += 1) {
                ((ADNoticiaMilenio) _relacionadas.get(x)).setColeccionpadre(_coleccionPadre);
            }
        }
    }

    @Override
    public void setCredito(String nCredito) {
        // An empty or missing author, such as the "" default from optString, never wipes a credit
        // already stored.
        if (nCredito != null && nCredito.isEmpty() == false) {
            super.setCredito(nCredito);
        }
    }

    private ADNoticiaMilenioBlog(Parcel in) {
        super(in);
        // Must read in the order writeToParcel wrote: blog name, then blog image.
        setNombreBlog(in.readString());
        setImagenBlog(in.readString());
    }

    public static final Parcelable.Creator<ADNoticiaMilenioBlog> CREATOR = new Parcelable.Creator<ADNoticiaMilenioBlog>() {
        @Override
        public ADNoticiaMilenioBlog createFromParcel(Parcel p) {
            return new ADNoticiaMilenioBlog(p);
        }

        @Override
        public ADNoticiaMilenioBlog[] newArray(int i) {
            return new ADNoticiaMilenioBlog[i];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(blog());
        dest.writeString(imagenBlog());
    }
    /**
     * Storage is located through the ImageView's own context; on a cache hit the file URI is
     * loaded, otherwise the remote URL is loaded and, once shown, the bitmap is handed to
     * ADSaveImageAsyncTask for the same directory.
     */
    public static void ponerImagenBlog(ImageView imgCont, String mUrl, Context contexto) {
        File directorioResource = new File(imgCont.getContext().getFilesDir().getAbsolutePath() + "/resources/");
        if(!directorioResource.exists()) {
            // Created up front so the save task started after a download has a directory to write
            // into.
            directorioResource.mkdirs();
        }
        // Cached copy of the image, named after the hash of its URL
        File imagenFile = new File(directorioResource.getAbsolutePath() + "/" + String.valueOf(mUrl.hashCode()));
        boolean test = false;
        if(test && imagenFile.exists()) {
            imagenFile.delete();
        }
        if(imagenFile.exists()) {
            ImageLoader.getInstance().displayImage("file:///" + imagenFile.getAbsolutePath(),
                    imgCont,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            if(failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
                                // An out-of-memory failure first asks ADCatalogosMilenio to free
                                // memory; any failure then hides the view.
                                ADCatalogosMilenio.manejarMemoria();
                            }
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                            // The bitmap is stretched to fill the view with FIT_XY before being
                            // set.
                            imgCont.setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        } else {
            ImageLoader.getInstance().displayImage(mUrl,
                    imgCont,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            if(failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
                                ADCatalogosMilenio.manejarMemoria();
                            }
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                            imgCont.setImageBitmap(loadedImage);
                            ADSaveImageAsyncTask guardar = new ADSaveImageAsyncTask(mUrl, directorioResource.getAbsolutePath(),
                                    new ADSaveImageAsyncTask.ImageSavedListener() {
                                        @Override
                                        public void imageSaved() {

                                        }
                                    });
                            // The save runs on an AsyncTask after the image is already on screen,
                            // and its completion callback does nothing.
                            guardar.execute(loadedImage);

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        }
    }

}
