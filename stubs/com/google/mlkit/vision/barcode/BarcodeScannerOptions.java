package com.google.mlkit.vision.barcode;

import java.util.concurrent.Executor;

// Stand-in for ML Kit's BarcodeScannerOptions (not served here). The code reaches into the library's
// internals under their obfuscated names: a = the barcode formats (a bit set, 256 = QR code, 0 = all
// formats), b = the executor the scanner runs on (null for ML Kit's own worker).
public class BarcodeScannerOptions {

    public final int a;
    public final Executor b;

    public BarcodeScannerOptions(int barcodeFormats, Executor executor) {
        this.a = barcodeFormats;
        this.b = executor;
    }
}
