package io.fotoapparat.configuration;

import io.fotoapparat.parameter.Flash;
import kotlin.jvm.functions.Function1;

// Stand-in for Fotoapparat's UpdateConfiguration (io.fotoapparat.configuration.UpdateConfiguration,
// not served here), with the constructor the code calls: one selector per camera parameter, null for
// the ones left as they are. The stand-in camera has only a flash to set.
public class UpdateConfiguration {

    private final Function1<Iterable<? extends Flash>, Flash> flashMode;

    public UpdateConfiguration(Function1 flashMode, Object focusMode, Object jpegQuality,
                               Object exposureCompensation, Object frameProcessor, Object previewFpsRange,
                               Object antiBandingMode, Object sensorSensitivity, Object pictureResolution,
                               Object previewResolution) {
        // Every selector but the flash is dropped; Fotoapparat keeps and applies each non-null
        // one.
        this.flashMode = flashMode;
    }

    public Function1<Iterable<? extends Flash>, Flash> getFlashMode() {
        return flashMode;
    }
}
