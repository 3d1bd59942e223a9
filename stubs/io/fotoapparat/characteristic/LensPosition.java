package io.fotoapparat.characteristic;

// Stand-in for Fotoapparat's LensPosition (not served here): the stand-in camera is the back one.
public enum LensPosition {
    /**
     * Only Back; Fotoapparat also has Front and External.
     */
    Back
}
