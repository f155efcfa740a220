/*
 * Turns one widget's JSON into a titled, coloured block that holds an ordered list of items, each
 * built as the item subclass matching its declared type. The constructor reads the block fields
 * and then walks "items", first building a base item only to learn its type and then rebuilding it
 * as the matching subclass. Blocks travel through an Android Parcel: writeToParcel and the Parcel
 * constructor handle the six scalar fields in one order and then the item list, whose subclasses
 * are restored through the class loader. The list stays null when the JSON has no items.
 */
package com.lanvatix.admodelostpls.mileniowidgets;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADWidgetNoticias implements Parcelable {
    private String _titulo, _color, _background, _identificador, _colorCintillo;
    private int _posicion;
    private LinkedList<ADModeloItemWidget> _listaNoticias;

    public ADWidgetNoticias(JSONObject jsonObject, String iden, String titulo, String publicidad) {
        // This must run first because every item built below receives _identificador, not the raw
        // argument; if it were moved after the loop, each item would get null.
        set_identificador(iden);
        set_titulo(jsonObject.optString("titulo"));
        set_color(jsonObject.optString("color"));
        set_background(jsonObject.optString("background"));
        // optInt gives 0 when "posicion" is missing or not a number, which puts the block at the
        // front when a news collection inserts it by position.
        set_posicion(jsonObject.optInt("posicion"));
        set_colorCintillo(jsonObject.optString("colorCintillo"));

        JSONArray jsonArray = jsonObject.optJSONArray("items");
        // A missing or empty "items" array leaves _listaNoticias null, so callers must check for
        // null and not only for size.
        if (jsonArray!=null && jsonArray.length()>0){
            _listaNoticias = new LinkedList<>();
            for (int i=0; i<jsonArray.length();i++){
                ADModeloItemWidget noticia = new ADModeloItemWidget(jsonArray.optJSONObject(i),_identificador,titulo,publicidad);
                // The type is needed before the concrete class can be chosen; a type with no case
                // here keeps the base item built above.
                switch (noticia.get_tipoNoticia()){
                    case WTipoNoticia:
                        noticia = new ADModeloItemWidget(jsonArray.optJSONObject(i),_identificador,titulo,publicidad);
                        break;
                    case WTipoFirma:
                        noticia = new ADWNoticiaFirma(jsonArray.optJSONObject(i),_identificador,titulo,publicidad);
                        break;
                    case WTipoFotogaleria:
                        noticia = new ADWNoticiaGaleria(jsonArray.optJSONObject(i),_identificador,titulo,publicidad);
                        break;
                    case WTipoMonero:
                        noticia = new ADWNoticiaMonero(jsonArray.optJSONObject(i),_identificador,titulo,publicidad);
                        break;
                    case WTipoPoligrafo:
                        noticia = new ADWNoticiaPoligrafo(jsonArray.optJSONObject(i),_identificador,titulo,publicidad);
                        break;
                    case WTipoPublicidad:
                        noticia = new ADWNoticiaPublicidad(jsonArray.optJSONObject(i),_identificador,titulo,publicidad);
                        break;
                    case WTipoDebate:
                        noticia = new ADWNoticiaDebate(jsonArray.optJSONObject(i),_identificador,titulo,publicidad);
                        break;
                    case WTipoTribuna:
                        noticia = new ADWNoticiaTribuna(jsonArray.optJSONObject(i),_identificador,titulo,publicidad);
                        break;
                    case WTipoVideo:
                        noticia = new ADWNoticiaVideo(jsonArray.optJSONObject(i),_identificador,titulo,publicidad);
                        break;
                }
                // Items are appended in the order of the JSON array.
                _listaNoticias.add(noticia);
            }
        }


    }

    public String get_titulo() {
        return _titulo;
    }

    private void set_titulo(String _titulo) {
        this._titulo = _titulo;
    }

    public String get_color() {
        return _color;
    }

    private void set_color(String _color) {
        this._color = _color;
    }

    public String get_background() {
        return _background;
    }

    private void set_background(String _background) {
        this._background = _background;
    }

    public LinkedList<ADModeloItemWidget> get_listaNoticias() {
        return _listaNoticias;
    }

    private void set_listaNoticias(LinkedList<ADModeloItemWidget> _listaNoticias) {
        this._listaNoticias = _listaNoticias;
    }

    public String get_identificador() {
        return _identificador;
    }

    private void set_identificador(String _identificador) {
        this._identificador = _identificador;
    }

    public int get_posicion() {
        return _posicion;
    }

    private void set_posicion(int _posicion) {
        this._posicion = _posicion;
    }

    public String get_colorCintillo() {
        return _colorCintillo;
    }

    private void set_colorCintillo(String _colorCintillo) {
        this._colorCintillo = _colorCintillo;
    }

    protected ADWidgetNoticias(Parcel in) {
        // Reads mirror writeToParcel exactly: identifier, title, colour, background, position,
        // ribbon colour, then the item list. A change on one side must be made on the other.
        _identificador=in.readString();
        _titulo=in.readString();
        _color=in.readString();
        _background=in.readString();
        _posicion=in.readInt();
        _colorCintillo=in.readString();
        ArrayList<ADModeloItemWidget> list = new ArrayList<ADModeloItemWidget>();
        // The class loader lets readList rebuild each element as the subclass that was written,
        // such as a tribune or video item.
        in.readList(list, ADModeloItemWidget.class.getClassLoader());
        _listaNoticias = new LinkedList<ADModeloItemWidget>(list);
    }

    public static final Creator<ADWidgetNoticias> CREATOR = new Creator<ADWidgetNoticias>() {
        @Override
        public ADWidgetNoticias createFromParcel(Parcel in) {
            return new ADWidgetNoticias(in);
        }

        @Override
        public ADWidgetNoticias[] newArray(int size) {
            return new ADWidgetNoticias[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_identificador);
        dest.writeString(_titulo);
        dest.writeString(_color);
        dest.writeString(_background);
        dest.writeInt(_posicion);
        dest.writeString(_colorCintillo);
        // Null entries are skipped, so a list of three items with one null is written as two.
        if (_listaNoticias != null && _listaNoticias.size() > 0) {
            ArrayList<ADModeloItemWidget> arrayList = new ArrayList<ADModeloItemWidget>();
            for (int i = 0; i < _listaNoticias.size(); i++) {
                if (_listaNoticias.get(i)!=null){
                    arrayList.add(_listaNoticias.get(i));
                }
            }
            dest.writeList(arrayList);
        } else {
            dest.writeTypedList(null);
        }

    }
}
