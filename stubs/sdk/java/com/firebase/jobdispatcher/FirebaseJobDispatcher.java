// Stand-in for Firebase JobDispatcher: schedule() runs the job's service at once on the main thread.
package com.firebase.jobdispatcher;

import android.os.Handler;
import android.os.Looper;

/**
 * Triggers, constraints and retries are ignored, unlike the library, and a service that cannot be
 * instantiated throws on the main thread.
 */
public class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void schedule(final Job job) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    job.service.newInstance().start(driver.context, new JobParameters());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
