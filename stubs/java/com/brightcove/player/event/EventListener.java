/*
 * Stand-in for the Brightcove Android player SDK's event listener interface
 * (com.brightcove.player.event.EventListener), written from the project's calls.
 */
package com.brightcove.player.event;

public interface EventListener {

    void processEvent(Event event);
}
