package com.google.android.gms.auth.api.signin;

import android.content.Context;

// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth, not served here): the account
// of the last successful sign-in, kept in this process until the client signs out (the library's
// own store of it).
public final class GoogleSignIn {

    private static volatile GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    /**
     * The context is ignored here; the library reads the account from storage kept across
     * restarts.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }

    /** The library's store: set by a successful sign-in result, cleared by signOut(). */
    public static void setLastSignedInAccount(GoogleSignInAccount account) {
        lastSignedInAccount = account;
    }
}
