/*
 * Observer that replaces LoginFragment's arguments with each emitted value cast to Bundle. A null
 * fragment throws NullPointerException, a non-Bundle value throws ClassCastException, and a null
 * value sets the arguments to null.
 */
package app.transfer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import java.util.Objects;

import net.quatefen.ivan.carwashclientlite.fragments.LoginFragment;

public final class LoginBundleObserver implements Observer {

    public final LoginFragment loginFragment;

    public LoginBundleObserver(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public final void onChanged(Object o) {
        Fragment fragment = loginFragment;
        Objects.requireNonNull(fragment);
        fragment.setArguments((Bundle) o);
    }
}
