/*
 * Keeps at most one of its progress dialogs open through two static slots, one for cancelable
 * dialogs and one for loading dialogs. Every method first dismisses and clears both slots, so
 * showing a new dialog always replaces whichever one was open. dismiss() does only that clearing.
 */
package com.lanvatix.mileniomovil.menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Dialogs
{
	private static ProgressDialog loadingdlg = null;
	private static ProgressDialog canceldlg = null;
	public static void cancelable(String title, String msg, Context ctx, DialogInterface.OnCancelListener onCancel)
	{
		if (Dialogs.canceldlg != null)
		{
			Dialogs.canceldlg.dismiss();
		}
		Dialogs.canceldlg = null;
		if (Dialogs.loadingdlg != null)
		{
			Dialogs.loadingdlg.dismiss();
		}
		Dialogs.loadingdlg = null;
		Dialogs.canceldlg = ProgressDialog.show(ctx, title, msg);
		// The dialog can be cancelled only when a listener is given. With null it stays until
		// dismiss() or another call replaces it.
		Dialogs.canceldlg.setCancelable(onCancel != null);
		if (onCancel != null)
		{
			Dialogs.canceldlg.setOnCancelListener(onCancel);
		}
	}
	public static void loading(Context ctx)
	{
		if (Dialogs.canceldlg != null)
		{
			Dialogs.canceldlg.dismiss();
		}
		Dialogs.canceldlg = null;
		if (Dialogs.loadingdlg != null)
		{
			Dialogs.loadingdlg.dismiss();
		}
		Dialogs.loadingdlg = null;
		// Shows a dialog with an empty title and a fixed Spanish waiting message. cargando does
		// the same with a title and message chosen by the caller.
		Dialogs.loadingdlg = ProgressDialog.show(ctx, "", "Un momento por favor");
	}

	public static void dismiss()
	{
		if (Dialogs.canceldlg != null)
		{
			Dialogs.canceldlg.dismiss();
		}
		Dialogs.canceldlg = null;
		if (Dialogs.loadingdlg != null)
		{
			Dialogs.loadingdlg.dismiss();
		}
		Dialogs.loadingdlg = null;
	}

	public static void cargando(String titulo, String mensaje, Context ctx)
	{
		if (Dialogs.canceldlg != null)
		{
			Dialogs.canceldlg.dismiss();
		}
		Dialogs.canceldlg = null;
		if (Dialogs.loadingdlg != null)
		{
			Dialogs.loadingdlg.dismiss();
		}
		Dialogs.loadingdlg = null;
		Dialogs.loadingdlg = ProgressDialog.show(ctx, titulo, mensaje);
	}
}
