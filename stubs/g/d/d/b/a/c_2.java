package g.d.d.b.a;

import java.util.concurrent.Executor;

// Stand-in for ML Kit's BarcodeScannerOptions (not served here), under the names the code calls: a =
// the barcode formats (a bit set, 256 = QR code, 0 = all formats), b = the executor the scanner runs
// on (null for ML Kit's own worker).
public class c_2 {

    public final int a;
    public final Executor b;

    public c_2(int barcodeFormats, Executor executor) {
        this.a = barcodeFormats;
        this.b = executor;
    }
}
