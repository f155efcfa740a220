/*
 * Stand-in for the FreeWheel ad SDK's ISlot interface, written from the calls of the
 * project's FreeWheel plug-in (com.brightcove.freewheel). An ad slot (preroll, midroll, postroll, overlay, display).
 */
package tv.freewheel.ad.interfaces;

import java.util.List;

public interface ISlot {

    int getTimePositionClass();

    double getTimePosition();

    List<IAdInstance> getAdInstances();

    void preload();

    void play();

    void stop();
}
