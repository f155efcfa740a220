/*
 * A single callback that hands an untyped Object to the implementing class.
 */
package com.lanvatix.tableta.interfaces;

public interface OnADChangeFragment
{
    void onChangeFragmentDetalleListener(Object objeto);
}
