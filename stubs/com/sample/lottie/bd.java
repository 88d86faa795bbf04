// Stand-in for the animation player's path layer: draws a path, trimmed, with the fill and
// stroke colours at the current frame, under the transform that it is handed.
package com.sample.lottie;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

class bd extends d {
    final Path path;
    final az fill;
    final ShapeStroke stroke;
    final bf trim;
    final j transform;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    bd(be shapePath, az fill, ShapeStroke stroke, bf trim, j transform, Drawable.Callback callback) {
        this(shapePath.a(), fill, stroke, trim, transform, callback);
    }

    bd(Path path, az fill, ShapeStroke stroke, bf trim, j transform, Drawable.Callback callback) {
        super(callback);
        this.path = path;
        this.fill = fill;
        this.stroke = stroke;
        this.trim = trim;
        this.transform = transform;
        if (transform != null) {
            a(transform.f());
        }
    }

    @Override
    void b(Canvas canvas, float frame) {
        Path drawn = trim == null ? path : trim.a(path);
        if (fill != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill.a(frame));
            canvas.drawPath(drawn, paint);
        }
        if (stroke != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke.width);
            paint.setColor(stroke.a(frame));
            canvas.drawPath(drawn, paint);
        }
    }
}
