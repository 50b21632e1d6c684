// Stand-in for a YouTube Android Player API internal (the player interface, named d in the app): a(String) and
// b(String) take a video id to play.
package com.google.android.youtube.player;

public interface d {

    void a(String videoId);

    void b(String videoId);
}
