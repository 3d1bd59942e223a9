package c.a;

import io.fotoapparat.Fotoapparat;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Stand-in for the Fotoapparat camera operation that starts the camera (not served
// here), under the name the code calls; it runs on the camera executor.
public class e_2 implements Function0<Unit> {

    private final Fotoapparat camera;

    public e_2(Fotoapparat camera) {
        this.camera = camera;
    }

    @Override
    public Unit invoke() {
        camera.start();
        return Unit.INSTANCE;
    }
}
