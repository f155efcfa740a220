/*
 * Stand-in for the VisualOn OSMP+ player SDK's VOOSMPChunkInfo: one downloaded stream segment,
 * of which the project reads the duration in milliseconds.
 */
package com.visualon.OSMPPlayer;

public interface VOOSMPChunkInfo {

    long getDuration();
}
