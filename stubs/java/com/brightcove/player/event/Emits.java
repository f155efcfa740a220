/*
 * Stand-in for the Brightcove Android player SDK's @Emits annotation: the events a component
 * declares it emits.
 */
package com.brightcove.player.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Emits {

    String[] events();
}
