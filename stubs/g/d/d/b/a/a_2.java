package g.d.d.b.a;

// Stand-in for ML Kit's Barcode (com.google.mlkit.vision.barcode.common.Barcode, not served here),
// under the name the code calls: the raw value is read as barcode.a.c().
public class a_2 {

    /** The decoded barcode the value is read from. */
    public final Source a;

    public a_2(String rawValue) {
        this.a = new Source(rawValue);
    }

    public static final class Source {

        private final String rawValue;

        Source(String rawValue) {
            this.rawValue = rawValue;
        }

        /** getRawValue(). */
        public String c() {
            return rawValue;
        }
    }
}
