package com.lanvatix.tableta;

import android.content.Context;

/**
 * Tutorial que se muestra la primera vez que se abre una noticia; igual que ADDialogTutorial con
 * la explicacion del detalle.
 */
public class ADDialogTutorialNoticia extends ADDialogTutorial {

	public ADDialogTutorialNoticia(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected String textoTutorial() {
		return "Desliza el panel para pasar del menú a los titulares y a la nota.\n\nCon el botón flotante puedes compartir, comentar, guardar en favoritos y cambiar el tamaño de la letra.\n\nToca la pantalla para continuar.";
	}
}
