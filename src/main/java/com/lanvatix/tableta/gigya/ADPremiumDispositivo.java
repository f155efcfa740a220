/*
 * Holds a device's MAC address and name from JSON; each is "" when its key is missing and null
 * when the object itself is null.
 */
package com.lanvatix.tableta.gigya;

import org.json.JSONObject;

public class ADPremiumDispositivo {
	
	private String _macAddr;
	private String _name;
	
	public ADPremiumDispositivo(JSONObject jsonDispositivo){
		
		if(jsonDispositivo!=null){
		_macAddr=jsonDispositivo.optString("macAddr","");
		_name=jsonDispositivo.optString("name","");
		}
	}
	
	public String macAdd(){
		return _macAddr;
	}
	
	public String nombre(){
		return _name;
	}

}
