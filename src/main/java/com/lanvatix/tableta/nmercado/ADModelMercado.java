/*
 * Keeps one static ADColeccionMercados per identificador, creating the map and each entry on first
 * use; later calls reuse the entry, ignoring their tiempoConsulta, and just ask it to refresh
 * through regresaBolsa.
 */
package com.lanvatix.tableta.nmercado;

import java.util.HashMap;

public class ADModelMercado {

	private static HashMap<String, ADColeccionMercados> _mapaMercados;
	
	public ADModelMercado(){
		
	}
	
	public static void obtenerColecionMercadiConIdentificador(String identificador, String tiempoConsulta, ADColeccionMercados.ADRegresaBolsa regresaBolsa){
		
		if(_mapaMercados == null){
			_mapaMercados = new HashMap<String, ADColeccionMercados>();
		}
		
		if(!_mapaMercados.containsKey(identificador)){
			_mapaMercados.put(identificador, new ADColeccionMercados(identificador, tiempoConsulta));
		}
		_mapaMercados.get(identificador).actualizaDatos(regresaBolsa);
		
	}
	
}
