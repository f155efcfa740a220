/*
 * Declares one callback method that is passed the selected position as an int.
 */
package com.lanvatix.tableta.laaficion;

public interface OnADGolesDialogItemSelected {

	void onItemSelect(int posicion);

}
