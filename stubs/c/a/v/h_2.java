package c.a.v;

import kotlin.jvm.functions.Function1;

// Stand-in for Fotoapparat's single-value selector (io.fotoapparat.selector.single(value), not served
// here), under the name the code calls: picks the value when the camera has it, else null.
public class h_2<T> implements Function1<Iterable<? extends T>, T> {

    private final T value;

    public h_2(T value) {
        this.value = value;
    }

    @Override
    public T invoke(Iterable<? extends T> available) {
        for (T item : available) {
            if (item.equals(value)) {
                return value;
            }
        }
        return null;
    }
}
