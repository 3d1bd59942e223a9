/*
 * MainFocusListener posts this 500 ms after the window regains focus. When it runs, it refreshes
 * the NFC button and sets the hint from the number of owner groups in ownerById.
 */
package app.transfer;

import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;

/**
 * Delayed refresh that is skipped when fragment.isAdded() is false.
 */
public final class MainRefreshRunnable implements Runnable {
    public final MainFragment fragment;

    public MainRefreshRunnable(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainFragment fragment = this.fragment;
        if (fragment.isAdded()) {
            fragment.updateNfcButton();
            fragment.updateHint(fragment.ownerById.size());
        }
    }
}
