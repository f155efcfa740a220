/*
 * Holds one market indicator as display strings taken from a JSON object, and formats them as a
 * labelled multi-line text block. setJson accepts two key spellings for the description and both
 * prices. When their key is missing, the variation and volume fields become "-". A null object
 * sets all six fields to "-".
 */
package com.lanvatix.mileniomovil.mercados;

import org.json.JSONObject;

public class ADIndicador
{

	// Strings
	protected static final String	EMPTY					= "-";
	protected static final String	ENTER_STRING			= "\n";
	protected static final String	SEPARADOR_KEY_VALUE		= ": ";
	protected static final String	INDICADOR				= "Indicador";
	/**
	 * DESCRIPCION is both the first JSON key setJson looks for and the label toString prints, so
	 * changing it changes both.
	 */
	protected static final String	DESCRIPCION				= "Descripcion";
	protected static final String	PRECIO_ACTUAL			= "Precio actual";
	protected static final String	PRECIO_ANTERIOR			= "Precio anterior";
	protected static final String	VARIACION_UNITARIA		= "Variacion unitaria";
	protected static final String	VARIACION_PORCENTUAL	= "Variacion porcentual";
	protected static final String	VOLUMEN_TOTAL			= "Volumen total";

	// Variables Indicador
	protected String				mDescripcion;
	protected String				mPrecioActual;
	protected String				mPrecioAnterior;
	protected String				mVariacionUnitaria;
	protected String				mVariacionPorcentual;
	protected String				mVolumenTotal;

	// Constructor por default
	public ADIndicador()
	{
		super();
	}

	// Constructor con un objeto JSON
	public ADIndicador(JSONObject json)
	{
		super();
		// A null json here yields an object whose six values are all "-".
		setJson(json);
	}

	// Metodo para el manejo del objeto JSON
	public void setJson(JSONObject json)
	{
		if (json != null)
		{
			// para cada valor se busca primero la key principal y si no existe
			// la alternativa; si el value no se puede leer se rellenara
			// con EMPTY
			if (json.has(DESCRIPCION))
			{
				mDescripcion = json.optString(DESCRIPCION, EMPTY);
			}
			else if (json.has("Instrumento"))
			{
				mDescripcion = json.optString("Instrumento", EMPTY);
			}

			// When neither PrecioActual nor ValorActual is present, the field keeps its previous
			// value, which is null on a new object; the description and previous price behave the
			// same way.
			if (json.has("PrecioActual"))
			{
				mPrecioActual = json.optString("PrecioActual", EMPTY);
			}
			else if (json.has("ValorActual"))
			{
				mPrecioActual = json.optString("ValorActual", EMPTY);
			}

			if (json.has("PrecioAnterior"))
			{
				mPrecioAnterior = json.optString("PrecioAnterior", EMPTY);
			}
			else if (json.has("ValorAnterior"))
			{
				mPrecioAnterior = json.optString("ValorAnterior", EMPTY);
			}

			// These three have no alternative key and fall back to "-" when their key is missing.
			mVariacionUnitaria = json.optString("VariacionUnitaria", EMPTY);
			mVariacionPorcentual = json.optString("VariacionPorcentual", EMPTY);
			mVolumenTotal = json.optString("VolumenTotal", EMPTY);
		} // if ( json!= null)
		else
		{

			// si por alguna razon el objeto json es nulo entonces todos los valores seran EMPTY
			mDescripcion = EMPTY;
			mPrecioActual = EMPTY;
			mPrecioAnterior = EMPTY;
			mVariacionUnitaria = EMPTY;
			mVariacionPorcentual = EMPTY;
			mVolumenTotal = EMPTY;

		} // if ( json!= null) ,,, else

	} // void setJson(JSONObject json)

	@Override
	public String toString()
	{

		// Each line is a label, ": " and the value. An object built from null prints "Indicador",
		// then "Descripcion: -", and so on, ending with a newline after the volume line.
		return INDICADOR + ENTER_STRING + DESCRIPCION + SEPARADOR_KEY_VALUE + mDescripcion + ENTER_STRING
				+ PRECIO_ACTUAL + SEPARADOR_KEY_VALUE + mPrecioActual + ENTER_STRING + PRECIO_ANTERIOR + SEPARADOR_KEY_VALUE
				+ mPrecioAnterior + ENTER_STRING + VARIACION_UNITARIA + SEPARADOR_KEY_VALUE + mVariacionUnitaria + ENTER_STRING
				+ VARIACION_PORCENTUAL + SEPARADOR_KEY_VALUE + mVariacionPorcentual + ENTER_STRING + VOLUMEN_TOTAL
				+ SEPARADOR_KEY_VALUE + mVolumenTotal + ENTER_STRING;
	}

	public String getDescripcion()
	{
		return mDescripcion;
	}

	/**
	 * The setters store values as given, with no "-" fallback.
	 */
	public void setDescripcion(String descripcion)
	{
		this.mDescripcion = descripcion;
	}

	public String getPrecioActual()
	{
		return mPrecioActual;
	}

	public void setPrecioActual(String precioActual)
	{
		this.mPrecioActual = precioActual;
	}

	public String getPrecioAnterior()
	{
		return mPrecioAnterior;
	}

	public void setPrecioAnterior(String precioAnterior)
	{
		this.mPrecioAnterior = precioAnterior;
	}

	public String getVariacionUnitaria()
	{
		return mVariacionUnitaria;
	}

	public void setVariacionUnitaria(String variacionUnitaria)
	{
		this.mVariacionUnitaria = variacionUnitaria;
	}

	public String getVariacionPorcentual()
	{
		return mVariacionPorcentual;
	}

	public void setVariacionPorcentual(String variacionPorcentual)
	{
		this.mVariacionPorcentual = variacionPorcentual;
	}

	public String getVolumenTotal()
	{
		return mVolumenTotal;
	}

	public void setVolumenTotal(String volumenTotal)
	{
		this.mVolumenTotal = volumenTotal;
	}

} // public class ADIndicador
