// Stand-in for the animation player's shape group: its items in file order, read from Lottie JSON.
package com.sample.lottie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a JSON shape array into shape items, nesting groups, and reads properties at their first
 * keyframe.
 */
class ShapeGroup {
    private final List<Object> items = new ArrayList<>();

    ShapeGroup(JSONArray shapes) throws JSONException {
        for (int i = 0; i < shapes.length(); i++) {
            JSONObject item = shapes.getJSONObject(i);
            // Unknown types, gradient fills and strokes among them, are skipped here, though
            // Lottie reads them.
            switch (item.getString("ty")) {
                case "gr": items.add(new ShapeGroup(item.getJSONArray("it"))); break;
                case "sh": items.add(new ShapePath(item)); break;
                case "el": items.add(new EllipseShape(item)); break;
                case "rc": items.add(new RectangleShape(item)); break;
                case "sr": items.add(new PolystarShape(item)); break;
                case "fl": items.add(new ShapeFill(item)); break;
                case "st": items.add(new ShapeStroke(item)); break;
                case "tm": items.add(new ShapeTrim(item)); break;
                case "tr": items.add(new AnimatableTransform(item)); break;
            }
        }
    }

    List<Object> getItems() {
        return items;
    }

    // a property's value at its first keyframe
    static Object first(JSONObject property) throws JSONException {
        Object value = property.get("k");
        return property.optInt("a") == 1 ? ((JSONArray) value).getJSONObject(0).get("s") : value;
    }

    // the numbers of a property at its first keyframe, or the given ones when it is absent
    static float[] values(JSONObject owner, String key, float... absent) throws JSONException {
        JSONObject property = owner.optJSONObject(key);
        return property == null ? absent : numbers(first(property));
    }

    static float[] numbers(Object value) throws JSONException {
        if (value instanceof Number) {
            return new float[]{((Number) value).floatValue()};
        }
        JSONArray array = (JSONArray) value;
        float[] numbers = new float[array.length()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = (float) array.getDouble(i);
        }
        return numbers;
    }
}
