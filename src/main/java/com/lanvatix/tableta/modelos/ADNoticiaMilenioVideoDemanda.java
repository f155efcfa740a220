/*
 * Models an on-demand video playlist read from JSON. The parent gets the fixed id "demanda", which
 * parsing replaces with the playlist id. descargaNoticia downloads the playlist through
 * ADDownloadThread unless a previous result is under five minutes old. onADDownloadThreadFinished
 * turns the JSON array into at most ten related video items, sets the expiry and notifies the
 * stored listener. Parceling adds the title, summary, edition, share URL, URI and type after the
 * parent's fields.
 */
package com.lanvatix.tableta.modelos;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.lanvatix.tableta.utilis.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADNoticiaMilenioVideoDemanda extends ADNoticiaMilenio {

    /**
     * Propiedades privadas
     */
    private ADDownloadThread _hiloDescarga;
    private URI _uriNoticia;
    /**
     * Replaced on each descargaNoticia call, and the download callback notifies whichever listener
     * was stored last.
     */
    private ADNoticia.OnADNoticiaFinishedListener _onADNoticiaFinishedListener;
    private Calendar _calendar;
    /**
     * Null until the first successful download, which forces that first call to download.
     */
    private Date _horaCaducidad;

    public ADNoticiaMilenioVideoDemanda(JSONObject nNoticia,
                                        ADTipoNoticia nTipoNoticia,
                                        ADTageoAplicacion nTageoAplicacion) {
        super("demanda",
                nTipoNoticia,
                true,
                nTageoAplicacion);
        setNoticiaConConversion(nNoticia);
    }

    @Override
    public URI uriNoticia() {
        return _uriNoticia;
    }

    @Override
    public String urlCompartir() {
        return _urlCompartir;
    }

    @Override
    protected void agregaRelacionada(ADNoticia nRel) {
        // Creates the list on first use and only appends. Clearing is done in
        // onADDownloadThreadFinished.
        if (this._relacionadas == null) {
            this._relacionadas = new LinkedList<ADNoticia>();
        }
        this._relacionadas.add(nRel);
    }

    @Override
    protected void setNoticiaConConversion(JSONObject nNoticia) {

        // Marked valid unconditionally once parsed.
        setNoticiaValida(true);
        // A missing id_playlist gives "0". For example, 5678 gives the id "5678" and a URI ending
        // "endemanda/5678.json".
        this.setIdNoticia(String.valueOf(nNoticia.optInt("id_playlist", 0)));
        this.setTitulo(nNoticia.optString("title",""));
        this.setResumen(nNoticia.optString("description",""));
        this.setSeccion(nNoticia.optString("author",""));
        this.setUriNoticia(idNoticia());
        this.setThumbnail(new ADMediaNoticia(idNoticia(), nNoticia.optString("thumbnail", ""), "", true));
        // The share URL is a playlist-lookup query whose playlist_id is this item's id.
        this.setUrlCompartir("http://api.brightcove.com/services/library?command=find_playlist_by_id&token="+
                "YOUR_BRIGHTCOVE_TOKEN"+
                "&media_delivery=http&playlist_fields=videos&video_fields=id,name,THUMBNAILURL,SHORTDESCRIPTION,FLVURL,videoStillURL,tags"+
                "&playlist_id=" + idNoticia());
    }

    @Override
    protected void setUriNoticia(String nUri) {
        try {
            // A syntax error is swallowed, leaving the URI as it was.
            this._uriNoticia = new URI("http://www.periodico.example/appservices/television/endemanda/" + nUri + ".json");
        } catch (URISyntaxException e) {
        }
    }

    @Override
    public String descripcion() {
        String info = "";
        info += " \n/ ----------------------------- Noticia ------------------------------- /";
        info += " \n/ id:" + this.idNoticia();
        info += " \n/ urlnoticia:" + this.uriNoticia();
        info += " \n/ urlcompartir:" + this.urlCompartir();
        info += " \n/ titulo:" + this.titulo();
        info += " \n/ resumen:" + this.resumen();
        info += " \n/ edicion:" + this.edicion();
        info +=  this.thumbnail() != null ? this.thumbnail().descripcion() : " \n/ No tiene thumbnail";
        return info;
    }

    @Override
    protected void setRelacionadas(JSONArray nRelacionadas) {
        if (nRelacionadas != null) {
            // Stops after ten entries: from 15 entries only indexes 0 to 9 are added. Each video
            // gets this playlist's title as its program.
            for (int s = 0; s < nRelacionadas.length() && s != 10; s++) {
                ADNoticiaMilenio nRel	= new ADNoticiaMilenioVideo(
                        nRelacionadas.optJSONObject(s),
                        ADTipoNoticia.ADTipoNoticiaVideo,
                        _tageoAplicacion,
                        this.titulo());
                this.agregaRelacionada(nRel);
            }
        } else {
            // A null array is only logged, and the list is left unchanged.
            Log.e("No hay relacionadas-->", " no hay relacionadas");
        }
    }

    @Override
    public void descargaNoticia(ADNoticia.OnADNoticiaFinishedListener nListener) {
        Log.e("Descargar Noticia-->","Descargate");
        _onADNoticiaFinishedListener = nListener;
        _calendar			= Calendar.getInstance();
        Date mFechaActual	= _calendar.getTime();
        // A positive compareTo means now is past the expiry. A download at 10:00 sets 10:05, so a
        // call at 10:03 answers at once and a call at 10:06 downloads again.
        if (_horaCaducidad == null || mFechaActual.compareTo(_horaCaducidad) > 0) {
            _hiloDescarga = new ADDownloadThread(this);
            // The download runs asynchronously, and its result arrives in
            // onADDownloadThreadFinished.
            _hiloDescarga.execute(this.uriNoticia());
        } else {
            _onADNoticiaFinishedListener.onADNoticiaFinishedSucces(this);
        }
    }

    @Override
    public void onADDownloadThreadFinished(String nRes) {
        Log.e("DownloadFIniched","FINIAD");
        // A null result calls onError without setting an expiry, so the next call retries.
        if (nRes != null) {
            try {
                // The response must be a top-level JSON array. An object throws JSONException and
                // leads to onError.
                JSONArray noticiaJSON = new JSONArray(nRes);
                // Clearing is needed because agregaRelacionada only appends.
                if (this._relacionadas != null) {
                    this._relacionadas.clear();
                }
                setRelacionadas(noticiaJSON);
                _calendar = Calendar.getInstance();
                // The expiry is the current time plus five minutes.
                _calendar.add(Calendar.MINUTE, 5);
                _horaCaducidad	= _calendar.getTime();
                _onADNoticiaFinishedListener.onADNoticiaFinishedSucces(this);
            } catch (JSONException e1) {
                e1.printStackTrace();
                onError();
            }
        } else {
            onError();
        }
        // The tag strings are rebuilt after both success and error.
        completaCadenasNotica();
    }

    @Override
    public void completaCadenasNotica() {
        if (_tageoAplicacion != null) {
            ADTag tagAnalytics 		= _tageoAplicacion.get_analytics();
            ADTag tagComscore 	= _tageoAplicacion.get_comscore();

            if (tagAnalytics != null) {
                String cadenaMarcar = tagAnalytics.get_detalle();
                if (cadenaMarcar != null && cadenaMarcar.contains("#idNoticia")) {
                    cadenaMarcar = cadenaMarcar.replace("#idNoticia", this.idNoticia());
                    set_marcarAnalatyc(cadenaMarcar);
                }
            } if (tagComscore != null) {
                String cadenaMarcar = tagComscore.get_detalle();
                if (cadenaMarcar != null) {
                    if (cadenaMarcar != null) {
                        // #programa takes the cleaned playlist title. Otherwise only the bare
                        // token is removed, and its dot stays.
                        if(cadenaMarcar.contains("#programa") && this.titulo() != null && !this.titulo().equals("")) {
                            cadenaMarcar	= cadenaMarcar.replace("#programa", ADCatalogosMilenio.eliminarCaracteres(ADCatalogosMilenio.limpiarCadena((this.titulo().replace(" ", "_")))));
                            set_marcarComscore(cadenaMarcar);
                        } else {
                            cadenaMarcar	= cadenaMarcar.replace("#programa", "");
                        }
                        // Any ".#titulo" segment is dropped, so no title reaches this string.
                        if (cadenaMarcar.contains("#titulo")) {
                            cadenaMarcar = cadenaMarcar.replace(".#titulo", "");
                        }
                        set_marcarComscore(cadenaMarcar);
                    }
                }
            }

        }
    }


    /**
     * The read order must match writeToParcel: parent fields, then title, summary, edition, share
     * URL, URI and type.
     */
    private ADNoticiaMilenioVideoDemanda(Parcel in) {
        super(in);
        this.setTitulo(in.readString());
        this.setResumen(in.readString());
        this.setEdicion(in.readString());
        this.setUrlCompartir(in.readString());
        // Reading the URI string keeps the parcel position aligned. The URI is then rebuilt from
        // the id.
        this.setUriNoticia(in.readString());
        this.setUriNoticia(idNoticia());
        // ADTipoNoticia's class loader is needed to rebuild the type.
        ADTipoNoticia tipo = in.readParcelable(ADTipoNoticia.class.getClassLoader());
        this.setTipo(tipo);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.titulo());
        dest.writeString(this.resumen());
        dest.writeString(this.edicion());
        dest.writeString(this.urlCompartir());
        dest.writeString(this.uriNoticia().toString());
        dest.writeParcelable(this.tipo(), flags);
    }

    public static final Parcelable.Creator<ADNoticiaMilenioVideoDemanda> CREATOR = new Parcelable.Creator<ADNoticiaMilenioVideoDemanda>() {

        @Override
        public ADNoticiaMilenioVideoDemanda[] newArray(int size) {
            return new ADNoticiaMilenioVideoDemanda[size];
        }

        @Override
        public ADNoticiaMilenioVideoDemanda createFromParcel(Parcel source) {
            return new ADNoticiaMilenioVideoDemanda(source);
        }
    };
}
