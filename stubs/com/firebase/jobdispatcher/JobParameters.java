// Stand-in for Firebase JobDispatcher (not served): plain stand-in; what a scheduled job is started with.
package com.firebase.jobdispatcher;

public interface JobParameters {

    String getTag();
}
