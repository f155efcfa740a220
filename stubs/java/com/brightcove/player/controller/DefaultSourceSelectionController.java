/*
 * Stand-in for the Brightcove Android player SDK's DefaultSourceSelectionController: picks the
 * source of a video that the player opens. Progressive files (anything but an HLS playlist) come
 * first; a video with only HLS sources plays its first one.
 */
package com.brightcove.player.controller;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;

public class DefaultSourceSelectionController {

    protected final EventEmitter eventEmitter;

    public DefaultSourceSelectionController(EventEmitter eventEmitter) {
        this.eventEmitter = eventEmitter;
    }

    public Source selectSource(Video video) {
        if (video == null || video.getSources().isEmpty()) {
            return null;
        }
        for (Source source : video.getSources()) {
            if (!esHls(source)) {
                return source;
            }
        }
        return video.getSources().get(0);
    }

    protected static boolean esHls(Source source) {
        String url = source.getUrl();
        return url != null && url.toLowerCase().contains(".m3u8");
    }
}
