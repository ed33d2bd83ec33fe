/*
 * Target of the job scheduled for data messages: onStartJob only logs and returns false, reporting
 * the work already finished, and onStopJob's false asks for no retry.
 */
package com.cylero.user.ohi.PushNotification;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {
    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
