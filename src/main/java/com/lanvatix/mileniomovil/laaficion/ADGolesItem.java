/*
 * Model of one goles entry (a date, a team or a table) built from a JSON object; it fetches its
 * detail rows on demand and caches them for five minutes. actualiza either answers the listener at
 * once while the cache is valid or starts an ADDownloadThread on the item's URI. The download
 * calls back onADDownloadThreadFinished, which parses the JSON array into ADGolesRow or
 * ADGolesTablaRow objects in the shared list, sets a new expiry and notifies the stored listener.
 * Only the title, type, current flag, thumbnail and URI survive parcelling.
 */
package com.lanvatix.mileniomovil.laaficion;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.interfaces.ADListenerGolesItem;
import com.lanvatix.mileniomovil.utils.ADDownloadThread;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADGolesItem implements ADDownloadThread.ADListenerDownloadThreadFinished, Parcelable{



	//Variables y constantes

	private ADGolesTipoItem _tipo;
	private JSONObject _jsonRaw;
	private String _titulo;
	private String _urlImagen;
	private boolean _actual;
	private URI _uri;
	private Calendar _calendar;
	private Date _horaCaducidad;
	/**
	 * Detail rows from the last successful download: ADGolesTablaRow for the table type,
	 * ADGolesRow otherwise.
	 */
	private LinkedList<Object> _datos;
	private ADListenerGolesItem _onADGolesItemListener;

	//Constructores

	public ADGolesItem(JSONObject json, ADGolesTipoItem tipo){

		_jsonRaw = json;
		_tipo = tipo;
		_datos = new LinkedList<Object>();
		configuraItem();
	}

	//Metodos privados

	private void configuraItem(){

		switch (_tipo) {

		case ADGolesTipoFecha:{

			// For a name such as "Jornada 5" the title becomes " 5", because the substring starts
			// at the first space and keeps it; a name without a space is used whole.
			if((_jsonRaw.optString("nombre")).contains(" ")) setTitulo(_jsonRaw.optString("nombre").substring(_jsonRaw.optString("nombre").indexOf(" "))); else setTitulo(_jsonRaw.optString("nombre"));
			setActual(_jsonRaw.optBoolean("actual"));
			setUri(_jsonRaw.optString("documento"));
		}
		break;
		case ADGolesTipoEquipo:{

			setTitulo(_jsonRaw.optString("nombre"));
			// Only the team type sets a thumbnail; the other types leave it null.
			setUrlThumb(_jsonRaw.optString("img"));
			setUri(_jsonRaw.optString("documento"));
		}	

		break;
		case ADGolesTipoTabla:{

			if((_jsonRaw.optString("nombre")).contains(" ")) setTitulo(_jsonRaw.optString("nombre").substring(_jsonRaw.optString("nombre").indexOf(" "))); else setTitulo(_jsonRaw.optString("nombre"));
			setActual(_jsonRaw.optBoolean("actual"));
			setUri(_jsonRaw.optString("documento"));
		}
		break;
		}
	}

	//Metodos públicos

	public LinkedList<Object> lista(){

		return _datos;
	}

	public ADGolesTipoItem tipo(){

		return _tipo;
	}

	private void setTitulo(String nTitulo){

		_titulo = nTitulo;
	}

	public String titulo(){

		return _titulo;
	}

	private void setActual(boolean nActual){

		_actual = nActual;
	}

	public boolean actual(){

		return _actual;
	}

	private void setUri(String nUri){

		// An unparsable string leaves the previous URI, or null, in place.
		try {
			_uri = new URI(nUri);

		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	private void setUrlThumb(String nUrl){

		_urlImagen = nUrl;
	}

	public String urlThumb(){

		return _urlImagen;
	}

	/**
	 * The listener is kept in a field, so a second call before a download finishes replaces the
	 * listener that gets notified.
	 */
	public void actualiza(ADListenerGolesItem listener){

		if(vigente()){

			listener.onADGolesItenFinished();
		}else{

			_onADGolesItemListener = listener;

			ADDownloadThread download = new ADDownloadThread(this);
			download.execute(_uri);
		}
	}

	protected void actualizaVigencia(){

		_calendar = Calendar.getInstance();

		int _minVigencia = 5;

		// Example: refreshed at 10:00, the rows stay valid until 10:05.
		_calendar.add(Calendar.MINUTE, _minVigencia);
		_horaCaducidad = _calendar.getTime();
	}

	private boolean vigente(){

		boolean valor = true;

		_calendar = Calendar.getInstance();
		Date actual = _calendar.getTime();

		// The comparison is strictly greater, so a call exactly at the expiry still counts as
		// valid; an item that was never refreshed has no expiry and always downloads.
		if(_horaCaducidad == null || actual.compareTo(_horaCaducidad)>0){

			valor = false;
		}
		return valor;
	}

	//Metodos implmentados

	@Override
	public void onADDownloadThreadFinished(String res) {

		JSONArray array = null;
		try {
			if(res != null)
				array = new JSONArray(res);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// When the response cannot be parsed, the previous rows and the old expiry are kept and
		// the listener is still called.
		if(array != null){

			if(_tipo == ADGolesTipoItem.ADGolesTipoTabla){

				configuraItemsTabla(array);
			}else{

				configuraItems(array);
			}
		}else{

			_onADGolesItemListener.onADGolesItenFinished();
		}
	}

	private void configuraItems(JSONArray array){

		_datos.clear();

		for(int j=0; j<array.length();j++){

			_datos.add(new ADGolesRow(array.optJSONObject(j), _tipo));
		}

		// The expiry moves only after the rows are rebuilt, and the listener runs last so it sees
		// the new list.
		actualizaVigencia();
		_onADGolesItemListener.onADGolesItenFinished();
	}

	private void configuraItemsTabla(JSONArray array){

		_datos.clear();

		for(int j=0; j<array.length();j++){

			_datos.add(new ADGolesTablaRow(array.optJSONObject(j), _tipo));
		}

		actualizaVigencia();
		_onADGolesItemListener.onADGolesItenFinished();

	}
	
	//Parcelable
	
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields must be read in the order writeToParcel writes them. The JSON, rows and expiry
     * are not parcelled, so an unparcelled item starts with an empty list and no expiry.
     */
    protected ADGolesItem(Parcel in) {
        _tipo = in.readParcelable(ADGolesTipoItem.class.getClassLoader());
        _titulo = in.readString();
        _actual = in.readByte() != 0;
        _urlImagen = in.readString();
        String uri = in.readString();
        if (uri != null) setUri(uri);
        _datos = new LinkedList<Object>();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(_tipo, flags);
        dest.writeString(_titulo);
        dest.writeByte((byte) (_actual ? 1 : 0));
        dest.writeString(_urlImagen);
        // A null URI is written as a null string, which the parcel constructor skips instead of
        // parsing.
        dest.writeString(_uri != null ? _uri.toString() : null);
    }

    public static final Parcelable.Creator<ADGolesItem> CREATOR = new Parcelable.Creator<ADGolesItem>() {
        @Override
        public ADGolesItem createFromParcel(Parcel in) {
            return new ADGolesItem(in);
        }

        @Override
        public ADGolesItem[] newArray(int size) {
            return new ADGolesItem[size];
        }
    };
}
