/*
 * Job service whose job only logs a debug line and then reports that it is finished.
 */
package za.co.jalvenex.photoaday.service;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * The long-running work that CustomFirebaseMessagingService schedules; it has nothing left to do.
 */
public class MyJobService extends JobService {

    private static final String TAG = MyJobService.class.getSimpleName();

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "Performing long running task in scheduled job");
        // Returning false tells the dispatcher that no work carries on elsewhere, so the job ends
        // at once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // false asks the dispatcher not to reschedule a stopped job.
        return false;
    }
}
