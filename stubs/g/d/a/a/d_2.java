package g.d.a.a;

// Stand-in for Google DataTransport's Priority (not served here), under the name the code calls: the
// priority ML Kit's event logging is sent with.
public enum d_2 {
    VERY_LOW
}
