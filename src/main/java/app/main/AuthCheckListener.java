package app.main;

import com.google.firebase.auth.FirebaseAuth;

import g.d.a.c.n.d_2;
import g.d.a.c.n.h0;
import g.d.a.c.n.h_2;
import g.d.b.k.g_2;

import java.util.Objects;

import net.quatefen.ivan.carwashclientlite.MainActivity;

/**
 * Registers the device only when the values have changed and no other registration is running.
 */
public final class AuthCheckListener implements d_2 {
    public final MainActivity activity;
    public final String accountName;
    public final String accountMail;

    @Override
    public final void a(h_2 task) {
        MainActivity mainActivity = this.activity;
        String name = this.accountName;
        String mail = this.accountMail;
        Objects.requireNonNull(mainActivity);
        if (task.p()) {
            String token = (String) task.l();
            // Nothing to register when the saved values are unchanged
            if (name.equals(mainActivity.fcmId) && token.equals(mainActivity.fcmToken) && Objects.equals(mail, mainActivity.userId)) {
                return;
            }
            if (!mainActivity.isFinishing()) {
                // Only one registration request runs at a time
                synchronized (mainActivity.lock) {
                    // Once the flag is set, every later call returns here until requestInProgress
                    // is cleared.
                    if (mainActivity.requestInProgress) {
                        return;
                    }
                    mainActivity.requestInProgress = true;
                }
                g.d.b.k.f_2 currentUser = FirebaseAuth.getInstance().f;
                // When f is null, registration goes ahead at once with null as the last argument.
                if (currentUser != null) {
                    h_2<g_2> task2 = currentUser.r0(false);
                    ((h0) task2).c(g.d.a.c.n.j_2.a, new ProfileLoadListener(mainActivity, token, name, mail));
                    return;
                }
                mainActivity.registerDevice(token, name, mail, null);
            }
        } else {
            task.k();
        }
    }

    public AuthCheckListener(MainActivity mainActivity, String accountName, String accountMail) {
        this.activity = mainActivity;
        this.accountName = accountName;
        this.accountMail = accountMail;
    }
}
