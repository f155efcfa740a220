/*
 * Stand-in for the Brightcove Android player SDK's Video (com.brightcove.player.model.Video): the
 * catalog's properties of one video (id, name, duration, account ...) and its playable sources.
 */
package com.brightcove.player.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two videos are equal when their id properties are equal or, when neither has an id, when their
 * source lists are equal. getDuration accepts a number or a numeric string and gives 0 otherwise.
 */
public class Video {

    public static class Fields {
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String DURATION = "duration";
        public static final String CAPTION_SOURCES = "captionSources";
    }

    private final Map<String, Object> properties;
    private final List<Source> sources;

    public Video(Map<String, Object> properties, List<Source> sources) {
        this.properties = properties != null ? properties : new HashMap<String, Object>();
        this.sources = sources != null ? new ArrayList<Source>(sources) : new ArrayList<Source>();
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public String getStringProperty(String key) {
        Object value = properties.get(key);
        return value != null ? value.toString() : null;
    }

    public String getId() {
        return getStringProperty(Fields.ID);
    }

    /** Duration in milliseconds, 0 when the catalog gave none. */
    public int getDuration() {
        Object value = properties.get(Fields.DURATION);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(value.toString());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public List<Source> getSources() {
        return Collections.unmodifiableList(sources);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Video)) {
            return false;
        }
        Video otro = (Video) o;
        String id = getId();
        if (id != null) {
            return id.equals(otro.getId());
        }
        return otro.getId() == null && sources.equals(otro.sources);
    }

    @Override
    public int hashCode() {
        String id = getId();
        return id != null ? id.hashCode() : sources.hashCode();
    }

    @Override
    public String toString() {
        return "Video(" + properties + ", " + sources + ")";
    }
}
