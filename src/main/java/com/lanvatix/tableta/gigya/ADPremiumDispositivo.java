package com.lanvatix.tableta.gigya;

import org.json.JSONObject;

public class ADPremiumDispositivo {
	
	private String _macAddr;
	private String _name;
	
	public ADPremiumDispositivo(JSONObject jsonSuscripcion){
		
		// With a null object both fields stay null rather than empty.
		if(jsonSuscripcion!=null){
		_macAddr=jsonSuscripcion.optString("macAddr","");
		_name=jsonSuscripcion.optString("name","");
		}
	}
	
	public String macAdd(){
		return _macAddr;
	}
	
	public String nombre(){
		return _name;
	}

}
