package c.a.a;

// Stand-in for Fotoapparat's FpsRange (io.fotoapparat.parameter.FpsRange, not served here), under the
// name the code calls. The stand-in camera offers no frame rate ranges, so none is ever made.
public final class e_2 {

    private e_2() {
    }
}
