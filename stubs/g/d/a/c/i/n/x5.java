package g.d.a.c.i.n;

// Stand-in for ML Kit's logging options (vision internals, not served here), under the name the code
// calls: the library logged for, whether its events go to Clearcut and to Firelog, and the Firelog
// priority and event type. Equal options share one logger.
public record x5(String libraryName, boolean enableClearcut, boolean enableFirelog, g.d.a.a.d_2 priority,
                 int firelogEventType) {
}
