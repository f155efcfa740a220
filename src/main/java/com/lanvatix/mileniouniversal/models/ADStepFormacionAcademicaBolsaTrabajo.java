/*
 * Holds one academic-record entry of twenty string fields, gathered in two steps.
 * setFormacionAcademicaPrimeraPantalla fills twelve fields about degree, profession, dates,
 * duration, institute and place. setFormacionAcademicaSegundaPantalla fills five more about the
 * title received, schedule, current grade and whether studies continue. The JSONObject constructor
 * can instead fill eighteen fields at once, including _faId. The Parcelable methods write and read
 * all twenty fields in one fixed order; nothing is parsed, so dates, duration and yes/no answers
 * stay text.
 */
package com.lanvatix.mileniouniversal.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADStepFormacionAcademicaBolsaTrabajo implements Parcelable
{
    /**
     * Null unless restored from a Parcel; neither screen setter nor the JSON constructor assigns
     * the user ids.
     */
    private String _idUsuario;
    private String _idUserGygia;
    /**
     * Several fields come in groups: a value, its Descripcion text, and for profession and
     * institute an Otra/Otro field. Each is stored on its own, and no method keeps a group
     * consistent.
     */
    private String _faGradoAcademico;
    private String _faGradoAcademicoDescripcion;
    private String _faProfesion;
    private String _faProfesionDescripcion;
    private String _faOtraProfesion;
    /**
     * The dates and _faDuracion are separate strings; nothing here derives the duration from
     * _faFechaInicial and _faFechaFinal, so a caller that changes the dates must update the
     * duration as well.
     */
    private String _faFechaInicial;
    private String _faFechaFinal;
    private String _faDuracion;
    private String _faInstituto;
    private String _faInstitutoDescripcion;
    private String _faOtroInstituto;
    private String _faLugar;
    private String _faTituloRecibido;
    private String _faTituloRecibidoDescripcion;
    private String _faHorario;
    private String _faGradoActual;
    private String _faCursaActualmente;
    /**
     * Declared and parceled last but read first from JSON; its position matters only for the
     * Parcel order. Neither screen setter assigns it, so it stays null until JSON or a Parcel
     * supplies it.
     */
    private String _faId;

    /**
     * The platform finds this field by name to recreate the object; createFromParcel hands off to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<ADStepFormacionAcademicaBolsaTrabajo> CREATOR = new Parcelable.Creator<ADStepFormacionAcademicaBolsaTrabajo>()
    {
        @Override
        public ADStepFormacionAcademicaBolsaTrabajo createFromParcel(Parcel in)
        {
            return new ADStepFormacionAcademicaBolsaTrabajo(in);
        }

        @Override
        public ADStepFormacionAcademicaBolsaTrabajo[] newArray(int size)
        {
            return new ADStepFormacionAcademicaBolsaTrabajo[size];
        }
    };

    public ADStepFormacionAcademicaBolsaTrabajo() {}

    /**
     * Twenty reads in the same order as the twenty writes in writeToParcel. A new field must go at
     * the same spot in both methods; otherwise every later field shifts. For example, skipping the
     * read of _faLugar would put the title value into _faLugar and move each following value up by
     * one.
     */
    protected ADStepFormacionAcademicaBolsaTrabajo(Parcel in)
    {
        _idUsuario = in.readString();
        _idUserGygia = in.readString();
        _faGradoAcademico = in.readString();
        _faGradoAcademicoDescripcion = in.readString();
        _faProfesion = in.readString();
        _faProfesionDescripcion = in.readString();
        _faOtraProfesion = in.readString();
        _faFechaInicial = in.readString();
        _faFechaFinal = in.readString();
        _faDuracion = in.readString();
        _faInstituto = in.readString();
        _faInstitutoDescripcion = in.readString();
        _faOtroInstituto = in.readString();
        _faLugar = in.readString();
        _faTituloRecibido = in.readString();
        _faTituloRecibidoDescripcion = in.readString();
        _faHorario = in.readString();
        _faGradoActual = in.readString();
        _faCursaActualmente = in.readString();
        _faId = in.readString();
    }

    @Override
    public int describeContents()
    {
        // Zero: no file descriptors or other special objects are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // flags is not used. A null field is written as null and reads back as null, so a record
        // filled only by the first-screen setter round-trips with its second-screen fields still
        // null.
        dest.writeString(_idUsuario);
        dest.writeString(_idUserGygia);
        dest.writeString(_faGradoAcademico);
        dest.writeString(_faGradoAcademicoDescripcion);
        dest.writeString(_faProfesion);
        dest.writeString(_faProfesionDescripcion);
        dest.writeString(_faOtraProfesion);
        dest.writeString(_faFechaInicial);
        dest.writeString(_faFechaFinal);
        dest.writeString(_faDuracion);
        dest.writeString(_faInstituto);
        dest.writeString(_faInstitutoDescripcion);
        dest.writeString(_faOtroInstituto);
        dest.writeString(_faLugar);
        dest.writeString(_faTituloRecibido);
        dest.writeString(_faTituloRecibidoDescripcion);
        dest.writeString(_faHorario);
        dest.writeString(_faGradoActual);
        dest.writeString(_faCursaActualmente);
        dest.writeString(_faId);
    }

    /**
     * Stores only the first-screen values; anios goes to _faDuracion and institutoOtro to
     * _faOtroInstituto. The second-screen fields and _faId keep whatever they held before, which
     * is null on a fresh instance.
     */
    public void setFormacionAcademicaPrimeraPantalla(String gradoAcademico, String gradoAcademicoDescripcion, String profesion, String profesionDescripcion, String profesionOtro, String fechaInicial, String fechaFinal, String anios, String instituto, String institutoDescripcion, String institutoOtro, String lugar)
    {
        // Each argument is stored as given, null included; nothing is trimmed or checked.
        set_faGradoAcademico(gradoAcademico);
        set_faGradoAcademicoDescripcion(gradoAcademicoDescripcion);
        set_faProfesion(profesion);
        set_faProfesionDescripcion(profesionDescripcion);
        set_faOtraProfesion(profesionOtro);
        set_faFechaInicial(fechaInicial);
        set_faFechaFinal(fechaFinal);
        set_faDuracion(anios);
        set_faInstituto(instituto);
        set_faInstitutoDescripcion(institutoDescripcion);
        set_faOtroInstituto(institutoOtro);
        set_faLugar(lugar);
    }

    /**
     * Changes only the five second-screen fields; gradoCursado is stored as _faGradoActual. It may
     * be called before the first-screen setter, since the two setters touch separate fields and
     * neither clears the other's values.
     */
    public void setFormacionAcademicaSegundaPantalla(String tituloRecibido, String tituloRecibidoDescripcion, String horario, String gradoCursado, String cursaActualmente)
    {
        set_faTituloRecibido(tituloRecibido);
        set_faTituloRecibidoDescripcion(tituloRecibidoDescripcion);
        set_faHorario(horario);
        set_faGradoActual(gradoCursado);
        set_faCursaActualmente(cursaActualmente);
    }

    /**
     * Reads eighteen keys, each defaulting to an empty string when absent, so an entry loaded this
     * way has no null fields apart from the two user ids. A numeric fa_duracion such as 4 comes
     * back from optString as "4". Key order in the JSON does not matter, unlike the order in the
     * Parcel.
     */
    public ADStepFormacionAcademicaBolsaTrabajo(JSONObject jsonObject)
    {
        set_faId(jsonObject.optString("fa_id",""));
        set_faGradoAcademico(jsonObject.optString("fa_grado_academico","") );
        set_faGradoAcademicoDescripcion(jsonObject.optString("fa_grado_academico_descripcion","") );
        set_faProfesion(jsonObject.optString("fa_profesion","") );
        set_faProfesionDescripcion(jsonObject.optString("fa_profesion_descripcion","") );
        set_faOtraProfesion(jsonObject.optString("fa_otra_profesion","") );
        set_faFechaInicial(jsonObject.optString("fa_fecha_inicial","") );
        set_faFechaFinal(jsonObject.optString("fa_fecha_final","") );
        set_faDuracion(jsonObject.optString("fa_duracion","") );
        set_faInstituto(jsonObject.optString("fa_instituto","") );
        set_faInstitutoDescripcion(jsonObject.optString("fa_instituto_descripcion", ""));
        set_faOtroInstituto(jsonObject.optString("fa_otro_instituto","") );
        set_faLugar(jsonObject.optString("fa_lugar","") );
        set_faTituloRecibido(jsonObject.optString("fa_titulo_recibido","") );
        set_faTituloRecibidoDescripcion(jsonObject.optString("fa_titulo_recibido_descripcion", ""));
        set_faHorario(jsonObject.optString("fa_horario","") );
        set_faGradoActual(jsonObject.optString("fa_grado_actual","") );
        set_faCursaActualmente(jsonObject.optString("fa_cursa_actualmente","") );
    }

    public String get_idUsuario() { return _idUsuario; }

    private void set_idUsuario(String idUsuario) { this._idUsuario = idUsuario; }

    public String get_idUserGygia() { return _idUserGygia; }

    private void set_idUserGygia(String idUserGygia) { this._idUserGygia = idUserGygia; }

    /**
     * An empty string, not null, when loaded from JSON without fa_id; null on an instance filled
     * only through the screen setters.
     */
    public String get_faId()
    {
        return _faId;
    }

    private void set_faId(String faId)
    {
        this._faId = faId;
    }

    public String get_faGradoAcademico()
    {
        return _faGradoAcademico;
    }

    private void set_faGradoAcademico(String faGradoAcademico)
    {
        this._faGradoAcademico = faGradoAcademico;
    }

    public String get_faGradoAcademicoDescripcion()
    {
        return _faGradoAcademicoDescripcion;
    }

    private void set_faGradoAcademicoDescripcion(String faGradoAcademicoDescripcion)
    {
        this._faGradoAcademicoDescripcion = faGradoAcademicoDescripcion;
    }

    public String get_faProfesion()
    {
        return _faProfesion;
    }

    private void set_faProfesion(String faProfesion)
    {
        this._faProfesion = faProfesion;
    }

    public String get_faProfesionDescripcion() {
        return _faProfesionDescripcion;
    }

    private void set_faProfesionDescripcion(String faProfesionDescripcion)
    {
        this._faProfesionDescripcion = faProfesionDescripcion;
    }

    public String get_faOtraProfesion()
    {
        return _faOtraProfesion;
    }

    private void set_faOtraProfesion(String faOtraProfesion)
    {
        this._faOtraProfesion = faOtraProfesion;
    }

    public String get_faFechaInicial()
    {
        return _faFechaInicial;
    }

    private void set_faFechaInicial(String faFechaInicial)
    {
        this._faFechaInicial = faFechaInicial;
    }

    public String get_faFechaFinal() {
        return _faFechaFinal;
    }

    private void set_faFechaFinal(String faFechaFinal)
    {
        this._faFechaFinal = faFechaFinal;
    }

    /**
     * Returns the raw text as given; it is not checked to be a number.
     */
    public String get_faDuracion()
    {
        return _faDuracion;
    }

    private void set_faDuracion(String faDuracion)
    {
        this._faDuracion = faDuracion;
    }

    public String get_faInstituto()
    {
        return _faInstituto;
    }

    private void set_faInstituto(String faInstituto)
    {
        this._faInstituto = faInstituto;
    }

    public String get_faInstitutoDescripcion()
    {
        return _faInstitutoDescripcion;
    }

    private void set_faInstitutoDescripcion(String faInstitutoDescripcion)
    {
        this._faInstitutoDescripcion = faInstitutoDescripcion;
    }

    public String get_faOtroInstituto()
    {
        return _faOtroInstituto;
    }

    private void set_faOtroInstituto(String faOtroInstituto)
    {
        this._faOtroInstituto = faOtroInstituto;
    }

    public String get_faLugar()
    {
        return _faLugar;
    }

    private void set_faLugar(String faLugar)
    {
        this._faLugar = faLugar;
    }

    public String get_faTituloRecibido()
    {
        return _faTituloRecibido;
    }

    private void set_faTituloRecibido(String faTituloRecibido)
    {
        this._faTituloRecibido = faTituloRecibido;
    }

    public String get_faTituloRecibidoDescripcion()
    {
        return _faTituloRecibidoDescripcion;
    }

    private void set_faTituloRecibidoDescripcion(String faTituloRecibidoDescripcion)
    {
        this._faTituloRecibidoDescripcion = faTituloRecibidoDescripcion;
    }

    public String get_faHorario()
    {
        return _faHorario;
    }

    private void set_faHorario(String faHorario)
    {
        this._faHorario = faHorario;
    }

    public String get_faGradoActual()
    {
        return _faGradoActual;
    }

    private void set_faGradoActual(String faGradoActual)
    {
        this._faGradoActual = faGradoActual;
    }

    /**
     * Holds whatever text the caller or the JSON supplied for the currently-studying answer; no
     * boolean conversion happens here.
     */
    public String get_faCursaActualmente()
    {
        return _faCursaActualmente;
    }

    private void set_faCursaActualmente(String faCursaActualmente)
    {
        this._faCursaActualmente = faCursaActualmente;
    }
}
