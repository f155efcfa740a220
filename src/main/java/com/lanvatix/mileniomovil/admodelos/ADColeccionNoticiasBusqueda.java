/*
 * Search collection: it always uses the "milenioBusqueda" conversions and builds its URI by
 * putting the collection title into the "#" placeholder of that URL.
 */
package com.lanvatix.mileniomovil.admodelos;

import android.content.Context;
import android.util.Log;

import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;

import java.net.URI;
import java.net.URISyntaxException;

public class ADColeccionNoticiasBusqueda  extends ADColeccionNoticias
{

    public ADColeccionNoticiasBusqueda(String iden, ADTipoSeccionEdicion tipo, String titulo, ADMilenioTipoContenido tipoContenido, ADMainMenuItem item, Context context, ADTipoNoticia tipoNoticia) {
        super("milenioBusqueda", tipo, titulo, tipoContenido, context);
        // Set only after the super constructor returns, so aplicarConversiones cannot use the
        // item.
        _item = item;
    }

    @Override
    protected void aplicarConversiones() {
        super.aplicarConversiones();
        try {
            // Runs inside the super constructor, after the title is set. Spaces become %20 before
            // limpiarCadena, then "&type=NWS" is appended; a title "dos palabras" enters as
            // "dos%20palabras".
            String cadena = ADCatalogosMilenio.limpiarCadena(tituloColeccion().replace(" ","%20"));
            cadena = _conversiones.get("url").toString().replace("#",cadena);
            cadena = cadena + "&type=NWS";
            Log.e("URI FINAL--->","busqueda ->"+cadena);
            _uri = new URI(cadena);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
