package io.fotoapparat.parameter;

// Stand-in for Fotoapparat's ScaleType (io.fotoapparat.parameter.ScaleType, not served here): how the
// preview fills the camera view.
public enum ScaleType {
    /**
     * CenterInside is missing.
     */
    CenterCrop
}
