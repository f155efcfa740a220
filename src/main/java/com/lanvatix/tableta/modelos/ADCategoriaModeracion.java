/*
 * Holds an author id, a category and a start and end date read from JSON, exposed through short
 * read-only accessors.
 */
package com.lanvatix.tableta.modelos;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ADCategoriaModeracion
{
    private String  _autorId;
    private String  _categoria;
    private Date    _fechaIni;
    private Date    _fechaFin;
    
    public ADCategoriaModeracion(JSONObject json)
    {
        _autorId = json.optString("autorId", "");
        _categoria  = json.optString("categoria", "");
        
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        // Dates use the yyyy-MM-dd pattern. A missing key yields an empty string that fails to
        // parse, and if the start date fails, the end date is not parsed either, so both stay
        // null.
        try
        {
        _fechaIni   = sf.parse(json.optString("fechaInicio",""));
        
        _fechaFin = sf.parse(json.optString("fechaFin",""));
        }
        catch (ParseException e) {}
    }
    
    public String id()
    {
        return _autorId;
    }
    
    public Date fIni()
    {
        return _fechaIni;
    }
    
    public Date fFin()
    {
        return _fechaFin;
    }
    
    public String categoria()
    {
        return _categoria;
    }
}
