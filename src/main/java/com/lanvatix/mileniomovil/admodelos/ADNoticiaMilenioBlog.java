/*
 * Models a blog post. The summary JSON gives the id, blog name, title, author and thumbnail, and
 * the id yields the thematic detail URI. Loading the detail fills the base detail fields, the blog
 * image, the date and a list of earlier posts; each earlier post is built as its own blog entry
 * and inherits this post's thumbnail, blog name and author. With the flag from the second
 * constructor, the detail object is also read through the summary conversion first. A static
 * helper shows a blog image at full screen width and caches downloads in the app's files folder.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvatix.mileniomovil.iMenu.ADSaveImageAsyncTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADNoticiaMilenioBlog extends ADNoticiaMilenio {

    public ADNoticiaMilenioBlog(JSONObject noticia, ADTipoNoticia tipo, Map<String, Object> conversiones, String pubInterior, String idenPadre){

        super(noticia, tipo, conversiones, pubInterior, idenPadre);
    }

    public ADNoticiaMilenioBlog(JSONObject noticia, ADTipoNoticia tipo, Map<String, Object> conversiones, String pubInterior, String idenPadre, boolean ultima){
        super(noticia, tipo, conversiones, pubInterior, idenPadre);
        // _completar is not parceled, so it is false on any entry rebuilt from a Parcel.
        _completar = ultima;
    }

    @Override
    protected void setNoticiaConConversion(JSONObject noticia) {
        setIdNoticia(noticia.optString("id",""));
        setNombreBlog(noticia.optString("blog",""));
        setTitulo(noticia.optString("titulo",""));
        // setCredito is overridden below to ignore empty values, so a missing "autor" keeps any
        // credit already set.
        setCredito(noticia.optString("autor",""));
        setThumbnail(new ADMediaNoticia("","", noticia.optString("thumbnail",""), false));
        setUriNoticia(idNoticia());
    }

    @Override
    protected void setUriNoticia(String nUri) {
        try {
            // For id "17" this yields .../blogs/thematic/detail/17.json. An invalid URI is ignored
            // and leaves the previous _uriNoticia in place.
            _uriNoticia = new URI("http://www.milenio.com/milappservices/blogs/thematic/detail/"+ nUri+".json");
        } catch (URISyntaxException e) {

        }

    }

    @Override
    protected void setDetalleConConversion(JSONObject detalle) {
        // When _completar is set, the detail object is also read as a summary before the base
        // detail conversion, so id, title, blog and author come from the detail response.
        if(_completar) {
            setNoticiaConConversion(detalle);
        }
        super.setDetalleConConversion(detalle);
        setImagenBlog(detalle.optString("imagen",""));
        // This runs after the base conversion, so the "fecha" value is the last one written to the
        // publication time.
        setHoraPublicacion(detalle.optString("fecha", ""));
        setRelacionadas(detalle.optJSONArray("anteriores"));
    }
    private boolean _completar;
    @Override
    protected void setRelacionadas(JSONArray relacionadas){
        // The list is reused and cleared, so only posts from the latest "anteriores" array remain,
        // and a null array leaves it empty.
        if(_relacionadas == null){
            _relacionadas = new LinkedList<>();
        }else{
            _relacionadas.clear();
        }
        if(relacionadas != null){
            for(int s = 0; s < relacionadas.length(); s++){
                // Each earlier post is built with the "titulares" conversion and then given this
                // post's thumbnail, blog name and credit. Because of the setCredito override, the
                // credit is not copied when this post has none.
                ADNoticiaMilenioBlog nRel = new ADNoticiaMilenioBlog(relacionadas.optJSONObject(s), ADTipoNoticia.ADTipoNoticiaBlog, ADConversiones.obtenerConversion("titulares"), _pubInterior, "");
                nRel.setThumbnail(thumbnail());
                nRel.setNombreBlog(blog());
                nRel.setCredito(credito());
                agregaRelacionada(nRel);
            }
            for(int t = 0; t < _relacionadas.size(); t++){
                ((ADNoticiaMilenio) _relacionadas.get(t)).setColeccionpadre(_coleccionPadre);
            }
        }
    }

    @Override
    public void setCredito(String mNombreAutor){
        // Null or empty names are ignored, so a blank value never overwrites an earlier credit.
        if(mNombreAutor != null && !mNombreAutor.isEmpty())
        super.setCredito(mNombreAutor);
    }

    private String _nombreBlog;
    private String _imagenBlog;



    public static void ponerImagenBlog(final ImageView imgContenedor, final  String url, Context contexto){
        boolean reemplazar = false;
        // Cached images live in <files dir>/resources/, which is created on first use. Each file
        // is named by the url's hashCode, so a given url always maps to the same file name.
        final File carpeta = new File(imgContenedor.getContext().getFilesDir().getAbsolutePath()+"/resources/");
        if(!carpeta.exists()){
            carpeta.mkdirs();
        }
        final File archivoImageView = new File(carpeta.getAbsolutePath()+"/"+url.hashCode());
        if(reemplazar && archivoImageView.exists()){
            archivoImageView.delete();
        }
        if(archivoImageView.exists()){
            ImageLoader.getInstance().displayImage("file:///" + archivoImageView.getAbsolutePath(), imgContenedor, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // Any failure hides the view, and an out-of-memory failure also calls
                    // manejarMemoria first.
                    if (failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
                        ADCatalogosMilenio.manejarMemoria();
                    }
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The view height keeps the image's aspect ratio at full screen width: for a
                    // 600x400 image on a 1080-pixel screen, 1080*400/600 gives 720. The view's
                    // context must be an Activity for the width lookup.
                    float proporcion = loadedImage.getHeight();
                    int escalan = (int) (ADCatalogosMilenio.getAnchoPantalla((Activity) view.getContext()) * proporcion) / loadedImage.getWidth();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, escalan);
                    view.setLayoutParams(params);
                    imgContenedor.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
        else{
            ImageLoader.getInstance().displayImage(url, imgContenedor, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
                        ADCatalogosMilenio.manejarMemoria();
                    }
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    float proporcion = loadedImage.getHeight();
                    int escalan = (int) (ADCatalogosMilenio.getAnchoPantalla((Activity) view.getContext()) * proporcion) / loadedImage.getWidth();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, escalan);
                    view.setLayoutParams(params);
                    imgContenedor.setImageBitmap(loadedImage);

                    // Only freshly downloaded images are passed, with their url and the cache
                    // folder, to ADSaveImageAsyncTask, and its completion callback does nothing.
                    ADSaveImageAsyncTask guardar = new ADSaveImageAsyncTask(url, carpeta.getAbsolutePath(), new ADSaveImageAsyncTask.ADListenerImageSaved() {
                        @Override
                        public void imageSaved() {

                        }
                    });
                    guardar.execute(new Bitmap[]{loadedImage});

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    public void setNombreBlog(String mNombreBlog){_nombreBlog = mNombreBlog;}

    public void setImagenBlog(String mUrlImagen){ _imagenBlog = mUrlImagen;}

    public String blog(){return  _nombreBlog;}

    public String imagenBlog(){return _imagenBlog;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The blog name and image follow the base fields, and the Parcel constructor reads them
        // back in the same order.
        dest.writeString(this.blog());
        dest.writeString(this.imagenBlog());
    }

    private ADNoticiaMilenioBlog(Parcel in) {
        super(in);
        setNombreBlog(in.readString());
        setImagenBlog(in.readString());
    }

    public static final Parcelable.Creator<ADNoticiaMilenioBlog> CREATOR = new Parcelable.Creator<ADNoticiaMilenioBlog>() {
        @Override
        public ADNoticiaMilenioBlog createFromParcel(Parcel source) {
            return new ADNoticiaMilenioBlog(source);
        }

        @Override
        public ADNoticiaMilenioBlog[] newArray(int size) {
            return new ADNoticiaMilenioBlog[size];
        }
    };
}
