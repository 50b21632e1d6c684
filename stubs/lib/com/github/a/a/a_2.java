// Stand-in for the network-monitor library that the app names com.github.a.a.a_2 (no registry serves it):
// between a() and b() it follows the device's connectivity and logs each change.
package com.github.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class a_2 {

    private final Context a;

    private final BroadcastReceiver b = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
            Log.d("NetworkMonitor", info != null && info.isConnected() ? "connected" : "disconnected");
        }
    };

    public a_2(Context context) {
        this.a = context;
    }

    public void a() {
        a.registerReceiver(b, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void b() {
        a.unregisterReceiver(b);
    }
}
