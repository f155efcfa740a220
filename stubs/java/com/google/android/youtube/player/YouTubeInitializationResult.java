// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: the reason a player
// could not be initialised. The stand-in player always initialises, so no reason is ever given;
// the app only names the type in its failure callback.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
