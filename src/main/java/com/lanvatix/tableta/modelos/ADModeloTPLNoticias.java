package com.lanvatix.tableta.modelos;

import android.util.Log;

import com.lanvatix.mileniomovil.interfaces.ADListenerGolesDatosComponente;
import com.lanvatix.mileniouniversal.models.ADColeccionMedallero;
import com.lanvatix.tableta.menu.ADMainMenuParentItem;
import com.lanvatix.tableta.mileniowidgets.ADColeccionWidgets;
import com.lanvatix.tableta.mileniowidgets.OnADColeccionWidgets;

import java.util.HashMap;

/**
 * Static caches shared by every caller and keyed by identifier. This class never removes entries,
 * so each object lives for the rest of the process.
 */
public class ADModeloTPLNoticias
{
	private static HashMap<String, ADColecionTPLNoticias> _colecciones;
	private static HashMap<String, ADColeccionWidgets> _coleccionesWidgets;
	private static HashMap<String, ADColeccionMedallero> _mapaMedallero;
	/**
	 * The wildcard bound makes get return Object, which is why every read below needs a cast.
	 */
	private static HashMap<String, ? super ADNoticia> _noticiasSinColeccion;
	
	/**
	 * Método encargado de descargar las colecciones tomando como referencia la TPL del identificador del item del MapeoMenu
	 * @param item Objeto item del menú principal para tomar la referencia de la URL a la cual se debe de conectar
	 * @param minterface Objeto tipo ADColecionTPLNoticias.ADColeccionInterface
	 */
	public static void obtenerColeccionNoticiasConItem( ADMainMenuParentItem item, ADColecionTPLNoticias.ADColeccionInterface minterface )
	{
		// The maps start null. This call must come before any access to them.
		verificaColecciones();
		
		ADColecionTPLNoticias coleccion;
		
		// A cached collection is reused as is. The subclass is chosen only at first creation, so a
		// later item with the same identifier but a different tipoClase gets the original
		// collection.
		if ( ADModeloTPLNoticias._colecciones.containsKey(item.identifier()) )
		{
			coleccion = ADModeloTPLNoticias._colecciones.get(item.identifier());
		} 
		else
		{
			switch ( item.get_tipoClase() )
			{/* Noticias  de collection sin portada */
				case ADTipoNoticiaATiempo:
				case ADTipoNoticiaFirmas:
				case ADTipoNoticiaATiempoLaAficion:
				case ADTipoNoticiaRadio:
				case ADTipoNoticiaGaleria:
				case ADTipoNoticiaMoneros:
				case ADTipoNoticiaVideoDemanda:
				case ADTipoNoticiaVideo:
				case ADTipoNoticiaTribuna:
				case ADTipoNoticiaTribunaInvitado:
				case ADTipoNoticiaElPoligrafo:
				case ADTipoNoticiaBlog:
				case ADTipoNoticiaBusqueda:
				case ADTipoNoticiaFinancialTimes:
				{
					coleccion = new ADColeccionNoticiaSinPortada(item);
					_colecciones.put(item.identifier(), coleccion);
				}	break;
/* Collections sin portada y con mas temas */
				case ADTipoNoticiaTopicos:
				{
					coleccion = new ADColeccionNoticiaSinPortadaMasTemas(item);
					_colecciones.put(item.identifier(), coleccion);
				} break;
/* Collections con portada y sin mas temas */
				default:
				{
					coleccion = new ADColecionTPLNoticias(item);
					_colecciones.put(item.identifier(), coleccion);
				} break;
			}
			
		}
		// Runs for both new and cached collections, so every request triggers an update.
		coleccion.actualizarColeccion(false, minterface);
	}
	
	/**
	 * Método para descargar los modelos de Widgets 
	 * @param identificador identificador del item del mapeo de menu que se utilizará como referencia a la url de la TPL
	 * @param titulo Titulo sobre el que se presentaría el componente
	 * @param publicidadInterna Imagen de publicidad interna, que en caso de no tenerlo, se puede colocar el NULL
	 * @param interfaceWidgets Interfaz tipo OnADColeccionWidgets
	 */
	public static void obtenerColeccionWidgets( String identificador, String titulo, String publicidadInterna, OnADColeccionWidgets interfaceWidgets )
	{
		// Runs before the null check, so the maps get created even when the call returns early.
		verificaColecciones();
		
		/* Sin identificador se cancela la operación debido a que no se puede referenciar */
		if ( identificador == null ) return;
			
		ADColeccionWidgets widgetNoticias;
		if ( ADModeloTPLNoticias._coleccionesWidgets.containsKey(identificador) )
		{
			widgetNoticias = ADModeloTPLNoticias._coleccionesWidgets.get(identificador);
		} 
		else
		{
			// titulo and publicidadInterna only matter at first creation. Later calls with the
			// same identifier ignore them.
			widgetNoticias = new ADColeccionWidgets(identificador, titulo, publicidadInterna);
			_coleccionesWidgets.put(identificador, widgetNoticias);
		}
		
		widgetNoticias.actualizarWidgets(true, interfaceWidgets);
	}
	
