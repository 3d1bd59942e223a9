package g.d.a.c.i.n;

import java.util.HashMap;
import java.util.Map;

// Stand-in for ML Kit's logger factory (vision internals, not served here), under the name the code
// calls: b(options) gives the logger for those options, made on first use.
public class n6 {

    private final Map<x5, e6> loggers = new HashMap<>();

    public synchronized Object b(x5 options) {
        return loggers.computeIfAbsent(options, e6::new);
    }
}
