/*
 * Display modes the preferences class persists; ModoAvanzado is its fallback value.
 */
package com.lanvatix.mileniomovil.preferences;

public enum ADTipoVisualizacion {
	ModoClasico,
	ModoAvanzado,
	ModoInteligente
}
