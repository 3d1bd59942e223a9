package com.google.firebase.crashlytics;

// Stand-in for Firebase Crashlytics (not served here): getInstance(), log(message) and
// recordException(throwable). Records by printing to standard error.
public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        // The library instead buffers the message for the next crash report.
        System.err.println("Crashlytics log: " + message);
    }

    public void recordException(Throwable throwable) {
        System.err.println("Crashlytics non-fatal: " + throwable);
        throwable.printStackTrace();
    }
}
