// Stand-in for the animation player's polystar (sr): a star (sy 1) or polygon (sy 2) of pt points
// around p, turned by r degrees, with outer and inner radius or and ir, at the first keyframe.
package com.sample.lottie;

import android.graphics.Path;

import org.json.JSONException;
import org.json.JSONObject;

class PolystarShape {
    private final Path path = new Path();

    PolystarShape(JSONObject json) throws JSONException {
        boolean star = json.optInt("sy", 1) == 1;
        int points = Math.round(ShapeGroup.values(json, "pt", 5)[0]);
        float[] position = ShapeGroup.values(json, "p", 0, 0);
        float rotation = ShapeGroup.values(json, "r", 0)[0];
        float outer = ShapeGroup.values(json, "or", 0)[0];
        float inner = ShapeGroup.values(json, "ir", 0)[0];
        int corners = star ? 2 * points : points;
        for (int i = 0; i < corners; i++) {
            double angle = Math.toRadians(rotation - 90 + 360.0 * i / corners);
            float radius = star && i % 2 == 1 ? inner : outer;
            float cornerX = position[0] + radius * (float) Math.cos(angle);
            float cornerY = position[1] + radius * (float) Math.sin(angle);
            if (i == 0) {
                path.moveTo(cornerX, cornerY);
            } else {
                path.lineTo(cornerX, cornerY);
            }
        }
        path.close();
    }

    Path getPath() {
        return path;
    }
}
