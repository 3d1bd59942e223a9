package app.device;

import g.d.a.c.n.d_2;
import g.d.a.c.n.h_2;

/**
 * Completion listener for a task without a result.
 */
public final class CompletionListenerB implements d_2<Void> {
    public final String tag;

    /**
     * Creates a new listener.
     *
     * @param tag the string kept with this listener
     */
    public CompletionListenerB(String tag) {
        this.tag = tag;
    }

    /**
     * Called when the task completes.
     *
     * @param task The completed task.
     */
    @Override
    public void a(h_2<Void> task) {
        // Calls p on the completed task and discards its return value; nothing else happens on
        // completion.
        task.p();
    }
}
