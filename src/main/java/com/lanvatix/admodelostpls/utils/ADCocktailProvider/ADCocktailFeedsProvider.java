package com.lanvatix.admodelostpls.utils.ADCocktailProvider;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.widget.RemoteViews;

import com.calvidex.Milenio.R;
import com.lanvatix.admodelostpls.modelos.ADModeloSeccionesEdge;
import com.lanvatix.admodelostpls.utils.ADEdgeService;
import com.lanvatix.admodelostpls.utils.WidgetEvents;
import com.lanvatix.mileniomovil.iMenu.ADMainMenuItem;
import com.lanvatix.mileniomovil.iMenu.ADMenuManagerContent;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Proveedor del panel Edge (cocktail) de Samsung. Al recibir la actualización del panel arma sus
 * RemoteViews: el nombre de la sección actual, la lista de notas servida por ADEdgeService
 * (CallsListEdgeRemoteView descarga la URL de la sección actual) y los botones de refrescar,
 * sección anterior y sección siguiente, que vuelven aquí como CLICKREFRESH, SECCIONANT y
 * SECCIONSIG. Las secciones son las entradas del menú principal que tienen URL. Tocar una nota
 * llega como CLICKITEM y abre la nota con ADIntentEdgeService.
 */
public class ADCocktailFeedsProvider extends WakefulBroadcastReceiver {

    public interface descargaTitularesListener {
        void descargaTerminada(ADColeccionFeedsEdge lista);
    }

    public static final String ACTION_COCKTAIL_UPDATE = "com.samsung.android.cocktail.action.COCKTAIL_UPDATE";
    public static final String ACTION_COCKTAIL_UPDATE_V2 = "com.samsung.android.cocktail.v2.action.COCKTAIL_UPDATE";
    private static final String EXTRA_COCKTAIL_IDS = "cocktailIds";

    public static List<ADModeloSeccionesEdge> _coleccionSeccionesEdge = new ArrayList<ADModeloSeccionesEdge>();
    public static int _seccionActual = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String accion = intent.getAction();
        if (accion == null)
            return;

        if (_coleccionSeccionesEdge.isEmpty())
            cargarSecciones(context);

        int[] ids = intent.getIntArrayExtra(EXTRA_COCKTAIL_IDS);
        SlookCocktailManager manager = SlookCocktailManager.getInstance(context);

        if (accion.equals(ACTION_COCKTAIL_UPDATE) || accion.equals(ACTION_COCKTAIL_UPDATE_V2)) {
            if (ids != null)
                for (int id : ids)
                    manager.updateCocktail(id, crearPanel(context, ids));
        } else if (accion.equals(WidgetEvents.CLICK_REFRESH)) {
            refrescar(context, manager, ids);
        } else if (accion.equals(WidgetEvents.CLICK_SECCION_SIG)) {
            if (!_coleccionSeccionesEdge.isEmpty())
                _seccionActual = (_seccionActual + 1) % _coleccionSeccionesEdge.size();
            refrescar(context, manager, ids);
        } else if (accion.equals(WidgetEvents.CLICK_SECCION_ANT)) {
            if (!_coleccionSeccionesEdge.isEmpty())
                _seccionActual = (_seccionActual - 1 + _coleccionSeccionesEdge.size()) % _coleccionSeccionesEdge.size();
            refrescar(context, manager, ids);
        } else if (accion.equals(WidgetEvents.CLICK_ITEM)) {
            Bundle extra = intent.getBundleExtra("extra");
            if (extra != null) {
                Intent servicio = new Intent(context, ADIntentEdgeService.class);
                servicio.putExtra("extra", extra);
                startWakefulService(context, servicio);
            }
        }
    }

    /**
     * Vuelve a pintar el encabezado y pide a la lista que recargue sus datos, lo que descarga la
     * sección actual.
     */
    private void refrescar(Context context, SlookCocktailManager manager, int[] ids) {
        if (ids == null)
            return;
        for (int id : ids) {
            manager.updateCocktail(id, crearPanel(context, ids));
            manager.notifyCocktailViewDataChanged(id, R.id.edgeListaNotas);
        }
    }

    /**
     * Secciones del panel: las entradas del menú guardado (y sus hijas) que tienen URL, con su
     * título como nombre de sección.
     */
    private static void cargarSecciones(Context context) {
        LinkedList<ADMainMenuItem> menu = ADMenuManagerContent.verificar(context);
        if (menu == null)
            return;
        for (ADMainMenuItem item : menu) {
            agregarSeccion(item);
            if (item.items() != null)
                for (ADMainMenuItem hijo : item.items())
                    agregarSeccion(hijo);
        }
        if (_seccionActual >= _coleccionSeccionesEdge.size())
            _seccionActual = 0;
    }

    private static void agregarSeccion(ADMainMenuItem item) {
        if (item.url() != null && !item.url().equals("") && !item.url().equals("null"))
            _coleccionSeccionesEdge.add(new ADModeloSeccionesEdge(item.titulo(), item.url()));
    }

    private RemoteViews crearPanel(Context context, int[] ids) {
        RemoteViews panel = new RemoteViews(context.getPackageName(), R.layout.ad_edge_panel);

        String titulo = _coleccionSeccionesEdge.isEmpty() ? "" : _coleccionSeccionesEdge.get(_seccionActual).get_Seccion();
        panel.setTextViewText(R.id.edgeTituloSeccion, titulo);

        // La lista: ADEdgeService crea un CallsListEdgeRemoteView con la colección (vacía) del
        // paquete "ColeccionBundle"; la fábrica la llena al recargar.
        Intent servicio = new Intent(context, ADEdgeService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("Coleccion", new ADColeccionFeedsEdge());
        servicio.putExtra("ColeccionBundle", bundle);
        servicio.setData(Uri.parse("edge://" + context.getPackageName() + "/seccion/" + _seccionActual));
        panel.setRemoteAdapter(R.id.edgeListaNotas, servicio);
        panel.setEmptyView(R.id.edgeListaNotas, R.id.edgeVacio);

        Intent toque = new Intent(context, ADCocktailFeedsProvider.class);
        toque.setAction(WidgetEvents.CLICK_ITEM);
        panel.setPendingIntentTemplate(R.id.edgeListaNotas, PendingIntent.getBroadcast(context, 0, toque,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

        panel.setOnClickPendingIntent(R.id.edgeRefrescar, accion(context, WidgetEvents.CLICK_REFRESH, ids, 1));
        panel.setOnClickPendingIntent(R.id.edgeSeccionAnterior, accion(context, WidgetEvents.CLICK_SECCION_ANT, ids, 2));
        panel.setOnClickPendingIntent(R.id.edgeSeccionSiguiente, accion(context, WidgetEvents.CLICK_SECCION_SIG, ids, 3));
        return panel;
    }

    private PendingIntent accion(Context context, String accion, int[] ids, int codigo) {
        Intent intent = new Intent(context, ADCocktailFeedsProvider.class);
        intent.setAction(accion);
        intent.putExtra(EXTRA_COCKTAIL_IDS, ids);
        return PendingIntent.getBroadcast(context, codigo, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
