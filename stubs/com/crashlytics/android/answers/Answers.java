// Stand-in for Crashlytics Answers (not served): plain stand-in that logs the events it is given.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    /**
     * Events only go to Logcat in this stub; unlike Answers, nothing is sent.
     */
    private void log(AnswersEvent<?> event) {
        Log.d("Answers", event.toString());
    }

    public void logContentView(ContentViewEvent event) { log(event); }

    public void logCustom(CustomEvent event) { log(event); }

    public void logSignUp(SignUpEvent event) { log(event); }

    public void logLogin(LoginEvent event) { log(event); }

    public void logInvite(InviteEvent event) { log(event); }

    public void logSearch(SearchEvent event) { log(event); }

    public void logShare(ShareEvent event) { log(event); }
}
