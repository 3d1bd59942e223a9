package g.d.d.b.a.d;

// Stand-in for ML Kit's barcode logging helper (not served here), under the name the code calls: b()
// names the library the barcode scanner's feature logger reports for.
public final class a_2 {

    private a_2() {
    }

    public static String b() {
        return "vision-barcode";
    }
}
