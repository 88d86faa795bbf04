// Stand-in for the animation player's fill: colour c, [r, g, b, a] in 0 to 1, and opacity o in
// percent. The colour follows its keyframes, blended by ColorBlender between two of them.
package com.sample.lottie;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShapeFill {
    private final float[] times;
    private final int[] colors;

    ShapeFill(JSONObject json) throws JSONException {
        JSONObject color = json.getJSONObject("c");
        float opacity = ShapeGroup.values(json, "o", 100)[0] / 100;
        JSONArray keys = color.optInt("a") == 1 ? color.getJSONArray("k")
                : new JSONArray().put(new JSONObject().put("t", 0).put("s", color.get("k")));
        times = new float[keys.length()];
        colors = new int[keys.length()];
        for (int i = 0; i < keys.length(); i++) {
            times[i] = (float) keys.getJSONObject(i).optDouble("t", 0);
            float[] rgba = ShapeGroup.numbers(keys.getJSONObject(i).get("s"));
            colors[i] = Color.argb(Math.round(255 * opacity * (rgba.length > 3 ? rgba[3] : 1)),
                    Math.round(255 * rgba[0]), Math.round(255 * rgba[1]), Math.round(255 * rgba[2]));
        }
    }

    // the colour at a frame
    int getColor(float frame) {
        int i = 0;
        while (i + 1 < times.length && times[i + 1] <= frame) {
            i++;
        }
        if (i + 1 == times.length || frame <= times[i]) {
            return colors[i];
        }
        return ColorBlender.blend((frame - times[i]) / (times[i + 1] - times[i]), colors[i], colors[i + 1]);
    }
}
