/*
 * Stand-in for the FreeWheel ad SDK's IEventListener interface, written from the calls of the
 * project's FreeWheel plug-in (com.brightcove.freewheel). A callback for ad context events.
 */
package tv.freewheel.ad.interfaces;

public interface IEventListener {

    void run(IEvent event);
}
