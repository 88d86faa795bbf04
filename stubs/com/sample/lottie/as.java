// Stand-in for the animation player's polystar layer: drawn as a path layer.
package com.sample.lottie;

import android.graphics.drawable.Drawable;

class as extends bd {
    as(PolystarShape shape, az fill, ShapeStroke stroke, bf trim, j transform, Drawable.Callback callback) {
        super(shape.a(), fill, stroke, trim, transform, callback);
    }
}
