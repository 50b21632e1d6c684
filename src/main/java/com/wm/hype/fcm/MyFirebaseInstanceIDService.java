/*
 * Logs each newly issued messaging token, but stores in token the value read back from
 * FirebaseInstanceId rather than the passed s; getToken reads that same source statically, without
 * needing an instance.
 */
package com.wm.hype.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    public String token;

    // Stores the current token when a new one is issued
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        token = FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Refreshed token: " + getToken());
    }


    public static String getToken() {
        return  FirebaseInstanceId.getInstance().getToken();
    }
}
