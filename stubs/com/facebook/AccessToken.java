package com.facebook;

// Stand-in for the Facebook SDK's AccessToken (not served here). The current token is set by a
// successful login and cleared by logging out; it lives in this process only.
public class AccessToken {

    private static volatile AccessToken current;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }
}
