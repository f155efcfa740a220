/*
 * Keeps two static registries keyed by identifier, one of ADLaAficionDatosComponente and one of
 * ADColeccionMedallero. Each is created lazily and holds one instance per identifier. Each method
 * gets or creates the instance for its identifier and passes the request to that instance's
 * actualizaDatos. Repeated calls with the same identifier therefore reuse the same object and
 * whatever state it holds.
 */
package com.lanvatix.mileniomovil.admodelos;

import com.lanvatix.mileniomovil.interfaces.ADListenerGolesDatosComponente;
import com.lanvatix.mileniomovil.laaficion.ADLaAficionDatosComponente;
import com.lanvatix.mileniouniversal.models.ADColeccionMedallero;

import java.util.HashMap;

public class ADModeloGoles {

	private static HashMap<String,ADColeccionMedallero> _mapaMedallero;
	private static HashMap<String,ADLaAficionDatosComponente> _componentesGoles;

	/**
	 * The identifier is given to the component's constructor only the first time. Later calls
	 * reuse the stored instance.
	 */
	public static void obtenerComponenteConIdentificador(String identificador, ADListenerGolesDatosComponente listener){
		if(_componentesGoles == null){
			_componentesGoles = new HashMap<String,ADLaAficionDatosComponente>();
		}
		if(!_componentesGoles.containsKey(identificador)) {
			_componentesGoles.put(identificador, new ADLaAficionDatosComponente(identificador));
		}
		_componentesGoles.get(identificador).actualizaDatos(listener);
	}

	/**
	 * url and forzar are passed on every call, so only the identifier decides which stored
	 * instance handles the request.
	 */
	public static void obtenerMedallero(String identificador,String url, ADListenerGolesDatosComponente listener,boolean forzar){
		if(_mapaMedallero == null){
			_mapaMedallero = new HashMap<String,ADColeccionMedallero>();
		}
		if(!_mapaMedallero.containsKey(identificador)) {
			_mapaMedallero.put(identificador, new ADColeccionMedallero(identificador));
		}
		_mapaMedallero.get(identificador).actualizaDatos(listener,url,forzar);
	}
}
