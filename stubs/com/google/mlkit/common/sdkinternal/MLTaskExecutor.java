package com.google.mlkit.common.sdkinternal;

import android.os.Handler;
import android.os.Looper;

// Stand-in for ML Kit's MLTaskExecutor (not served here): getInstance() is the shared instance. The
// code also reaches into the library's internals under their obfuscated names: its handler a takes
// tasks posted for later delivery (on the main thread here), b is the lock the instance is made under.
public class MLTaskExecutor {

    public static final Object b = new Object();
    private static MLTaskExecutor instance;

    public final Handler a = new Handler(Looper.getMainLooper());

    public static MLTaskExecutor getInstance() {
        synchronized (b) {
            if (instance == null) {
                instance = new MLTaskExecutor();
            }
            return instance;
        }
    }
}
