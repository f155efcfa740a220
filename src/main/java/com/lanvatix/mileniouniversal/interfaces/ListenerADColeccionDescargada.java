package com.lanvatix.mileniouniversal.interfaces;

/**
 * The objeto arrives as Object; implementers must cast it to the expected type.
 */
public interface ListenerADColeccionDescargada {
    public void onColeccionDescargada(String identificador, Object objeto);
}
