package com.google.firebase.auth;

import g.d.b.k.c_2;

// Stand-in for Firebase Auth's FacebookAuthProvider (not served here): a credential from a
// Facebook access token.
public class FacebookAuthProvider {

    public static c_2 getCredential(String accessToken) {
        return new c_2(accessToken);
    }
}
