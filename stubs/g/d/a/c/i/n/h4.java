package g.d.a.c.i.n;

// Stand-in for ML Kit's logged image sources (vision internals, not served here), under the names the
// code calls.
public enum h4 {
    ANDROID_MEDIA_IMAGE, FILEPATH, BYTEBUFFER, BYTEARRAY, BITMAP
}
