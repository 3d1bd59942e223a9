package io.fotoapparat.parameter;

// Stand-in for Fotoapparat's FpsRange (io.fotoapparat.parameter.FpsRange, not served here). The
// stand-in camera offers no frame rate ranges, so none is ever made.
public final class FpsRange {

    private FpsRange() {
    }
}
