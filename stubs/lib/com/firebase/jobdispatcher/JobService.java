// Stand-in for Firebase JobDispatcher's JobService: started by the stand-in driver with the job's extras, it runs
// the job through onStartJob; a job still running when the service is destroyed is told through onStopJob.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class JobService extends Service {

    private JobParameters running;

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    /**
     * needsReschedule is ignored here, as is the value onStopJob returns, so a job never runs
     * again; in the library, true from either asks for a retry.
     */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        if (running == job) {
            running = null;
        }
        stopSelf();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
        JobParameters job = () -> extras;
        if (onStartJob(job)) {
            running = job;
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (running != null) {
            onStopJob(running);
            running = null;
        }
        super.onDestroy();
    }
}
