package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import g.d.b.k.c_2;

// Stand-in for Firebase Auth's FirebaseAuth (not served here), under the names the code calls:
// field f is the current user (getCurrentUser()), a(credential) is signInWithCredential. A
// credential signs in a user whose uid is the credential's token (the Google account's id token,
// the Facebook access token). The current user lives in this process only.
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** The signed-in user, null when signed out. */
    public volatile FirebaseUser f;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** signInWithCredential(credential). */
    public Task<AuthResult> a(c_2 credential) {
        String uid = credential.token;
        if (uid == null || uid.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed or has expired."));
        }
        f = new FirebaseUser(uid);
        return Tasks.forResult(new AuthResult());
    }

    public void signOut() {
        f = null;
    }
}
