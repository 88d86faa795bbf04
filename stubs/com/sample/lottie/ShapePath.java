// Stand-in for the animation player's path shape (sh): vertices v with in and out tangents i and
// o, closed when c, taken at its first keyframe.
package com.sample.lottie;

import android.graphics.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a path of cubic curves from the vertices and their relative tangents, from the first
 * keyframe only, though Lottie animates the shape.
 */
class ShapePath {
    private final Path path = new Path();

    ShapePath(JSONObject json) throws JSONException {
        Object value = ShapeGroup.first(json.getJSONObject("ks"));
        JSONObject shape = value instanceof JSONArray ? ((JSONArray) value).getJSONObject(0) : (JSONObject) value;
        JSONArray vertices = shape.getJSONArray("v");
        JSONArray in = shape.getJSONArray("i");
        JSONArray out = shape.getJSONArray("o");
        int count = vertices.length();
        int last = shape.optBoolean("c") ? count : count - 1;
        float[] start = ShapeGroup.numbers(vertices.get(0));
        path.moveTo(start[0], start[1]);
        for (int i = 0; i < last; i++) {
            int next = (i + 1) % count;
            float[] from = ShapeGroup.numbers(vertices.get(i));
            float[] to = ShapeGroup.numbers(vertices.get(next));
            float[] control1 = ShapeGroup.numbers(out.get(i));
            float[] control2 = ShapeGroup.numbers(in.get(next));
            path.cubicTo(from[0] + control1[0], from[1] + control1[1],
                    to[0] + control2[0], to[1] + control2[1], to[0], to[1]);
        }
        if (last == count) {
            path.close();
        }
    }

    Path getPath() {
        return path;
    }
}
