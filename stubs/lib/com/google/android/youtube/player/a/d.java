// Stand-in for a YouTube Android Player API internal (the service connection client, named d in the app): told
// of full-screen changes through a(boolean), then d().
package com.google.android.youtube.player.a;

public interface d {

    void a(boolean fullScreen);

    void d();
}
