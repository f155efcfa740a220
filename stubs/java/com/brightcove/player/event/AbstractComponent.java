/*
 * Stand-in for the Brightcove Android player SDK's AbstractComponent: a player plug-in that keeps
 * the emitter (wrapped for its class) and the listeners it added, so it can remove them again.
 */
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractComponent {

    protected EventEmitter eventEmitter;

    private final List<Object[]> tokens = new ArrayList<Object[]>();

    public AbstractComponent(EventEmitter eventEmitter, Class<?> componentClass) {
        this.eventEmitter = RegisteringEventEmitter.build(eventEmitter, componentClass);
    }

    protected void addListener(String eventType, EventListener listener) {
        tokens.add(new Object[] { eventType, eventEmitter.on(eventType, listener) });
    }

    protected void removeListeners() {
        for (Object[] token : tokens) {
            eventEmitter.off((String) token[0], (Integer) token[1]);
        }
        tokens.clear();
    }

    public void enable() {
    }

    public void disable() {
        removeListeners();
    }
}
