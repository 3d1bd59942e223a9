package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth, not served here):
// getApplicationContext() and signOut(). The code also reaches into the library's internals under
// their obfuscated names: field c the options, e() the implementation mode (2: the sign-in activity
// is there). The intent itself comes from g.d.a.c.b.a.e.c.h_2.
public class GoogleSignInClient {

    private final Context context;
    public final Object c;

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.c = options;
    }

    public Context getApplicationContext() {
        return context;
    }

    public int e() {
        return 2;
    }

    /**
     * Completes at once and clears only this process's account; the library's sign-out also goes
     * through Play services.
     */
    public Task<Void> signOut() {
        GoogleSignIn.setLastSignedInAccount(null);
        return Tasks.forResult(null);
    }
}
