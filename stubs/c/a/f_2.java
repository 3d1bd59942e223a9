package c.a;

import io.fotoapparat.Fotoapparat;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Stand-in for the Fotoapparat camera operation that stops the camera (not served
// here), under the name the code calls; it runs on the camera executor.
public class f_2 implements Function0<Unit> {

    private final Fotoapparat camera;

    public f_2(Fotoapparat camera) {
        this.camera = camera;
    }

    @Override
    public Unit invoke() {
        camera.stop();
        return Unit.INSTANCE;
    }
}
