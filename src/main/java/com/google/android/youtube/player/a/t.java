/*
 * Adapts a player interface onto the two objects given at construction, held in fields a and b.
 * Nearly every method passes its arguments to one method of b and returns b's result unchanged. A
 * RemoteException from that call is rethrown wrapped in r, which callers need not declare. Only
 * the boolean a method also calls field a: it forwards the flag and then calls a.d(). The
 * one-argument video methods fall back to the two-argument forms with a start time of 0.
 */
package com.google.android.youtube.player.a;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;

public final class t implements com.google.android.youtube.player.d {
    private d a;
    private f b;

    /**
     * Each argument goes through b_2.a with a message naming it before being stored, and neither
     * field is assigned anywhere else in the class.
     */
    public t(d connectionClient, f embeddedPlayer) {
        this.a = com.google.android.youtube.player.a.b_2.a(connectionClient, "connectionClient cannot be null");
        this.b = com.google.android.youtube.player.a.b_2.a(embeddedPlayer, "embeddedPlayer cannot be null");
    }

    public final View a() {
        try {
            // The object from b.s() passes through w.a and is cast to View, so a result of any
            // other type fails here with ClassCastException.
            return (View) w.a(this.b.s());
        } catch (RemoteException e) {
            throw new r(e);
        }
    }

    public final void a(Configuration configuration) {
        try {
            this.b.a(configuration);
        } catch (RemoteException e) {
            throw new r(e);
        }
    }

    @Override
    public final void a(String videoId) {
        // Delegates with a start time of 0, e.g. a("id") becomes b.a("id", 0).
        a(videoId, 0);
    }

    public final void a(String videoId, int startTimeMillis) {
        try {
            this.b.a(videoId, startTimeMillis);
        } catch (RemoteException e) {
            throw new r(e);
        }
    }

    public final void a(boolean fullScreen) {
        try {
            // b is told first and then a, so if b throws, a.a is skipped and the failure reaches
            // the caller as r.
            this.b.a(fullScreen);
            this.a.a(fullScreen);
        } catch (RemoteException e) {
            throw new r(e);
        }
        // Runs only after both calls succeed, because a thrown r leaves the method before this
        // line. It can sit outside the try only because a.d() declares no RemoteException.
        this.a.d();
    }

    public final boolean a(int keyCode, KeyEvent event) {
        try {
            return this.b.a(keyCode, event);
        } catch (RemoteException e) {
            throw new r(e);
        }
    }

    public final boolean a(Bundle savedState) {
        try {
            return this.b.a(savedState);
        } catch (RemoteException e) {
            throw new r(e);
        }
    }

    public final void b() {
        try {
            this.b.m();
        } catch (RemoteException e) {
            throw new r(e);
        }
    }

    @Override
    public final void b(String videoId) {
        // Same zero-start default as a(String), but routed through b.b instead of b.a.
        b(videoId, 0);
    }

    public final void b(String videoId, int startTimeMillis) {
        try {
            this.b.b(videoId, startTimeMillis);
        } catch (RemoteException e) {
            throw new r(e);
        }
    }

    public final void b(boolean looping) {
        try {
            this.b.e(looping);
        } catch (RemoteException e) {
            throw new r(e);
        }
    }

    public final boolean b(int keyCode, KeyEvent event) {
        try {
            return this.b.b(keyCode, event);
        } catch (RemoteException e) {
            throw new r(e);
        }
    }

    public final void c() {
        try {
            this.b.n();
        } catch (RemoteException e) {
            throw new r(e);
        }
    }

    public final void d() {
        try {
            this.b.o();
        } catch (RemoteException e) {
            throw new r(e);
        }
    }

    public final void e() {
        try {
            this.b.p();
        } catch (RemoteException e) {
            throw new r(e);
        }
    }

    public final void f() {
        try {
            this.b.q();
        } catch (RemoteException e) {
            throw new r(e);
        }
    }

    public final void g() {
        try {
            this.b.l();
        } catch (RemoteException e) {
            throw new r(e);
        }
    }

    public final Bundle h() {
        try {
            return this.b.r();
        } catch (RemoteException e) {
            throw new r(e);
        }
    }
}
