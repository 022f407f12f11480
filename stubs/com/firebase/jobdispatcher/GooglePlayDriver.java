// Stand-in for Firebase JobDispatcher (not served): plain stand-in.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {

    public GooglePlayDriver(Context context) {
    }
}
