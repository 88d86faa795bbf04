// Stand-in for the animation player's layer: a Drawable that draws its child layers under its
// transform, at the frame that it is handed.
package com.sample.lottie;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

class d extends Drawable {
    final List<d> layers = new ArrayList<>();
    private final Matrix matrix = new Matrix();

    d(Drawable.Callback callback) {
        setCallback(callback);
    }

    void a(d layer) {
        layers.add(layer);
    }

    void a(Matrix transform) {
        matrix.set(transform);
    }

    void a(Canvas canvas, float frame) {
        int saved = canvas.save();
        canvas.concat(matrix);
        b(canvas, frame);
        canvas.restoreToCount(saved);
    }

    // draws what this layer holds, in its own coordinates
    void b(Canvas canvas, float frame) {
        for (d layer : layers) {
            layer.a(canvas, frame);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        a(canvas, 0);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
