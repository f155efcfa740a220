/*
 * Stand-in for the VisualOn OSMP+ player SDK's VOOSMPOpenParam: options for opening a source.
 */
package com.visualon.OSMPPlayer;

public class VOOSMPOpenParam {

    private int decoderType;

    public void setDecoderType(int decoderType) {
        this.decoderType = decoderType;
    }
}
