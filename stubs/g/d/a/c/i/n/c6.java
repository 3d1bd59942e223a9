package g.d.a.c.i.n;

// Stand-in for ML Kit's log task (vision internals, not served here), under the name the code calls:
// hands a built event to its logger when the posted task runs.
public class c6 implements Runnable {

    private final e6 logger;
    private final f6 event;
    private final m4 type;

    public c6(e6 logger, f6 event, m4 type) {
        this.logger = logger;
        this.event = event;
        this.type = type;
    }

    @Override
    public void run() {
        logger.a(event, type);
    }
}
