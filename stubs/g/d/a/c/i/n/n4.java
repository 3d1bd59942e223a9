package g.d.a.c.i.n;

// Stand-in for ML Kit's log event builder (vision internals, not served here), under the name the code
// calls: c = the image info the event carries.
public class n4 {

    public i4 c;
}
