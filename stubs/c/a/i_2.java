package c.a;

import android.content.Context;

import io.fotoapparat.view.FocusView;
import kotlin.jvm.functions.Function1;

// Stand-in for Fotoapparat's FotoapparatBuilder (not served here), under the names the code calls: the
// settings a camera is built from, h = context, c_4 = renderer (mandatory), d = focus view, e = scale
// type, a_5 = lens position selector, g_3 = configuration, b_3 = error callback, f = logger.
public class i_2 {

    public final Context h;
    public c.a.x.a_2 c_4;
    public FocusView d;
    public c.a.a.h_2 e = c.a.a.h_2.CenterCrop;
    public Function1 a_5;
    public c.a.n.a_2 g_3 = new c.a.n.a_2();
    public Function1 b_3;
    public c.a.r.b f = new c.a.r.b();

    public i_2(Context context) {
        this.h = context;
    }
}
