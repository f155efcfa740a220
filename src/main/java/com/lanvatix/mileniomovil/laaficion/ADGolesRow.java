/*
 * One match line (date, time, status, both teams' names, image URLs and scores) read from a JSON
 * object whose keys depend on the type. The date type reads "startdate" and the full-size images;
 * the team type reads "fecha_corta" and the small images. Any other type leaves every field null.
 * Parcelling keeps the nine strings and the type but not the JSON.
 */
package com.lanvatix.mileniomovil.laaficion;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADGolesRow implements Parcelable{



	//Variables y constantes


	private JSONObject _jsonRaw;
	private ADGolesTipoItem _tipo;
	private String _dia;
	private String _hora;
	private String _status; 
	private String _homeNombre;
	private String _homeThumb;
	private String _homeScore; 
	private String _awayNombre;
	private String _awayThumb;
	private String _awayScore; 

	//Constructores

	public ADGolesRow(JSONObject json, ADGolesTipoItem tipo){

		_jsonRaw = json;
		_tipo = tipo;
		configurar();
	}

	//Metodos privados

	private void configurar(){

		// For the two handled types, a missing key becomes an empty string through optString, not
		// null.
		switch (_tipo) {

		case ADGolesTipoEquipo:{
			
				// Scores stay as strings, exactly as read, so no number parsing happens here.
				setDia(_jsonRaw.optString("fecha_corta"));
				setHora(_jsonRaw.optString("starttime"));
				setStatus(_jsonRaw.optString("status"));
				setHomeNombre(_jsonRaw.optString("home_team"));
				setHomeThumb(_jsonRaw.optString("img_home_small"));
				setHomeScore(_jsonRaw.optString("home_score"));
				setAwayNombre(_jsonRaw.optString("away_team"));
				setAwayThumb(_jsonRaw.optString("img_away_small"));
				setAwayScore(_jsonRaw.optString("away_score"));
		}
			
		break;
		case ADGolesTipoFecha:{
			
			setDia(_jsonRaw.optString("startdate"));
			setHora(_jsonRaw.optString("starttime"));
			setStatus(_jsonRaw.optString("status"));
			setHomeNombre(_jsonRaw.optString("home_team"));
			setHomeThumb(_jsonRaw.optString("img_home"));
			setHomeScore(_jsonRaw.optString("home_score"));
			setAwayNombre(_jsonRaw.optString("away_team"));
			setAwayThumb(_jsonRaw.optString("img_away"));
			setAwayScore(_jsonRaw.optString("away_score"));
		}
			
		break;
		}
	}

	//Metodos públicos

	private void setDia(String nDia){

		_dia = nDia;
	}

	public String dia(){

		return _dia;
	}

	private void setHora(String nHora){

		_hora = nHora;
	}

	public String hora(){

		return _hora;
	}

	private void setStatus(String nStatus){

		_status = nStatus;
	}

	public String status(){

		return _status;
	}

	private void setHomeNombre(String nNombre){

		_homeNombre = nNombre;
	}

	public String homeNombre(){

		return _homeNombre;
	}

	private void setHomeThumb(String nThumb){

		_homeThumb = nThumb;
	}

	public String homeThumb(){

		return _homeThumb;
	}

	private void setHomeScore(String nScore){

		_homeScore = nScore;
	}

	public String homeScore(){

		return _homeScore;
	}

	private void setAwayNombre(String nNombre){

		_awayNombre = nNombre;
	}

	public String awayNombre(){

		return _awayNombre;
	}

	private void setAwayThumb(String nThumb){

		_awayThumb = nThumb;
	}

	public String awayThumb(){

		return _awayThumb;
	}

	private void setAwayScore(String nScore){

		_awayScore = nScore;
	}

	public String awayScore(){

		return _awayScore;
	}

	/**
	 * Tells the caller which JSON layout filled the fields, since the keys differ per type.
	 */
	public ADGolesTipoItem tipo(){

		return _tipo;
	}
	
	// Parcelable
	
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the nine strings and then the type in exactly the order writeToParcel writes them; any
     * change on one side must be made on the other.
     */
    protected ADGolesRow(Parcel in) {
        _dia = in.readString();
        _hora = in.readString();
        _status = in.readString();
        _homeNombre = in.readString();
        _homeThumb = in.readString();
        _homeScore = in.readString();
        _awayNombre = in.readString();
        _awayThumb = in.readString();
        _awayScore = in.readString();
        // The type is read with its own class loader because it is written as a nested Parcelable.
        _tipo = in.readParcelable(ADGolesTipoItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_dia);
        dest.writeString(_hora);
        dest.writeString(_status);
        dest.writeString(_homeNombre);
        dest.writeString(_homeThumb);
        dest.writeString(_homeScore);
        dest.writeString(_awayNombre);
        dest.writeString(_awayThumb);
        dest.writeString(_awayScore);
        dest.writeParcelable(_tipo, flags);
    }

    /**
     * CREATOR is the field the Android Parcelable mechanism looks up to rebuild single rows and
     * arrays of rows from a parcel.
     */
    public static final Creator<ADGolesRow> CREATOR = new Creator<ADGolesRow>() {
        @Override
        public ADGolesRow createFromParcel(Parcel in) {
            return new ADGolesRow(in);
        }

        @Override
        public ADGolesRow[] newArray(int size) {
            return new ADGolesRow[size];
        }
    };
}
