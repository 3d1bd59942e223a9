package g.d.a.c.i.n;

// Stand-in for ML Kit's input image info (vision internals, not served here), under the names the code
// calls: a = format, b = source, c = size in bytes, d = height, e = width, f = time to build the
// image in ms, g = rotation.
public class p6 {

    public final int a;
    public final int b;
    public final int c;
    public final int d;
    public final int e;
    public final long f;
    public final int g;

    public p6(int format, int source, int byteSize, int height, int width, long durationMs, int rotation) {
        this.a = format;
        this.b = source;
        this.c = byteSize;
        this.d = height;
        this.e = width;
        this.f = durationMs;
        this.g = rotation;
    }
}
