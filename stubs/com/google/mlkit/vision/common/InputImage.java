package com.google.mlkit.vision.common;

import java.nio.ByteBuffer;

// Stand-in for ML Kit's InputImage (com.google.mlkit.vision.common.InputImage, not served here): an
// image of camera bytes (format 17 = NV21, or YV12) for the barcode scanner. The scanner reads only
// the luminance plane, which comes first in both formats, so the rotation and the format are not kept.
public class InputImage {

    private final ByteBuffer byteBuffer;
    private final int width;
    private final int height;

    /**
     * Rotation and format are dropped and the format is not checked, unlike ML Kit's
     * fromByteBuffer.
     */
    public InputImage(ByteBuffer byteBuffer, int width, int height, int rotationDegrees, int format) {
        this.byteBuffer = byteBuffer;
        this.width = width;
        this.height = height;
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
