/*
 * Feeds a ViewPager with one page per entry of a JSON array of stored editions. instantiateItem
 * inflates a page, fills in the cover, the edition title and a month label from the entry at that
 * position, and tags both buttons with the entry's "pdf" value. Clicking a button hands that value
 * to the listener's leerEdicion or borrarEdicion. The cover is read from external storage by an
 * ADLoadImageAsyncTask. The page view itself is the pager key, and no paging state is saved or
 * restored.
 */
package com.lanvatix.tableta.impreso;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.tableta.menu.ADLoadImageAsyncTask;
import com.calvidex.Milenio.R;

import org.json.JSONArray;

public class ADImpresoArchivoAdapter extends PagerAdapter{

    /**
     * Loaded on the first instantiateItem call and reused by every later page.
     */
    private Typeface _fuente;
    private JSONArray jsonImp;
    private final Context context;
    private OnADMilenioDigitalClickedListener _onADMilenioDigitalClickedListener;


    public ADImpresoArchivoAdapter(Context ctx, JSONArray jsonInfo,OnADMilenioDigitalClickedListener listener) {
        context = ctx;
        jsonImp = jsonInfo;
        _onADMilenioDigitalClickedListener=listener;
    }
    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The object is the FrameLayout returned by instantiateItem, so the cast holds.
        collection.removeView((FrameLayout) view);
    }
    @Override
    public int getCount() {
        // The page count follows the array length each time the pager asks.
        return jsonImp.length();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so identity is the match test.
        return view == object;

    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        FrameLayout pagina = (FrameLayout)View.inflate(context, R.layout.ad_impreso_archivo_tableta, null);
        if (_fuente == null) _fuente = Typeface.createFromAsset(pagina.getContext().getAssets(), "fonts/AMPLIT02.OTF");
        ImageView  imgPortada = (ImageView) pagina.findViewById(R.id.imgPortada);
        TextView edicionT = (TextView)pagina.findViewById(R.id.edicion);
        TextView fechaText = (TextView)pagina.findViewById(R.id.fechaTexto);
        fechaText.setTypeface(_fuente);
        edicionT.setTypeface(_fuente);

        String portada = jsonImp.optJSONObject(position).optString("portada");
        String fecha = jsonImp.optJSONObject(position).optString("fecha");
        // Expects at least one hyphen: a value shaped yyyy-mm-dd becomes yyyy/mm. Without a
        // hyphen, partes[1] throws ArrayIndexOutOfBoundsException.
        String[] partes = fecha.split("-");
        fecha = partes[0] + "/" + partes[1];
        String edicion = jsonImp.optJSONObject(position).optString("edicion");

        // Cover files are looked up under MilenioEdiciones/images on external storage, by the file
        // name held in "portada".
        String urlPortada = Environment.getExternalStorageDirectory() +
                "/" + "MilenioEdiciones" + "/" + "images" + "/" + portada;

        ADLoadImageAsyncTask loadImageAsyncTask = new ADLoadImageAsyncTask(urlPortada, imgPortada,new ADLoadImageAsyncTask.OnLoadedImage() {
            @Override
            public void loadedImage() {
                Log.e("MilenioImpreso","------entro-loader----->>> ");
            }

            @Override
            public void loadedError() {

            }});

        // The image loads off the UI thread, so the page is returned before the cover appears.
        loadImageAsyncTask.execute();
        edicionT.setText(regresaEdicion(edicion));
        fechaText.setText(fecha);

        Button btnLeer =(Button) pagina.findViewById(R.id.read);
        btnLeer.setTypeface(_fuente);
        btnLeer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the entry's "pdf" value, which is set just below, before any click
                // can happen.
                _onADMilenioDigitalClickedListener.leerEdicion((String)v.getTag());
            }
        });
        btnLeer.setTag(jsonImp.optJSONObject(position).opt("pdf"));
        Button btnBorrar =(Button) pagina.findViewById(R.id.del);
        btnBorrar.setTypeface(_fuente);
        btnBorrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _onADMilenioDigitalClickedListener.borrarEdicion((String)v.getTag());
            }
        });
        btnBorrar.setTag(jsonImp.optJSONObject(position).opt("pdf"));
        // Index 0 puts the new page first among the container's children.
        collection.addView(pagina,0);
        return pagina;
    }

    /**
     * Maps a three-letter edition code to its display name by exact, case-sensitive match. For
     * example "Mty" gives "Monterrey", and any unlisted code gives an empty string.
     */
    private String regresaEdicion(String edicion)
    {
        String titulo = "";

        if(edicion.equals("Nac"))
        {
            titulo = "Nacional";
        }else if(edicion.equals("Emx"))
        {
            titulo = "Estado de México";
        }else if(edicion.equals("Hgo"))
        {
            titulo = "Hidalgo";
        }else if(edicion.equals("Jal"))
        {
            titulo = "Jalisco";
        }else if(edicion.equals("Lag"))
        {
            titulo = "Laguna";
        }else if(edicion.equals("Leo"))
        {
            titulo = "León";
        }else if(edicion.equals("Mty"))
        {
            titulo = "Monterrey";
        }else if(edicion.equals("Pue"))
        {
            titulo = "Puebla";
        }else if(edicion.equals("Pac"))
        {
            titulo = "Pacífico";
        }else if(edicion.equals("Tam"))
        {
            titulo = "Tampico";
        }
        return titulo;
    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter keeps no state of its own across saved instance states.
        return null;
    }


    public interface OnADMilenioDigitalClickedListener{
        void leerEdicion(String item);
        void borrarEdicion(String item);
    }
}
