/*
 * Stand-in for the Brightcove Android player SDK's Event (com.brightcove.player.event.Event):
 * a type, a mutable properties map and the two flags listeners may set while it is dispatched.
 */
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

public class Event {

    public static final String VIDEO = "video";
    public static final String SOURCE = "source";
    public static final String DURATION = "duration";
    public static final String PLAYHEAD_POSITION = "playheadPosition";
    public static final String SEEK_POSITION = "seekPosition";
    public static final String FROM_SEEK_POSITION = "fromSeekPosition";
    public static final String LEFT_VOLUME = "leftVolume";
    public static final String RIGHT_VOLUME = "rightVolume";
    public static final String ORIGINAL = "original";
    public static final String UUID = "uuid";
    public static final String CURRENT_VIDEO = "currentVideo";
    public static final String NEXT_VIDEO = "nextVideo";
    public static final String VALUE = "value";

    public Map<String, Object> properties = new HashMap<String, Object>();

    private final String type;
    private boolean defaultPrevented;
    private boolean propagationStopped;

    public Event(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * The property as an int: numbers are narrowed, numeric strings parsed; a missing or
     * unreadable property gives -1.
     */
    public int getIntegerProperty(String key) {
        Object value = properties.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    public void preventDefault() {
        defaultPrevented = true;
    }

    public void stopPropagation() {
        propagationStopped = true;
    }

    boolean isDefaultPrevented() {
        return defaultPrevented;
    }

    boolean isPropagationStopped() {
        return propagationStopped;
    }

    @Override
    public String toString() {
        return "Event(" + type + ", " + properties + ")";
    }
}
