// Stand-in for the Answers analytics kit, which no package registry here serves. Content views
// are written to the log instead of being sent.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logContentView(ContentViewEvent event) {
        Log.d("Answers", "content view: " + event.contentName);
    }
}
