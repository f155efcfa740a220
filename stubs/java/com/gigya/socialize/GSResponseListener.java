/*
 * Stand-in for the Gigya Socialize SDK's GSResponseListener: receives the answer of a Gigya API
 * call on the main thread.
 */
package com.gigya.socialize;

public interface GSResponseListener {
	void onGSResponse(String method, GSResponse response, Object context);
}
