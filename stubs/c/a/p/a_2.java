package c.a.p;

import io.fotoapparat.exception.camera.CameraException;

// Stand-in for Fotoapparat's CameraErrorListener (io.fotoapparat.error.CameraErrorListener, not served
// here), under the name the code calls; the camera calls it on the main thread.
public interface a_2 {

    void onError(CameraException e);
}
