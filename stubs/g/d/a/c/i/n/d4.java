package g.d.a.c.i.n;

// Stand-in for ML Kit's logged image formats (vision internals, not served here), under the names the
// code calls.
public enum d4 {
    UNKNOWN_FORMAT, NV21, NV16, YV12, YUV_420_888, BITMAP
}
