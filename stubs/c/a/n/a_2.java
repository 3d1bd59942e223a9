package c.a.n;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

// Stand-in for Fotoapparat's CameraConfiguration (io.fotoapparat.configuration.CameraConfiguration, not
// served here), under the names the code calls: one selector per camera parameter, a = flash mode,
// b_3 = focus mode, c_4 = jpeg quality, d = exposure compensation, e = frame processor (null for
// none), f = preview fps range, g_3 = anti-banding mode, h = sensor sensitivity (null to leave it),
// i_3 = picture resolution, j = preview resolution. The stand-in camera has a flash and frames only,
// so it applies a and e; the other selectors are kept as given.
public class a_2 {

    public final Function1 a;
    public final Function1 b_3;
    public final Function1<IntRange, Integer> c_4;
    public final Function1<IntRange, Integer> d;
    public final Function1 e;
    public final Function1<Iterable<c.a.a.e_2>, c.a.a.e_2> f;
    public final Function1 g_3;
    public final Function1<Iterable<Integer>, Integer> h;
    public final Function1<Iterable<c.a.a.g_2>, c.a.a.g_2> i_3;
    public final Function1<Iterable<c.a.a.g_2>, c.a.a.g_2> j;

    public a_2(Function1 flashMode, Function1 focusMode, Function1<IntRange, Integer> jpegQuality,
               Function1<IntRange, Integer> exposureCompensation, Function1 frameProcessor,
               Function1<Iterable<c.a.a.e_2>, c.a.a.e_2> previewFpsRange, Function1 antiBandingMode,
               Function1<Iterable<Integer>, Integer> sensorSensitivity,
               Function1<Iterable<c.a.a.g_2>, c.a.a.g_2> pictureResolution,
               Function1<Iterable<c.a.a.g_2>, c.a.a.g_2> previewResolution) {
        this.a = flashMode;
        this.b_3 = focusMode;
        this.c_4 = jpegQuality;
        this.d = exposureCompensation;
        this.e = frameProcessor;
        this.f = previewFpsRange;
        this.g_3 = antiBandingMode;
        this.h = sensorSensitivity;
        this.i_3 = pictureResolution;
        this.j = previewResolution;
    }

    /** The default: flash off, the best jpeg quality, no exposure compensation, else the first offered. */
    public a_2() {
        this(new c.a.v.h_2<>(c.a.a.c_2.c_3.f), first(), range -> range.getLast(),
                range -> Math.max(range.getFirst(), Math.min(0, range.getLast())), null, first(), first(), null,
                first(), first());
    }

    private static <T> Function1<Iterable<T>, T> first() {
        return items -> {
            Iterator<T> iterator = items.iterator();
            return iterator.hasNext() ? iterator.next() : null;
        };
    }
}
