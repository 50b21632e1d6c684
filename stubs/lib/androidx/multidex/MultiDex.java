// Stand-in for androidx.multidex.MultiDex (AndroidX MultiDex): the runtime here loads every dex itself.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    /** A runtime with native multidex support (API 21+) needs nothing done, as in the library. */
    public static void install(Context context) {
    }
}
