package app.transfer;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;

/**
 * Opens the QR scan screen from the main screen, but only while fragment.isAdded() is true.
 */
public final class OpenQrScanRunnable implements Runnable {
    public final MainFragment fragment;

    public OpenQrScanRunnable(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (fragment.isAdded()) {
            try {
                androidx.navigation.Navigation.findNavController(fragment.getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.action_mainFragment_to_QRCodeScanFragment, null, null);
            } catch (Throwable e) {
                // Navigation failures are caught and passed to FirebaseCrashlytics instead of propagating
                // out of run().
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
