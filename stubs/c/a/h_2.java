package c.a;

import io.fotoapparat.exception.camera.CameraException;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// Stand-in for Fotoapparat's wrapper of a CameraErrorListener as the camera's error callback (not
// served here), under the name the code calls.
public class h_2 implements Function1<CameraException, Unit> {

    private final io.fotoapparat.error.CameraErrorListener listener;

    public h_2(io.fotoapparat.error.CameraErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public Unit invoke(CameraException e) {
        listener.onError(e);
        return Unit.INSTANCE;
    }
}
