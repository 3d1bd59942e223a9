package com.google.mlkit.vision.barcode.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.Executor;

import g.d.a.c.i.m.i9;
import g.d.d.b.a.a_2;
import g.d.d.b.a.b;
import g.d.d.b.a.c_2;
import g.d.d.b.a.d.h_2;

// Stand-in for ML Kit's BarcodeScannerImpl (not served here): runs the scanner task on the given
// executor for each image; the returned play-services Task runs listeners added without an executor
// on the main thread. Closing is reported to the feature logger.
public class BarcodeScannerImpl implements b {

    private final h_2 task;
    private final Executor executor;
    private final i9 featureLogger;

    public BarcodeScannerImpl(c_2 options, h_2 task, Executor executor, i9 featureLogger) {
        this.task = task;
        this.executor = executor;
        this.featureLogger = featureLogger;
    }

    @Override
    public Task<List<a_2>> J(g.d.d.b.b.a_2 image) {
        return Tasks.call(executor, () -> task.detect(image));
    }

    @Override
    public void close() {
        featureLogger.a("scanner closed");
    }
}
