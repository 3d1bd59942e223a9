package g.d.a.e;

import io.fotoapparat.characteristic.LensPosition;
import kotlin.jvm.functions.Function1;

// Stand-in for Fotoapparat's lens position selector back() (not served here), under the name the code
// calls: picks the back camera when there is one.
public final class a_2 {

    private a_2() {
    }

    public static Function1<Iterable<? extends LensPosition>, LensPosition> b() {
        return new c.a.v.h_2<>(LensPosition.Back);
    }
}
