package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// Stand-in for Firebase Auth's FirebaseAuth (not served here): getCurrentUser() is the signed-in
// user, signInWithCredential(credential) signs one in. A credential signs in a user whose uid is
// the credential's token (the Google account's id token, the Facebook access token). The current
// user lives in this process only.
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** The signed-in user, null when signed out. */
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String uid = credential.token;
        // Only a null or empty token fails here; the service also verifies the token itself.
        if (uid == null || uid.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed or has expired."));
        }
        currentUser = new FirebaseUser(uid);
        return Tasks.forResult(new AuthResult());
    }

    public void signOut() {
        currentUser = null;
    }
}
