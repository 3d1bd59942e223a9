package c.a.a;

// Stand-in for Fotoapparat's Resolution (io.fotoapparat.parameter.Resolution, not served here), under
// the names the code calls: f = width, g_3 = height, in pixels.
public class g_2 {

    public final int f;
    public final int g_3;

    public g_2(int width, int height) {
        this.f = width;
        this.g_3 = height;
    }
}
