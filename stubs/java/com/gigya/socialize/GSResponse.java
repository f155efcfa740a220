/*
 * Stand-in for the Gigya Socialize SDK's GSResponse: the answer of one Gigya API call, an error
 * code (0 = success) and the returned data, which also carries the code and its message.
 */
package com.gigya.socialize;

public class GSResponse {

	private final int errorCode;
	private final GSObject data;

	public GSResponse(int errorCode, String errorMessage, GSObject data) {
		this.errorCode = errorCode;
		this.data = data == null ? new GSObject() : data;
		this.data.put("errorCode", errorCode);
		if (errorMessage != null) {
			this.data.put("errorMessage", errorMessage);
		}
	}

	public int getErrorCode() {
		return errorCode;
	}

	public GSObject getData() {
		return data;
	}

	public String getResponseText() {
		return data.toJsonString();
	}
}
