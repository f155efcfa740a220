package com.lanvatix.mileniomovil.admodelos;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ADCategoriaModeracion {
    private String _autorId;
    private String _categoria;
    private Date _fechaIni;
    private Date _fechaFin;

    public ADCategoriaModeracion(final JSONObject obj) {
        _autorId = obj.optString("autorId", "");
        _categoria = obj.optString("categoria", "");
        // Parseo de fecha
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // A missing or malformed fechaInicio leaves only the start date null.
            // A bad fechaFin leaves only the end date null.
            _fechaIni = sf.parse(obj.optString("fechaInicio", ""));
        } catch (ParseException e) {
            // Las fechas con formato inválido quedan sin asignar
        }
        try {
            _fechaFin = sf.parse(obj.optString("fechaFin", ""));
        } catch (ParseException e) {
            // Las fechas con formato inválido quedan sin asignar
        }
    }

    public String id() {
        return _autorId;
    }

    public Date fIni() {
        return _fechaIni;
    }

    public Date fFin() {
        return _fechaFin;
    }

    public String categoria() {
        return _categoria;
    }
}
