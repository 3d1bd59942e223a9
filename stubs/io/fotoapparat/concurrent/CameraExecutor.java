package io.fotoapparat.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function0;

// Stand-in for Fotoapparat's CameraExecutor (io.fotoapparat.concurrent.CameraExecutor, not served
// here), with the member names the code calls: a(op) queues a camera operation on the one camera
// thread, operations run in turn; a lists the futures of the cancellable operations queued (the caller
// cancels and clears them).
public class CameraExecutor {

    public final List<Future<?>> a = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "camera-executor");
        thread.setDaemon(true);
        return thread;
    });

    public <T> void a(a_3<T> operation) {
        Future<T> future = executor.submit(() -> operation.b.invoke());
        if (operation.a) {
            a.add(future);
        }
    }

    /** A camera operation: whether it may be cancelled, and what it does. */
    public static final class a_3<T> {

        final boolean a;
        final Function0<T> b;

        public a_3(boolean cancellable, Function0<T> function) {
            this.a = cancellable;
            this.b = function;
        }
    }
}
