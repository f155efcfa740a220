/*
 * Stand-in for the Gigya Socialize SDK's GSResponse: the answer of one Gigya API call, an error
 * code (0 = success), its message and the returned data.
 */
package com.gigya.socialize;

public class GSResponse {

	private final String method;
	private final int errorCode;
	private final String errorMessage;
	private final GSObject data;

	public GSResponse(String method, int errorCode, String errorMessage, GSObject data) {
		this.method = method;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.data = data == null ? new GSObject() : data;
		this.data.put("errorCode", errorCode);
		if (errorMessage != null) {
			this.data.put("errorMessage", errorMessage);
		}
	}

	public String getMethod() {
		return method;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public GSObject getData() {
		return data;
	}

	public String getResponseText() {
		return data.toJsonString();
	}
}
