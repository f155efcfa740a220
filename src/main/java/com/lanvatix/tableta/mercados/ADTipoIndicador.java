/*
 * Enumerates eleven constant tags for kinds of market data and chart views.
 */
package com.lanvatix.tableta.mercados;

public enum ADTipoIndicador
{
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
    BOLSAS_COMPLETO_5_DIAS,
}
