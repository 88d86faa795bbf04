// Stand-in for the animation player's path layer: draws a path, trimmed, with the fill and
// stroke colours at the current frame, under the transform that it is handed.
package com.sample.lottie;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

/**
 * Fills then strokes one path, trimmed when a trim is given, in colours taken at the frame.
 */
class PathLayer extends Layer {
    final Path path;
    final ShapeFill fill;
    final ShapeStroke stroke;
    final ShapeTrim trim;
    final AnimatableTransform transform;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    PathLayer(ShapePath shapePath, ShapeFill fill, ShapeStroke stroke, ShapeTrim trim, AnimatableTransform transform, Drawable.Callback callback) {
        this(shapePath.getPath(), fill, stroke, trim, transform, callback);
    }

    PathLayer(Path path, ShapeFill fill, ShapeStroke stroke, ShapeTrim trim, AnimatableTransform transform, Drawable.Callback callback) {
        super(callback);
        this.path = path;
        this.fill = fill;
        this.stroke = stroke;
        this.trim = trim;
        this.transform = transform;
        if (transform != null) {
            setTransform(transform.toMatrix());
        }
    }

    @Override
    void drawContent(Canvas canvas, float frame) {
        Path drawn = trim == null ? path : trim.apply(path);
        if (fill != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill.getColor(frame));
            canvas.drawPath(drawn, paint);
        }
        if (stroke != null) {
            paint.setStyle(Paint.Style.STROKE);
            // Width stays fixed here, unlike Lottie, which animates it.
            paint.setStrokeWidth(stroke.width);
            paint.setColor(stroke.getColor(frame));
            canvas.drawPath(drawn, paint);
        }
    }
}
