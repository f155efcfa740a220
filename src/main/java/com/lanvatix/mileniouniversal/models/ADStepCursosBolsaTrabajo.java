/*
 * Describes one record whose fields come from JSON keys prefixed cur_ or are set through
 * setCursos, plus two user id fields. It is a Parcelable: writeToParcel and the Parcel constructor
 * exchange the seven strings in one shared order, and CREATOR links them for Android.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADStepCursosBolsaTrabajo implements Parcelable {

    private String _idUsuario;
    private String _idUserGygia;
    private String _curId;
    private String _curCurso;
    private String _curFecha;
    private String _curHoras;
    private String _curEmpresa;

    /**
     * Starts with every field null, to be filled by setCursos.
     */
    public ADStepCursosBolsaTrabajo() {
    }

    /**
     * Reads the fields in writeToParcel's order, so the two methods must change together.
     */
    protected ADStepCursosBolsaTrabajo(Parcel in) {
        _idUsuario = in.readString();
        _idUserGygia = in.readString();
        _curId = in.readString();
        _curCurso = in.readString();
        _curFecha = in.readString();
        _curHoras = in.readString();
        _curEmpresa = in.readString();
    }

    public static final Creator<ADStepCursosBolsaTrabajo> CREATOR = new Creator<ADStepCursosBolsaTrabajo>() {
        @Override
        public ADStepCursosBolsaTrabajo createFromParcel(Parcel in) {
            return new ADStepCursosBolsaTrabajo(in);
        }

        @Override
        public ADStepCursosBolsaTrabajo[] newArray(int size) {
            return new ADStepCursosBolsaTrabajo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_idUsuario);
        dest.writeString(_idUserGygia);
        dest.writeString(_curId);
        dest.writeString(_curCurso);
        dest.writeString(_curFecha);
        dest.writeString(_curHoras);
        dest.writeString(_curEmpresa);
    }

    /**
     * Sets four fields and leaves curId and the two user ids as they were. A record created empty
     * and filled here still has a null curId when it is parceled.
     */
    public void setCursos(String curso, String fecha, String horas, String empresa){
        set_curCurso(curso);
        set_curFecha(fecha);
        set_curHoras(horas);
        set_curEmpresa(empresa);
    }



    /**
     * Each cur_ key feeds the field with the same suffix, and a missing key gives "". A non-string
     * value becomes text: {"cur_id": 7} stores "7". The two user ids stay null.
     */
    public ADStepCursosBolsaTrabajo(JSONObject jsonObject) {
        this.set_curId(jsonObject.optString("cur_id", ""));
        this.set_curCurso(jsonObject.optString("cur_curso", ""));
        this.set_curFecha(jsonObject.optString("cur_fecha", ""));
        this.set_curHoras(jsonObject.optString("cur_horas", ""));
        this.set_curEmpresa(jsonObject.optString("cur_empresa", ""));
    }

    public String get_idUsuario() {
        return _idUsuario;
    }

    private void set_idUsuario(String _idUsuario) {
        this._idUsuario = _idUsuario;
    }

    public String get_idUserGygia() {
        return _idUserGygia;
    }

    private void set_idUserGygia(String _idUserGygia) {
        this._idUserGygia = _idUserGygia;
    }

    public String get_curId() {
        return _curId;
    }

    private void set_curId(String _curId) {
        this._curId = _curId;
    }

    public String get_curCurso() {
        return _curCurso;
    }

    private void set_curCurso(String _curCurso) {
        this._curCurso = _curCurso;
    }

    public String get_curFecha() {
        return _curFecha;
    }

    private void set_curFecha(String _curFecha) {
        this._curFecha = _curFecha;
    }

    public String get_curHoras() {
        return _curHoras;
    }

    private void set_curHoras(String _curHoras) {
        this._curHoras = _curHoras;
    }

    public String get_curEmpresa() {
        return _curEmpresa;
    }

    private void set_curEmpresa(String _curEmpresa) {
        this._curEmpresa = _curEmpresa;
    }
}
