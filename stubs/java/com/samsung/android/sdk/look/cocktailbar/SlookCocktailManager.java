/*
 * Stand-in for Samsung's Slook SDK cocktail manager (the Edge panel host's side), needed by the
 * project's Edge panel provider. There is no Edge panel host here: the manager keeps, per cocktail
 * (panel) id, the last RemoteViews the provider pushed and the view ids whose list data it
 * declared changed, so the provider's work can be seen.
 */
package com.samsung.android.sdk.look.cocktailbar;

import android.content.Context;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SlookCocktailManager {

    private static SlookCocktailManager instancia;

    private final Map<Integer, RemoteViews> paneles = new HashMap<Integer, RemoteViews>();
    private final Map<Integer, List<Integer>> cambios = new HashMap<Integer, List<Integer>>();

    private SlookCocktailManager() {
    }

    public static synchronized SlookCocktailManager getInstance(Context context) {
        if (instancia == null) {
            instancia = new SlookCocktailManager();
        }
        return instancia;
    }

    public synchronized void updateCocktail(int cocktailId, RemoteViews views) {
        paneles.put(cocktailId, views);
    }

    public synchronized void notifyCocktailViewDataChanged(int cocktailId, int viewId) {
        List<Integer> vistas = cambios.get(cocktailId);
        if (vistas == null) {
            vistas = new ArrayList<Integer>();
            cambios.put(cocktailId, vistas);
        }
        vistas.add(viewId);
    }
}
