/*
 * Turns a chart JSON object into points and axis labels for ADGrafica. parseo reads "type",
 * "query" and the "values" array; setPuntos rebuilds listaPuntos and etiquetasX, taking each
 * element's "m" text as its X label, then calculaDatos finds the y extremes and calculaCoordenadas
 * builds etiquetasY around them.
 */
package com.lanvatix.tableta.nmercado;

import com.lanvatix.tableta.mercados.ADPuntoGrafica;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADGraficaGenerica extends ADGrafica {
	
	private String _query;
	private float _min; // Valor minimo dentro de los puntos totales
	private float _max; // Valor maximo dentro de los puntos totales

	public ADGraficaGenerica(JSONObject json) {
		super(json);
	}
	
	// Obtiene los datos desde un json de una grafica
	@Override
	protected void parseo(JSONObject json) {
		
		if(json == null) return;
		
		this.set_tipo(json.optString("type"));
		
		// Obtenemos el query
		this.set_query(json.optString("query"));
		
		JSONArray jsonArray = json.optJSONArray("values");
		
		if(jsonArray != null){
			
			setPuntos(jsonArray);
		}
	}

	@Override
	protected void setPuntos(JSONArray jsonArray) {
		
		if(jsonArray == null) return;
		
		// Clearing first makes a repeated call replace the previous points and labels instead of
		// appending.
		listaPuntos.clear();
		etiquetasX.clear();
		etiquetasY.clear();
		
		int k;
		
		for(k = 0; k < jsonArray.length(); k++){
			
			JSONObject jsonP = jsonArray.optJSONObject(k);
			
			this.listaPuntos.addLast(new ADPuntoGrafica(jsonP, k));
			etiquetasX.add(jsonP.optString("m"));
		}
		
		calculaDatos();
		calculaCoordenadas();
	}

	@Override
	protected void calculaCoordenadas() {
		
		// Calcula maximo y minimo
		
		if(_max == 0 && _min == 0){
			calculaDatos();
		}
		
		float yi, yf;
		yi = _min;
		yf = _max;
		
		// n is the number of steps between min and max. With 6 labels, min 100 and max 140: step
		// 10, first label 95, labels 95 to 145, half a step beyond each extreme.
		int n = y_values_number - 2;
		
		// Fewer than 6 requested labels fall back to 4 labels over 2 steps.
		if(n < 4){
			y_values_number = 4;
			n = 2;
		}
		
		int diferencia = 0;
		
		diferencia = (int)(yf-yi);
		
		intervaloY = (yf - yi) / n;
		yi = yi - (intervaloY/2);
		// Drops the fractional part, so 75.0 becomes "75" and -12.5 becomes "-12".
		String cad = String.valueOf((long) yi);
		etiquetasY.add(cad);
		for(int i = 0; i < y_values_number-1; i++){

			yi += intervaloY;
			cad = String.valueOf((long) yi);
			etiquetasY.add(cad);
			
		}
	}
	
	private void calculaDatos() {
		
		_max = calculaMaximo();
		// Must follow calculaMaximo because calculaMinimo starts from _max.
		_min = calculaMinimo();
	}

	private float calculaMaximo() {
		
		// Starting at 0 means the result is never below 0; all-negative values give 0.
		float res = 0;		
		float tmp = 0;
		
		for(int i = 0; i < listaPuntos.size(); i++){
			
			tmp = listaPuntos.get(i).y();
			
			if(tmp > res)
				res = tmp;
		}
		
		return res;
	}

	private float calculaMinimo() {
		
		float res = _max;		
		float tmp = 0;
		
		for(int i = 0; i < listaPuntos.size(); i++){
			
			tmp = listaPuntos.get(i).y();
			
			if(tmp < res)
				res = tmp;
		}
		
		return res;
	}

	public String get_query() {
		return _query;
	}

	private void set_query(String _query) {
		this._query = _query;
	}
	
	

	
}
