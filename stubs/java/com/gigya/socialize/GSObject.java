/*
 * Stand-in for the Gigya Socialize SDK's GSObject (com.gigya.socialize.GSObject): a key/value
 * object that travels as JSON between the app and the Gigya service. Written from the app's
 * calls; it keeps its values in an org.json object.
 */
package com.gigya.socialize;

import org.json.JSONException;
import org.json.JSONObject;

public class GSObject {

	private final JSONObject json;

	public GSObject() {
		json = new JSONObject();
	}

	/** Parses a JSON object text; text that is not a JSON object gives an empty object. */
	public GSObject(String jsonText) {
		JSONObject parsed;
		try {
			parsed = new JSONObject(jsonText);
		} catch (JSONException | NullPointerException e) {
			parsed = new JSONObject();
		}
		json = parsed;
	}

	GSObject(JSONObject source) {
		json = source;
	}

	public void put(String key, Object value) {
		try {
			json.put(key, value instanceof GSObject ? ((GSObject) value).json : value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public boolean containsKey(String key) {
		return json.has(key);
	}

	public String getString(String key, String defaultValue) {
		return json.has(key) && !json.isNull(key) ? json.optString(key) : defaultValue;
	}

	public GSObject getObject(String key) {
		JSONObject o = json.optJSONObject(key);
		return o == null ? null : new GSObject(o);
	}

	public String toJsonString() {
		return json.toString();
	}

	@Override
	public String toString() {
		return toJsonString();
	}
}
