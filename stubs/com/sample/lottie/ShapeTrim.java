// Stand-in for the animation player's trim: start s and end e in percent of each contour,
// shifted by offset o in degrees.
package com.sample.lottie;

import android.graphics.Path;
import android.graphics.PathMeasure;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cuts each contour to a fraction, wrapping past its end, using first-keyframe values where Lottie
 * animates them.
 */
class ShapeTrim {
    private final float start;
    private final float end;
    private final float offset;

    ShapeTrim(JSONObject json) throws JSONException {
        start = ShapeGroup.values(json, "s", 0)[0] / 100;
        end = ShapeGroup.values(json, "e", 100)[0] / 100;
        offset = ShapeGroup.values(json, "o", 0)[0] / 360;
    }

    Path apply(Path path) {
        Path trimmed = new Path();
        float from = Math.min(start, end) + offset;
        from -= (float) Math.floor(from);
        float to = from + Math.abs(end - start);
        PathMeasure measure = new PathMeasure(path, false);
        do {
            float length = measure.getLength();
            measure.getSegment(from * length, Math.min(to, 1) * length, trimmed, true);
            if (to > 1) {
                measure.getSegment(0, (to - 1) * length, trimmed, true);
            }
        } while (measure.nextContour());
        return trimmed;
    }
}
