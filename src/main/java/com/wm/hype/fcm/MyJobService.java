/*
 * Runs as the job scheduled by MyFirebaseMessagingService for messages that carry an image URL.
 * onStartJob rebuilds the NotificationData from the job extras and starts an AsyncTask that
 * downloads the image off the main thread. The task's onPostExecute shows the notification and
 * calls jobFinished. The fields hold the parameters and data between onStartJob and that callback,
 * which is why onStartJob returns true to keep the job open until then.
 */
package com.wm.hype.fcm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import java.io.InputStream;
import java.net.URL;

public class MyJobService extends JobService {

    /**
     * Kept so the background task can report completion for this same job.
     */
    JobParameters jobParameters;
    private static final String TAG = "MyJobService";
    Bitmap bitmap;
    NotificationData data;

    // Job start: reads the notification data and loads its image in the background
    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        Log.d("Service : ", "Job Started");

        this.jobParameters = jobParameters;

        try {
            Bundle bundle = jobParameters.getExtras();

            // Keys and defaults must match those written by buildJob; a missing key yields null, 0
            // or 0 here.
            String title = bundle.getString("title", null);
            String message = bundle.getString("message", null);
            String fileUrl = bundle.getString("fileUrl", null);
            long timeStamp = bundle.getLong("timeStamp", 0);
            int notifyId = bundle.getInt("notifyId", 0);

             data = new NotificationData(title, message, fileUrl, timeStamp, notifyId);


            // The download runs in the background; the job stays open until deliverBitmap calls
            // jobFinished.
            new ImageLoadTask().execute(data.getFileUrl());

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Returning true tells the dispatcher that work continues after this method returns.
        return true;

    }

    // Job stop
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false means a job stopped by the system is not rescheduled, so its
        // notification is lost.
        return false;
    }


    private class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            String urlStr = params[0];

            return loadBitmap(urlStr);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            deliverBitmap(bitmap);
        }

        /**
         * Returns the decoded image, or the bitmap field unchanged when the URL is malformed, the
         * stream fails or decoding yields nothing; with no earlier value that is null.
         */
        private Bitmap loadBitmap(String urlStr) {
            try {
                URL url = new URL(urlStr);
                try (InputStream inputStream = url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        private void deliverBitmap(Bitmap bitmap) {
            // When no image could be loaded, the notification is shown without one.
            MyFirebaseMessagingService.showNotification(getApplicationContext(), data, bitmap);
            // false reports success, so the dispatcher does not retry this job.
            MyJobService.this.jobFinished(jobParameters, false);
            Log.d("Service : ", "Job Finished");
        }

    }
}
