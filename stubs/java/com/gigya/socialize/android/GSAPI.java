/*
 * Stand-in for the Gigya Android SDK's GSAPI (com.gigya.socialize.android.GSAPI): the client
 * entry point that signs in (with a provider or by sending accounts.* calls), keeps the session
 * and sends API requests. It has no network: each request is answered by the in-process
 * GSServer stand-in, and the answer is delivered on the main thread like the SDK does.
 */
package com.gigya.socialize.android;

import android.os.Handler;
import android.os.Looper;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.GSSession;
import com.gigya.socialize.android.event.GSSocializeEventListener;

public class GSAPI {

	private static GSAPI instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private GSSession session;
	private GSSocializeEventListener socializeEventListener;

	public static synchronized GSAPI getInstance() {
		if (instance == null) {
			instance = new GSAPI();
		}
		return instance;
	}

	/** The stand-in asks for no Android permission of its own, so no result is its own. */
	public boolean handleAndroidPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		return false;
	}

	public void setSocializeEventListener(GSSocializeEventListener listener) {
		socializeEventListener = listener;
	}

	public GSSession getSession() {
		return session;
	}

	/**
	 * Sends one API call. Calls that sign in (accounts.login, accounts.finalizeRegistration,
	 * accounts.register with finalizeRegistration) open the session they answer.
	 */
	public void sendRequest(final String method, GSObject params, final GSResponseListener listener, final Object context) {
		final GSResponse response = GSServer.get().call(method, params == null ? new GSObject() : params, session);
		abrirSesion(response, null, context);
		entregar(method, response, listener, context);
	}

	/**
	 * Login with a social provider (params "provider"). The stand-in has no provider screen: the
	 * provider's user on this device is signed in at once, or the pending-registration error
	 * (206001, with a regToken) is answered when that user has no finished account yet.
	 */
	public void login(GSObject params, final GSResponseListener listener, final Object context) {
		String provider = params.getString("provider", "");
		final GSResponse response = GSServer.get().call("accounts.socialLogin", params, session);
		abrirSesion(response, provider, context);
		entregar("login", response, listener, context);
	}

	public void logout() {
		if (session != null) {
			GSServer.get().call("accounts.logout", new GSObject(), session);
			session.invalidate();
			session = null;
			if (socializeEventListener != null) {
				final GSSocializeEventListener l = socializeEventListener;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						l.onLogout(null);
					}
				});
			}
		}
	}

	private void abrirSesion(GSResponse response, String provider, final Object context) {
		if (response.getErrorCode() != 0) {
			return;
		}
		GSObject info = response.getData().getObject("sessionInfo");
		if (info == null) {
			return;
		}
		session = new GSSession(info.getString("sessionToken", ""));
		if (socializeEventListener != null) {
			final GSSocializeEventListener l = socializeEventListener;
			final String p = provider != null ? provider : response.getData().getString("loginProvider", "site");
			final GSObject user = response.getData();
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					l.onLogin(p, user, context);
				}
			});
		}
	}

	private void entregar(final String method, final GSResponse response, final GSResponseListener listener, final Object context) {
		if (listener == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onGSResponse(method, response, context);
			}
		});
	}
}
