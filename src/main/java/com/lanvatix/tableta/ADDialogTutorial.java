package com.lanvatix.tableta;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvatix.admodelostpls.utils.ADFuentes;

/**
 * Tutorial que se muestra la primera vez que se elige un widget: una capa oscura a pantalla
 * completa con la explicacion, que se cierra al tocarla. La vista se crea en onCreate para que
 * quien la abre pueda pedir FEATURE_NO_TITLE antes de show().
 */
public class ADDialogTutorial extends Dialog {

	public ADDialogTutorial(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(true);
		setContentView(crearVista(textoTutorial()));
	}

	/**
	 * Texto que explica la pantalla.
	 */
	protected String textoTutorial() {
		return "Elige con el botón de widgets lo que quieres ver en esta área: Impreso, Mercados, Goles, Milenio TV, Moneros o Radio.\n\nToca la pantalla para continuar.";
	}

	private View crearVista(String texto) {
		FrameLayout capa = new FrameLayout(getContext());
		capa.setBackgroundColor(Color.argb(200, 0, 0, 0));
		TextView mensaje = new TextView(getContext());
		mensaje.setText(texto);
		mensaje.setTextColor(Color.WHITE);
		mensaje.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		mensaje.setGravity(Gravity.CENTER);
		if (ADFuentes.get_fuenteAMPLITUM() != null) {
			mensaje.setTypeface(ADFuentes.get_fuenteAMPLITUM());
		}
		int margen = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getContext().getResources().getDisplayMetrics());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		params.setMargins(margen, margen, margen, margen);
		capa.addView(mensaje, params);
		capa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return capa;
	}
}
