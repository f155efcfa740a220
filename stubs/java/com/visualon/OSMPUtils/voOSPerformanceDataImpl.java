/*
 * Stand-in for the VisualOn OSMP+ SDK's performance data parameter, which the project uses to cap
 * the starting bitrate (its second value is the bitrate cap in bits per second).
 */
package com.visualon.OSMPUtils;

public class voOSPerformanceDataImpl {

    private final int[] valores;

    public voOSPerformanceDataImpl(int codecType, int bitrate, int extra1, int extra2, int extra3, int extra4) {
        valores = new int[] { codecType, bitrate, extra1, extra2, extra3, extra4 };
    }
}
