// Stand-in for a YouTube Android Player API internal (preconditions, named b_2 in the app): a() refuses a null.
package com.google.android.youtube.player.a;

public final class b_2 {

    private b_2() {
    }

    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
