/*
 * Holds the exact key strings for fields in the market JSON responses, grouped into nested
 * abstract classes that serve only as namespaces. Each group names the keys of one kind of object:
 * tickers, day and five-day charts and their points, currencies, funds, pension funds, indicators
 * and the IPC index. The classes hold only constants and nothing here instantiates them, so a key
 * is read as, for example, ADConversionesMercados.Divisas.COMPRA_JSON_KEY.
 */
package com.lanvatix.mileniomovil.mercados;

/**
 * Abstract and without members of its own, so it only contains the key groups below.
 */
public abstract class ADConversionesMercados {
	
	/**
	 * Keys of the object that bundles every stock-market section; the values are PascalCase and
	 * must match the response text exactly, including case.
	 */
	public static abstract class BolsasCompleto{
		public static final String TICKER_JSON_KEY="Ticker";
		public static final String INDICE_VARIACION_JSON_KEY="IndiceVariacion";
		public static final String GRAFICA_JSON_KEY="Grafica";
		public static final String MAYORES_JSON_KEY="Mayores";
		public static final String ALZAS_JSON_KEY="Alzas";
		public static final String BAJAS_JSON_KEY="Bajas";
		public static final String INDICADORES_JSON_KEY="Indicadores";
		public static final String TASAS_JSON_KEY="Tasas";
		public static final String DIVISAS_JSON_KEY="Divisas";
	}
	
	public static abstract class TickerBolsas{
		public static final String BOLSA_JSON_KEY="Bolsa";
		/**
		 * The same "Signo" string is also defined in IndiceBolsa and IndiceIPC; each is a separate
		 * constant, so editing one leaves the others unchanged.
		 */
		public static final String SIGNO_JSON_KEY="Signo";
		public static final String VARIACION_PORCENTUAL_JSON_KEY="VariacionPorcentual";
		public static final String INDICE_CIERRE_JSON_KEY="IndiceCierre";
		public static final String ACTIVE_JSON_KEY="Active";
	}
	
	public static abstract class IndiceBolsa{
		public static final String SIGNO_JSON_KEY="Signo";
	}
	
	/**
	 * Unlike most groups these values are lower case with underscores, and some constant names
	 * differ from their values: Y_VALUES_JSON_KEY holds "y_values_number" and PUNTOS_JSON_KEY
	 * holds "values".
	 */
	public static abstract class GraficaDia{
		public static final String MIN_JSON_KEY="min";
		public static final String MAX_JSON_KEY="max";
		public static final String DATE_FORMAT_JSON_KEY="date_format";
		public static final String Y_INDEX_JSON_KEY="y_index";
		public static final String Y_VALUES_JSON_KEY="y_values_number";
		public static final String PUNTOS_JSON_KEY="values";
		public static final String TYPE_JSON_KEY="type";
		public static final String DATE_JSON_KEY="date";
	}
	
	/**
	 * Keys of one point in the day chart, which carries hour, minute and time fields alongside the
	 * index value.
	 */
	public static abstract class PuntoGraficaDia{
		public static final String HOUR_JSON_KEY="hour";
		public static final String MINUTE_JSON_KEY="minute";
		public static final String INDICE_JSON_KEY="indice";
		public static final String TIME_JSON_KEY="time";
	}
	
	/**
	 * Shares the "type" and "values" strings with GraficaDia, but its points use the plain x/y
	 * keys of PuntoGrafica5Dias.
	 */
	public static abstract class Grafica5Dias{
		public static final String TYPE_JSON_KEY="type";
		public static final String QUERY_JSON_KEY="query";
		public static final String PUNTOS_JSON_KEY="values";
	}
	
	public static abstract class PuntoGrafica5Dias{
		public static final String X_JSON_KEY="x";
		public static final String Y_JSON_KEY="y";
	}
	
	public static abstract class Divisas{
		public static final String COMPRA_JSON_KEY="Compra";
		public static final String VENTA_JSON_KEY="Venta";
		public static final String DESCRIPCION_JSON_KEY="Descripcion";
	}
	
	public static abstract class Fondos{
		public static final String EMISORA_JSON_KEY="Emisora";
		public static final String ADMINISTRADOR_JSON_KEY="Administrador";
		public static final String ULTIMO_VALOR_JSON_KEY="UltimoValor";
		public static final String VARIACION_PORCENTUAL_DIA_JSON_KEY="VariacionPorcentualDia";
		public static final String TIPO_DE_INVERSIONISTA_JSON_KEY="TipoDeInversionista";
	}
	
	
	
	/**
	 * Three variation keys cover different periods (daily, 30 days, 12 months) and must not be
	 * swapped, since all share the VariacionPorcentual prefix.
	 */
	public static abstract class Siefores{
		public static final String SIEFORE_JSON_KEY="Siefore";
		public static final String ULTIMO_HECHO_JSON_KEY="UltimoHecho";
		public static final String VARIACION_PORCENTUAL_30_DIAS_JSON_KEY="VariacionPorcentual30Dias";
		public static final String VARIACION_PORCENTUAL_12_MESES_JSON_KEY="VariacionPorcentual12Meses";
		public static final String VARIACION_PORCENTUAL_DIARIA_JSON_KEY="VariacionPorcentualDiaria";
	}
	
	
	
	/**
	 * Defines both price keys (PrecioActual/PrecioAnterior) and value keys
	 * (ValorActual/ValorAnterior) as separate strings; "Descripcion" is the same string as in
	 * Divisas.
	 */
	public static abstract class Indicadores{
		public static final String INSTRUMENTO_JSON_KEY="Instrumento";
		public static final String PRECIO_ACTUAL_JSON_KEY="PrecioActual";
		public static final String PRECIO_ANTERIOR_JSON_KEY="PrecioAnterior";
		public static final String VALOR_ACTUAL_JSON_KEY="ValorActual";
		public static final String VALOR_ANTERIOR_JSON_KEY="ValorAnterior";
		public static final String VARIACION_UNITARIA_JSON_KEY="VariacionUnitaria";
		public static final String VARIACION_PORCENTUAL_JSON_KEY="VariacionPorcentual";
		public static final String VOLUMEN_TOTAL_JSON_KEY="VolumenTotal";
		public static final String DESCRIPCION_JSON_KEY="Descripcion";
	}
	
	
	public static abstract class IndiceIPC{
		public static final String VARIACION_ANUAL_JSON_KEY="VariacionAnual";
		public static final String MINIMO_DIA_JSON_KEY="MinimoDia";
		public static final String MAXIMO_DIA_JSON_KEY="MaximoDia";
		public static final String MAXIMO_12_MESES_JSON_KEY="Maximo12Meses";
		public static final String MINIMO_12_MESES_JSON_KEY="Minimo12Meses";
		public static final String SIGNO_JSON_KEY="Signo";
	}
	
}
