/*
 * Background service that reacts to an intent by opening ADMainActivity, carrying over the Bundle
 * stored under the "extra" key together with a news type id. agregarTipoNoticia separately maps an
 * id string onto an ADTipoNoticia ordinal, stored in an intent's tipoId extra.
 */
package com.lanvatix.admodelostpls.utils.ADCocktailProvider;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;

import com.lanvatix.mileniomovil.ADMainActivity;
import com.lanvatix.mileniomovil.admodelos.ADTipoNoticia;

public class ADIntentEdgeService extends IntentService {

    private NotificationManager mNotificationManager;

    private static final int NOTIFICATION_ID = 1;

    public ADIntentEdgeService(String name) {
        super(name);
    }
    /**
     * The no-argument constructor is the one Android uses when it creates the service; the name
     * only labels its worker thread.
     */
    public ADIntentEdgeService() {
        super("ADIntentEdgeService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        ADCocktailFeedsProvider.completeWakefulIntent(intent);

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setClass(this, ADMainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        i.putExtras(intent.getBundleExtra("extra"));
        // setFlags replaces the flag added above rather than adding to it. NEW_TASK is repeated
        // because starting an activity from a service needs it, and CLEAR_TOP with SINGLE_TOP
        // reuses an existing ADMainActivity instead of stacking a new one.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_NEW_TASK );

        // Always the Milenio type here, because agregarTipoNoticia's mapping is not applied in this method.
        i.putExtra("tipoId", ADTipoNoticia.ADTipoNoticiaMilenio.ordinal());
        startActivity(i);

    }

    public void agregarTipoNoticia(String id, Intent intento) {
        // Checks run in order and the first match wins, so an id containing both MILNWS and MILFIR
        // gets the Firmas type. milenioEnVivo must match exactly, and a null or unmatched id
        // leaves the intent untouched.
        if(id != null) {
            if (id.contains("MILFIR")) {
                intento.putExtra("tipoId", ADTipoNoticia.ADTipoNoticiaFirmas.ordinal());
            } else if (id.contains("MILNWS")) {
                intento.putExtra("tipoId", ADTipoNoticia.ADTipoNoticiaMilenio.ordinal());
            } else if (id.contains("MILCHR")) {
                intento.putExtra("tipoId", ADTipoNoticia.ADTipoNoticiaCronica.ordinal());
            } else if (id.contains("MILENT")) {
                intento.putExtra("tipoId", ADTipoNoticia.ADTipoNoticiaEntrevista.ordinal());
            } else if (id.contains("MILRPG")) {
                intento.putExtra("tipoId", ADTipoNoticia.ADTipoNoticiaReportaje.ordinal());
            } else if (id.contains("appsfut")) {
                intento.putExtra("tipoId", ADTipoNoticia.ADTipoNoticiaCampeonatoPartidoEnVivo.ordinal());
            } else if (id.equals("milenioEnVivo")) {
                intento.putExtra("tipoId", ADTipoNoticia.ADTipoNoticiaVideo.ordinal());
            }
        }
    }
}
