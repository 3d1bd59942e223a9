package io.fotoapparat.parameter;

// Stand-in for Fotoapparat's Resolution (io.fotoapparat.parameter.Resolution, not served here): width
// and height in pixels, public fields as in the library (@JvmField).
public class Resolution {

    public final int width;
    public final int height;

    /**
     * Identity equality, unlike Fotoapparat's data class.
     */
    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
