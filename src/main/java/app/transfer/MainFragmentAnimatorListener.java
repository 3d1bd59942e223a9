/*
 * Copies each animation frame's value to the alpha of the fragment's scan button foreground,
 * fading it in step with the animator.
 */
package app.transfer;

import android.animation.ValueAnimator;

import net.quatefen.ivan.carwashclientlite.fragments.MainFragment;

public final class MainFragmentAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final MainFragment fragment;

    public MainFragmentAnimatorListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        MainFragment fragment = this.fragment;

        // Unboxing needs an Integer, so the animator must produce int values; a Float would throw
        // ClassCastException.
        int alpha = (int)animation.getAnimatedValue();
        fragment.scanButtonForeground.setAlpha(alpha);

    }

}
