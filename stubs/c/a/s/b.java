package c.a.s;

// Stand-in for Fotoapparat's FrameProcessor (io.fotoapparat.preview.FrameProcessor, not served here),
// under the names the code calls: a(frame) = process(frame), called on the camera's frame thread.
public interface b {

    void a(a_2 frame);
}
