// Stand-in for the animation player's view: reads a Lottie JSON asset (w, h, fr, ip, op, layers),
// builds its shape layers (ty 4) through ShapeGroupLayer and its image layers (ty 2), and plays it
// with a ValueAnimator. Geometry and transforms are drawn at their first keyframe.
package com.sample.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class LottieAnimationView extends View {
    final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    String asset;
    float progress;
    private String imageFolder;
    private Layer composition;
    private float width;
    private float height;
    private float startFrame;
    private float endFrame;
    private float frameRate;
    private boolean loop;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> setProgress((float) animation.getAnimatedValue()));
    }

    public void setImageAssetsFolder(String folder) {
        imageFolder = folder;
    }

    public void setAnimation(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            width = (float) json.getDouble("w");
            height = (float) json.getDouble("h");
            frameRate = (float) json.getDouble("fr");
            startFrame = (float) json.getDouble("ip");
            endFrame = (float) json.getDouble("op");
            Layer root = new Layer(this);
            JSONArray layers = json.getJSONArray("layers");
            // the first layer is drawn on top
            for (int i = layers.length() - 1; i >= 0; i--) {
                JSONObject layer = layers.getJSONObject(i);
                JSONObject ks = layer.optJSONObject("ks");
                AnimatableTransform transform = new AnimatableTransform(ks == null ? new JSONObject() : ks);
                if (layer.getInt("ty") == 4) {
                    root.addLayer(new ShapeGroupLayer(new ShapeGroup(layer.getJSONArray("shapes")), null, null, null, transform, this));
                } else if (layer.getInt("ty") == 2) {
                    root.addLayer(image(json.getJSONArray("assets"), layer.getString("refId"), transform));
                }
            }
            composition = root;
            asset = assetName;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Unable to load animation " + assetName, e);
        }
        setProgress(0);
    }

    private Layer image(JSONArray assets, String id, AnimatableTransform transform) throws IOException, JSONException {
        String file = null;
        for (int i = 0; i < assets.length(); i++) {
            if (assets.getJSONObject(i).getString("id").equals(id)) {
                file = assets.getJSONObject(i).getString("p");
            }
        }
        Bitmap bitmap;
        try (InputStream in = getContext().getAssets().open(imageFolder == null ? file : imageFolder + "/" + file)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        Layer layer = new Layer(this) {
            @Override
            void drawContent(Canvas canvas, float frame) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
        };
        layer.setTransform(transform.toMatrix());
        return layer;
    }

    public void loop(boolean loop) {
        // Only stored here and applied at the next playAnimation, whereas Lottie's loop sets the
        // repeat count on the animator at once.
        this.loop = loop;
    }

    // plays from the current progress to the end
    public void playAnimation() {
        // Starts at the current progress and shortens the duration to the remaining part, unlike
        // Lottie, whose playAnimation restarts from the first frame while resumeAnimation
        // continues.
        animator.setFloatValues(progress, 1);
        animator.setDuration((long) ((1 - progress) * (endFrame - startFrame) / frameRate * 1000));
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
        animator.start();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (composition != null) {
            int saved = canvas.save();
            canvas.scale(getWidth() / width, getHeight() / height);
            composition.drawFrame(canvas, startFrame + progress * (endFrame - startFrame));
            canvas.restoreToCount(saved);
        }
    }
}
