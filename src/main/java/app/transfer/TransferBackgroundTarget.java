package app.transfer;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import net.quatefen.ivan.carwashclientlite.fragments.TransferCredit;

/**
 * Target for the program buttons' "on" image. Both outcomes store onDrawable, using the error
 * drawable on failure, and push it to the buttons through updateButtonBackgrounds. When isAdded() is
 * false, the target stays in pendingImageTargets.
 */
public class TransferBackgroundTarget implements com.squareup.picasso.Target {

    public final TransferCredit fragment;

    public TransferBackgroundTarget(TransferCredit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepareLoad(Drawable errorDrawable) {
        // Do not alter the current state here.
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        if (!fragment.isAdded()) {
            // Ignore the result when the fragment is not available.
            return;
        }
        fragment.onDrawable = errorDrawable;
        TransferCredit.updateButtonBackgroundsAfterTotalChange(fragment);
        // Remove this callback from the collection.
        fragment.pendingImageTargets.remove(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from) {

        if (!fragment.isAdded()) {
            // Ignore the result when the fragment is not available.
            return;
        }

        fragment.onDrawable = new BitmapDrawable(fragment.getResources(), bitmap);

        TransferCredit.updateButtonBackgroundsAfterTotalChange(fragment);

        // Remove this callback from the collection.
        fragment.pendingImageTargets.remove(this);
    }

}
