/*
 * Second step of device registration: it waits for the signed-in user's ID token, then calls
 * registerDevice with the messaging token, name and mail that AuthCheckListener captured. A failed
 * ID-token request still registers the device, just without the ID token.
 */
package app.main;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import net.quatefen.ivan.carwashclientlite.MainActivity;

public final class ProfileLoadListener implements OnCompleteListener {
    public final MainActivity activity;
    public final String appToken;
    public final String userName;
    public final String userMail;

    @Override
    public final void onComplete(Task task) {
        // The last argument is null unless isSuccessful() is true and getResult() is non-null.
        this.activity.registerDevice(this.appToken, this.userName, this.userMail, (task.isSuccessful() && task.getResult() != null) ? ((GetTokenResult) task.getResult()).getToken() : null);
    }

    public ProfileLoadListener(MainActivity mainActivity, String appToken, String userName, String userMail) {
        this.activity = mainActivity;
        this.appToken = appToken;
        this.userName = userName;
        this.userMail = userMail;
    }
}
