package app.transfer;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import net.quatefen.ivan.carwashclientlite.fragments.TransferCredit;

/**
 * Target for the program buttons' "off" image. Both outcomes store offDrawable, using the error
 * drawable on failure, and refresh the buttons. New rows built after this point also copy
 * offDrawable directly.
 */
public class TransferChargeTarget implements com.squareup.picasso.Target {

    public final TransferCredit fragment;

    public TransferChargeTarget(TransferCredit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepareLoad(Drawable errorDrawable) {
        // Do not do anything.
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        if (!fragment.isAdded()) {
            // Ignore the result when the fragment is not available.
            return;
        }
        fragment.offDrawable = errorDrawable;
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

        fragment.offDrawable = new BitmapDrawable(fragment.getResources(), bitmap);
        TransferCredit.updateButtonBackgroundsAfterTotalChange(fragment);
        // Remove this callback from the collection.
        fragment.pendingImageTargets.remove(this);
    }

}
