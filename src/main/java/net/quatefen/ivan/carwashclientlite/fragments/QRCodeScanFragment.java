/*
 * Turns the back camera's preview into a QR scanner that sends the user to another screen based on
 * the code's content. onCreate checks for a flash unit. onCreateView checks or requests the camera
 * permission and builds the camera with a frame processor. onStart and onStop start and stop the
 * camera only while hasCameraPermission is true. Each preview frame goes to frameProcessor, which
 * claims the volatile isProcessing flag, wraps the NV21 bytes for ML Kit and starts a scan whose
 * result reaches onScanSuccess or onScanFailure. onScanSuccess tries the device, voucher and
 * campaign parsers in that order and navigates on the first match; otherwise it clears
 * isProcessing so the next frame is read.
 */
package net.quatefen.ivan.carwashclientlite.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.core.content.ContextCompat;

import c.a.j_2;

import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;

import com.google.android.gms.common.internal.Preconditions;

import g.d.a.c.i.m.i9;
import g.d.a.c.i.m.s9;
import g.d.a.c.i.n.c6;
import g.d.a.c.i.n.d4;
import g.d.a.c.i.n.e6;
import g.d.a.c.i.n.f6;
import g.d.a.c.i.n.g4;
import g.d.a.c.i.n.h4;
import g.d.a.c.i.n.i4;
import g.d.a.c.i.n.m4;
import g.d.a.c.i.n.n4;
import g.d.a.c.i.n.n6;
import g.d.a.c.i.n.o6;
import g.d.a.c.i.n.p6;
import g.d.a.c.i.n.x5;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.android.datatransport.Priority;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import g.d.d.b.a.d.d_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FpsRange;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.view.CameraRenderer;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

import app.transfer.QrCodeScanCallback;
import app.transfer.QRCodeScanToMainAction;
import app.device.FragmentHolder;
import app.device.BeepPlayer;
import common.ui.dialogs.AppDialogs;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import net.quatefen.ivan.carwashclientlite.App;
import net.quatefen.ivan.carwashclientlite.R;

public class QRCodeScanFragment extends Fragment {

