package app.transfer;

import android.view.View;
import android.view.ViewTreeObserver;

import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;

/**
 * Schedules a refresh of the main screen each time its window gains focus.
 */
public final class MainFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final MainFragment fragment;
    public final View view;

    public MainFocusListener(MainFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override // android.view.ViewTreeObserver.OnWindowFocusChangeListener
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus does nothing. The refresh runs 500 ms later on the view's queue, and the
        // runnable checks fragment.isAdded() again before acting.
        if (hasFocus) {
            // refresh shortly after the window regains focus
            this.view.postDelayed(new MainRefreshRunnable(this.fragment), 500L);
        }
    }
}
