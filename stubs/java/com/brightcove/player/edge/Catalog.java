/*
 * Stand-in for the Brightcove Android player SDK's Playback API catalog
 * (com.brightcove.player.edge.Catalog). The project only declares a field of this type and never
 * calls it, so the stand-in has no members.
 */
package com.brightcove.player.edge;

public class Catalog {
}
