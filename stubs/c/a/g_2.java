package c.a;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Stand-in for the Fotoapparat camera operation that applies a configuration update (not served
// here), under the name the code calls; it runs on the camera executor.
public class g_2 implements Function0<Unit> {

    private final c_2 camera;
    private final c.a.n.c_2 update;

    public g_2(c_2 camera, c.a.n.c_2 update) {
        this.camera = camera;
        this.update = update;
    }

    @Override
    public Unit invoke() {
        camera.updateConfiguration(update);
        return Unit.INSTANCE;
    }
}
