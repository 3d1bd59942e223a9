/*
 * Whenever the dialog it listens to is dismissed, for any reason, it finishes this activity and
 * every activity below it in the task that shares its affinity.
 */
package app.main;

import android.content.DialogInterface;

import net.quatefen.ivan.carwashclientlite.MainActivity;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.finishAffinity();
    }

    public FinishOnDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
