package com.google.firebase.auth;

// Stand-in for Firebase Auth's GoogleAuthCredential (not served here): made from the Google
// account's id token (the access token is not used).
public class GoogleAuthCredential extends AuthCredential {

    public GoogleAuthCredential(String idToken, String accessToken) {
        super(idToken);
    }
}
