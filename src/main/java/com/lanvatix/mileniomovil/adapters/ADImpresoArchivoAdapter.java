/*
 * Builds ViewPager pages for editions stored on the device, one per element of a JSONArray.
 * instantiateItem inflates a page, reads portada, fecha, edicion and pdf from the element at that
 * position, and loads the cover from external storage in an ADLoadImageAsyncTask. It tags the read
 * and delete buttons with the pdf value, which they pass to the
 * ADListenerMilenioDigitalClickedListener on click. destroyItem removes the same FrameLayout,
 * since the page view itself serves as the pager key.
 */
package com.lanvatix.mileniomovil.adapters;

import android.content.Context;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.lanvatix.tableta.menu.ADLoadImageAsyncTask;
import com.calvidex.Milenio.R;

import org.json.JSONArray;

public class ADImpresoArchivoAdapter extends PagerAdapter {

    private final Context context;
    private JSONArray jsonImp;
    private ADListenerMilenioDigitalClickedListener _onADMilenioDigitalClickedListener;

    /**
     * Receives the pdf value of the page whose read or delete button was tapped; the adapter
     * itself neither opens nor deletes anything.
     */
    public interface ADListenerMilenioDigitalClickedListener{
        public void leerEdicion(String pdf);
        public void borrarEdicion(String pdf);
    }

    public ADImpresoArchivoAdapter(Context ctx, JSONArray jsonInfo, ADListenerMilenioDigitalClickedListener l){
        super();
        context = ctx;
        jsonImp = jsonInfo;
        _onADMilenioDigitalClickedListener = l;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast matches instantiateItem, which returns the inflated FrameLayout as the page's
        // key object.
        container.removeView((FrameLayout) object);
    }

    @Override
    public int getCount() {
        return jsonImp.length();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough because the key returned by instantiateItem is the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup collection, int position) {

        FrameLayout pagina = (FrameLayout) View.inflate(context, R.layout.ad_impreso_archivo, null);
        ImageView imgPortada = (ImageView) pagina.findViewById(R.id.imgPortada);
        TextView edicionT = (TextView) pagina.findViewById(R.id.edicion);
        TextView fechaText = (TextView) pagina.findViewById(R.id.fechaTexto);

        String portada   = jsonImp.optJSONObject(position).optString("portada");
        // fecha must contain at least one '-'; only the first two parts are kept, so "12-05-2015"
        // becomes "12/05".
        String [] p       = jsonImp.optJSONObject(position).optString("fecha").split("-");
        String fecha     = p[0]+"/"+p[1];
        String edicion   = jsonImp.optJSONObject(position).optString("edicion");
        // Cover image of an edition already stored on the device
        String urlPortada = Environment.getExternalStorageDirectory() + "/MilenioEdiciones/images/" + portada;

        // Both callbacks are empty, so a missing file just leaves the ImageView as the layout
        // inflated it.
        ADLoadImageAsyncTask loadImageAsyncTask = new ADLoadImageAsyncTask(urlPortada, imgPortada, new ADLoadImageAsyncTask.OnLoadedImage() {
            @Override
            public void loadedImage() {
            }

            @Override
            public void loadedError() {

            }
        });
        loadImageAsyncTask.execute();

        edicionT.setText(regresaEdicion(edicion));
        fechaText.setText(fecha);

        Button btnLeer = (Button)  pagina.findViewById(R.id.read);

        btnLeer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _onADMilenioDigitalClickedListener.leerEdicion((String)v.getTag());
            }
        });
        // The tag is read when the button is clicked, so setting it after the listener is enough;
        // both buttons carry the same pdf value.
        btnLeer.setTag(jsonImp.optJSONObject(position).opt("pdf"));

        Button btnBorrar = (Button)  pagina.findViewById(R.id.del);
        btnBorrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _onADMilenioDigitalClickedListener.borrarEdicion((String)v.getTag());
            }
        });
        btnBorrar.setTag(jsonImp.optJSONObject(position).opt("pdf"));

        collection.addView(pagina, 0);

        edicionT.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        fechaText.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        btnBorrar.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        btnLeer.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        return pagina;
    }

    /**
     * No pager state is kept: saveState returns null and restoreState ignores its arguments.
     */
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {}

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Maps a three-letter edition code to its display name; optString never gives null, so a
     * missing or unknown code yields an empty string rather than an exception from the String
     * switch.
     */
    private String regresaEdicion(String edicion){
        String titulo = "";

        switch(edicion){
            case "Nac":
                titulo = "Nacional";
                break;
            case "Emx":
                titulo = "Estado de México" ;
                break;
            case "Hgo":
                titulo = "Hidalgo" ;
                break;
            case "Jal":
                titulo = "Jalisco" ;
                break;
            case "Lag":
                titulo = "Laguna" ;
                break;
            case "Leo":
                titulo = "León" ;
                break;
            case "Mty":
                titulo = "Monterrey" ;
                break;
            case "Pue":
                titulo = "Puebla" ;
                break;
            case "Pac":
                titulo = "Pacífico" ;
                break;
            case "Tam":
                titulo = "Tampico" ;
                break;
        }
        return titulo;
    }
}
