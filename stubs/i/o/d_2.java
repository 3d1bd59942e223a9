package i.o;

// Stand-in for Kotlin's IntRange under the name the camera block of QRCodeScanFragment calls: the
// range a camera offers for a parameter, both ends included.
public final class d_2 {

    public final int first;
    public final int last;

    public d_2(int first, int last) {
        this.first = first;
        this.last = last;
    }
}
