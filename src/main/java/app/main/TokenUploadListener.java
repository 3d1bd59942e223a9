/*
 * First link in the registration chain. When its task succeeds, the String result is kept as an
 * id, a Firebase Messaging token is requested, and AuthCheckListener is attached on the main
 * thread to compare the values and register. A failed task ends the chain here with nothing
 * registered.
 */
package app.main;

import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import net.quatefen.ivan.carwashclientlite.MainActivity;

public final class TokenUploadListener implements OnCompleteListener {
    public final MainActivity activity;
    /**
     * Passed on unchanged to the next listener; it is never compared or altered here.
     */
    public final String token;

    @Override
    public final void onComplete(Task task) {
        MainActivity activity = this.activity;
        String token = this.token;
        if (!task.isSuccessful()) {
            task.getException();
        } else {
            String id = (String) task.getResult();
            // The task's result becomes accountName and the stored token becomes accountMail in
            // AuthCheckListener.
            Task tokenTask = FirebaseMessaging.getInstance().getToken();
            tokenTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new AuthCheckListener(activity, id, token));
        }
    }

    public TokenUploadListener(MainActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }
}
