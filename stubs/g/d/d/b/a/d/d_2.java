package g.d.d.b.a.d;

import java.util.HashMap;
import java.util.Map;

import com.google.mlkit.common.sdkinternal.ExecutorSelector;

import com.google.mlkit.vision.barcode.BarcodeScannerOptions;

// Stand-in for ML Kit's barcode scanner factory component (not served here), under the names the code
// calls: a hands out the scanner task for given options (one per options object, made on first use),
// b is the executor selector.
public class d_2 {

    public final Tasks a = new Tasks();
    public final ExecutorSelector b;

    public d_2(ExecutorSelector executorSelector) {
        this.b = executorSelector;
    }

    public static final class Tasks {

        private final Map<BarcodeScannerOptions, h_2> tasks = new HashMap<>();

        /** The scanner task for these options. */
        public synchronized h_2 b(BarcodeScannerOptions options) {
            return tasks.computeIfAbsent(options, h_2::new);
        }
    }
}
