/*
 * Holds survey answers (medium, promotions choice, ranking, comments) as strings, set either from
 * a JSON object or through setCurriculumCompletado. As a Parcelable, the object is carried between
 * Android components. writeToParcel and the Parcel constructor share one fixed order of six
 * fields, so they must change together.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADStepEncuestaBolsaTrabajo implements Parcelable
{
    /**
     * Null unless the instance was rebuilt from a Parcel; neither the JSON constructor nor
     * setCurriculumCompletado assigns the two id fields.
     */
    private String _idUsuario;
    private String _idUserGygia;
    private String _solMedio;
    private String _solEnvioPromociones;
    private String _solRanking;
    private String _solComentarios;

    public static final Parcelable.Creator<ADStepEncuestaBolsaTrabajo> CREATOR = new Parcelable.Creator<ADStepEncuestaBolsaTrabajo>()
    {
        @Override
        public ADStepEncuestaBolsaTrabajo createFromParcel(Parcel in)
        {
            return new ADStepEncuestaBolsaTrabajo(in);
        }

        @Override
        public ADStepEncuestaBolsaTrabajo[] newArray(int size)
        {
            return new ADStepEncuestaBolsaTrabajo[size];
        }
    };

    public ADStepEncuestaBolsaTrabajo() {}

    /**
     * Must mirror writeToParcel field for field; a mismatch silently shifts each later value into
     * the next field without any error.
     */
    protected ADStepEncuestaBolsaTrabajo(Parcel in)
    {
        _idUsuario = in.readString();
        _idUserGygia = in.readString();
        _solMedio = in.readString();
        _solEnvioPromociones = in.readString();
        _solRanking = in.readString();
        _solComentarios = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Written in declaration order; flags is not used.
        dest.writeString(_idUsuario);
        dest.writeString(_idUserGygia);
        dest.writeString(_solMedio);
        dest.writeString(_solEnvioPromociones);
        dest.writeString(_solRanking);
        dest.writeString(_solComentarios);
    }

    /**
     * Overwrites all four answer fields in one call. A null argument is stored as null, unlike the
     * JSON path, which falls back to an empty string.
     */
    public void setCurriculumCompletado(String medio, String envioPromociones, String ranking, String comentarios)
    {
        set_solMedio(medio);
        set_solEnvioPromociones(envioPromociones);
        set_solRanking(ranking);
        set_solComentarios(comentarios);
    }

    /**
     * An absent key yields an empty string, so an object without sol_ranking leaves _solRanking as
     * "" rather than null.
     */
    public ADStepEncuestaBolsaTrabajo(JSONObject jsonObject)
    {
        set_solMedio(jsonObject.optString("sol_medio","") );
        set_solEnvioPromociones(jsonObject.optString("sol_envio_promociones","") );
        set_solRanking(jsonObject.optString("sol_ranking","") );
        set_solComentarios(jsonObject.optString("sol_comentarios","") );
    }

    public String get_idUsuario() { return _idUsuario; }

    private void set_idUsuario(String idUsuario) { this._idUsuario = idUsuario; }

    public String get_idUserGygia() { return _idUserGygia; }

    private void set_idUserGygia(String idUserGygia) { this._idUserGygia = idUserGygia; }

    public String get_solMedio() { return _solMedio; }

    private void set_solMedio(String solMedio)
    {
        this._solMedio = solMedio;
    }

    public String get_solEnvioPromociones() { return _solEnvioPromociones; }

    private void set_solEnvioPromociones(String solEnvioPromociones)
    {
        this._solEnvioPromociones = solEnvioPromociones;
    }

    public String get_solRanking() { return _solRanking; }

    private void set_solRanking(String solRanking) { this._solRanking = solRanking; }

    public String get_solComentarios() { return _solComentarios; }

    private void set_solComentarios(String solComentarios) { this._solComentarios = solComentarios; }
}
