package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import g.c.a_2;
import g.c.g0.v;

// Stand-in for the Facebook SDK's LoginButton (not served here). A click first runs the listener
// set with setOnClickListener, then logs out when logged in, else starts a login through the
// login manager from the fragment set with setFragment (see g.c.g0.v for how the host answers it).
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
                if (a_2.b() != null) {
                    getLoginManager().d();
                } else {
                    getLoginManager().logIn(fragment, permissions);
                }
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

    public v getLoginManager() {
        return v.b();
    }

    private void updateText() {
        String text = a_2.b() != null ? logoutText : loginText;
        if (text != null) {
            setText(text);
        }
    }
}
