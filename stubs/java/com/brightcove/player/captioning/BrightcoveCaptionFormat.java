/*
 * Stand-in for the Brightcove Android player SDK's BrightcoveCaptionFormat: the format of one
 * caption track, of which the project reads the language.
 */
package com.brightcove.player.captioning;

public class BrightcoveCaptionFormat {

    private final String language;

    public BrightcoveCaptionFormat(String language) {
        this.language = language;
    }

    public String language() {
        return language;
    }
}
