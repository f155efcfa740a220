/*
 * Stand-in for the FreeWheel ad SDK's IEvent interface, written from the calls of the
 * project's FreeWheel plug-in (com.brightcove.freewheel). An ad context event: its type and data.
 */
package tv.freewheel.ad.interfaces;

import java.util.Map;

public interface IEvent {

    String getType();

    Map<String, Object> getData();
}
