package g.d.a.c.i.n;

// Stand-in for ML Kit's image info message (vision internals, not served here), under the name the
// code calls: the values of a built image info, written as the logged text.
public class i4 {

    private final String text;

    public i4(g4 builder) {
        this.text = "format=" + builder.c + " source=" + builder.b + " size=" + builder.d + " width=" + builder.e
                + " height=" + builder.f + " rotation=" + builder.g + " durationMs=" + builder.a;
    }

    @Override
    public String toString() {
        return text;
    }
}
