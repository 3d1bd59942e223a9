package c.a.a;

// Stand-in for Fotoapparat's ScaleType (io.fotoapparat.parameter.ScaleType, not served here), under the
// name the code calls: how the preview fills the camera view.
public enum h_2 {
    CenterCrop
}
