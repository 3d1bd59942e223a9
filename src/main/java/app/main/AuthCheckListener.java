/*
 * Handles the result of the Firebase Messaging token request and decides whether the device has to
 * be registered again. When the token, accountName and accountMail all match what the activity
 * already holds, it stops there. Otherwise it claims the activity's single request slot under its
 * lock. If a Firebase user is signed in, it then fetches that user's ID token and passes
 * everything to ProfileLoadListener; if not, it calls registerDevice directly with no ID token. A
 * failed token task takes no further action.
 */
package app.main;

import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import java.util.Objects;

import net.quatefen.ivan.carwashclientlite.MainActivity;

public final class AuthCheckListener implements OnCompleteListener {
    public final MainActivity activity;
    public final String accountName;
    public final String accountMail;

    @Override
    public final void onComplete(Task task) {
        MainActivity mainActivity = this.activity;
        String name = this.accountName;
        String mail = this.accountMail;
        Objects.requireNonNull(mainActivity);
        if (task.isSuccessful()) {
            String token = (String) task.getResult();
            // Nothing to register when the saved values are unchanged
            if (name.equals(mainActivity.fcmId) && token.equals(mainActivity.fcmToken) && Objects.equals(mail, mainActivity.userId)) {
                return;
            }
            if (!mainActivity.isFinishing()) {
                // Only one registration request runs at a time
                synchronized (mainActivity.lock) {
                    if (mainActivity.requestInProgress) {
                        return;
                    }
                    mainActivity.requestInProgress = true;
                }
                FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                if (currentUser != null) {
                    // false accepts the cached ID token unless it has expired, rather than forcing
                    // a refresh.
                    Task<GetTokenResult> task2 = currentUser.getIdToken(false);
                    task2.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new ProfileLoadListener(mainActivity, token, name, mail));
                    return;
                }
                mainActivity.registerDevice(token, name, mail, null);
            }
        } else {
            task.getException();
        }
    }

    public AuthCheckListener(MainActivity mainActivity, String accountName, String accountMail) {
        this.activity = mainActivity;
        this.accountName = accountName;
        this.accountMail = accountMail;
    }
}
