package io.fotoapparat.configuration;

import java.util.Iterator;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FpsRange;
import io.fotoapparat.parameter.Resolution;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

// Stand-in for Fotoapparat's CameraConfiguration (io.fotoapparat.configuration.CameraConfiguration, not
// served here): one selector per camera parameter, read through the getters Java sees for the Kotlin
// properties: flash mode, focus mode, jpeg quality, exposure compensation, frame processor (null for
// none), preview fps range, anti-banding mode, sensor sensitivity (null to leave it), picture
// resolution, preview resolution. The stand-in camera has a flash and frames only, so it applies the
// flash mode and the frame processor; the other selectors are kept as given.
public class CameraConfiguration {

    private final Function1 flashMode;
    private final Function1 focusMode;
    private final Function1<IntRange, Integer> jpegQuality;
    private final Function1<IntRange, Integer> exposureCompensation;
    private final Function1 frameProcessor;
    private final Function1<Iterable<FpsRange>, FpsRange> previewFpsRange;
    private final Function1 antiBandingMode;
    private final Function1<Iterable<Integer>, Integer> sensorSensitivity;
    private final Function1<Iterable<Resolution>, Resolution> pictureResolution;
    private final Function1<Iterable<Resolution>, Resolution> previewResolution;

    public CameraConfiguration(Function1 flashMode, Function1 focusMode, Function1<IntRange, Integer> jpegQuality,
                               Function1<IntRange, Integer> exposureCompensation, Function1 frameProcessor,
                               Function1<Iterable<FpsRange>, FpsRange> previewFpsRange, Function1 antiBandingMode,
                               Function1<Iterable<Integer>, Integer> sensorSensitivity,
                               Function1<Iterable<Resolution>, Resolution> pictureResolution,
                               Function1<Iterable<Resolution>, Resolution> previewResolution) {
        this.flashMode = flashMode;
        this.focusMode = focusMode;
        this.jpegQuality = jpegQuality;
        this.exposureCompensation = exposureCompensation;
        this.frameProcessor = frameProcessor;
        this.previewFpsRange = previewFpsRange;
        this.antiBandingMode = antiBandingMode;
        this.sensorSensitivity = sensorSensitivity;
        this.pictureResolution = pictureResolution;
        this.previewResolution = previewResolution;
    }

    /** The default: flash off, the best jpeg quality, no exposure compensation, else the first offered. */
    public CameraConfiguration() {
        // Focus, fps range, anti-banding and both resolutions take the first value offered,
        // whereas Fotoapparat's default picks the highest fps and resolutions and prefers
        // continuous focus; the camera here applies none of them anyway.
        this(new c.a.v.h_2<>(Flash.Off.INSTANCE), first(), range -> range.getLast(),
                range -> Math.max(range.getFirst(), Math.min(0, range.getLast())), null, first(), first(), null,
                first(), first());
    }

    public Function1 getFlashMode() {
        return flashMode;
    }

    public Function1 getFocusMode() {
        return focusMode;
    }

    public Function1<IntRange, Integer> getJpegQuality() {
        return jpegQuality;
    }

    public Function1<IntRange, Integer> getExposureCompensation() {
        return exposureCompensation;
    }

    public Function1 getFrameProcessor() {
        return frameProcessor;
    }

    public Function1<Iterable<FpsRange>, FpsRange> getPreviewFpsRange() {
        return previewFpsRange;
    }

    public Function1 getAntiBandingMode() {
        return antiBandingMode;
    }

    public Function1<Iterable<Integer>, Integer> getSensorSensitivity() {
        return sensorSensitivity;
    }

    public Function1<Iterable<Resolution>, Resolution> getPictureResolution() {
        return pictureResolution;
    }

    public Function1<Iterable<Resolution>, Resolution> getPreviewResolution() {
        return previewResolution;
    }

    private static <T> Function1<Iterable<T>, T> first() {
        return items -> {
            Iterator<T> iterator = items.iterator();
            return iterator.hasNext() ? iterator.next() : null;
        };
    }
}