    public static final int ZERO = 0;
    public FragmentHolder fragmentHolder;
    /**
     * Set in onCreateView, or on a grant in onRequestPermissionsResult; onStart and onStop touch
     * the camera only while it is true.
     */
    public boolean hasCameraPermission;
    /**
     * True when any camera id reports FLASH_INFO_AVAILABLE in onCreate; showCameraViews uses it to
     * decide whether the flash toggle is shown and enabled.
     */
    public boolean hasFlash;
    public CameraView cameraView;
    public TextView hintView;
    public TextView invalidQrView;
    public TextView noPermissionView;
    public FocusView focusView;
    public ToggleButton flashButton;
    /**
     * Lets only one frame at a time reach the scanner. frameProcessor sets it. The listeners clear
     * it on an empty, unmatched or failed scan, and onStart clears it. It is volatile so a write
     * from a listener is seen by the next frame check.
     */
    public volatile boolean isProcessing;
    /**
     * Holds the latest scan started by frameProcessor and is replaced on each analysed frame.
     */
    public Task<List<Barcode>> scanTask;
    /**
     * Built at the end of onCreateView even without permission, so onStart and updateFlash can
     * rely on it once the view exists.
     */
    public io.fotoapparat.Fotoapparat camera;
    public final BarcodeScannerOptions scannerOptions = new BarcodeScannerOptions(256, null);
    /**
     * Closed in onDestroy; every frame's scan goes through it.
     */
    public final BarcodeScanner barcodeScanner;
    /**
     * Passed into the camera configuration in onCreateView and receives each preview frame.
     */
    public final io.fotoapparat.preview.FrameProcessor frameProcessor;
    /**
     * Hides the invalid-code message one second after onScanSuccess shows it. Removing itself also
     * drops any further queued copy of this runnable, such as one posted by a second invalid scan
     * within that second.
     */
    public final Runnable hideInvalidQrRunnable = new Runnable() {
        @Override
        public void run() {
            QRCodeScanFragment.this.invalidQrView.setVisibility(View.GONE);
            QRCodeScanFragment.this.invalidQrView.removeCallbacks(this);
        }
    };
    public final OnSuccessListener<List<Barcode>> onScanSuccess = new OnSuccessListener() {
        @Override
        public void onSuccess(Object result) {
            List<Barcode> list = (List) result;
            // Only the first barcode is examined. An empty list just clears isProcessing so
            // scanning goes on.
            if (list.size() > 0) {
                // The device parser is tried first, so a code carrying both a valid device= value
                // and a voucherId goes to the credit transfer.
                String deviceId = QRCodeScanFragment.this.parseDeviceId(list.get(0));
                if (deviceId != null) {
                    // A match plays the beep on a background thread and leaves isProcessing true.
                    // No more frames are analysed until onStart resets it.
                    AsyncTask.execute(BeepPlayer.INSTANCE);
                    HashMap<String, String> arguments = new HashMap<>();
                    arguments.put("devId", deviceId);
                    // Navigation is skipped once the fragment is no longer added. Any throw from
                    // navigation is only recorded to Crashlytics, and the screen stays in place.
                    if (QRCodeScanFragment.this.isAdded()) {
                        try {
                            NavController navController = NavHostFragment.findNavController(QRCodeScanFragment.this);
                            Bundle bundle = new Bundle();
                            if (arguments.containsKey("devId")) {
                                bundle.putString("devId", arguments.get("devId"));
                            }
                            navController.navigate(R.id.action_QRCodeScanFragment_to_transferCredit, bundle, null);
                        } catch (Throwable th) {
                            FirebaseCrashlytics.getInstance().recordException(th);
                        }
                    }
                } else {
                    String voucherId = QRCodeScanFragment.parseVoucherId(list.get(0));
                    if (voucherId != null) {
                        // Voucher and campaign codes both return to the main screen through the
                        // same action type; only the argument key differs.
                        QRCodeScanToMainAction voucherAction = new QRCodeScanToMainAction(null);
                        voucherAction.arguments.put("voucherId", voucherId);
                        if (QRCodeScanFragment.this.isAdded()) {
                            try {
                                NavHostFragment.findNavController(QRCodeScanFragment.this).navigate(voucherAction);
                            } catch (Throwable th2) {
                                FirebaseCrashlytics.getInstance().recordException(th2);
                            }
                        }
                    } else {
                        String campaignId = QRCodeScanFragment.parseCampaignId(list.get(0));
                        if (campaignId != null) {
                            QRCodeScanToMainAction campaignAction = new QRCodeScanToMainAction(null);
                            campaignAction.arguments.put("campaignId", campaignId);
                            if (QRCodeScanFragment.this.isAdded()) {
                                try {
                                    NavHostFragment.findNavController(QRCodeScanFragment.this).navigate(campaignAction);
                                } catch (Throwable th3) {
                                    FirebaseCrashlytics.getInstance().recordException(th3);
                                }
                            }
                        } else {
                            // Nothing matched, so the message shows for 1000 ms and isProcessing
                            // is cleared at once. Later frames are still scanned while the message
                            // is visible.
                            QRCodeScanFragment.this.invalidQrView.setVisibility(View.VISIBLE);
                            QRCodeScanFragment.this.invalidQrView.postDelayed(QRCodeScanFragment.this.hideInvalidQrRunnable, 1000L);
                            QRCodeScanFragment.this.isProcessing = false;
                        }
                    }
                }
            } else {
                QRCodeScanFragment.this.isProcessing = false;
            }
        }
    };
    public final OnFailureListener onScanFailure = new OnFailureListener() {
        @Override
        public void onFailure(Exception exc) {
            // The flag is freed before the added check, so scanning resumes even when no dialog
            // can be shown.
            QRCodeScanFragment.this.isProcessing = false;
            if (QRCodeScanFragment.this.isAdded()) {
                AppDialogs.showFailure(QRCodeScanFragment.this.getContext(), QRCodeScanFragment.this.getString(R.string.qr_detect_failed), exc);
            }
        }
    };

