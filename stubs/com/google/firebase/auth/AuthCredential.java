package com.google.firebase.auth;

// Stand-in for Firebase Auth's AuthCredential (not served here): the token that names the user.
public class AuthCredential {

    public final String token;

    public AuthCredential(String token) {
        this.token = token;
    }
}
