/*
 * Stand-in for the Brightcove Android player SDK's event emitter
 * (com.brightcove.player.event.EventEmitter). It really dispatches: emit(type, properties) hands
 * one Event to every listener registered with on() or once() for that type, in registration
 * order; listeners whose processEvent carries @Default run after the others and are skipped when
 * one of them calls preventDefault(); stopPropagation() ends the dispatch. once() listeners are
 * dropped after their first event. Dispatch runs on the emitting thread.
 */
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tokens come from one counter shared by all event types, so off() must be given the type the
 * token was registered under. emit() copies the listeners under the lock and dispatches outside
 * it, so listeners added or removed during a dispatch only take effect from the next event. The
 * exception is a once() listener: it is removed just before it runs, and it is skipped if it is
 * already gone.
 */
public class EventEmitter {

    private final Map<String, LinkedHashMap<Integer, Registro>> listeners =
            new HashMap<String, LinkedHashMap<Integer, Registro>>();
    private int siguienteToken = 1;

    private static class Registro {
        final EventListener listener;
        final boolean unaVez;
        final boolean porDefecto;

        Registro(EventListener listener, boolean unaVez) {
            this.listener = listener;
            this.unaVez = unaVez;
            this.porDefecto = esPorDefecto(listener);
        }
    }

    private static boolean esPorDefecto(EventListener listener) {
        try {
            return listener.getClass().getMethod("processEvent", Event.class)
                    .isAnnotationPresent(Default.class);
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    public int on(String eventType, EventListener listener) {
        return registrar(eventType, listener, false);
    }

    public int once(String eventType, EventListener listener) {
        return registrar(eventType, listener, true);
    }

    public void off(String eventType, int token) {
        synchronized (listeners) {
            LinkedHashMap<Integer, Registro> porTipo = listeners.get(eventType);
            if (porTipo != null) {
                porTipo.remove(token);
            }
        }
    }

    public void emit(String eventType) {
        emit(eventType, new HashMap<String, Object>());
    }

    public void emit(String eventType, Map<String, Object> properties) {
        Event event = new Event(eventType);
        if (properties != null) {
            event.properties.putAll(properties);
        }
        List<Map.Entry<Integer, Registro>> registrados;
        synchronized (listeners) {
            LinkedHashMap<Integer, Registro> porTipo = listeners.get(eventType);
            if (porTipo == null || porTipo.isEmpty()) {
                return;
            }
            registrados = new ArrayList<Map.Entry<Integer, Registro>>(porTipo.entrySet());
        }
        List<Map.Entry<Integer, Registro>> porDefecto = new ArrayList<Map.Entry<Integer, Registro>>();
        for (Map.Entry<Integer, Registro> entrada : registrados) {
            if (entrada.getValue().porDefecto) {
                porDefecto.add(entrada);
            } else if (!entregar(eventType, entrada, event)) {
                return;
            }
        }
        if (event.isDefaultPrevented()) {
            return;
        }
        for (Map.Entry<Integer, Registro> entrada : porDefecto) {
            if (!entregar(eventType, entrada, event)) {
                return;
            }
        }
    }

    /**
     * Hands the event to one listener; false once propagation has been stopped.
     */
    private boolean entregar(String eventType, Map.Entry<Integer, Registro> entrada, Event event) {
        if (entrada.getValue().unaVez) {
            synchronized (listeners) {
                LinkedHashMap<Integer, Registro> porTipo = listeners.get(eventType);
                if (porTipo == null || porTipo.remove(entrada.getKey()) == null) {
                    return true;
                }
            }
        }
        entrada.getValue().listener.processEvent(event);
        return !event.isPropagationStopped();
    }

    private int registrar(String eventType, EventListener listener, boolean unaVez) {
        synchronized (listeners) {
            LinkedHashMap<Integer, Registro> porTipo = listeners.get(eventType);
            if (porTipo == null) {
                porTipo = new LinkedHashMap<Integer, Registro>();
                listeners.put(eventType, porTipo);
            }
            int token = siguienteToken++;
            porTipo.put(token, new Registro(listener, unaVez));
            return token;
        }
    }
}
