package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

// Stand-in for Play services' SignInButton (play-services-base, not served here): the Google
// sign-in button, styled with setStyle(size, colorScheme). Clicks go to the listener set with
// setOnClickListener.
public class SignInButton extends Button {

    private static final int SIZE_WIDE = 1;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Sign in");
    }

    public void setStyle(int buttonSize, int colorScheme) {
        // colorScheme is ignored here; the library's button also changes its colours for it.
        setText(buttonSize == SIZE_WIDE ? "Sign in with Google" : "Sign in");
    }
}
