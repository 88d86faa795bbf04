/*
 * Checks how ShapeGroupLayer hands fills, strokes, trims and transforms to shapes, and how
 * ColorBlender mixes colours; Robolectric supplies the Android graphics classes that both need.
 */
package com.sample.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LottieTest {
    @Test
    public void modifiersApplyToShapesListedBeforeThem() throws Exception {
        String red = "{'ty': 'fl', 'c': {'k': [1, 0, 0, 1]}}";
        String green = "{'ty': 'fl', 'c': {'k': [0, 1, 0, 1]}}";
        ShapeGroup group = new ShapeGroup(new JSONArray("[{'ty': 'el', 's': {'k': [10, 10]}}, {'ty': 'st', 'c': {'k': [0, 0, 1, 1]}},"
                + "{'ty': 'tm', 'e': {'k': 50}}, {'ty': 'tr'}, " + red + ", {'ty': 'rc', 's': {'k': [10, 10]}},"
                + "{'ty': 'gr', 'it': [{'ty': 'sh', 'ks': {'k': {'v': [[0, 0], [5, 5]], 'i': [[0, 0], [0, 0]], 'o': [[0, 0], [0, 0]]}}}]}, "
                + green + "]"));
        List<Object> items = group.getItems();
        // With null defaults and the items walked in reverse, the layers come out as nested group,
        // rectangle, ellipse: the green fill (item 7) is met first and reaches the nested path and
        // the rectangle, then the red fill, transform, trim and stroke (items 4 to 1) are picked
        // up before the ellipse.
        List<Layer> layers = new ShapeGroupLayer(group, null, null, null, null, null).layers;
        // built from the last item to the first
        PathLayer nested = (PathLayer) ((ShapeGroupLayer) layers.get(0)).layers.get(0);
        RectangleLayer rectangle = (RectangleLayer) layers.get(1);
        EllipseLayer ellipse = (EllipseLayer) layers.get(2);
        assertSame(items.get(4), ellipse.fill);
        assertSame(items.get(1), ellipse.stroke);
        assertSame(items.get(2), ellipse.trim);
        assertSame(items.get(3), ellipse.transform);
        assertSame(items.get(7), rectangle.fill);
        assertNull(rectangle.stroke);
        assertNull(rectangle.trim);
        assertNull(rectangle.transform);
        assertSame(items.get(7), nested.fill);
    }

    @Test
    public void colourBlendIsInLinearLight() {
        int colour = 0x80336699;
        // Fractions 0 and 1 must return the inputs exactly, so the sRGB round trip of 0x33, 0x66
        // and 0x99 has to round back to the same bytes.
        assertEquals(colour, ColorBlender.blend(0, colour, 0xFFFFFFFF));
        assertEquals(0xFFFFFFFF, ColorBlender.blend(1, colour, 0xFFFFFFFF));
        assertEquals(0xFFBCBCBC, ColorBlender.blend(0.5f, 0xFF000000, 0xFFFFFFFF));
        // Alpha is mixed without linearizing: 255 × 0.5 = 127.5 rounds to 128, or 0x80, while the
        // black channels stay 0.
        assertEquals(0x80000000, ColorBlender.blend(0.5f, 0x00000000, 0xFF000000));
    }
}
