/*
 * Shows an alert dialog when a broadcast carrying "msj" and "id" extras arrives. On "Ver Noticia",
 * it maps the id to a news type and passes both to a listener. Each constructor sets only one of
 * the two listeners, phone or tablet, so only that one is ever called. The id from the latest
 * broadcast is kept in a field and read later, when the button is clicked.
 */
package com.lanvatix.mileniomovil.notificaciones;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;

public class ADBrodcadRecivePopUp extends BroadcastReceiver implements DialogInterface.OnClickListener {
	public static final String ALERT_TITLE = "Milenio - Notificación";
	
	private Context mContext;
	private ADTipoNoticia _tipo;
	private ADListenerRegresaNoticiaPush _onADNotificacionRecibida;
	private ADListenerRegresaNoticiaPushTableta _onADNotificacionRecibidaTableta;
	private String _idExtra;
	private com.lanvatix.tableta.modelos.ADTipoNoticia _tipoTableta;

	public interface ADListenerRegresaNoticiaPush{
		public void regresaNoticia(String id, ADTipoNoticia tipo );
	}
	public interface ADListenerRegresaNoticiaPushTableta{
		public void regresaNoticia(String id, com.lanvatix.tableta.modelos.ADTipoNoticia tipo );
	}

	/**
	 * Phone variant; the tablet listener stays null.
	 */
	public ADBrodcadRecivePopUp(ADListenerRegresaNoticiaPush onADNotificacionRecibida) {
		this._onADNotificacionRecibida = onADNotificacionRecibida;
	}
	public ADBrodcadRecivePopUp(ADListenerRegresaNoticiaPushTableta onADNotificacionRecibida) {
		this._onADNotificacionRecibidaTableta = onADNotificacionRecibida;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The context is kept because generatePopup builds the dialog from it.
		this.mContext = context;
		Bundle extras = intent.getExtras();
		// The intent must carry extras, and the id is saved for onClick; a second broadcast before
		// a click overwrites it.
		String _tituloExtra = extras.getString("msj");
		_idExtra = extras.getString("id");
		generatePopup(_tituloExtra,true);

	}
	private void generatePopup(String mensaje , boolean band ){
		AlertDialog alert= new AlertDialog.Builder(mContext).create();
		//TituloNoticia
		alert.setTitle(ALERT_TITLE);
		//Mensaje de la notificación
		alert.setMessage(mensaje);
		// Both buttons report to this receiver's onClick, which tells them apart by the "which"
		// argument.
		alert.setButton(AlertDialog.BUTTON_NEGATIVE, "Cerrar", this);
		alert.setButton(AlertDialog.BUTTON_POSITIVE, "Ver Noticia", this);
		alert.show();
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which){
			// The type is chosen by substring of the id, and the first match in this order wins.
			// "milenioEnVivo" must match exactly. With no match, the type is null.
			case AlertDialog.BUTTON_POSITIVE:
				// Both types are cleared first so that a type from an earlier click never carries
				// over to an id with no match.
				_tipo = null;
				_tipoTableta = null;
				// For example, an id "MILNWS123" skips the first test and yields the news type for
				// both phone and tablet.
				if(_idExtra.contains("MILFIR")){
					_tipo = ADTipoNoticia.ADTipoNoticiaFirmas;
					_tipoTableta = com.lanvatix.tableta.modelos.ADTipoNoticia.ADTipoNoticiaFirmas;
				}else if(_idExtra.contains("MILNWS")){
					_tipo = ADTipoNoticia.ADTipoNoticiaMilenio;
					_tipoTableta = com.lanvatix.tableta.modelos.ADTipoNoticia.ADTipoNoticiaMilenio;
				}else if(_idExtra.contains("MILENT")){
					_tipo = ADTipoNoticia.ADTipoNoticiaEntrevista;
					_tipoTableta = com.lanvatix.tableta.modelos.ADTipoNoticia.ADTipoNoticiaEntrevista;
				}else if(_idExtra.contains("MILCHR")){
					_tipo = ADTipoNoticia.ADTipoNoticiaCronica;
					_tipoTableta = com.lanvatix.tableta.modelos.ADTipoNoticia.ADTipoNoticiaCronica;
				}else if(_idExtra.contains("MILRPG")){
					_tipo = ADTipoNoticia.ADTipoNoticiaReportaje;
					_tipoTableta = com.lanvatix.tableta.modelos.ADTipoNoticia.ADTipoNoticiaReportaje;
				}else if(_idExtra.contains("appsfut")){
					_tipo=ADTipoNoticia.ADTipoNoticiaCampeonatoPartidoEnVivo;
					_tipoTableta = com.lanvatix.tableta.modelos.ADTipoNoticia.ADTipoNoticiaCampeonatoPartidoEnVivo;
				}else if(_idExtra.equals("milenioEnVivo")){
					_tipo=ADTipoNoticia.ADTipoNoticiaVideo;
					_tipoTableta = com.lanvatix.tableta.modelos.ADTipoNoticia.ADTipoNoticiaVideo;
				}

				// Only the listener set by the chosen constructor is non-null, so exactly one
				// callback runs.
				if(_onADNotificacionRecibida != null) {
					_onADNotificacionRecibida.regresaNoticia(_idExtra, _tipo);
				}
				if(_onADNotificacionRecibidaTableta != null) {
					_onADNotificacionRecibidaTableta.regresaNoticia(_idExtra, _tipoTableta);
				}
				break;
			// "Cerrar" only dismisses the dialog, which happens without extra code.
			case AlertDialog.BUTTON_NEGATIVE:
				break;
		}
		
		
	}
}
