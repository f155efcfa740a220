/*
 * Stand-in for the Brightcove Android player SDK's EventUtil: emits an event that carries a video
 * and its source.
 */
package com.brightcove.player.util;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;

import java.util.HashMap;
import java.util.Map;

public class EventUtil {

    public static void emit(EventEmitter eventEmitter, String eventType, Video video, Source source) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put(Event.VIDEO, video);
        properties.put(Event.SOURCE, source);
        eventEmitter.emit(eventType, properties);
    }
}
