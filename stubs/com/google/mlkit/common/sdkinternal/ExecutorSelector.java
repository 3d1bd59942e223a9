package com.google.mlkit.common.sdkinternal;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

// Stand-in for ML Kit's ExecutorSelector (not served here). The code reaches into the library's
// internals under their obfuscated name: a gives ML Kit's worker, one background thread that runs the
// detections in turn.
public class ExecutorSelector {

    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mlkit-worker");
        thread.setDaemon(true);
        return thread;
    });

    public final Supplier<Executor> a = () -> worker;
}
