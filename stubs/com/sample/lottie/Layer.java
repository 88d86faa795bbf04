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

class Layer extends Drawable {
    final List<Layer> layers = new ArrayList<>();
    private final Matrix matrix = new Matrix();

    Layer(Drawable.Callback callback) {
        setCallback(callback);
    }

    void addLayer(Layer layer) {
        layers.add(layer);
    }

    void setTransform(Matrix transform) {
        matrix.set(transform);
    }

    void drawFrame(Canvas canvas, float frame) {
        int saved = canvas.save();
        canvas.concat(matrix);
        drawContent(canvas, frame);
        canvas.restoreToCount(saved);
    }

    // draws what this layer holds, in its own coordinates
    void drawContent(Canvas canvas, float frame) {
        for (Layer layer : layers) {
            layer.drawFrame(canvas, frame);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        drawFrame(canvas, 0);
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
