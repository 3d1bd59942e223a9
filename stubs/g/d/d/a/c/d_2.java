package g.d.d.a.c;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

// Stand-in for ML Kit's ExecutorSelector (not served here), under the name the code calls: a gives
// ML Kit's worker, one background thread that runs the detections in turn.
public class d_2 {

    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "mlkit-worker");
        thread.setDaemon(true);
        return thread;
    });

    public final Supplier<Executor> a = () -> worker;
}
