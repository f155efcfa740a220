/*
 * Lists supplement editions through a BaseAdapter, one row per element of a JSONArray. getView
 * reuses or inflates the same layout used by ADImpresoArchivoAdapter and reads portada, fecha,
 * edicion and pdf from the element. It loads the cover over the network with Picasso and wires the
 * read and delete buttons to the shared ADListenerMilenioDigitalClickedListener through their pdf
 * tags. getItem and getItemId return fixed values, so callers reach row data only through these
 * buttons.
 */
package com.lanvatix.mileniomovil.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;
import com.calvidex.Milenio.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;

public class ADImpresoArchivoAdapterSuplementos extends BaseAdapter {

    private final Context context;
    private JSONArray jsonImp;
    private ADImpresoArchivoAdapter.ADListenerMilenioDigitalClickedListener _onADMilenioDigitalClickedListener;

    public ADImpresoArchivoAdapterSuplementos(Context ctx, JSONArray jsonInfo, ADImpresoArchivoAdapter.ADListenerMilenioDigitalClickedListener l){
        super();
        context = ctx;
        jsonImp = jsonInfo;
        _onADMilenioDigitalClickedListener = l;
    }

    @Override
    public int getCount() {
        return jsonImp.length();
    }

    @Override
    public Object getItem(int i) {
        // Always null; the JSON element is not exposed through the adapter.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        View pagina = view;

        // A recycled row gets new listeners and new tags below, so its buttons report the pdf of
        // the current position, not the one it showed before.
        if(pagina == null){
            pagina = View.inflate(context, R.layout.ad_impreso_archivo, null);
        }

        ImageView imgPortada = (ImageView) pagina.findViewById(R.id.imgPortada);
        TextView edicionT = (TextView) pagina.findViewById(R.id.edicion);
        TextView fechaText = (TextView) pagina.findViewById(R.id.fechaTexto);

        String portada    = jsonImp.optJSONObject(position).optString("portada");
        // Same rule as the pager adapter: fecha needs at least one '-', and "12-05-2015" is shown
        // as "12/05".
        String [] p        = jsonImp.optJSONObject(position).optString("fecha").split("-");
        String fecha      = p[0]+"/"+p[1];
        String edicion    = jsonImp.optJSONObject(position).optString("edicion");
        // The cover name from the JSON is appended to a fixed remote base path, unlike the pager
        // adapter's local storage path.
        String urlPortada = "http://media.example/archivos/portadas/"+portada;

        // The placeholder drawable is shown while the cover for this position downloads.
        Picasso.with(pagina.getContext()).
                load(urlPortada).
                placeholder(R.drawable.img_imagen_no_encontrada).
                into(imgPortada);

        edicionT.setText(regresaEdicion(edicion));
        fechaText.setText(fecha);

        Button btnLeer = (Button)  pagina.findViewById(R.id.read);

        btnLeer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _onADMilenioDigitalClickedListener.leerEdicion((String)v.getTag());
            }
        });
        btnLeer.setTag(jsonImp.optJSONObject(position).opt("pdf"));

        Button btnBorrar = (Button)  pagina.findViewById(R.id.del);
        btnBorrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _onADMilenioDigitalClickedListener.borrarEdicion((String)v.getTag());
            }
        });
        btnBorrar.setTag(jsonImp.optJSONObject(position).opt("pdf"));

        btnBorrar.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        btnLeer.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        edicionT.setTypeface(ADFuentes.get_fuenteAMPLIT01());
        fechaText.setTypeface(ADFuentes.get_fuenteAMPLIT01());

        return pagina;
    }

    /**
     * Same code-to-name mapping as ADImpresoArchivoAdapter, written as an equals chain; an unknown
     * or missing code gives an empty string, and optString never hands it null.
     */
    private String regresaEdicion(String edicion){
        String titulo = "";

        if(edicion.equals("Nac")){
            titulo = "Nacional";
        }else if(edicion.equals("Emx")){
            titulo = "Estado de México" ;
        }else if(edicion.equals("Hgo")){
            titulo = "Hidalgo" ;
        }else if(edicion.equals("Jal")){
            titulo = "Jalisco" ;
        }else if(edicion.equals("Lag")){
            titulo = "Laguna" ;
        }else if(edicion.equals("Leo")){
            titulo = "León" ;
        }else if(edicion.equals("Mty")){
            titulo = "Monterrey" ;
        }else if(edicion.equals("Pue")){
            titulo = "Puebla" ;
        }else if(edicion.equals("Pac")){
            titulo = "Pacífico" ;
        }else if(edicion.equals("Tam")){
            titulo = "Tampico" ;
        }
        return titulo;
    }
}
