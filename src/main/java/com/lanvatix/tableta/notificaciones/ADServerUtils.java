/*
 * Adapts the inherited unregisterAplicacion to the tablet's ADRegistrationServer callback. It
 * wraps the tablet listener in an ADListenerRegistrationServer that forwards success and error
 * unchanged.
 */
package com.lanvatix.tableta.notificaciones;

import android.content.Context;

/**
 * The tablet's push registration: the phone's ADServerUtils, with the tablet's listener.
 */
public class ADServerUtils extends com.lanvatix.mileniomovil.notificaciones.ADServerUtils
{
	public interface ADRegistrationServer
	{
		void registrationSucces();

		void registrationError();
	}

	public static void unregisterAplicacion(Context ctx, String regId, final ADRegistrationServer listener)
	{
		// listener must not be null, because both callbacks call it without a check.
		unregisterAplicacion(ctx, regId, new ADListenerRegistrationServer()
		{
			@Override
			public void registrationSucces()
			{
				listener.registrationSucces();
			}

			@Override
			public void registrationError()
			{
				listener.registrationError();
			}
		});
	}
}
