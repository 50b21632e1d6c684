// Stand-in for a YouTube Android Player API internal (the embedded player's remote interface, named f in the
// app): every call may fail with a RemoteException.
package com.google.android.youtube.player.a;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;

public interface f {

    void a(String videoId, int startTimeMillis) throws RemoteException;

    void b(String videoId, int startTimeMillis) throws RemoteException;

    void a(boolean fullScreen) throws RemoteException;

    void e(boolean looping) throws RemoteException;

    void l() throws RemoteException;

    void m() throws RemoteException;

    void n() throws RemoteException;

    void o() throws RemoteException;

    void p() throws RemoteException;

    void q() throws RemoteException;

    Bundle r() throws RemoteException;

    w s() throws RemoteException;

    void a(Configuration configuration) throws RemoteException;

    boolean a(int keyCode, KeyEvent event) throws RemoteException;

    boolean b(int keyCode, KeyEvent event) throws RemoteException;

    boolean a(Bundle savedState) throws RemoteException;
}
