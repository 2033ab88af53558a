package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API (not served): why a player failed to initialize.
 * The stand-in never fails, so nothing creates one.
 */
public class YouTubeInitializationResult {
}
