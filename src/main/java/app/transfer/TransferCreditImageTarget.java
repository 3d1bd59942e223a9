package app.transfer;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import net.quatefen.ivan.carwashclientlite.fragments.TransferCredit;

/**
 * Target for the device panel background. Success sets the bitmap and failure sets the error
 * drawable, and both then drop the target from pendingImageTargets. When isAdded() is false, neither
 * happens and the target stays in the set.
 */
public class TransferCreditImageTarget implements com.squareup.picasso.Target {

    public final TransferCredit fragment;

    public TransferCreditImageTarget(TransferCredit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepareLoad(Drawable errorDrawable) {
        // Nothing to do before loading starts.
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        if (!fragment.isAdded()) {
            // Ignore the result when the fragment is not available.
            return;
        }

        fragment.devPanel.setBackground(errorDrawable);

        // Remove this callback from the collection.
        fragment.pendingImageTargets.remove(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {

        if (!fragment.isAdded()) {
            // Ignore the result when the fragment is not available.
            return;
        }

        // Place the bitmap on the background.
        BitmapDrawable background = new BitmapDrawable(fragment.getResources(), bitmap);
        fragment.devPanel.setBackground(background);

        // Remove this callback from the collection.
        fragment.pendingImageTargets.remove(this);
    }

}
