/*
 * Names the three top-menu variants. The constants hold no data or behaviour.
 */
package com.lanvatix.mileniomovil.menu;

public enum ADMenuSuperiorTipo {
  MenuSuperiorTipoMilenio,
  MenuSuperiorTipoLaAficion,
  MenuSuperiorTipoPoligrafo;
}
