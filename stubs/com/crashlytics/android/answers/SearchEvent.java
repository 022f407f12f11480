// Stand-in for Crashlytics Answers' SearchEvent (not served): keeps the attributes it is given.
package com.crashlytics.android.answers;

public class SearchEvent extends AnswersEvent<SearchEvent> {

    public SearchEvent putQuery(String query) {
        return put("query", query);
    }
}
