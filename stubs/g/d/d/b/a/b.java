package g.d.d.b.a;

import com.google.android.gms.tasks.Task;

import java.util.List;

// Stand-in for ML Kit's BarcodeScanner interface (not served here), under the names the code calls:
// J(image) is process(image), giving the barcodes found in the image (an empty list when there is none).
public interface b {

    Task<List<a_2>> J(g.d.d.b.b.a_2 image);

    void close();
}
