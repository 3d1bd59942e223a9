package c.a.x;

import android.graphics.Bitmap;

// Stand-in for Fotoapparat's CameraRenderer (io.fotoapparat.view.CameraRenderer, not served here),
// under the name the code calls: the view that shows the camera's frames (CameraView).
public interface a_2 {

    /** Shows a frame; called on the main thread. */
    void setPreview(Bitmap frame);
}
