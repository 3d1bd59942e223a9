package app.transfer;

import common.ui.dialogs.AppDialogs;
import io.fotoapparat.exception.camera.CameraException;
import net.quatefen.ivan.carwashclientlite.R;
import net.quatefen.ivan.carwashclientlite.fragments.QRCodeScanFragment;

/**
 * Shows the camera's errors on the scan fragment it was created for.
 */
public class QrCodeScanCallback implements io.fotoapparat.error.CameraErrorListener {

    public final QRCodeScanFragment scanFragment;

    public QrCodeScanCallback(QRCodeScanFragment fragment) {
        scanFragment = fragment;
    }

    @Override
    public void onError(CameraException e) {
        // Like a failed scan, the error is shown only while the fragment is added.
        if (scanFragment.isAdded()) {
            AppDialogs.showFailure(scanFragment.getContext(), scanFragment.getString(R.string.qr_detect_failed), e);
        }
    }
}
