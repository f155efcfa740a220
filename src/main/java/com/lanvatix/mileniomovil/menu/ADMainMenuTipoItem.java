package com.lanvatix.mileniomovil.menu;

/**
 * Un item del menu es una lista (tiene items hijos en "datos") o un componente.
 */
public enum ADMainMenuTipoItem {
	MainMenuItemLista,
	MainMenuItemComponente
}
