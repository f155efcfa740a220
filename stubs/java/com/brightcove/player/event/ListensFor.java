/*
 * Stand-in for the Brightcove Android player SDK's @ListensFor annotation: the events a
 * component declares it listens for.
 */
package com.brightcove.player.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ListensFor {

    String[] events();
}
