// Stand-in for a YouTube Android Player API internal (named r in the app): the unchecked wrapper of a
// RemoteException from the embedded player.
package com.google.android.youtube.player.a;

import android.os.RemoteException;

public final class r extends RuntimeException {

    public r(RemoteException cause) {
        super(cause);
    }
}
