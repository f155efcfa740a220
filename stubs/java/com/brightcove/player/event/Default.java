/*
 * Stand-in for the Brightcove Android player SDK's @Default annotation: marks a listener's
 * processEvent as the default handling of an event. EventEmitter runs default listeners after
 * the others, and skips them when a listener called Event.preventDefault().
 */
package com.brightcove.player.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Default {
}
