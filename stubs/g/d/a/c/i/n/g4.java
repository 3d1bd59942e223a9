package g.d.a.c.i.n;

// Stand-in for ML Kit's image info message builder (vision internals, not served here), under the
// names the code calls: a = duration in ms, b = source, c = format, d = size in bytes, e = width,
// f = height, g = rotation.
public class g4 {

    public long a;
    public h4 b;
    public d4 c;
    public int d;
    public int e;
    public int f;
    public int g;
}
