// Stand-in for a YouTube Android Player API internal (the object wrapper, named w in the app): a(Object) wraps an
// object to pass between the player and its client, a(w) gives it back.
package com.google.android.youtube.player.a;

public final class w {

    private final Object a;

    private w(Object object) {
        this.a = object;
    }

    public static w a(Object object) {
        return new w(object);
    }

    public static Object a(w wrapper) {
        return wrapper.a;
    }
}
