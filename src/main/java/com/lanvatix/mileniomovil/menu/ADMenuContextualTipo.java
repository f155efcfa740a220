/*
 * Enumerates the contextual menu kinds. The constants carry no data or behaviour.
 */
package com.lanvatix.mileniomovil.menu;

public enum ADMenuContextualTipo {
  ADMenuContextualTipoEdicion,
  ADMenuContextualTipoSeccion,
  ADMenuContextualTipoColeccion,
  ADMenuContextualTipoMiMilenioNoticias,
  ADMenuContextualTippoMiMilenioFirmas,
  ADMenuContextualTipoPoligrafo,
  ADMenuContextualTipoActor;
}
