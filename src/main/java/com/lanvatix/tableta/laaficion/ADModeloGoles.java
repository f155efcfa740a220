/*
 * Keeps one ADLaAficionDatosComponente per identifier in a lazily created static map, so cached
 * data and expiry persist across calls. Every request is forwarded to that component's
 * actualizaDatos.
 */
package com.lanvatix.tableta.laaficion;

import java.util.HashMap;

public class ADModeloGoles {
    // Porcion estatica 
	
	private static HashMap<String, ADLaAficionDatosComponente> _componentesGoles;

	public static void obtenerComponenteConIdentificador(String identificador, OnADGolesDatosComponenteListener listener) {

		if (_componentesGoles == null) {
			_componentesGoles = new HashMap<String, ADLaAficionDatosComponente>();
		}

		if (!_componentesGoles.containsKey(identificador)) {
			_componentesGoles.put(identificador, new ADLaAficionDatosComponente(identificador));
		}

		_componentesGoles.get(identificador).actualizaDatos(listener);
	}
}
