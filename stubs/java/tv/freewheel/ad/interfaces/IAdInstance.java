/*
 * Stand-in for the FreeWheel ad SDK's IAdInstance interface, written from the calls of the
 * project's FreeWheel plug-in (com.brightcove.freewheel). One ad inside a slot.
 */
package tv.freewheel.ad.interfaces;

public interface IAdInstance {

    int getAdId();
}
