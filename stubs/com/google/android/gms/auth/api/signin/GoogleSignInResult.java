package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

// Stand-in for Google Sign-In's GoogleSignInResult (play-services-auth, not served here):
// getSignInAccount() and getStatus(). A successful result with an account makes it the last
// signed-in account (GoogleSignIn.getLastSignedInAccount).
public class GoogleSignInResult {

    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
        if (account != null && status.isSuccess()) {
            GoogleSignIn.setLastSignedInAccount(account);
        }
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }
}
