package io.fotoapparat.selector;

import io.fotoapparat.characteristic.LensPosition;
import kotlin.jvm.functions.Function1;

// Stand-in for Fotoapparat's lens position selectors (io.fotoapparat.selector.LensPositionSelectorsKt,
// not served here): back() picks the back camera when there is one.
public final class LensPositionSelectorsKt {

    private LensPositionSelectorsKt() {
    }

    public static Function1<Iterable<? extends LensPosition>, LensPosition> back() {
        return new c.a.v.h_2<>(LensPosition.Back);
    }
}
