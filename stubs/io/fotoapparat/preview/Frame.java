package io.fotoapparat.preview;

import io.fotoapparat.parameter.Resolution;

// Stand-in for Fotoapparat's preview Frame (io.fotoapparat.preview.Frame, not served here): size, image
// (NV21 bytes) and rotation in degrees, public fields as in the library (@JvmField).
public class Frame {

    public final Resolution size;
    public final byte[] image;
    public final int rotation;

    public Frame(Resolution size, byte[] image, int rotation) {
        this.size = size;
        this.image = image;
        this.rotation = rotation;
    }
}
