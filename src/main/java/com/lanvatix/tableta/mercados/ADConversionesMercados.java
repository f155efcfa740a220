/*
 * Holds the JSON key strings for market data as public static final constants, grouped into nested
 * classes so that each key is reached through its group, as in IndiceIPC.SIGNO_JSON_KEY. No logic
 * runs here, and every member is a compile-time constant.
 */
package com.lanvatix.tableta.mercados;

/**
 * Declared abstract and given no members of its own, so it serves only as a namespace for the
 * nested groups below and cannot itself be instantiated.
 */
public abstract class ADConversionesMercados {

	/**
	 * Section keys of a full market response. JSON key lookups are case sensitive, so each string
	 * must match the incoming data exactly, including capitals.
	 */
	public abstract static class BolsasCompleto{
		public static final String ALZAS_JSON_KEY ="Alzas";
		public static final String BAJAS_JSON_KEY = "Bajas";
		public static final String TICKER_JSON_KEY = "Ticker";
		public static final String MAYORES_JSON_KEY= "Mayores";
		public static final String TASAS_JSON_KEY ="Tasas";
		public static final String DIVISAS_JSON_KEY = "Divisas";
		public static final String INDICADORES_JSON_KEY = "Indicadores";
		public static final String INDICE_VARIACION_JSON_KEY= "IndiceVariacion";
		public static final String GRAFICA_JSON_KEY = "Grafica";
	}
	
	/**
	 * IndiceBolsa, IndiceIPC and TickerBolsas each declare their own SIGNO_JSON_KEY with the same
	 * value "Signo". Editing one of them leaves the others unchanged.
	 */
	public abstract static class IndiceBolsa{
		public static final String SIGNO_JSON_KEY = "Signo";
	}
	
	public abstract static class IndiceIPC{
		public static final String SIGNO_JSON_KEY = "Signo";
		public static final String VARIACION_ANUAL_JSON_KEY = "VariacionAnual";
		public static final String MAXIMO_DIA_JSON_KEY = "MaximoDia";
		public static final String MAXIMO_12_MESES_JSON_KEY = "Maximo12Meses";
		public static final String MINIMO_DIA_JSON_KEY = "MinimoDia";
		public static final String MINIMO_12_MESES_JSON_KEY = "Minimo12Meses";
	}
	
	/**
	 * VALOR_* and PRECIO_* come in pairs, one for the current figure and one for the previous
	 * figure, and each pair uses its own distinct key strings.
	 */
	public abstract static class Indicadores{
		public static final String VALOR_ANTERIOR_JSON_KEY = "ValorAnterior";
		public static final String DESCRIPCION_JSON_KEY = "Descripcion";
		public static final String PRECIO_ACTUAL_JSON_KEY = "PrecioActual";
		public static final String VOLUMEN_TOTAL_JSON_KEY = "VolumenTotal";
		public static final String VARIACION_UNITARIA_JSON_KEY = "VariacionUnitaria";
		public static final String INSTRUMENTO_JSON_KEY = "Instrumento";
		public static final String PRECIO_ANTERIOR_JSON_KEY = "PrecioAnterior";
		public static final String VARIACION_PORCENTUAL_JSON_KEY = "VariacionPorcentual";
		public static final String VALOR_ACTUAL_JSON_KEY = "ValorActual";
	}
	
	public abstract static class TickerBolsas{
		public static final String BOLSA_JSON_KEY = "Bolsa";
		public static final String SIGNO_JSON_KEY = "Signo";
		public static final String ACTIVE_JSON_KEY = "Active";
		public static final String INDICE_CIERRE_JSON_KEY = "IndiceCierre";
		public static final String VARIACION_PORCENTUAL_JSON_KEY = "VariacionPorcentual";
	}
	
	public abstract static class Siefores{
		public static final String VARIACION_PORCENTUAL_30_DIAS_JSON_KEY = "VariacionPorcentual30Dias";
		public static final String VARIACION_PORCENTUAL_DIARIA_JSON_KEY = "VariacionPorcentualDiaria";
		public static final String ULTIMO_HECHO_JSON_KEY = "UltimoHecho";
		public static final String VARIACION_PORCENTUAL_12_MESES_JSON_KEY = "VariacionPorcentual12Meses";
		public static final String SIEFORE_JSON_KEY = "Siefore";
	}
	
	public abstract static class Fondos{
		public static final String VARIACION_PORCENTUAL_DIA_JSON_KEY = "VariacionPorcentualDia";
		public static final String EMISORA_JSON_KEY = "Emisora";;
		public static final String TIPO_DE_INVERSIONISTA_JSON_KEY = "TipoDeInversionista";
		public static final String ULTIMO_VALOR_JSON_KEY = "UltimoValor";
		public static final String ADMINISTRADOR_JSON_KEY = "Administrador";
		
	}
	
	/**
	 * The Divisas group holds "Descripcion", "Compra" and "Venta". It is separate from
	 * BolsasCompleto.DIVISAS_JSON_KEY, which holds "Divisas"; the two share a name but none of
	 * their keys.
	 */
	public abstract static class Divisas{
		public static final String DESCRIPCION_JSON_KEY = "Descripcion";
		public static final String COMPRA_JSON_KEY = "Compra";
		public static final String VENTA_JSON_KEY = "Venta";
	}
	
	/**
	 * The chart groups use lowercase and snake_case keys, unlike the capitalised keys above.
	 * GraficaDia and Grafica5Dias both map PUNTOS_JSON_KEY to "values", while TYPE_JSON_KEY is
	 * "type" in each.
	 */
	public abstract static class GraficaDia{
		public static final String PUNTOS_JSON_KEY = "values";
		public static final String Y_INDEX_JSON_KEY = "y_index";
		public static final String DATE_FORMAT_JSON_KEY = "date_format";
		public static final String Y_VALUES_JSON_KEY = "y_values_number";
		public static final String TYPE_JSON_KEY = "type";
		public static final String DATE_JSON_KEY = "date";
		public static final String MIN_JSON_KEY = "min";
		public static final String MAX_JSON_KEY = "max";
	}
	
	/**
	 * A day-chart point has a key for its time and also separate keys for hour and minute.
	 */
	public abstract static class PuntoGraficaDia{
		public static final String INDICE_JSON_KEY ="indice";
		public static final String TIME_JSON_KEY = "time";
		public static final String HOUR_JSON_KEY = "hour";
		public static final String MINUTE_JSON_KEY = "minute";
	}
	
	public abstract static class Grafica5Dias{
		public static final String QUERY_JSON_KEY = "query";
		public static final String TYPE_JSON_KEY = "type";
		public static final String PUNTOS_JSON_KEY = "values";
	}
	
	/**
	 * Five-day chart points use the plain keys "x" and "y".
	 */
	public abstract static class PuntoGrafica5Dias {
		public  static final String X_JSON_KEY = "x";
		public  static final String Y_JSON_KEY = "y";
	}
}
