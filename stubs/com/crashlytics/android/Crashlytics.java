// Stand-in for the Crashlytics crash reporting kit, which no package registry here serves. It
// reports no crashes.
package com.crashlytics.android;

public class Crashlytics {
}
