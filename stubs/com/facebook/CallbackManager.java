package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

// Stand-in for the Facebook SDK's CallbackManager (not served here); its one implementation is
// com.facebook.internal.CallbackManagerImpl, made by Factory.create().
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
