package app.ui.click;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores clicks arriving within one second of the last handled click.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime = 0;

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        // elapsedRealtime ignores wall-clock changes; rejected clicks do not extend the window.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
            return;
        }
        // Stamped before the callback, so a slow or throwing handler still starts the one-second
        // window.
        lastClickTime = SystemClock.elapsedRealtime();
        onDebouncedClick(v);
    }
}
