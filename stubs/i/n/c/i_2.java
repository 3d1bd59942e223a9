package i.n.c;

// Stand-in for Kotlin's Intrinsics under the name the camera block of QRCodeScanFragment calls:
// f = checkParameterIsNotNull.
public final class i_2 {

    private i_2() {
    }

    public static void f(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
