package com.google.firebase.auth;

// Stand-in for Firebase Auth's GetTokenResult (not served here): field a and getToken() give the
// ID token.
public class GetTokenResult {

    public final String a;

    GetTokenResult(String token) {
        this.a = token;
    }

    public String getToken() {
        return a;
    }
}
