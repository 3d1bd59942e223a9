package io.fotoapparat;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.concurrent.CameraExecutor;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.log.Logger;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.view.CameraRenderer;
import io.fotoapparat.view.FocusView;
import kotlin.jvm.functions.Function1;

// Stand-in for Fotoapparat's Fotoapparat camera (io.fotoapparat.Fotoapparat, not served here), with the
// names the code calls: Companion = the companion, and the library's private fields under the names the
// code reads, e = the camera executor its operations are queued on (start c.a.e_2, stop c.a.f_2,
// configuration update c.a.g_2), f = the logger. There is no camera device here: the frames are image
// files named by the system property "camera.frames" (comma-separated paths of PNG or JPEG images).
// Starting decodes them to NV21 and, on a frame thread, shows each in the renderer and hands it to
// the configuration's frame processor, one frame every 200 ms, going round the images until the
// camera stops. A missing lens or an image that cannot be read is reported to the error callback on
// the main thread. The flash is the one parameter there is to set.
public class Fotoapparat {

    public static final String FRAMES_PROPERTY = "camera.frames";
    private static final long FRAME_INTERVAL_MS = 200;
    /**
     * Every flash selector picks from these two, whatever flash modes a real device would offer.
     */
    private static final List<Flash> FLASH_MODES = Arrays.asList(Flash.Off.INSTANCE, Flash.Torch.INSTANCE);
    /** The executor the cameras share unless one is given. */
    private static final CameraExecutor EXECUTOR = new CameraExecutor();

    public static final Companion Companion = new Companion();

    public final CameraExecutor e;
    public final Logger f;
    private final CameraRenderer renderer;
    private final Function1 lensPosition;
    private final CameraConfiguration configuration;
    private final Function1 errorCallback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread frameThread;
    /** The flash mode now set (Off or Torch); what can be seen of the torch here. */
    public volatile Flash flash;

    /**
     * The context, focus view and scale type are taken as given: the renderer always fills itself and
     * the focus is fixed. In defaults, bit 128 set means the shared executor is used.
     */
    public Fotoapparat(Context context, CameraRenderer renderer, FocusView focusView, Function1 lensPosition,
                       ScaleType scaleType, CameraConfiguration configuration, Function1 errorCallback,
                       CameraExecutor executor, Logger logger, int defaults) {
        this.renderer = renderer;
        this.lensPosition = lensPosition;
        this.configuration = configuration;
        this.errorCallback = errorCallback;
        this.e = (defaults & 128) != 0 ? EXECUTOR : executor;
        this.f = logger;
    }

    // start(), stop() and updateConfiguration() do the work on the calling thread; the code queues the
    // operations c.a.e_2, c.a.f_2 and c.a.g_2 that call them on the executor e, as the library's methods
    // of these names do. They are public because the operations are in another package.

    public synchronized void start() {
        if (frameThread != null) {
            return;
        }
        // The selector is offered only Back rather than the device's lens positions; a null pick
        // reports an error and no frames run.
        if (lensPosition != null && lensPosition.invoke(Collections.singletonList(LensPosition.Back)) == null) {
            reportError(new CameraException("No camera at the selected lens position", null));
            return;
        }
        flash = (Flash) configuration.getFlashMode().invoke(FLASH_MODES);
        String[] paths = System.getProperty(FRAMES_PROPERTY, "").trim().split("\\s*,\\s*");
        frameThread = new Thread(() -> runFrames(paths), "camera-frames");
        frameThread.start();
    }

    public void stop() {
        Thread thread;
        synchronized (this) {
            thread = frameThread;
            frameThread = null;
        }
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Only the flash selector is applied; Fotoapparat also updates focus, jpeg quality,
     * resolutions and the other parameters given.
     */
    public void updateConfiguration(UpdateConfiguration update) {
        if (update.getFlashMode() != null) {
            Flash selected = update.getFlashMode().invoke(FLASH_MODES);
            if (selected != null) {
                flash = selected;
            }
        }
    }

    private void runFrames(String[] paths) {
        List<Frame> frames = new ArrayList<>();
        List<Bitmap> previews = new ArrayList<>();
        for (String path : paths) {
            if (path.isEmpty()) {
                continue;
            }
            BufferedImage image;
            try {
                image = ImageIO.read(new File(path));
            } catch (Exception e) {
                reportError(new CameraException("Cannot read camera frame " + path, e));
                return;
            }
            if (image == null) {
                reportError(new CameraException("Cannot decode camera frame " + path, null));
                return;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
            // The rotation is always 0 here, not derived from the sensor and display orientation.
            frames.add(new Frame(new Resolution(width, height), toNv21(argb, width, height), 0));
            previews.add(Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888));
        }
        try {
            // With no frame paths the loop ends at once and the frame processor is never called,
            // unlike a running camera, which keeps sending preview frames.
            for (int i = 0; !frames.isEmpty(); i = (i + 1) % frames.size()) {
                Bitmap preview = previews.get(i);
                mainHandler.post(() -> renderer.setPreview(preview));
                if (configuration.getFrameProcessor() != null) {
                    configuration.getFrameProcessor().invoke(frames.get(i));
                }
                Thread.sleep(FRAME_INTERVAL_MS);
            }
        } catch (InterruptedException e) {
            // Stopping ends the frames.
        }
    }

    // NV21: the luminance plane (BT.601), then interleaved V/U at half resolution, here neutral grey.
    private static byte[] toNv21(int[] argb, int width, int height) {
        byte[] nv21 = new byte[width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2)];
        for (int i = 0; i < width * height; i++) {
            int r = (argb[i] >> 16) & 0xff;
            int g = (argb[i] >> 8) & 0xff;
            int b = argb[i] & 0xff;
            nv21[i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
        }
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        return nv21;
    }

    private void reportError(CameraException e) {
        if (errorCallback != null) {
            mainHandler.post(() -> errorCallback.invoke(e));
        }
    }

    /** Fotoapparat's companion object; the code only reads it. */
    public static final class Companion {
    }
}
