package c.a.n;

import i.n.b.l_2;

// Stand-in for Fotoapparat's UpdateConfiguration (io.fotoapparat.configuration.UpdateConfiguration,
// not served here), under the name and constructor the code calls: one selector per camera parameter,
// null for the ones left as they are. The stand-in camera has only a flash to set.
public class c_2 {

    private final l_2<Iterable<? extends c.a.a.c_2>, c.a.a.c_2> flashMode;

    public c_2(l_2 flashMode, Object focusMode, Object jpegQuality, Object exposureCompensation,
               Object frameProcessor, Object previewFpsRange, Object antiBandingMode, Object sensorSensitivity,
               Object pictureResolution, Object previewResolution) {
        this.flashMode = flashMode;
    }

    public l_2<Iterable<? extends c.a.a.c_2>, c.a.a.c_2> getFlashMode() {
        return flashMode;
    }
}
