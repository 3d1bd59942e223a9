package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// Stand-in for Fotoapparat's FocusView (not served here): the layer over the preview that shows where
// the camera focuses. The stand-in camera has a fixed focus, so it shows nothing.
public class FocusView extends FrameLayout {

    /**
     * Draws no focus marker, unlike Fotoapparat's FocusView.
     */
    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
