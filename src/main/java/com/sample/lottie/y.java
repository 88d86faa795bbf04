package com.sample.lottie;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds one child per shape in the group. Each child is given the fill, stroke, trim and
 * transform in effect at that shape's position.
 */
class y extends d {
    private final ba c;
    @Nullable
    private final j d;

    /**
     * The fill, stroke and trim arguments come from the enclosing group and may be null. They act
     * as defaults until the group lists its own.
     */
    y(ba shapeGroup, @Nullable az shapeFill, @Nullable ShapeStroke shapeStroke, @Nullable bf shapeTrim, @Nullable j animatableTransform, Drawable.Callback bodymovinDrawable) {
        super(bodymovinDrawable);
        this.c = shapeGroup;
        this.d = animatableTransform;
        this.a(shapeFill, shapeStroke, shapeTrim);
    }

    // walks the group's items in reverse, passing the latest fill, stroke, trim and transform on to each shape
    private void a(az shapeFill, ShapeStroke shapeStroke, bf shapeTrim) {
        // The group's own transform is handed on before any child is created.
        if (this.d != null) {
            this.a(this.d.f());
        }
        // The reversal works on a copy, so the group's own item list keeps its order.
        List<Object> items = new ArrayList<>(this.c.a());
        // Reversed so that a modifier listed after a shape is seen first and applies to it. Shapes
        // listed later in the original order never see it.
        Collections.reverse(items);
        j transform = null;
        ShapeStroke stroke = shapeStroke;
        az fill = shapeFill;
        bf trim = shapeTrim;
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // A modifier of the same kind replaces the previous one for all following shapes.
            // Nothing resets it, and items of unlisted types are skipped.
            if (item instanceof j) {
                transform = (j) item;
            } else if (item instanceof ShapeStroke) {
                stroke = (ShapeStroke) item;
            } else if (item instanceof az) {
                fill = (az) item;
            } else if (item instanceof bf) {
                trim = (bf) item;
            } else if (item instanceof be) {
                be shapePath = (be) item;
                a(new bd(shapePath, fill, stroke, trim, transform, getCallback()));
            } else if (item instanceof av) {
                av ellipseShape = (av) item;
                a(new au(ellipseShape, fill, stroke, trim, transform, getCallback()));
            } else if (item instanceof p) {
                p rectangleShape = (p) item;
                a(new u(rectangleShape, fill, stroke, trim, transform, getCallback()));
            } else if (item instanceof PolystarShape) {
                PolystarShape polystarShape = (PolystarShape) item;
                a(new as(polystarShape, fill, stroke, trim, transform, getCallback()));
            } else if (item instanceof ba) {
                ba shapeGroup = (ba) item;
                a(new y(shapeGroup, fill, stroke, trim, transform, getCallback()));
            }
        }
    }
}
