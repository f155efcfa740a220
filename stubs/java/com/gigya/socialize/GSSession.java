/*
 * Stand-in for the Gigya Socialize SDK's GSSession: the signed-in session the SDK keeps after a
 * login (session token and the account's UID).
 */
package com.gigya.socialize;

public class GSSession {

	private final String token;
	private final String uid;
	private boolean valid = true;

	public GSSession(String token, String uid) {
		this.token = token;
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public String getUID() {
		return uid;
	}

	public boolean isValid() {
		return valid;
	}

	public void invalidate() {
		valid = false;
	}
}
