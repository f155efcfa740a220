/*
 * A single callback that hands an untyped Object to its implementer, named for video changes.
 */
package com.lanvatix.tableta.interfaces;

public interface OnADChangeVideo {

    void onChangeVideoFragment(Object objeto);
}
