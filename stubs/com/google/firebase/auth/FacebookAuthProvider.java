package com.google.firebase.auth;

// Stand-in for Firebase Auth's FacebookAuthProvider (not served here): a credential from a
// Facebook access token.
public class FacebookAuthProvider {

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(accessToken);
    }
}
