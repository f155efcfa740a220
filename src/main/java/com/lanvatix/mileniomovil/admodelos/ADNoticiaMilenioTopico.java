/*
 * Represents a topic news item whose detail and related stories are fetched in two chained
 * downloads. setNoticiaConConversion fills the id, title and thumbnail, and builds the detail URI
 * from a template. descargaNoticia downloads that URI, and setDetalleConConversion parses the
 * response and starts a second download of the related-stories URI. onADDownloadThreadFinished
 * parses that list, sets a five-minute expiry and only then notifies the listener. The listener
 * saved in descargaNoticia is shared state that this last callback depends on.
 */
package com.lanvatix.mileniomovil.admodelos;

import com.lanvatix.mileniomovil.interfaces.ADListenerNoticiaFinished;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADNoticiaMilenioTopico extends ADNoticiaMilenio {

    private URI _uriRelacionadas;

    public ADNoticiaMilenioTopico(JSONObject dato, ADTipoNoticia nTipoNoticia,
            Map<String, Object> equivalencias, String pubInt) {
        super(dato, nTipoNoticia, equivalencias, pubInt, "");
    }

    @Override
    protected JSONObject obtenerJsonConConversiones(JSONObject nJson) {
        return nJson;
    }

    // ================================ //
    // Override metodos principales //
    // ================================ //

    @Override
    protected void setNoticiaConConversion(JSONObject dato) {
        setNoticiaValida(false);
        setIdNoticia(dato.optString(equivalencias().get("idNoticia"),
                ""));
        // Falls back to the "identificador" field when the mapped id is empty.
        if (idNoticia() == null || idNoticia().equals(""))
            setIdNoticia(dato.optString("identificador"));
        setTitulo(dato.optString(equivalencias().get("titulo"), ""));

        JSONObject infoThumb = dato
                .optJSONObject(equivalencias().get("thumbnail"));
        // The thumbnail is set only when the mapped thumbnail object exists. Its "thumbnail" and
        // "medium" fields supply the two image values.
        if (infoThumb != null) {
            ADMediaNoticia media = new ADMediaNoticia("", infoThumb
                    .optString("thumbnail"), infoThumb
                    .optString("medium"), true);
            setThumbnail(media);
        }
        // The "url" mapping is a template whose "#" is replaced by the id, so "topico/#" with the
        // id "42" becomes "topico/42".
        setUriNoticia(equivalencias().get("url").replace("#",
                idNoticia()));
    }

    @Override
    protected void setDetalleConConversion(JSONObject dato) {
        setResumen(dato
                .optString(equivalenciasDetalle().get("resumen"), ""));
        // The related-stories URI must be set before obtenerRelacionadas runs, because that
        // download reads it.
        setUriRelacionadas(equivalenciasDetalle().get("relacionadas")
                .replace("#", idNoticia()));
        setMediaConConversion(dato.optJSONArray(equivalenciasDetalle()
                .get("media")));
        obtenerRelacionadas();
    }

    @Override
    public void descargaNoticia(ADListenerNoticiaFinished listener) {
        // An item that is still valid answers at once without downloading. Otherwise the listener
        // is stored first, because it is only called after the second download finishes in
        // onADDownloadThreadFinished.
        if (vigente()) {
            listener.onADNoticiaFinishedSucces(this);
        } else {
            _onADNoticiaFinishedListener = listener;
            ADDownloadThread hiloDescarga = new ADDownloadThread(
                    new ADDownloadThread.ADListenerDownloadThreadFinished() {

                        @Override
                        public void onADDownloadThreadFinished(String res) {
                            JSONObject json;
                            try {
                                json = new JSONObject(res);
                                setDetalleConConversion(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onError();
                            }
                        }
                    });
            hiloDescarga.execute(uriNoticia());
        }
    }

    @Override
    protected void setUriNoticia(String nUri) {
        try {
            this._uriNoticia = new URI(nUri);
        } catch (URISyntaxException e) {
            // URI invalida: se conserva la anterior
        }
    }

    @Override
    protected void setRelacionadas(JSONArray dato) {
        // The existing list is cleared and reused, and a null array leaves it empty. Each element
        // becomes an ADNoticiaMilenio built with the "titulares" conversion.
        if (_relacionadas == null)
            _relacionadas = new LinkedList<>();
        else
            _relacionadas.clear();

        if (dato != null) {

            for (int s = 0; s < dato.length(); s++) {
                ADNoticiaMilenio nRel = new ADNoticiaMilenio(dato
                        .optJSONObject(s), ADTipoNoticia.ADTipoNoticiaMilenio,
                        ADConversiones.obtenerConversion("titulares"),
                        _pubInterior, "");
                agregaRelacionada(nRel);
            }
        }
    }

    protected void setUriRelacionadas(String uri) {
        try {
            this._uriRelacionadas = new URI(uri);
        } catch (URISyntaxException e) {
            // URI invalida: se conserva la anterior
        }
    }

    protected URI uriRelacionadas() {
        return _uriRelacionadas;
    }

    @Override
    public void onADDownloadThreadFinished(String out) {
        try {
            setRelacionadas(new JSONArray(out));
            // The expiry is set to five minutes from now only after a successful parse. A
            // malformed response calls onError, and the listener never receives the success
            // callback.
            _calendar = Calendar.getInstance();
            _calendar.add(Calendar.MINUTE, 5);
            _horaCaducidad = _calendar.getTime();
            _onADNoticiaFinishedListener.onADNoticiaFinishedSucces(this);
        } catch (JSONException e) {
            e.printStackTrace();
            onError();
        }
    }

    // ============================= //
    // metodos secundarios de clase //
    // ============================= //
    private void obtenerRelacionadas() {
        // Registers this object as the download listener, so the response arrives in
        // onADDownloadThreadFinished.
        ADDownloadThread hiloDescarga = new ADDownloadThread(this);
        hiloDescarga.execute(uriRelacionadas());
    }
}
