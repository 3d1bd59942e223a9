package com.google.mlkit.vision.barcode.common;

// Stand-in for ML Kit's Barcode (com.google.mlkit.vision.barcode.common.Barcode, not served here):
// getRawValue() gives the decoded value.
public class Barcode {

    /**
     * ML Kit's Barcode also has a format and bounds.
     */
    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    /** The barcode's value as it was encoded. */
    public String getRawValue() {
        return rawValue;
    }
}
