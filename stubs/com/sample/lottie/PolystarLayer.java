// Stand-in for the animation player's polystar layer: drawn as a path layer.
package com.sample.lottie;

import android.graphics.drawable.Drawable;

class PolystarLayer extends PathLayer {
    PolystarLayer(PolystarShape shape, ShapeFill fill, ShapeStroke stroke, ShapeTrim trim, AnimatableTransform transform, Drawable.Callback callback) {
        super(shape.getPath(), fill, stroke, trim, transform, callback);
    }
}
