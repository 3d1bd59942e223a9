package c.a.n;

import kotlin.jvm.functions.Function1;

// Stand-in for Fotoapparat's UpdateConfiguration (io.fotoapparat.configuration.UpdateConfiguration,
// not served here), under the name and constructor the code calls: one selector per camera parameter,
// null for the ones left as they are. The stand-in camera has only a flash to set.
public class c_2 {

    private final Function1<Iterable<? extends c.a.a.c_2>, c.a.a.c_2> flashMode;

    public c_2(Function1 flashMode, Object focusMode, Object jpegQuality, Object exposureCompensation,
               Object frameProcessor, Object previewFpsRange, Object antiBandingMode, Object sensorSensitivity,
               Object pictureResolution, Object previewResolution) {
        this.flashMode = flashMode;
    }

    public Function1<Iterable<? extends c.a.a.c_2>, c.a.a.c_2> getFlashMode() {
        return flashMode;
    }
}
