package app.transfer;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.voucher.model.DeviceConfig;
import net.quatefen.ivan.carwashclientlite.fragments.TransferCredit;

/**
 * Set the actual text views' text size to the minimum of
 * all font sizes fitted to all buttons' captions.
 */
public class TextSizeAdjustRunnable implements Runnable {

    public final TransferCredit fragment;
    public final AppCompatTextView view;
    public final DeviceConfig info;

    public TextSizeAdjustRunnable(TransferCredit fragment, AppCompatTextView view, DeviceConfig info) {
        this.fragment = fragment;
        this.view = view;
        this.info = info;
    }
    
    @SuppressLint("RestrictedApi")
    @Override
    public void run() {
        // This reads the autosized caption size in px; minTextSize holds the
        // smallest caption size measured so far.
        float textSize = view.getTextSize();
        if (textSize < fragment.minTextSize) {
            fragment.minTextSize = textSize;
        }

        // Only the runnable that raises pendingCount to the program count applies the size. An
        // extra or missing post per caption means the sizes are applied early or never.
        fragment.pendingCount++;
        if (fragment.pendingCount == info.getPrograms().size()) {
            // All captions have been measured: apply the smallest size to each.
            for (AppCompatTextView v : fragment.textViews) {
                // Set new static size to each entry (text view).
                v.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.minTextSize);
                v.setVisibility(View.VISIBLE);
            }
        }
    }
}
