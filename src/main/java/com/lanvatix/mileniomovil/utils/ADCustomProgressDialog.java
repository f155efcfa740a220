/*
 * Builds a non-cancelable, indeterminate progress dialog that shows an animated image from its own
 * layout. ctor creates it with its window attributes offset to x 100, y 100. The AnimationDrawable
 * is taken in onCreate; show() starts it after the superclass has shown the dialog, and dismiss()
 * stops it.
 */
package com.lanvatix.mileniomovil.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calvidex.Milenio.R;

public class ADCustomProgressDialog extends ProgressDialog {

	private AnimationDrawable animation;

	public static ProgressDialog ctor(Context context) {
		ADCustomProgressDialog dialog = new ADCustomProgressDialog(context);
		WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();

		WMLP.x = 100;
		WMLP.y = 100;
		dialog.getWindow().setAttributes(WMLP);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		return dialog;
	}

	public ADCustomProgressDialog(Context context) {
		super(context);
	}

	public ADCustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.ad_layout_progress_dialog_fragment_movil);

		ImageView animate = (ImageView) this
				.findViewById(R.id.imagenAnimacion);
		animate.setBackgroundResource(R.drawable.animacionprogress_tableta);
		animation = (AnimationDrawable) animate.getBackground();
	}

	@Override
	public void show() {
		super.show();
		// animation is only assigned in onCreate, which the superclass show runs on the first
		// show, so the null check only matters if onCreate has not run.
		if (animation != null) {
			animation.start();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (animation != null) {
			animation.stop();
		}
	}
}
