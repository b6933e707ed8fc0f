/*
 * Stand-in for the YouTube Android Player API (see YouTubePlayer): why an initialization failed.
 * The stand-in never fails, so it has no values.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
