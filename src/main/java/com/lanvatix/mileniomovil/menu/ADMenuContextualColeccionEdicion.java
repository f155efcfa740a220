/*
 * Holds the fixed contextual menu for one edition identifier. It contains a digital-paper entry,
 * three JSON-built entries labelled FIRMAS, FOTOGALERÍAS and AL MINUTO, and a radio entry when the
 * catalog has one. The constructor builds the items through agregaItems, which subclasses may
 * override. The whole collection, including its items, can be passed around as a Parcelable.
 */
package com.lanvatix.mileniomovil.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvatix.mileniomovil.admodelos.ADCatalogosMilenio;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class ADMenuContextualColeccionEdicion implements Parcelable {

    protected String _identifier, _titulo, _idenMilenio;
    protected LinkedList<ADMainMenuItem> _items;

    public ADMenuContextualColeccionEdicion(String identifier, String titulo, String idenMilenio){

        _identifier = identifier;
        _titulo = titulo;
        _idenMilenio = idenMilenio;

        // Runs from the constructor, so an overriding subclass executes before its own fields are
        // assigned.
        agregaItems();
    }

    public String identifier(){
        return _identifier;
    }
    public String titulo(){
        return _titulo;
    }
    public String idenMilenio(){
        return _idenMilenio;
    }

    protected void agregaItems(){
        _items = new LinkedList<>();

        // PERIODICO DIGITAL
        String cadena = _identifier.replace("titulares", "digital");
        _items.add(ADCatalogosMilenio.obtenerPeriodico(cadena));

        // RADIO
        cadena= _identifier.replace("titulares", "radio");
        // The one edition whose radio key is not derived by the swap.
        if(_identifier.equals("titularesBajaCalifornia")) {
            cadena = "radioTijuana";
        }

        // FIRMAS
        JSONObject json = new JSONObject();
        try {
            // The section name plus the title keeps the same section distinct across editions.
            json.put("identificador", "firmas"+_titulo);
            json.put("titulo", _titulo);
            json.put("etiqueta", "FIRMAS");
            json.put("url", ADCatalogosMilenio.obtenerBaseFirmas(_idenMilenio));
            json.put("tipoContenido", 0);
            json.put("tipoClase", 1);
        } catch (JSONException e) {}
        _items.add(new ADMainMenuItem(json, "firmas"));

        // FOTOGALERIAS
        json = new JSONObject();
        try {
            json.put("identificador", "fotogalerias"+_titulo);
            json.put("titulo", _titulo);
            json.put("etiqueta", "FOTOGALERÍAS");
            json.put("url", ADCatalogosMilenio.obtenerBaseFotos(_idenMilenio));
            json.put("tipoContenido", 0);
            json.put("tipoClase", 5);
        } catch (JSONException e) {
        }
        _items.add(new ADMainMenuItem(json, "fotogalerias"));

        // AL MINUTO
        json = new JSONObject();
        try {
            json.put("identificador", "alMinuto"+_titulo);
            json.put("titulo", _titulo);
            json.put("etiqueta", "AL MINUTO");
            json.put("url", ADCatalogosMilenio.obtenerBaseMinuto(_idenMilenio));
            json.put("tipoContenido", 0);
            json.put("tipoClase", 4);
        } catch (JSONException e) {
        }
        _items.add(new ADMainMenuItem(json, "alMinuto"));

        // The radio key is computed earlier, but its item is appended last and skipped when the
        // catalog has no match, so the list ends with 4 or 5 entries.
        ADMainMenuItem item = ADCatalogosMilenio.obtenerRadio(cadena);
        if(item != null) {
            _items.add(item);
        }
    }

    public String tituloColeccion(){
        return _titulo;
    }

    public LinkedList<ADMainMenuItem> lista(){
        return _items;
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them and takes the items from the
     * parcel without calling agregaItems, so no catalog lookup runs.
     */
    private ADMenuContextualColeccionEdicion(Parcel in){

        _identifier = in.readString();
        _titulo = in.readString();
        _idenMilenio = in.readString();
        ArrayList<ADMainMenuItem> lista = new ArrayList<ADMainMenuItem>();
        in.readTypedList(lista, ADMainMenuItem.CREATOR);

        _items = new LinkedList<ADMainMenuItem>(lista);
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags){
        out.writeString(_identifier);
        out.writeString(_titulo);
        out.writeString(_idenMilenio);

        ArrayList<ADMainMenuItem> lista = new ArrayList<>();
        // A null item list is written as an empty one, so a restored collection always has a
        // non-null list.
        if(_items != null){
            for(int i=0; i<_items.size(); i++){
                lista.add(_items.get(i));
            }
        }
        out.writeTypedList(lista);
    }

    /**
     * Always rebuilds the base class, so a parcelled subclass such as the actor menu comes back as
     * a plain edition collection that still carries its item list.
     */
    public static final Parcelable.Creator<ADMenuContextualColeccionEdicion> CREATOR = new Parcelable.Creator<ADMenuContextualColeccionEdicion>(){
        public ADMenuContextualColeccionEdicion createFromParcel(Parcel in){
            return new ADMenuContextualColeccionEdicion(in);
        }

        public ADMenuContextualColeccionEdicion[] newArray(int size){
            return new ADMenuContextualColeccionEdicion[size];
        }
    };
}
