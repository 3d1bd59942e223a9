package io.fotoapparat.error;

import io.fotoapparat.exception.camera.CameraException;

// Stand-in for Fotoapparat's CameraErrorListener (io.fotoapparat.error.CameraErrorListener, not served
// here); the camera calls it on the main thread.
public interface CameraErrorListener {

    void onError(CameraException e);
}
