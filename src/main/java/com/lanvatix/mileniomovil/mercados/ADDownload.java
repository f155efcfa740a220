package com.lanvatix.mileniomovil.mercados;

/**
 * Descarga en segundo plano el texto de la URL recibida en execute y lo entrega en el hilo de la
 * interfaz a ADListenerLoaderFinished (la descarga de la tableta). Si la descarga falla entrega "",
 * que los parsers de JSON rechazan con JSONException.
 */
public class ADDownload extends com.lanvatix.tableta.mercados.ADDownload {
}
