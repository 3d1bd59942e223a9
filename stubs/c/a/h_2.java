package c.a;

import io.fotoapparat.exception.camera.CameraException;
import i.n.b.l_2;
import kotlin.Unit;

// Stand-in for Fotoapparat's wrapper of a CameraErrorListener as the camera's error callback (not
// served here), under the name the code calls.
public class h_2 implements l_2<CameraException, Unit> {

    private final c.a.p.a_2 listener;

    public h_2(c.a.p.a_2 listener) {
        this.listener = listener;
    }

    @Override
    public Unit invoke(CameraException e) {
        listener.onError(e);
        return Unit.INSTANCE;
    }
}
