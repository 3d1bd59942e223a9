/*
 * Drives the QR scanner and the NFC button of the signed-in app under Robolectric. frames() writes
 * QR or blank PNG images and lists them in the camera.frames property. grantCamera() and the
 * permission callbacks decide whether the scanner may run, and openScanner() taps the scan button
 * and waits for the scan screen. Each test then waits for a destination, a dialog or a backend
 * request that matches the scanned text. The property must be set before openScanner(), and
 * stopCamera() clears it and stops the activity after every test.
 */
package net.quatefen.ivan.carwashclientlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ToggleButton;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import net.quatefen.ivan.carwashclientlite.fragments.QRCodeScanFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowNfcAdapter;

public class ScanTest extends AppTestBase {

    private static final String VOUCHER = "0f8e2c1a-7b3d-4e5f-9a6b-1c2d3e4f5a6b";

    @After
    public void stopCamera() {
        // Without this, the next test's scanner would still see this test's image list.
        System.clearProperty("camera.frames");
        // controller stays null in tests that never launched the activity, so it is only stopped
        // when present.
        if (controller != null) {
            controller.pause().stop();
        }
    }

    /** The camera's frames: a QR code image for each text, a blank image for each null; blank first. */
    private static void frames(String... texts) throws Exception {
        // A fresh temporary directory for each call keeps one call's numbered files from being
        // overwritten by or mixed with another's.
        File dir = java.nio.file.Files.createTempDirectory("frames").toFile();
        List<String> paths = new ArrayList<>();
        // The list starts with one null, so frames("a") writes 0.png blank and 1.png holding the
        // code for "a".
        List<String> shown = new ArrayList<>(Arrays.asList((String) null));
        shown.addAll(Arrays.asList(texts));
        for (String text : shown) {
            BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
            // An empty BitMatrix has no set bits, so a null text becomes an all-white frame.
            BitMatrix matrix = text == null ? new BitMatrix(300, 300)
                    : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    // Set modules are painted black (0) and the rest white (0xffffff), giving
                    // dark-on-light codes.
                    image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
                }
            }
            // Files are named by their position (0.png, 1.png and so on), and the joined property
            // lists them in that order.
            File file = new File(dir, paths.size() + ".png");
            ImageIO.write(image, "png", file);
            paths.add(file.getPath());
        }
        System.setProperty("camera.frames", String.join(",", paths));
    }

    private static void grantCamera() {
        // Granted on the application, so the check passes as soon as the scanner opens; tests that
        // skip this get the permission request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private void openScanner() {
        click(R.id.btn_scan_voucher);
        // Waiting for the destination keeps later view lookups from reaching the previous screen.
        await("the QR screen", () -> destination() == R.id.QRCodeScanFragment);
    }

    private boolean requested(String part) {
        // This is a substring match over every recorded request line, so "/device/cw1234/" matches
        // whatever follows the id.
        return backend.requests().stream().anyMatch(request -> request.contains(part));
    }

    /** The action of the activity started last; forgets the others. */
    private String startedAction() {
        // Only the most recent start is read; clearing the queue makes the next call return null
        // unless something new was started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).clearNextStartedActivities();
        return started == null ? null : started.getAction();
    }

    private void nfc(boolean enabled) {
        // The hardware flag and the system feature are set first, so that getDefaultAdapter has an
        // adapter whose enabled state can be set.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(enabled);
    }

    @Test
    public void nfcButtonWithoutAdapter() {
        // nfc() is not called, so no adapter exists and the button leads to the no-adapter dialog.
        signedIn("u1001");
        click(R.id.btn_enable_nfc);
        assertTrue(screen().contains(activity.getString(R.string.no_nfc_adapter_heading)));
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(dialog());
    }

    @Test
    public void nfcOffShowsTheHintThenOnlyTheSettingsAndNfcOnSaysSo() {
        nfc(false);
        signedIn("u1001");
        // Discards whatever sign-in started, so the later checks see only what the NFC button
        // starts.
        startedAction();
        click(R.id.btn_enable_nfc);
        assertTrue(screen().contains(activity.getString(R.string.enable_nfc_hint_header)));
        ((CheckBox) dialog().findViewById(R.id.cb_do_not_show)).performClick();
        // Ticking the box stores the choice at once, before the dialog is closed.
        assertFalse(App.instance.sharedPreferences.getBoolean("nfc_hint_enabled", true));
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(dialog());
        assertEquals(Settings.ACTION_NFC_SETTINGS, startedAction());

        // Taps within a second of the last one are ignored.
        click(R.id.btn_enable_nfc);
        assertNull(startedAction());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        click(R.id.btn_enable_nfc);
        // With the hint turned off, the next accepted tap goes straight to the settings without a
        // dialog.
        assertNull(dialog());
        assertEquals(Settings.ACTION_NFC_SETTINGS, startedAction());

        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true);
        // The second of idling clears the tap debounce, so this tap reaches the enabled check.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        click(R.id.btn_enable_nfc);
        assertTrue(screen().contains(activity.getString(R.string.nfc_already_enabled_heading)));
        assertNull(startedAction());
    }

    @Test
    public void scannedDeviceOpensTheTransferScreenAndTheFlashCanBeToggled() throws Exception {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // A camera that reports a flash makes the flash button shown and enabled; the test that
        // adds no camera sees the button gone.
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", characteristics);
        grantCamera();
        // Blank frames first, so the torch is on before the code is seen.
        frames(null, null, null, "https://vendor.example/?device=cw1234");
        signedIn("u1001");
        openScanner();

        ToggleButton flash = activity.findViewById(R.id.btn_flash);
        assertTrue(flash.isShown() && flash.isEnabled());
        // The fragment's camera field is read directly, so the torch itself is checked and not
        // just the toggle's state.
        io.fotoapparat.Fotoapparat camera = ((QRCodeScanFragment) fragment()).camera;
        flash.performClick();
        await("the torch", () -> camera.flash == io.fotoapparat.parameter.Flash.Torch.INSTANCE);

        await("the transfer screen", () -> destination() == R.id.transferCredit);
        // The id from the link's device parameter becomes part of the request path.
        await("the device request", () -> requested("/device/cw1234/"));
    }

    @Test
    public void lateGrantScansTheVoucherAndThenTheCampaign() throws Exception {
        frames("https://vendor.example/?voucherId=" + VOUCHER);
        signedIn("u1001");
        openScanner();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Without grantCamera(), the screen asks for exactly the camera permission and shows the
        // no-permission view meanwhile.
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_permission).getVisibility());
        // Delivering the grant through the callback lets the screen go on to scan; it does not
        // change the permission state the shadow records.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        await("the main screen", () -> destination() == R.id.mainFragment);
        await("the voucher request", () -> requested("/voucher/id/" + VOUCHER));

        // The backend does not know this voucher, so its answer ends in a dialog that must be
        // closed before the next scan.
        await("the invalid voucher dialog", () -> dialog() != null);
        press(DialogInterface.BUTTON_POSITIVE);
        // The earlier grant went only through the callback, so the permission is granted here for
        // the second opening.
        grantCamera();
        // The extra lang parameter after the campaign id does not stop the id from being read.
        frames("https://vendor.example/?campaignId=CAMP-SPRING-2024X&lang=en");
        openScanner();
        // No camera was added in this test, so no flash is offered.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_flash).getVisibility());
        await("the main screen", () -> destination() == R.id.mainFragment);
        await("the campaign request", () -> requested("/campaign/id/CAMP-SPRING-2024X"));
    }

    @Test
    public void otherCodesShowTheInvalidHintForOneSecond() throws Exception {
        grantCamera();
        // A device id with more after it, a voucher id of another length, and plain text.
        String[] codes = {"https://vendor.example/?device=cw1234&x=1", "https://vendor.example/?voucherId=V9001", "hello"};
        signedIn("u1001");
        for (String code : codes) {
            // The frames are the leading blank, the code, then 24 blanks, so the code appears in
            // only one frame.
            String[] frames = new String[25];
            frames[0] = code;
            frames(frames);
            openScanner();
            View hint = activity.findViewById(R.id.tv_invalid_qr);
            await("the invalid hint", () -> hint.getVisibility() == View.VISIBLE);
            // Both readings use the uptime clock, so their difference is the hint's time on
            // screen; 1000 ms falls inside the 950 to 1050 window checked below.
            long shown = SystemClock.uptimeMillis();
            await("the hint to go", () -> hint.getVisibility() == View.GONE);
            long hidden = SystemClock.uptimeMillis();
            assertTrue("shown for " + (hidden - shown), hidden - shown > 950 && hidden - shown < 1050);
            assertEquals(R.id.QRCodeScanFragment, destination());
            // Leaving the scanner and settling for a second lets the tap debounce pass before the
            // next openScanner().
            activity.onBackPressed();
            settle(1000);
        }
        // None of the three codes may reach the backend.
        assertFalse(requested("/device/") || requested("/voucher/id/") || requested("/campaign/id/"));
    }

    @Test
    public void deniedCameraGoesBackAndThenOffersTheSettings() {
        signedIn("u1001");
        openScanner();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        await("the main screen", () -> destination() == R.id.mainFragment);
        // A denial is recorded under the permission's own name.
        assertTrue(App.instance.sharedPreferences.getBoolean(Manifest.permission.CAMERA, false));

        // The pause clears the tap debounce.
        settle(1000);
        openScanner();
        // After a recorded denial, the second opening offers the phone settings instead of asking
        // again.
        assertTrue(screen().contains(activity.getString(R.string.show_goto_phone_settings_header)));
        press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens on this app's own details page.
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());
        await("the main screen", () -> destination() == R.id.mainFragment);
    }
}
