// Stand-in for the animation player's ellipse (el): centre p and size s, at the first keyframe.
package com.sample.lottie;

import android.graphics.Path;
import android.graphics.RectF;

import org.json.JSONException;
import org.json.JSONObject;

class EllipseShape {
    private final Path path = new Path();

    EllipseShape(JSONObject json) throws JSONException {
        float[] position = ShapeGroup.values(json, "p", 0, 0);
        float[] size = ShapeGroup.values(json, "s", 0, 0);
        path.addOval(new RectF(position[0] - size[0] / 2, position[1] - size[1] / 2,
                position[0] + size[0] / 2, position[1] + size[1] / 2), Path.Direction.CW);
    }

    Path getPath() {
        return path;
    }
}
