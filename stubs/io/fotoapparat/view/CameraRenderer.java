package io.fotoapparat.view;

import android.graphics.Bitmap;

// Stand-in for Fotoapparat's CameraRenderer (io.fotoapparat.view.CameraRenderer, not served here): the
// view that shows the camera's frames (CameraView).
public interface CameraRenderer {

    /** Shows a frame; called on the main thread. */
    void setPreview(Bitmap frame);
}
