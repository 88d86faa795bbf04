// Stand-in for the animation player's transform (anchor a, position p, scale s in percent,
// rotation r in degrees), taken at its first keyframe.
package com.sample.lottie;

import android.graphics.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

class j {
    private final float[] anchor;
    private final float[] position;
    private final float[] scale;
    private final float rotation;

    j(JSONObject json) throws JSONException {
        anchor = ba.v(json, "a", 0, 0);
        position = ba.v(json, "p", 0, 0);
        scale = ba.v(json, "s", 100, 100);
        rotation = ba.v(json, "r", 0)[0];
    }

    Matrix f() {
        Matrix matrix = new Matrix();
        matrix.setTranslate(-anchor[0], -anchor[1]);
        matrix.postScale(scale[0] / 100, scale[1] / 100);
        matrix.postRotate(rotation);
        matrix.postTranslate(position[0], position[1]);
        return matrix;
    }
}
