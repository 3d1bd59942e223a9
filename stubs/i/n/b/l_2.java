package i.n.b;

import kotlin.jvm.functions.Function1;

// Stand-in for Kotlin's Function1 under the name the camera block of QRCodeScanFragment calls; the
// Fotoapparat stand-in's selectors and callbacks are of this type.
public interface l_2<P, R> extends Function1<P, R> {
}
