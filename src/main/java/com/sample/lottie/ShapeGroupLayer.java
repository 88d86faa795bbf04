/*
 * Turns a shape group into a layer tree: the group's transform goes on this layer's matrix, and
 * each shape item becomes a child layer styled by the fill, stroke, trim and transform in force
 * where it sits. Items are walked last to first, so a style item applies to shapes listed before
 * it in the group, and nested groups recurse with the styles gathered so far.
 */
package com.sample.lottie;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShapeGroupLayer extends Layer {
    private final ShapeGroup shapeGroup;
    @Nullable
    private final AnimatableTransform groupTransform;

    ShapeGroupLayer(ShapeGroup shapeGroup, @Nullable ShapeFill shapeFill, @Nullable ShapeStroke shapeStroke, @Nullable ShapeTrim shapeTrim, @Nullable AnimatableTransform animatableTransform, Drawable.Callback bodymovinDrawable) {
        super(bodymovinDrawable);
        this.shapeGroup = shapeGroup;
        this.groupTransform = animatableTransform;
        // Must run after both fields are set, since buildLayers reads them.
        this.buildLayers(shapeFill, shapeStroke, shapeTrim);
    }

    // walks the group's items in reverse, passing the latest fill, stroke, trim and transform on to each shape
    private void buildLayers(ShapeFill shapeFill, ShapeStroke shapeStroke, ShapeTrim shapeTrim) {
        if (this.groupTransform != null) {
            this.setTransform(this.groupTransform.toMatrix());
        }
        // Reversing a copy leaves the group's own item order untouched.
        List<Object> items = new ArrayList<>(this.shapeGroup.getItems());
        Collections.reverse(items);
        // Starts null rather than groupTransform, which is already on this layer's matrix and is
        // concatenated by Layer.drawFrame before any child draws.
        AnimatableTransform transform = null;
        ShapeStroke stroke = shapeStroke;
        ShapeFill fill = shapeFill;
        ShapeTrim trim = shapeTrim;
        // Example: items [path, fill] become [fill, path], so the path gets that fill; with [fill,
        // path] the path keeps the parent's fill. Items of any other type are skipped.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof AnimatableTransform) {
                transform = (AnimatableTransform) item;
            } else if (item instanceof ShapeStroke) {
                stroke = (ShapeStroke) item;
            } else if (item instanceof ShapeFill) {
                fill = (ShapeFill) item;
            } else if (item instanceof ShapeTrim) {
                trim = (ShapeTrim) item;
            } else if (item instanceof ShapePath) {
                addLayer(new PathLayer((ShapePath) item, fill, stroke, trim, transform, getCallback()));
            } else if (item instanceof EllipseShape) {
                addLayer(new EllipseLayer((EllipseShape) item, fill, stroke, trim, transform, getCallback()));
            } else if (item instanceof RectangleShape) {
                addLayer(new RectangleLayer((RectangleShape) item, fill, stroke, trim, transform, getCallback()));
            } else if (item instanceof PolystarShape) {
                addLayer(new PolystarLayer((PolystarShape) item, fill, stroke, trim, transform, getCallback()));
            } else if (item instanceof ShapeGroup) {
                addLayer(new ShapeGroupLayer((ShapeGroup) item, fill, stroke, trim, transform, getCallback()));
            }
        }
    }
}
