package com.lanvatix.tableta.modelos;

/*!
 @brief Indica el tipo de menu contextual
 */
public enum ADTipoMenuContextual {
    /**
     * This enum does not implement Parcelable. As a Java enum it is still Serializable.
     */
    ADTipoMenuContextualColeccion,
    ADTipoMenuContextualSinTipo,
    ADTipoMenuContextualMenu,
    ADTipoMenuContextualPoligrafo,
    ADTipoMenuContextualSuplementos
}
