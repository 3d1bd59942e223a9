package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.log.Logger;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.view.CameraRenderer;
import io.fotoapparat.view.FocusView;
import kotlin.jvm.functions.Function1;

// Stand-in for Fotoapparat's FotoapparatBuilder (io.fotoapparat.FotoapparatBuilder, not served here),
// with the field names the code reads (the library's own fields are internal): the settings a camera
// is built from, h = context, c_4 = renderer (mandatory), d = focus view, e = scale type, a_5 = lens
// position selector, g_3 = configuration, b_3 = error callback, f = logger.
public class FotoapparatBuilder {

    public final Context h;
    public CameraRenderer c_4;
    public FocusView d;
    public ScaleType e = ScaleType.CenterCrop;
    /**
     * This is null by default, so start() skips the lens check; Fotoapparat defaults to the first
     * available lens.
     */
    public Function1 a_5;
    public CameraConfiguration g_3 = new CameraConfiguration();
    public Function1 b_3;
    public Logger f = new Logger();

    public FotoapparatBuilder(Context context) {
        this.h = context;
    }
}
