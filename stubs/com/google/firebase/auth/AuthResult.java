package com.google.firebase.auth;

// Stand-in for Firebase Auth's AuthResult (not served here): the result of a credential sign-in;
// the code reads nothing from it (the signed-in user is FirebaseAuth.getCurrentUser()).
public class AuthResult {

    AuthResult() {
    }
}
