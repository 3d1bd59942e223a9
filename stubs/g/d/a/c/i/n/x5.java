package g.d.a.c.i.n;

import com.google.android.datatransport.Priority;

// Stand-in for ML Kit's logging options (vision internals, not served here), under the name the code
// calls: the library logged for, whether its events go to Clearcut and to Firelog, and the Firelog
// priority and event type. Equal options share one logger.
public record x5(String libraryName, boolean enableClearcut, boolean enableFirelog, Priority priority,
                 int firelogEventType) {
}
