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
            // A missing or malformed fechaInicio leaves both dates null, because the second parse
            // is skipped. A bad fechaFin leaves only the end date null.
            _fechaIni = sf.parse(obj.optString("fechaInicio", ""));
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
