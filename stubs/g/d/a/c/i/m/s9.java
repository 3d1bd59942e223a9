package g.d.a.c.i.m;

// Stand-in for ML Kit's feature logger factory (vision internals, not served here), under the name the
// code calls: a(library) gives the feature logger for a library.
public final class s9 {

    private s9() {
    }

    public static i9 a(String libraryName) {
        return new i9(libraryName);
    }
}
