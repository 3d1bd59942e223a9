package g.d.a.c.i.n;

// Stand-in for ML Kit's log event (vision internals, not served here), under the name the code calls:
// a = the image info it carries.
public class f6 {

    public final i4 a;

    public f6(n4 builder) {
        this.a = builder.c;
    }
}
