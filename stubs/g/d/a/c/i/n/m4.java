package g.d.a.c.i.n;

// Stand-in for ML Kit's logged event types (vision internals, not served here), under the names the
// code calls.
public enum m4 {
    INPUT_IMAGE_CONSTRUCTION
}
