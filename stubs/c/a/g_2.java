package c.a;

import io.fotoapparat.Fotoapparat;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Stand-in for the Fotoapparat camera operation that applies a configuration update (not served
// here), under the name the code calls; it runs on the camera executor.
public class g_2 implements Function0<Unit> {

    private final Fotoapparat camera;
    private final io.fotoapparat.configuration.UpdateConfiguration update;

    public g_2(Fotoapparat camera, io.fotoapparat.configuration.UpdateConfiguration update) {
        this.camera = camera;
        this.update = update;
    }

    @Override
    public Unit invoke() {
        camera.updateConfiguration(update);
        return Unit.INSTANCE;
    }
}
