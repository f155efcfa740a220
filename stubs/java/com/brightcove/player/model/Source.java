/*
 * Stand-in for the Brightcove Android player SDK's Source (com.brightcove.player.model.Source):
 * one playable rendition of a video, identified by its URL.
 */
package com.brightcove.player.model;

public class Source {

    private final String url;

    public Source(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Source)) {
            return false;
        }
        String otra = ((Source) o).url;
        return url == null ? otra == null : url.equals(otra);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    @Override
    public String toString() {
        return "Source(" + url + ")";
    }
}
