package io.fotoapparat.exception.camera;

// Stand-in for Fotoapparat's CameraException (not served here): a camera that cannot run.
public class CameraException extends RuntimeException {

    public CameraException(String message, Throwable cause) {
        super(message, cause);
    }
}
