// Stand-in for the animation player's transform (anchor a, position p, scale s in percent,
// rotation r in degrees), taken at its first keyframe.
package com.sample.lottie;

import android.graphics.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

class AnimatableTransform {
    private final float[] anchor;
    private final float[] position;
    private final float[] scale;
    private final float rotation;

    AnimatableTransform(JSONObject json) throws JSONException {
        anchor = ShapeGroup.values(json, "a", 0, 0);
        position = ShapeGroup.values(json, "p", 0, 0);
        scale = ShapeGroup.values(json, "s", 100, 100);
        rotation = ShapeGroup.values(json, "r", 0)[0];
    }

    Matrix toMatrix() {
        Matrix matrix = new Matrix();
        matrix.setTranslate(-anchor[0], -anchor[1]);
        matrix.postScale(scale[0] / 100, scale[1] / 100);
        matrix.postRotate(rotation);
        matrix.postTranslate(position[0], position[1]);
        return matrix;
    }
}
