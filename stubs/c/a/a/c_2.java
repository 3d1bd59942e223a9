package c.a.a;

// Stand-in for Fotoapparat's Flash modes (io.fotoapparat.parameter.Flash, not served here), under the
// names the code calls: e_2 = Torch, c_3 = Off, each with its one instance f.
public abstract class c_2 {

    public static final class e_2 extends c_2 {
        public static final e_2 f = new e_2();
    }

    public static final class c_3 extends c_2 {
        public static final c_3 f = new c_3();
    }
}
