// Stand-in for Firebase Crash Reporting's FirebaseCrash: the report service can't be had, so a report is logged.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {

    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "Non-fatal report", throwable);
    }
}
