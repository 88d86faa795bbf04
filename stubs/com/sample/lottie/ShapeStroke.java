// Stand-in for the animation player's stroke: a fill's colour and opacity, and width w.
package com.sample.lottie;

import org.json.JSONException;
import org.json.JSONObject;

class ShapeStroke extends ShapeFill {
    final float width;

    ShapeStroke(JSONObject json) throws JSONException {
        super(json);
        width = ShapeGroup.values(json, "w", 1)[0];
    }
}
