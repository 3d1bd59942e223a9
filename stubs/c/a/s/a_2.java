package c.a.s;

import c.a.a.g_2;

// Stand-in for Fotoapparat's preview Frame (io.fotoapparat.preview.Frame, not served here), under the
// names the code calls: a = size, b = image (NV21 bytes), c = rotation in degrees.
public class a_2 {

    public final g_2 a;
    public final byte[] b;
    public final int c;

    public a_2(g_2 size, byte[] image, int rotation) {
        this.a = size;
        this.b = image;
        this.c = rotation;
    }
}
