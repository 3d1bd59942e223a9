package c.a;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// Stand-in for Fotoapparat's wrapper of a FrameProcessor as the configuration's frame callback (not
// served here), under the name the code calls.
public class j_2 implements Function1<c.a.s.a_2, Unit> {

    private final c.a.s.b processor;

    public j_2(c.a.s.b processor) {
        this.processor = processor;
    }

    @Override
    public Unit invoke(c.a.s.a_2 frame) {
        processor.a(frame);
        return Unit.INSTANCE;
    }
}