    /**
     * Sets up the two final parts every frame depends on: the barcode scanner, taken from the ML
     * Kit context, and the preview frame processor that feeds it.
     */
    public QRCodeScanFragment() {
        Preconditions.checkNotNull(scannerOptions, "You must provide a valid BarcodeScannerOptions.");
        d_2 scannerFactory = MlKitContext.getInstance().get(d_2.class);
        Objects.requireNonNull(scannerFactory);
        g.d.d.b.a.d.h_2 scannerTask = (g.d.d.b.a.d.h_2) scannerFactory.a.b(scannerOptions);
        ExecutorSelector executorSelector = scannerFactory.b;
        Executor optionsExecutor = scannerOptions.b;
        Objects.requireNonNull(executorSelector);
        // An executor carried by the options wins; otherwise the selector's default executor runs
        // the scanner's work.
        Executor executor = optionsExecutor == null ? executorSelector.a.get() : optionsExecutor;
        i9 featureLogger = s9.a(g.d.d.b.a.d.a_2.b());
        // The scanner is built once per fragment instance, and closing it in onDestroy() is final for that
        // instance.
        this.barcodeScanner = new BarcodeScannerImpl(scannerOptions, scannerTask, executor, featureLogger);
        // Runs for each preview frame. Frames that arrive while isProcessing is true are dropped,
        // not queued.
        this.frameProcessor = new io.fotoapparat.preview.FrameProcessor() {
            @Override
            public void process(io.fotoapparat.preview.Frame frame) {
                // Only one frame is analysed at a time
                synchronized (this) {
                    // The check and the set happen under one lock on this processor, so two frames
                    // racing here cannot both pass.
                    if (QRCodeScanFragment.this.isProcessing) {
                        return;
                    }
                    QRCodeScanFragment.this.isProcessing = true;
                }
                Resolution frameSize = frame.size;
                int width = frameSize.width;
                int height = frameSize.height;
                int rotation = frame.rotation;
                byte[] bytes = frame.image;
                long startTime = SystemClock.elapsedRealtime();
                Objects.requireNonNull(bytes, "null reference");
                ByteBuffer buffer = ByteBuffer.wrap(bytes);
                // ImageFormat.NV21 tells ML Kit how to read the raw preview bytes; width, height
                // and rotation come straight from the frame.
                InputImage image = new InputImage(buffer, width, height, rotation, ImageFormat.NV21);
                int length = bytes.length;
                n6 currentFactory = o6.a;
                Class<o6> loggerClass = o6.class;
                e6 logger;
                // Logger setup runs under the class lock. Each property is checked for null and
                // any missing name is collected, so a null firelogEventType would throw
                // IllegalStateException with "Missing required properties: firelogEventType".
                synchronized (loggerClass) {
                    Boolean enableFirelog = Boolean.TRUE;
                    Priority priority = Priority.VERY_LOW;
                    Integer firelogEventType = 0;
                    Boolean enableClearcut = o6.b.contains("vision-common");
                    String missing = "";
                    if (enableClearcut == null) {
                        missing = "".concat(" enableClearcut");
                    }
                    if (enableFirelog == null) {
                        missing = String.valueOf(missing).concat(" enableFirelog");
                    }
                    if (firelogEventType == null) {
                        missing = String.valueOf(missing).concat(" firelogEventType");
                    }
                    if (!missing.isEmpty()) {
                        String message = missing.length() != 0 ? "Missing required properties:".concat(missing)
                                : new String("Missing required properties:");
                        throw new IllegalStateException(message);
                    }
                    boolean clearcutEnabled = enableClearcut;
                    int eventType = firelogEventType;
                    x5 loggerOptions = new x5("vision-common", clearcutEnabled, true, priority, eventType);
                    synchronized (loggerClass) {
                        // The shared instance is created on first use and reused for later frames.
                        if (o6.a == null) {
                            o6.a = new n6();
                        }
                        logger = (e6) o6.a.b(loggerOptions);
                    }
                }
                // Measures only the image wrapping and logger setup since startTime; the scan has
                // not begun yet.
                long elapsed = SystemClock.elapsedRealtime() - startTime;
                // Height comes before width here, and the reads below take d as height and e as
                // width, so the two orders must stay matched.
                p6 imageInfo = new p6(17, 2, length, height, width, elapsed, rotation);
                m4 event = m4.INPUT_IMAGE_CONSTRUCTION;
                Objects.requireNonNull(logger);
                long now = SystemClock.elapsedRealtime();
                // The input image event is logged at most once every 30 seconds
                if (logger.h.get(event) == null || now - logger.h.get(event).longValue() > TimeUnit.SECONDS.toMillis(30L)) {
                    // The map keyed by event holds the last log time. It is updated here, so
                    // frames within the next 30 s skip this whole block.
                    logger.h.put(event, now);
                    int format = imageInfo.a;
                    int source = imageInfo.b;
                    int byteSize = imageInfo.c;
                    int imageHeight = imageInfo.d;
                    int imageWidth = imageInfo.e;
                    long durationMs = imageInfo.f;
                    int imageRotation = imageInfo.g;
                    g4 infoBuilder = new g4();
                    // Tracing the values passed above: format 17 passes every != test until format
                    // != 17 is false, giving d4.NV21. Source 2 passes source != 1 and stops at
                    // source != 2, giving h4.BYTEARRAY.
                    infoBuilder.c = format != -1
                            ? format != 35
                            ? format != 842094169 ? format != 16 ? format != 17 ? d4.UNKNOWN_FORMAT : d4.NV21 : d4.NV16 : d4.YV12
                            : d4.YUV_420_888 : d4.BITMAP;
                    infoBuilder.b = source != 1
                            ? source != 2 ? source != 3 ? source != 4 ? h4.ANDROID_MEDIA_IMAGE : h4.FILEPATH : h4.BYTEBUFFER
                            : h4.BYTEARRAY : h4.BITMAP;
                    infoBuilder.d = Integer.valueOf(byteSize).intValue() & 0x7fffffff;
                    infoBuilder.f = Integer.valueOf(imageHeight).intValue() & 0x7fffffff;
                    infoBuilder.e = Integer.valueOf(imageWidth).intValue() & 0x7fffffff;
                    infoBuilder.a = Long.valueOf(durationMs) & 0x7fffffffffffffffL;
                    infoBuilder.g = Integer.valueOf(imageRotation).intValue() & 0x7fffffff;
                    i4 imageInfoMessage = new i4(infoBuilder);
                    n4 eventBuilder = new n4();
                    eventBuilder.c = imageInfoMessage;
                    f6 logEvent = new f6(eventBuilder);
                    Object sharedLock = MLTaskExecutor.b;
                    c6 logTask = new c6(logger, logEvent, event);
                    // The log event is posted to the ML Kit task executor, so sending it does not
                    // hold up this frame's scan.
                    MLTaskExecutor.getInstance().a.post(logTask);
                }
                // The scan runs asynchronously. The listeners, not this method, clear
                // isProcessing, so the flag stays set until the result is handled.
                QRCodeScanFragment.this.scanTask = QRCodeScanFragment.this.barcodeScanner.process(image);
                QRCodeScanFragment.this.scanTask.addOnSuccessListener(QRCodeScanFragment.this.onScanSuccess).addOnFailureListener(QRCodeScanFragment.this.onScanFailure);
            }
        };
    }

