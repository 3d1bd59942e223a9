package g.d.d.b.a.d;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

// Stand-in for ML Kit's barcode scanner task (the detector behind BarcodeScannerImpl, not served here),
// under the name the code calls. Each image is decoded for real with zxing; a QR code is found in any
// orientation.
public class h_2 {

    private static final int FORMAT_QR_CODE = 256;

    private final int barcodeFormats;

    public h_2(BarcodeScannerOptions options) {
        this.barcodeFormats = options.a;
    }

    /** The barcodes in the image's luminance plane, an empty list when there is none. */
    public List<Barcode> detect(InputImage image) {
        ByteBuffer buffer = image.getByteBuffer().duplicate();
        byte[] yuv = new byte[buffer.remaining()];
        buffer.get(yuv);
        int width = image.getWidth();
        int height = image.getHeight();
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only the QR-only option narrows the search. Any other format setting, even a single
        // non-QR format, lets zxing try every format it knows, whereas ML Kit keeps to the formats
        // asked for.
        if (barcodeFormats == FORMAT_QR_CODE) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        }
        List<Barcode> barcodes = new ArrayList<>();
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, hints)) {
                barcodes.add(new Barcode(result.getText()));
            }
        } catch (NotFoundException e) {
            // No barcode in this image.
        }
        return barcodes;
    }
}
