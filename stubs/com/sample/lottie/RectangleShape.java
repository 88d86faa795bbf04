// Stand-in for the animation player's rectangle (rc): centre p, size s and corner roundness r,
// at the first keyframe.
package com.sample.lottie;

import android.graphics.Path;
import android.graphics.RectF;

import org.json.JSONException;
import org.json.JSONObject;

class RectangleShape {
    private final Path path = new Path();

    RectangleShape(JSONObject json) throws JSONException {
        float[] position = ShapeGroup.values(json, "p", 0, 0);
        float[] size = ShapeGroup.values(json, "s", 0, 0);
        float roundness = ShapeGroup.values(json, "r", 0)[0];
        path.addRoundRect(new RectF(position[0] - size[0] / 2, position[1] - size[1] / 2,
                position[0] + size[0] / 2, position[1] + size[1] / 2), roundness, roundness, Path.Direction.CW);
    }

    Path getPath() {
        return path;
    }
}
