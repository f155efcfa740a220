package com.lanvatix.mileniomovil.admodelos;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Esta clase se encarga de definir una seccion o una edicion por separado
 * para bridarles propiedades y herencia en un objeto separado con mas funcionalidad especifica
 */
public class ADSeccionEdicion implements Parcelable {

    /**
     * Construirá una seccion a partir de un JSONObject
     *
     * @param jsonObject Objeto Json que contiene las propiedades de nuestra seccion/jsonObject
     */
    public ADSeccionEdicion(JSONObject jsonObject) {
        // Fields come from inicializar. titulo defaults to "Error". tipo is the
        // ADTipoSeccionEdicion constant at the index given by "seccion_edicion" (0 when absent),
        // so the enum order matters. identificador is derived from the title. key is the id as
        // text, e.g. id 12 gives "12".
        this.inicializar(jsonObject);
    }
    /**
     * Kept so the whole object can travel through a parcel as a string.
     */
    protected JSONObject _jsonRaw;

    /**
     * Identificador unico por seccion dedicado a las clases heredadas de la misma para procesarse desde ADCatalogosMilenio.
     */
    private String _identificador;

    /**
     * Identificador de la seccion/jsonObject
     */
    private int _id;
    /**
     * Titulo para presentar el menu completo
     */
    private String _titulo;

    /**
     * Tipo de seccion para definir a este item.
     */
    private ADTipoSeccionEdicion _tipo;

    /**
     * Noticia a llevar en un objeto de este tipo, como son tipo especial
     */
    private ADNoticia _noticia;



    /**
     * Construirá la seccion desde mismos datos existentes.
     * Es un complemento para el constructor de la clase
     */
    protected void inicializar(JSONObject jsonObject) {
        //antes de todo guardamos el json para posteriores revicisiones
        setJsonRaw(jsonObject);
        //definimos titulo
        setTitulo(jsonObject.optString("titulo", "Error"));

        //definimos el tipo de esta seccion
        //Primero obtenemos el entero de la seccion en la que nos encontramos
        // Posteriormente buscamos en ADTipoSeccionEdicion el tipo que sea
        setTipo(ADTipoSeccionEdicion.values()[jsonObject.optInt("seccion_edicion")]);

        //definimos el identificador
        setIdentificador(ADCatalogosMilenio.limpiarCadena(titulo()), true);
        //definimos el id
        setId(jsonObject.optInt("id"));

        //ponemos la llave
        setKey(String.valueOf(id()));
    }

    /**
     * Setter de la propiedad id
     *
     * @param nId Nuevo id en esta seccion
     */
    protected void setId(int nId) {
        _id = nId;
    }

    /**
     * Getter de la propiedad id
     *
     * @return Regresa el id de la seccion
     */
    public int id() {
        return _id;
    }


    /**
     * Setter de la propiedad identificador
     *
     * @param nIdentificador Nuevo identificador para esta seccion
     */
    protected void setIdentificador(String nIdentificador, boolean inicial) {
        // With inicial true the value goes through titleize; otherwise it is stored exactly as
        // given.
        _identificador = (inicial) ? ADCatalogosMilenio.titleize(nIdentificador) : nIdentificador;
    }

    /**
     * Getter de la propiedad identificador
     *
     * @return Regresa la propiedad identificador de esta seccion
     */
    public String identificador() {
        return _identificador;
    }


    /**
     * Setter de la propiedad titulo
     *
     * @param nTitulo Nuevo titulo para esta seccion
     */
    protected void setTitulo(String nTitulo) {
        _titulo = nTitulo;
    }

    /**
     * Getter de la propiedad titulo
     *
     * @return Regresa la propiedad titulo de esta
     */
    public String titulo() {
        return _titulo;
    }


    /**
     * Setter de la propiedad tipo
     *
     * @param nTipo Nuevo tipo para esta seccion
     */
    protected void setTipo(ADTipoSeccionEdicion nTipo) {
        _tipo = nTipo;
    }

    /**
     * Getter de la propiedad tipo
     *
     * @return Regresa la propiedad tipo de esta seccion
     */
    public ADTipoSeccionEdicion tipo() {
        return _tipo;
    }

    /**
     * Setter de la propiedad jsonRaw
     *
     * @param nJson Nuevo jsonRaw para esta seccion
     */
    private void setJsonRaw(JSONObject nJson) {
        _jsonRaw = nJson;
    }

    /**
     * Getter de la propiedad jsonRaw
     *
     * @return Regresa la propiedad jsonRaw de esta seccion
     */
    public JSONObject jsonRaw() {
        return _jsonRaw;
    }


    /**
     * Regresa un string descriptivo de los datos de una ADSeccionEdicion
     */
    public String descripcion() {
        // Debug text; "id" shows the identificador, not the numeric id.
        String info = "";
        info += " \n/ ----------------------------- Seccion / Edicion ------------------------------ /";
        info += " \n/ id:" + _identificador;
        info += " \n/ titulo:" + _titulo;
        info += " \n/ tipo:" + _tipo;
        info += " \n/ key:" + _idKey;
        return info;
    }

    /**
     * Getter de la propiedad noticia
     *
     * @return Regresa la propiedad noticia de esta seccion
     */
    public ADNoticia noticia() {
        return _noticia;
    }

    /**
     * Variable global que identifica el key de la seccion
     */
    private String _idKey;

    /**
     * Setter de la propiedad clave
     *
     * @param key Nuevo key para esta seccion
     */
    private void setKey(String key) {
        _idKey = key;
    }

    /**
     * Getter de la propiedad clave
     *
     * @return Regresa la propiedad clave de esta seccion
     */
    public String key() {
        return _idKey;
    }

    //Creación del objeto desde Parcel
    public static final Parcelable.Creator<ADSeccionEdicion> CREATOR = new Creator<ADSeccionEdicion>() {
        @Override
        public ADSeccionEdicion createFromParcel(Parcel source) {
            return new ADSeccionEdicion(source);
        }

        @Override
        public ADSeccionEdicion[] newArray(int size) {
            return new ADSeccionEdicion[size];
        }
    };


    //Método para indicarle al Parcel qué tipo de propiedades contiene la clase
    @Override
    public int describeContents() {
        return 0;//No expone descriptores de archivo
    }

    /**
     * Read order must mirror writeToParcel: JSON string, titulo, tipo, identificador, id, key.
     * _noticia is not carried.
     */
    private ADSeccionEdicion(Parcel in) {
        // obtenemos los datos iniciales para llenar el JSON
        String json = in.readString();
        JSONObject nJson = null;
        try {
            nJson = new JSONObject(json);
        } catch (JSONException e) {
        }
        // If the string does not parse, _jsonRaw stays null.
        if (nJson != null)
            // Obtenemos el json
            setJsonRaw(nJson);

        //todos los getterts ...
        setTitulo(in.readString());
        ADTipoSeccionEdicion tipo = in.readParcelable(ADTipoSeccionEdicion.class.getClassLoader());
        setTipo(tipo);
        // Assigned directly rather than through setIdentificador, so titleize is not applied a
        // second time to a value that already went through it.
        _identificador = in.readString();
        setId(in.readInt());
        setKey(in.readString());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // metemos todos las variables propias iniciales o gettters y certificamos que se guardan
        //json inicial
        dest.writeString(_jsonRaw.toString()); // como json no es parcelable lo mandamos como cadena
        // The remaining writes must keep the order the Parcel constructor reads them.
        dest.writeString(titulo());
        dest.writeParcelable(tipo(), flags);
        dest.writeString(identificador());
        dest.writeInt(id());
        dest.writeString(key());
    }
}
