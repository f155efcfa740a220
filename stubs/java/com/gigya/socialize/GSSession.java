/*
 * Stand-in for the Gigya Socialize SDK's GSSession: the signed-in session the SDK keeps after a
 * login (its session token).
 */
package com.gigya.socialize;

public class GSSession {

	private final String token;
	private boolean valid = true;

	public GSSession(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public boolean isValid() {
		return valid;
	}

	public void invalidate() {
		valid = false;
	}
}
