package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Facebook SDK's LoginButton (not served here). A click first runs the listener
// set with setOnClickListener, then logs out when logged in, else starts a login through the
// login manager from the fragment set with setFragment (see LoginManager for how the host answers it).
public class LoginButton extends Button {

    private List<String> permissions = new ArrayList<>();
    private Fragment fragment;
    private String loginText;
    private String logoutText;
    private OnClickListener externalListener;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (externalListener != null) {
                    externalListener.onClick(view);
                }
                // Logging out happens at once here, while the SDK's button by default asks for
                // confirmation in a dialog first.
                if (AccessToken.getCurrentAccessToken() != null) {
                    getLoginManager().logOut();
                } else {
                    // A fragment that was never set goes to logIn as null here, whereas the SDK's
                    // button then logs in from its host activity.
                    getLoginManager().logIn(fragment, permissions);
                }
                // Text is refreshed only here and in the two text setters; the SDK's button also
                // follows token changes, so a login that finishes later shows only at the next
                // refresh.
                updateText();
            }
        });
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setLoginText(String loginText) {
        this.loginText = loginText;
        updateText();
    }

    public void setLogoutText(String logoutText) {
        this.logoutText = logoutText;
        updateText();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.externalListener = listener;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        getLoginManager().registerCallback(callbackManager, callback);
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        getLoginManager().unregisterCallback(callbackManager);
    }

    public LoginManager getLoginManager() {
        return LoginManager.getInstance();
    }

    private void updateText() {
        String text = AccessToken.getCurrentAccessToken() != null ? logoutText : loginText;
        if (text != null) {
            setText(text);
        }
    }
}
