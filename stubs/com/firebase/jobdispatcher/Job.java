// Stand-in for Firebase JobDispatcher (not served): plain stand-in.
package com.firebase.jobdispatcher;

import android.app.Service;

public class Job {

    private Job() {
    }

    public static class Builder {

        Builder() {
        }

        public Builder setService(Class<? extends Service> service) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        /**
         * The service and tag are dropped here.
         */
        public Job build() {
            return new Job();
        }
    }
}
