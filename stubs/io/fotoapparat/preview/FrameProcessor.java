package io.fotoapparat.preview;

// Stand-in for Fotoapparat's FrameProcessor (io.fotoapparat.preview.FrameProcessor, not served here):
// process(frame) is called on the camera's frame thread.
public interface FrameProcessor {

    void process(Frame frame);
}
