/*
 * Builds a news widget model from a JSON object and lets Android pass it between components as a
 * Parcelable. The constructor copies the title, colors, background, position and ribbon color from
 * the JSON. It then turns each element of "items" into an item object, choosing the concrete
 * subclass from the type the base item reports. writeToParcel and the Parcel constructor must
 * write and read the fields in the same order, ending with the item list. A widget built from JSON
 * with no "items" or an empty array has a null list, while one rebuilt from a Parcel always has a
 * list, possibly empty.
 */
package com.lanvatix.tableta.mileniowidgets;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADWidgetNoticias implements Parcelable {
    private String _identificador;
    private int _posicion;
    private String _titulo;
    private String _color;
    private String _background;
    private String _colorCintillo;
    private LinkedList<ADModeloItemWidget> _listaNoticias;

    public ADWidgetNoticias(JSONObject jsonObject, String iden, String titulo, String publicidad){
        // Set first because every item created below receives _identificador; the widget id comes
        // from the iden argument, not from the JSON.
        set_identificador(iden);
        // The title comes from the JSON, and the titulo argument is only forwarded to the items.
        // Missing keys give empty strings, and a missing posicion gives 0.
        set_titulo(jsonObject.optString("titulo"));
        set_color(jsonObject.optString("color"));
        set_background(jsonObject.optString("background"));
        set_posicion(jsonObject.optInt("posicion"));
        set_colorCintillo(jsonObject.optString("colorCintillo"));

        JSONArray jsonArray = jsonObject.optJSONArray("items");

        if(jsonArray != null){
            // _listaNoticias stays null unless there is at least one element to parse.
            if(jsonArray.length() > 0){
                _listaNoticias = new LinkedList<>();
                for (int i = 0; i < jsonArray.length(); i++){
                    // The element is first parsed as a base item only to learn its type. The
                    // matching case then parses the same element again as the right subclass, and
                    // a type with no case keeps this base item.
                    ADModeloItemWidget noticiaBase = new ADModeloItemWidget(jsonArray.optJSONObject(i),
                            _identificador, titulo, publicidad);

                    switch (noticiaBase.get_tipoNoticia()){
                        case WTipoFirma:
                            noticiaBase = new ADWNoticiaFirma(jsonArray.optJSONObject(i), _identificador,
                                    titulo, publicidad);
                            break;
                        case WTipoMonero:
                            noticiaBase = new ADWNoticiaMonero(jsonArray.optJSONObject(i),
                                    _identificador, titulo, publicidad);
                            break;
                        case WTipoNoticia:
                            noticiaBase = new ADModeloItemWidget(jsonArray.optJSONObject(i),
                                    _identificador, titulo, publicidad);
                            break;
                        case WTipoPoligrafo:
                            noticiaBase = new ADWNoticiaPoligrafo(jsonArray.optJSONObject(i),
                                    _identificador, titulo, publicidad);
                            break;
                        case WTipoPublicidad:
                            noticiaBase = new ADWNoticiaPublicidad(jsonArray.optJSONObject(i),
                                    _identificador, titulo, publicidad);
                            break;
                        case WTipoFotogaleria:
                            noticiaBase = new ADWNoticiaGaleria(jsonArray.optJSONObject(i),
                                    _identificador, titulo, publicidad);
                            break;
                        case WTipoTribuna:
                            noticiaBase = new ADWNoticiaTribuna(jsonArray.optJSONObject(i),
                                    _identificador, titulo, publicidad);
                            break;
                        case WTipoDebate:
                            noticiaBase = new ADWNoticiaDebate(jsonArray.optJSONObject(i),
                                    _identificador, titulo, publicidad);
                            break;
                        case WTipoVideo:
                            noticiaBase = new ADWNoticiaVideo(jsonArray.optJSONObject(i),
                                    _identificador, titulo, publicidad);
                            break;
                    }

                    _listaNoticias.add(noticiaBase);
                }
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

    public static final Parcelable.Creator<ADWidgetNoticias> CREATOR = new Parcelable.Creator<ADWidgetNoticias>() {
        @Override
        public ADWidgetNoticias createFromParcel(Parcel source) {
            return new ADWidgetNoticias(source);
        }

        @Override
        public ADWidgetNoticias[] newArray(int size) {
            return new ADWidgetNoticias[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side alone
     * shifts every later value.
     */
    protected ADWidgetNoticias(Parcel in) {
        _identificador = in.readString();
        _titulo = in.readString();
        _color = in.readString();
        _background = in.readString();
        _posicion = in.readInt();
        _colorCintillo = in.readString();
        ArrayList<ADModeloItemWidget> lista = new ArrayList<>();
        // Elements are recreated with the class loader of ADModeloItemWidget, and the result is
        // copied into a LinkedList so the field has the same type as after JSON parsing.
        in.readList(lista, ADModeloItemWidget.class.getClassLoader());
        _listaNoticias = new LinkedList<>(lista);
    }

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

        // Null entries are left out, so an unparcelled widget can hold fewer items than the
        // original; for example, a list of 4 with one null comes back with 3.
        if(_listaNoticias != null){
            if(_listaNoticias.size() > 0){
                ArrayList<ADModeloItemWidget> al = new ArrayList<ADModeloItemWidget>();
                for(int i = 0; i < _listaNoticias.size(); i++)
                    if(_listaNoticias.get(i) != null)
                        al.add(_listaNoticias.get(i));

                dest.writeList(al);
            }
        }
        // With no items a null typed list is written instead, which keeps a list slot after the
        // ribbon color for the reading constructor.
        if(_listaNoticias == null || _listaNoticias.size() == 0)
            dest.writeTypedList(null);
    }
}
