/*
 * Supplies the rows of an edge-screen list widget built from a news collection passed in the
 * intent. `onDataSetChanged` downloads the currently selected section's headlines and blocks until
 * they arrive or a timeout passes. When the collection is empty, `getCount` falls back to parsing
 * the JSON cached in the private file "EdgeFeeds". `getViewAt` builds each row with a shortened
 * title and a fill-in intent carrying the news id.
 */
package com.lanvatix.admodelostpls.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.lanvatix.admodelostpls.utils.ADCocktailProvider.ADCocktailFeedsProvider;
import com.lanvatix.admodelostpls.utils.ADCocktailProvider.ADColeccionFeedsEdge;
import com.lanvatix.mileniomovil.admodelos.ADMediaNoticia;
import com.calvidex.Milenio.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class CallsListEdgeRemoteView implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Used for file access and for the package name that `RemoteViews` needs.
     */
    private Context _contexto;
    /**
     * The same Intent instance serves as the fill-in for every row, and its extras are rewritten
     * on each `getViewAt` call.
     */
    private Intent _intent;
    private ADColeccionFeedsEdge _coleccionFeedsEdge;

    public CallsListEdgeRemoteView(Context contexto, Intent intent) {
        _contexto           = contexto;
        _intent             = intent;
        // The intent must carry a bundle "ColeccionBundle" holding a parcelable "Coleccion"; if
        // either is missing, this line throws.
        _coleccionFeedsEdge = intent.getExtras().getBundle("ColeccionBundle").getParcelable("Coleccion");

        Log.e("Soy la coleccion", ""+"-"+_coleccionFeedsEdge.get_listaNoticias().size());
    }

    /**
     * Reads the private file "EdgeFeeds" one byte at a time, and each byte becomes one char, and
     * adds its news to the collection. Errors are printed, not thrown.
     */
    public void obtenerArchivo(Context _context){
        FileInputStream fin = null;
        try{
            fin = _context.openFileInput("EdgeFeeds");
            String temp="";
            int c;
            while( (c = fin.read() ) != -1){
                temp = temp + Character.toString((char)c);
            }
            // The whole file content is parsed as one JSON array.
            set_listaNoticias(temp);

        }catch(FileNotFoundException e){

            e.printStackTrace();

        }catch(IOException e){

            e.printStackTrace();
        }finally{
            if(fin != null){
                try{
                    fin.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends to the existing collection without clearing it. Entries whose "titulo" is missing or
     * empty are skipped; for example, `[{"titulo":"A"},{"titulo":""}]` adds one item.
     */
    public void set_listaNoticias(String res) {
        if(res!=""){
            try {
                JSONArray jsonarra = new JSONArray(res);
                for (int i = 0; i < jsonarra.length(); i++) {
                    if (!jsonarra.getJSONObject(i).optString("titulo", "").equals("")) {
                        _coleccionFeedsEdge.get_listaNoticias().add(new ADMediaNoticia(jsonarra.getJSONObject(i)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        if(_coleccionFeedsEdge != null || _coleccionFeedsEdge.get_listaNoticias().size() != 0){
            // Fetches the URL of the currently selected section. The callback replaces the whole
            // collection. The host expects the data to be ready when this returns, so it waits
            // for the download (a failed download never calls back: the wait then times out).
            final CountDownLatch descarga = new CountDownLatch(1);
            // The URL comes from the static section list, indexed by the static current-section
            // value.
            _coleccionFeedsEdge.actualizarLista(new ADCocktailFeedsProvider.descargaTitularesListener() {
                @Override
                public void descargaTerminada(ADColeccionFeedsEdge _listaNoticias) {
                    // The field is swapped for the downloaded collection before the latch is
                    // released.
                    _coleccionFeedsEdge=_listaNoticias;
                    descarga.countDown();
                }
            }, ADCocktailFeedsProvider._coleccionSeccionesEdge.get(ADCocktailFeedsProvider._seccionActual).get_url());
            try {
                // The timeout result is not checked. On a timeout the factory continues with the
                // collection it holds at that moment, and a late callback can still replace it
                // afterwards.
                descarga.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        int size =0;
        if(_coleccionFeedsEdge!=null){
            // Only an empty collection reads the cached file, and the size is then taken after the
            // file's items have been added.
            if(_coleccionFeedsEdge.get_listaNoticias().size()==0){
                obtenerArchivo(_contexto);
                size = _coleccionFeedsEdge.get_listaNoticias().size();
            }else{
                size = _coleccionFeedsEdge.get_listaNoticias().size();
            }
        }
        return size;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(_contexto.getPackageName(), R.layout.ad_adapter_edge_titulares);
        // With an empty collection, the row is returned with no text and no click intent.
        if (_coleccionFeedsEdge.get_listaNoticias().size() != 0) {
            _intent.putExtra("ELENTOLISTA", position);
            String titulo = _coleccionFeedsEdge.get_listaNoticias().get(position).titulo();
            // Titles longer than 65 characters keep their first 65 characters plus "...", so a
            // 70-character title becomes 68 characters.
            if (_coleccionFeedsEdge.get_listaNoticias().get(position).titulo().length() > 65) {
                titulo = titulo.substring(0, 65) + "...";
            }
            row.setTextViewText(R.id.tituloNota, titulo);

            Bundle bundle = new Bundle();
            // The tapped news id travels in the bundle "extra", together with an empty "msj" and
            // "inicia" set to true.
            bundle.putString("id", _coleccionFeedsEdge.get_listaNoticias().get(position).idMedia());
            bundle.putString("msj", "");
            bundle.putBoolean("inicia", true);
            _intent.putExtra("extra", bundle);
            // The host merges this fill-in intent into the list's click template when the row is
            // tapped.
            row.setOnClickFillInIntent(R.id.notaContenedor, _intent);
        }
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        Log.e("Cargando..", "Estoy cargando");
        // This placeholder layout is shown while a row is still being built.
        return new RemoteViews(_contexto.getPackageName(), R.layout.ad_adapter_edge_cargar_lista);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are reported as not stable.
        return false;
    }
}
