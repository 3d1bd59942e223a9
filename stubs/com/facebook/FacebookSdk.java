package com.facebook;

import android.content.Context;

// Stand-in for the Facebook SDK's FacebookSdk (not served here); the stand-in SDK has nothing to
// set up.
public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
