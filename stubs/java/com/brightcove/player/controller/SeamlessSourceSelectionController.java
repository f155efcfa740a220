/*
 * Stand-in for the Brightcove seamless (VisualOn) plug-in's source selection: HLS sources are
 * preferred, otherwise the default choice applies.
 */
package com.brightcove.player.controller;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;

public class SeamlessSourceSelectionController extends DefaultSourceSelectionController {

    public SeamlessSourceSelectionController(EventEmitter eventEmitter) {
        super(eventEmitter);
    }

    @Override
    public Source selectSource(Video video) {
        if (video != null) {
            for (Source source : video.getSources()) {
                if (esHls(source)) {
                    return source;
                }
            }
        }
        return super.selectSource(video);
    }
}
