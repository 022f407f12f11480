// Stand-in for Firebase JobDispatcher (not served): plain stand-in; scheduling is accepted and nothing runs.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        return SCHEDULE_RESULT_SUCCESS;
    }
}
