/*
 * Stand-in for the Brightcove Android player SDK's Media API VideoListener: the answer of a
 * Catalog look-up.
 */
package com.brightcove.player.media;

import com.brightcove.player.model.Video;

public interface VideoListener {

    void onVideo(Video video);

    void onError(String error);
}
