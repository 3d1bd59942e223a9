package com.google.mlkit.vision.barcode.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.Executor;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import g.d.a.c.i.m.i9;
import g.d.d.b.a.d.h_2;

// Stand-in for ML Kit's BarcodeScannerImpl (not served here): runs the scanner task on the given
// executor for each image; the returned play-services Task runs listeners added without an executor
// on the main thread. Closing is reported to the feature logger.
public class BarcodeScannerImpl implements BarcodeScanner {

    private final h_2 task;
    private final Executor executor;
    private final i9 featureLogger;

    public BarcodeScannerImpl(BarcodeScannerOptions options, h_2 task, Executor executor, i9 featureLogger) {
        this.task = task;
        this.executor = executor;
        this.featureLogger = featureLogger;
    }

    @Override
    public Task<List<Barcode>> process(InputImage image) {
        // Unlike ML Kit, there is no check for a closed scanner, so images are still processed
        // after close().
        return Tasks.call(executor, () -> task.detect(image));
    }

    @Override
    public void close() {
        // This only logs; the detector is not released.
        featureLogger.a("scanner closed");
    }
}
