package io.fotoapparat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

// Stand-in for Fotoapparat's CameraView (not served here): the camera renderer; shows the camera's
// latest frame, scaled to fill the view and centred (CenterCrop).
public class CameraView extends View implements CameraRenderer {

    private Bitmap preview;
    private final Matrix matrix = new Matrix();

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPreview(Bitmap frame) {
        preview = frame;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (preview == null) {
            return;
        }
        // Always CenterCrop here; Fotoapparat's CameraView also supports CenterInside and renders
        // through a TextureView rather than drawing Bitmaps.
        float scale = Math.max(getWidth() / (float) preview.getWidth(), getHeight() / (float) preview.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - preview.getWidth() * scale) / 2, (getHeight() - preview.getHeight() * scale) / 2);
        canvas.drawBitmap(preview, matrix, null);
    }
}
