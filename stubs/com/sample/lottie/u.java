// Stand-in for the animation player's rectangle layer: drawn as a path layer.
package com.sample.lottie;

import android.graphics.drawable.Drawable;

class u extends bd {
    u(p shape, az fill, ShapeStroke stroke, bf trim, j transform, Drawable.Callback callback) {
        super(shape.a(), fill, stroke, trim, transform, callback);
    }
}
