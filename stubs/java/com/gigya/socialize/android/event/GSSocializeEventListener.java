/*
 * Stand-in for the Gigya Android SDK's GSSocializeEventListener: global login/logout and
 * connection events of the SDK.
 */
package com.gigya.socialize.android.event;

import com.gigya.socialize.GSObject;

public interface GSSocializeEventListener {
	void onLogin(String provider, GSObject user, Object context);

	void onLogout(Object context);

	void onConnectionAdded(String provider, GSObject user, Object context);

	void onConnectionRemoved(String provider, Object context);
}
