/*
 * Stand-in for the Brightcove Android player SDK's RegisteringEventEmitter: a view of an emitter
 * on behalf of one component class. Everything goes to the wrapped emitter, so all wrappers of one
 * emitter share its listeners. It is permissive: events the class did not declare with
 * @Emits/@ListensFor are let through too, since the project's components use undeclared ones.
 */
package com.brightcove.player.event;

import java.util.Map;

public class RegisteringEventEmitter extends EventEmitter {

    private final EventEmitter emitter;
    private final Class<?> owner;

    private RegisteringEventEmitter(EventEmitter emitter, Class<?> owner) {
        this.emitter = emitter;
        this.owner = owner;
    }

    /**
     * Wraps the emitter for the given class; an emitter that is already a wrapper is unwrapped
     * first, so wrappers never nest.
     */
    public static RegisteringEventEmitter build(EventEmitter emitter, Class<?> owner) {
        if (emitter instanceof RegisteringEventEmitter) {
            emitter = ((RegisteringEventEmitter) emitter).emitter;
        }
        return new RegisteringEventEmitter(emitter, owner);
    }

    @Override
    public int on(String eventType, EventListener listener) {
        return emitter.on(eventType, listener);
    }

    @Override
    public int once(String eventType, EventListener listener) {
        return emitter.once(eventType, listener);
    }

    @Override
    public void off(String eventType, int token) {
        emitter.off(eventType, token);
    }

    @Override
    public void emit(String eventType) {
        emitter.emit(eventType);
    }

    @Override
    public void emit(String eventType, Map<String, Object> properties) {
        emitter.emit(eventType, properties);
    }

    @Override
    public String toString() {
        return "RegisteringEventEmitter(" + owner.getName() + ")";
    }
}
