package c.a.n;

import java.util.Iterator;

import i.n.b.l_2;
import i.o.d_2;

// Stand-in for Fotoapparat's CameraConfiguration (io.fotoapparat.configuration.CameraConfiguration, not
// served here), under the names the code calls: one selector per camera parameter, a = flash mode,
// b_3 = focus mode, c_4 = jpeg quality, d = exposure compensation, e = frame processor (null for
// none), f = preview fps range, g_3 = anti-banding mode, h = sensor sensitivity (null to leave it),
// i_3 = picture resolution, j = preview resolution. The stand-in camera has a flash and frames only,
// so it applies a and e; the other selectors are kept as given.
public class a_2 {

    public final l_2 a;
    public final l_2 b_3;
    public final l_2<d_2, Integer> c_4;
    public final l_2<d_2, Integer> d;
    public final l_2 e;
    public final l_2<Iterable<c.a.a.e_2>, c.a.a.e_2> f;
    public final l_2 g_3;
    public final l_2<Iterable<Integer>, Integer> h;
    public final l_2<Iterable<c.a.a.g_2>, c.a.a.g_2> i_3;
    public final l_2<Iterable<c.a.a.g_2>, c.a.a.g_2> j;

    public a_2(l_2 flashMode, l_2 focusMode, l_2<d_2, Integer> jpegQuality,
               l_2<d_2, Integer> exposureCompensation, l_2 frameProcessor,
               l_2<Iterable<c.a.a.e_2>, c.a.a.e_2> previewFpsRange, l_2 antiBandingMode,
               l_2<Iterable<Integer>, Integer> sensorSensitivity,
               l_2<Iterable<c.a.a.g_2>, c.a.a.g_2> pictureResolution,
               l_2<Iterable<c.a.a.g_2>, c.a.a.g_2> previewResolution) {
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
        this(new c.a.v.h_2<>(c.a.a.c_2.c_3.f), first(), range -> range.last,
                range -> Math.max(range.first, Math.min(0, range.last)), null, first(), first(), null,
                first(), first());
    }

    private static <T> l_2<Iterable<T>, T> first() {
        return items -> {
            Iterator<T> iterator = items.iterator();
            return iterator.hasNext() ? iterator.next() : null;
        };
    }
}