	/**
	 * Descarga los datos de una notica directamente de su ID
	 * @param iden Identificador de la noticia
	 * @param tipo Tipo de noticia {@link ADTipoNoticia}
	 * @param noticiaListener  Interfaz tipo {@link ADNoticia.OnADNoticiaFinishedListener} 
	 */
	public static void obtenerNoticiaConIdentificador( String iden, ADTipoNoticia tipo , ADNoticia.OnADNoticiaFinishedListener noticiaListener)
	{	
		verificaColecciones();	
		
		// On first request the news object is created according to tipo, cached, then downloaded.
		if ( !(ADModeloTPLNoticias._noticiasSinColeccion).containsKey(iden) )
		{
			Log.e("VOY A DESCARGAR--->", "DESCARGANDO..." + iden);
			// A tipo not listed here creates and caches nothing, and noticiaListener is never
			// called.
			switch ( tipo )
			{
				case ADTipoNoticiaFirmas:
				{
					_noticiasSinColeccion.put( iden, new ADNoticiaMilenioFirmas( iden, tipo, new ADTageoAplicacion() ) );
					((ADNoticiaMilenioFirmas)_noticiasSinColeccion.get(iden)).descargaNoticia( noticiaListener );
				}
				break;
				
				case ADTipoNoticiaVideo:
				case ADTipoNoticiaVideoLaAficion:
				{
					_noticiasSinColeccion.put( iden, new ADNoticiaMilenioVideo( iden, tipo ,"" ,new ADTageoAplicacion() ) );
					((ADNoticiaMilenioVideo)_noticiasSinColeccion.get(iden)).descargaNoticia(noticiaListener);
				}
				break;
					
				case ADTipoNoticiaElPoligrafo:	
				{
					_noticiasSinColeccion.put(iden, new ADNoticiaMilenioElPoligrafo( iden, tipo, true, new ADTageoAplicacion() ) );
					((ADNoticiaMilenioElPoligrafo)_noticiasSinColeccion.get(iden)).descargaNoticia(noticiaListener);
				}	break;
				case ADTipoNoticiaMilenio:
				case ADTipoNoticiaCronica:
				case ADTipoNoticiaEntrevista:
				case ADTipoNoticiaReportaje :
				{
					_noticiasSinColeccion.put(iden, new ADNoticiaMilenio( iden, tipo, true, new ADTageoAplicacion() ) );
					((ADNoticiaMilenio)_noticiasSinColeccion.get(iden)).descargaNoticia(noticiaListener);
				}	break;
			}
		}
		else
		{
			// On a repeated request, the cached object downloads again with the new listener.
			Log.e("VOY A DESCARGAR--->", "DESCARGANDO..." + iden);
			((ADNoticiaMilenio)_noticiasSinColeccion.get(iden)).descargaNoticia(noticiaListener);;
		}
	}
	/**
	 * Descarga los datos de un medallero
	 * @param identificador Identificador del medallero
	 * @param url URL absoluta con la que se va a descargar
	 * @param listener Listener tipo {@link ADListenerGolesDatosComponente}
	 */
	public static void obtenerMedallero( String identificador, String url, ADListenerGolesDatosComponente listener )
	{
		// The medal map is created lazily here, not in verificaColecciones.
		if ( ADModeloTPLNoticias._mapaMedallero == null )
		{
			ADModeloTPLNoticias._mapaMedallero = new HashMap<String, ADColeccionMedallero>();
		} 
		
		if ( !ADModeloTPLNoticias._mapaMedallero.containsKey( identificador ) )
		{
			ADModeloTPLNoticias._mapaMedallero.put( identificador, new ADColeccionMedallero(identificador) );
		}
		
		// Always uses the url from the current call. The identifier only selects the cached
		// collection.
		ADModeloTPLNoticias._mapaMedallero.get( identificador ).actualizaDatos(listener, url, true);
	}
	
	/**
	 * Creates each map only when still null, so repeated calls keep the existing contents.
	 */
	private static void verificaColecciones()
	{
		if ( ADModeloTPLNoticias._colecciones == null )
		{
			ADModeloTPLNoticias._colecciones = new HashMap<String, ADColecionTPLNoticias>();
		}
		
		if ( ADModeloTPLNoticias._noticiasSinColeccion == null )
		{
			ADModeloTPLNoticias._noticiasSinColeccion = new HashMap<String, ADNoticia>();
		}
		
		if ( ADModeloTPLNoticias._coleccionesWidgets == null )
		{
			ADModeloTPLNoticias._coleccionesWidgets = new HashMap<String, ADColeccionWidgets>();
		}
	}
	
}
