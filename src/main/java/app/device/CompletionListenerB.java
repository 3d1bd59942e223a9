package app.device;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener for a task without a result.
 */
public final class CompletionListenerB implements OnCompleteListener<Void> {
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
    public void onComplete(Task<Void> task) {
        // Calls isSuccessful on the completed task and discards its return value; nothing else happens on
        // completion.
        task.isSuccessful();
    }
}
