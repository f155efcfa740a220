/*
 * Named constants for the kinds of market indicator and chart data.
 */
package com.lanvatix.mileniomovil.mercados;

public enum ADTipoIndicador {

    DIVISA,
    FONDO,
    INDICADOR,
    INDICE_BOLSA,
    INDICE_IPC,
    SIEFORE,
    TICKER_BOLSA,
    GRAFICA_DIA,
    GRAFICA_5_DIAS,
    BOLSAS_COMPLETO_DIA,
    BOLSAS_COMPLETO_5_DIAS

}