    /**
     * Needs hasFlash from onCreate and the views from onCreateView. The values 8 and 0 are
     * View.GONE and View.VISIBLE, so on a device without flash the toggle is hidden and disabled.
     */
    public final void showCameraViews() {
        this.cameraView.setVisibility(View.VISIBLE);
        this.hintView.setVisibility(View.VISIBLE);
        this.flashButton.setVisibility(!this.hasFlash ? 8 : 0);
        this.flashButton.setEnabled(this.hasFlash);
    }

    /**
     * Pops this screen off the navigation stack while the fragment is still added. A throw from
     * navigation is recorded, and the screen stays.
     */
    public final void goBack() {
        if (isAdded()) {
            try {
                NavHostFragment.findNavController(this).popBackStack();
            } catch (Throwable th) {
                FirebaseCrashlytics.getInstance().recordException(th);
            }
        }
    }

    /**
     * Sends a configuration update whose only set selector is the flash mode: torch when enabled,
     * off otherwise, with the other nine slots null. The update is queued on the camera's
     * executor, not applied inline. It needs camera from onCreateView, or requireNonNull throws.
     */
    public final void updateFlash(boolean enabled) {
        io.fotoapparat.Fotoapparat camera = this.camera;
        c.a.v.h_2 flashSelector;
        if (enabled) {
            Flash.Torch flashOn = Flash.Torch.INSTANCE;
            flashSelector = new c.a.v.h_2(flashOn);
        } else {
            Flash.Off flashOff = Flash.Off.INSTANCE;
            flashSelector = new c.a.v.h_2(flashOff);
        }
        Intrinsics.checkParameterIsNotNull(flashSelector, "selector");
        UpdateConfiguration configurationUpdate = new UpdateConfiguration(flashSelector, null, null, null, null, null, null, null, null, null);
        Objects.requireNonNull(camera);
        Intrinsics.checkParameterIsNotNull(configurationUpdate, "newConfiguration");
        camera.e.a(new io.fotoapparat.concurrent.CameraExecutor.a_3<>(true, new c.a.g_2(camera, configurationUpdate)));
    }

