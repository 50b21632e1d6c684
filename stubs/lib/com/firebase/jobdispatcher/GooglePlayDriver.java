// Stand-in for Firebase JobDispatcher's GooglePlayDriver. Google Play's scheduler can't be had: a job runs at once,
// by starting its JobService with the job's extras.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public final class GooglePlayDriver implements Driver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    @Override
    public int schedule(Job job) {
        Intent intent = new Intent().setClassName(context, job.getService());
        if (job.getExtras() != null) {
            intent.putExtras(job.getExtras());
        }
        // Success here only means the job's service was found and started at once; nothing is
        // queued for later.
        return context.startService(intent) != null
                ? FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS : FirebaseJobDispatcher.SCHEDULE_RESULT_UNKNOWN_ERROR;
    }
}
