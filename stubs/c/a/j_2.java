package c.a;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// Stand-in for Fotoapparat's wrapper of a FrameProcessor as the configuration's frame callback (not
// served here), under the name the code calls.
public class j_2 implements Function1<io.fotoapparat.preview.Frame, Unit> {

    private final io.fotoapparat.preview.FrameProcessor processor;

    public j_2(io.fotoapparat.preview.FrameProcessor processor) {
        this.processor = processor;
    }

    @Override
    public Unit invoke(io.fotoapparat.preview.Frame frame) {
        processor.process(frame);
        return Unit.INSTANCE;
    }
}
