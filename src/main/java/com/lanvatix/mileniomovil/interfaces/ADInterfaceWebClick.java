/*
 * A single callback that receives a URL string when a click happens.
 */
package com.lanvatix.mileniomovil.interfaces;

public interface ADInterfaceWebClick {
    void ClickUrlClick(String url);
}
