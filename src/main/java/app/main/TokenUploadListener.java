package app.main;

import com.google.firebase.messaging.FirebaseMessaging;

import g.d.a.c.n.d_2;
import g.d.a.c.n.h0;
import g.d.a.c.n.h_2;
import g.d.b.w.j_2;

import net.quatefen.ivan.carwashclientlite.MainActivity;

/**
 * Runs after the first task completes; its result is handed on, together with the stored token, to
 * a second task's listener.
 */
public final class TokenUploadListener implements d_2 {
    public final MainActivity activity;
    public final String token;

    @Override
    public final void a(h_2 task) {
        MainActivity activity = this.activity;
        String token = this.token;
        if (!task.p()) {
            task.k();
        } else {
            String id = (String) task.l();
            // The l() result becomes accountName and the stored token becomes accountMail in
            // AuthCheckListener.
            h_2 tokenTask = FirebaseMessaging.a().c.f().h(j_2.a);
            ((h0) tokenTask).c(g.d.a.c.n.j_2.a, new AuthCheckListener(activity, id, token));
        }
    }

    public TokenUploadListener(MainActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }
}
