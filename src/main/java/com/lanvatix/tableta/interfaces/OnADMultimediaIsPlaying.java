/*
 * Two no-argument callbacks, isPlaying and isPause, that the implementer gets as playback state
 * changes.
 */
package com.lanvatix.tableta.interfaces;

public interface OnADMultimediaIsPlaying
{
    void isPlaying();
    void isPause();
}