    /**
     * Takes everything after the first "device=" up to the end of the value. For
     * "scan?device=cw12345" the rest is "cw12345", length 7 with prefix cw, so it is returned.
     * "device=cw1234&x=1" leaves "cw1234&x=1", length 10, and fails.
     */
    private String parseDeviceId(Barcode barcode) {
        String rawValue = barcode.getRawValue();
        if (rawValue == null || !rawValue.contains("device=")) {
            return null;
        }
        String substring = rawValue.substring("device=".length() + rawValue.indexOf("device="));
        if (substring.length() >= 6 && substring.length() <= 9 && (substring.startsWith("cw") || substring.startsWith("sv"))) {
            return substring;
        }
        return null;
    }

    /**
     * Same suffix rule with "voucherId=", but the rest must be exactly 36 characters, so anything
     * after the id makes it fail.
     */
    private static String parseVoucherId(Barcode barcode) {
        String rawValue = barcode.getRawValue();
        if (rawValue == null || !rawValue.contains("voucherId=")) {
            return null;
        }
        String substring = rawValue.substring("voucherId=".length() + rawValue.indexOf("voucherId="));
        if (substring.length() == 36) {
            return substring;
        }
        return null;
    }

    /**
     * Unlike the other two parsers, this one reads campaignId as a URI query parameter, so other
     * parameters around it do not matter. The value must be 36 or 17 characters long, and any
     * exception from parsing or the lookup yields null.
     */
    private static String parseCampaignId(Barcode barcode) {
        String rawValue = barcode.getRawValue();
        if (rawValue == null) {
            return null;
        }
        try {
            Uri parse = Uri.parse(rawValue);
            String queryParameter = parse.getQueryParameter("campaignId");
            if (queryParameter != null) {
                return (queryParameter.length() == 36 || queryParameter.length() == 17) ? queryParameter : null;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        CameraManager cameraManager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        boolean flashAvailable = false;
        try {
            String[] cameraIdList = cameraManager.getCameraIdList();
            for (String cameraId : cameraIdList) {
                // Camera ids are checked in order until one reports a flash. A null characteristic
                // counts as no flash, and a CameraAccessException is printed and leaves hasFlash
                // false.
                Boolean available = cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (available != null && available) {
                    flashAvailable = true;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        this.hasFlash = flashAvailable;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_qrcode_scan, viewGroup, false);
        this.cameraView = (CameraView) inflate.findViewById(R.id.cameraView);
        this.hintView = (TextView) inflate.findViewById(R.id.tv_hint);
        this.invalidQrView = (TextView) inflate.findViewById(R.id.tv_invalid_qr);
        this.noPermissionView = (TextView) inflate.findViewById(R.id.no_permission);
        this.focusView = (FocusView) inflate.findViewById(R.id.focusView);
        this.flashButton = (ToggleButton) inflate.findViewById(R.id.btn_flash);
        this.flashButton.setAlpha(0.8f);
        // Each toggle sends a new flash configuration, and onStart reapplies the toggle's state
        // when the camera starts again.
        this.flashButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                QRCodeScanFragment.this.updateFlash(isChecked);
            }
        });
        // From API 23 the camera permission is checked at runtime. Below that it is granted at
        // install, so the camera views are shown directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This holder makes the permission request below and is checked non-null in
            // onRequestPermissionsResult. It is set only on this branch.
            this.fragmentHolder = new FragmentHolder(this);
            this.hasCameraPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (this.hasCameraPermission) {
                this.noPermissionView.setVisibility(View.GONE);
                showCameraViews();
            } else {
                // Without permission every camera view is hidden and the toggle is disabled until
                // a grant arrives.
                this.noPermissionView.setVisibility(View.VISIBLE);
                this.cameraView.setVisibility(View.GONE);
                this.hintView.setVisibility(View.GONE);
                this.flashButton.setVisibility(View.GONE);
                this.flashButton.setEnabled(false);
                boolean showRationale = false;
                // showRationale stays false when there is no host.
                Object host = getHost();
                if (host != null) {
                    showRationale = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                }
                // The stored flag is set to true after a denial in onRequestPermissionsResult.
                // Compared with showRationale, false/false (never asked) and true/true (denied
                // once, may ask again) both request the permission. True with no rationale, or
                // false with a rationale, opens the settings dialog.
                final SharedPreferences sharedPreferences = App.instance.sharedPreferences;
                // An earlier denial without a rationale to show means the user has to grant it in the settings
                if (sharedPreferences.getBoolean("android.permission.CAMERA", false) != showRationale) {
                    Context dialogContext = getContext();
                    AppDialogs.showConfirmDialog(dialogContext, R.style.CustomAlertDialog, dialogContext.getString(R.string.show_goto_phone_settings_header), Html.fromHtml(dialogContext.getString(R.string.show_goto_phone_settings_content)), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int which) {
                            // The positive button opens this app's system details settings page.
                            // With either button the dialog then leaves the scan screen through
                            // goBack.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                final Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri;
                                uri = Uri.fromParts("package", QRCodeScanFragment.this.getActivity().getPackageName(), null);
                                intent.setData(uri);
                                QRCodeScanFragment.this.startActivity(intent);
                            }
                            else {
                                dialogInterface.dismiss();
                            }
                            QRCodeScanFragment.this.goBack();
                        }
                    });
                }
                else {
                    Fragment fragment = this.fragmentHolder.fragment;
                    String[] permissions = {Manifest.permission.CAMERA};
                    // Requesting needs an attached fragment, so a missing host throws
                    // IllegalStateException naming the fragment.
                    Object fragmentHost = fragment.getHost();
                    if (fragmentHost == null) {
                        throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                    }
                    // Request code 10 is the only one onRequestPermissionsResult treats as this
                    // request.
                    fragment.requestPermissions(permissions, 10);
                }
            }
        } else {
            this.hasCameraPermission = true;
            this.noPermissionView.setVisibility(View.GONE);
            showCameraViews();
        }
        // The camera is built whether or not permission exists; it is started only by onStart or
        // by a later grant.
        Context context = getContext();
        Objects.requireNonNull(io.fotoapparat.Fotoapparat.Companion);
        Intrinsics.checkParameterIsNotNull(context, "context");
        io.fotoapparat.FotoapparatBuilder builder = new io.fotoapparat.FotoapparatBuilder(context);
        CameraView renderer = this.cameraView;
        Intrinsics.checkParameterIsNotNull(renderer, "renderer");
        builder.c_4 = renderer;
        FocusView focus = this.focusView;
        Intrinsics.checkParameterIsNotNull(focus, "focusView");
        builder.d = focus;
        ScaleType scaleType = ScaleType.CenterCrop;
        Intrinsics.checkParameterIsNotNull(scaleType, "scaleType");
        builder.e = scaleType;
        Function1 cameraSelector = io.fotoapparat.selector.LensPositionSelectorsKt.back();
        Intrinsics.checkParameterIsNotNull(cameraSelector, "selector");
        builder.a_5 = cameraSelector;
        io.fotoapparat.preview.FrameProcessor processor = this.frameProcessor;
        CameraConfiguration configuration = builder.g_3;
        // The frame processor is wrapped and put into a new configuration that copies every other
        // selector from the builder's current one, so only frame processing changes.
        j_2 processorWrapper = processor != null ? new j_2(processor) : null;
        Function1 flashMode = configuration.getFlashMode();
        Function1 focusMode = configuration.getFocusMode();
        Function1<kotlin.ranges.IntRange, Integer> jpegQuality = configuration.getJpegQuality();
        Function1<kotlin.ranges.IntRange, Integer> exposureCompensation = configuration.getExposureCompensation();
        Function1<Iterable<FpsRange>, FpsRange> previewFpsRange = configuration.getPreviewFpsRange();
        Function1 antiBandingMode = configuration.getAntiBandingMode();
        Function1<Iterable<Integer>, Integer> integerSelector = configuration.getSensorSensitivity();
        Function1<Iterable<Resolution>, Resolution> pictureResolution = configuration.getPictureResolution();
        Function1<Iterable<Resolution>, Resolution> previewResolution = configuration.getPreviewResolution();
        Intrinsics.checkParameterIsNotNull(flashMode, "flashMode");
        Intrinsics.checkParameterIsNotNull(focusMode, "focusMode");
        Intrinsics.checkParameterIsNotNull(jpegQuality, "jpegQuality");
        Intrinsics.checkParameterIsNotNull(exposureCompensation, "exposureCompensation");
        Intrinsics.checkParameterIsNotNull(previewFpsRange, "previewFpsRange");
        Intrinsics.checkParameterIsNotNull(antiBandingMode, "antiBandingMode");
        Intrinsics.checkParameterIsNotNull(pictureResolution, "pictureResolution");
        Intrinsics.checkParameterIsNotNull(previewResolution, "previewResolution");
        builder.g_3 = new CameraConfiguration(flashMode, focusMode, jpegQuality, exposureCompensation, processorWrapper, previewFpsRange, antiBandingMode, integerSelector, pictureResolution, previewResolution);
        // Camera errors are passed to QrCodeScanCallback together with this fragment.
        QrCodeScanCallback callback = new QrCodeScanCallback(this);
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        builder.b_3 = new c.a.h_2(callback);
        CameraRenderer cameraRenderer = builder.c_4;
        if (cameraRenderer == null) {
            throw new IllegalStateException("CameraRenderer is mandatory.");
        }
        Context builderContext = builder.h;
        FocusView builderFocusView = builder.d;
        Function1 builderCameraSelector = builder.a_5;
        CameraConfiguration builderConfiguration = builder.g_3;
        ScaleType builderScaleType = builder.e;
        Function1 errorCallback = builder.b_3;
        io.fotoapparat.log.Logger cameraLogger = builder.f;
        // The camera is created from the builder fields set above, including the renderer, focus
        // view, back-lens selector and configuration.
        this.camera = new io.fotoapparat.Fotoapparat(builderContext, cameraRenderer, builderFocusView, builderCameraSelector, builderScaleType, builderConfiguration, errorCallback, null, cameraLogger, 128);
        return inflate;
    }

    @Override
    public void onDestroy() {
        this.barcodeScanner.close();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        FragmentHolder fragmentHolder = this.fragmentHolder;
        // fragmentHolder is set only on the API 23+ branch of onCreateView, where the request is
        // made; requireNonNull throws if it is missing.
        Objects.requireNonNull(fragmentHolder);
        boolean granted = false;
        if (requestCode == 10) {
            // A grant counts only when the first result is PERMISSION_GRANTED and is for the camera permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[0].equals(Manifest.permission.CAMERA)) {
                granted = true;
            }
            if (!granted) {
                final SharedPreferences sharedPreferences = App.instance.sharedPreferences;
                // The flag is written once after the first denial and is not cleared here. commit
                // writes synchronously, so the flag is stored before goBack leaves the screen.
                if (!sharedPreferences.getBoolean("android.permission.CAMERA", false)) {
                    final SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean("android.permission.CAMERA", true);
                    edit.commit();
                }
            }
        }
        // Any other request code leaves granted false and also leaves the screen.
        if (granted) {
            // On a grant the views appear and the camera starts with the same sequence as onStart,
            // because onStart skips the camera while hasCameraPermission is false.
            this.hasCameraPermission = true;
            this.noPermissionView.setVisibility(View.GONE);
            showCameraViews();
            io.fotoapparat.Fotoapparat camera = this.camera;
            camera.f.b();
            camera.e.a(new io.fotoapparat.concurrent.CameraExecutor.a_3<>(false, new c.a.e_2(camera)));
            return;
        }
        // A denial leaves the scan screen after the flag above has been stored.
        goBack();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera starts only with permission, and the toggle's current flash state is
        // reapplied to it.
        if (this.hasCameraPermission) {
            io.fotoapparat.Fotoapparat camera = this.camera;
            camera.f.b();
            camera.e.a(new io.fotoapparat.concurrent.CameraExecutor.a_3<>(false, new c.a.e_2(camera)));
            updateFlash(this.flashButton.isChecked());
        }
        // Clearing the flag on every start lets scanning resume after the user returns from a
        // screen reached by a successful scan, which left isProcessing true.
        this.isProcessing = false;
    }

    @Override
    public void onStop() {
        // Without permission the camera was never started, so nothing is stopped.
        if (this.hasCameraPermission) {
            io.fotoapparat.Fotoapparat camera = this.camera;
            camera.f.b();
            io.fotoapparat.concurrent.CameraExecutor cameraExecutor = camera.e;
            // Cancel every camera task that is still pending
            ArrayList<Future> pending = new ArrayList<>();
            // Futures that are neither cancelled nor done are collected first, then cancelled with
            // interruption in a second pass.
            Iterator iterator = cameraExecutor.a.iterator();
            while (iterator.hasNext()) {
                Future future = (Future) iterator.next();
                if (!future.isCancelled() && !future.isDone()) {
                    pending.add(future);
                }
            }
            for (Future future : pending) {
                future.cancel(true);
            }
            // The list is emptied before the final task is submitted, so that task is the only one
            // it tracks afterwards.
            cameraExecutor.a.clear();
            camera.e.a(new io.fotoapparat.concurrent.CameraExecutor.a_3<>(false, new c.a.f_2(camera)));
        }
        super.onStop();
    }
}
