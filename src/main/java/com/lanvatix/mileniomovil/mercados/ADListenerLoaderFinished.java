package com.lanvatix.mileniomovil.mercados;

/**
 * ADListenerLoaderFinished implementar para la descarga de informacion con hilos en segundo plano
 */
public interface ADListenerLoaderFinished extends com.lanvatix.tableta.mercados.OnADLoaderFinished {
	/**
	 * res is the downloaded text; ADMayoresTabla parses it as a JSON array.
	 */
	public void onADLoaderFinished(String res);
}
