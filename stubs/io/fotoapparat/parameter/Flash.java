package io.fotoapparat.parameter;

// Stand-in for Fotoapparat's Flash modes (io.fotoapparat.parameter.Flash, not served here): the modes
// the code calls, Torch and Off, each a Kotlin object with its one instance INSTANCE.
public abstract class Flash {

    /**
     * On, Auto and AutoRedEye are missing here.
     */
    public static final class Torch extends Flash {
        public static final Torch INSTANCE = new Torch();
    }

    public static final class Off extends Flash {
        public static final Off INSTANCE = new Off();
    }
}
