/*
 * Binds a click handler to one LoginFragment fixed at construction; the final field keeps the
 * listener tied to that fragment for its whole life, with no other state kept.
 */
package app.transfer;

import android.view.View;

import net.quatefen.ivan.carwashclientlite.fragments.LoginFragment;

/**
 * Every click is forwarded to LoginFragment.openWebsite, whichever view was clicked.
 */
public final class CompanyNameClickListener implements View.OnClickListener {

    public final LoginFragment loginFragment;

    public CompanyNameClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public final void onClick(View v) {
        loginFragment.openWebsite();
    }
}
