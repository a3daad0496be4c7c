// Stand-in for the Answers analytics event, which no package registry here serves.
package com.crashlytics.android.answers;

public class ContentViewEvent {
    String contentName;

    public ContentViewEvent putContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }
}
