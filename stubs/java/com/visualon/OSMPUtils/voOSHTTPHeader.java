/*
 * Stand-in for the VisualOn OSMP+ SDK's HTTP header parameter: one request header (name, value)
 * that the player sends with its downloads.
 */
package com.visualon.OSMPUtils;

public class voOSHTTPHeader {

    private final String name;
    private final String value;
    private final int flag;
    private final Object reserved;

    public voOSHTTPHeader(String name, String value, int flag, Object reserved) {
        this.name = name;
        this.value = value;
        this.flag = flag;
        this.reserved = reserved;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
