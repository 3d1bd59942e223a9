package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

// Stand-in for ML Kit's BarcodeScanner interface (not served here): process(image) gives the barcodes
// found in the image (an empty list when there is none).
public interface BarcodeScanner {

    Task<List<Barcode>> process(InputImage image);

    void close();
}
