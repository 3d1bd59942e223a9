package app.transfer;

import net.quatefen.ivan.carwashclientlite.fragments.QRCodeScanFragment;

/**
 * Only keeps the scan fragment it was created for and declares no methods of its own.
 */
public class QrCodeScanCallback implements c.a.p.a_2 {

    public final QRCodeScanFragment scanFragment;

    public QrCodeScanCallback(QRCodeScanFragment fragment) {
        scanFragment = fragment;
    }

}
