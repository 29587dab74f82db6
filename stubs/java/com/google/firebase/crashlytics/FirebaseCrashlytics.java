// Stand-in for Firebase Crashlytics: the served library needs a Firebase project and calls Google's
// hosts at start, so this no-op takes its place. It holds only the members the app calls; log lines
// go nowhere.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {}
}
