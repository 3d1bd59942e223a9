package g.d.a.c.i.n;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

// Stand-in for ML Kit's event logger (vision internals, not served here), under the names the code
// calls: h holds the time each event was logged last (the caller limits how often an event is
// logged). An event is written as one log line when its library logs to Clearcut or Firelog.
public class e6 {

    public final Map<m4, Long> h = new HashMap<>();
    private final x5 options;

    public e6(x5 options) {
        this.options = options;
    }

    /** Writes the event; called from the posted log task. */
    public void a(f6 event, m4 type) {
        if (options.enableClearcut() || options.enableFirelog()) {
            // This writes only a log line; nothing is sent to Clearcut or Firelog.
            Log.i("MLKit", options.libraryName() + " " + type + " (" + options.priority() + "): " + event.a);
        }
    }
}
