package com.sample.lottie;

class ColorBlender {
    // sRGB component to linear light
    private static float srgbToLinear(float x) {
        // Standard sRGB decode. Values at or below 0.04045 are on the linear segment; above it the
        // 2.4 power curve applies. For example, 0.5 gives ((0.5 + 0.055) / 1.055)^2.4 ≈ 0.214.
        if (x <= 0.04045f) {
            return x / 12.92f;
        }
        return (float) Math.pow((x + 0.055f) / 1.055f, 2.4f);
    }

    // linear light component to sRGB
    private static float linearToSrgb(float x) {
        // Inverse of srgbToLinear. For example, 0.214 maps back to about 0.5. Keeping the two exact
        // inverses makes a blend at fraction 0 or 1 return the input colors, up to rounding.
        if (x <= 0.0031308f) {
            return 12.92f * x;
        }
        return (float) (Math.pow(x, 1 / 2.4f) * 1.055f - 0.055f);
    }

    // blends two ARGB colors in linear space; alpha is blended directly
    static int blend(float fraction, int startColor, int endColor) {
        float a0 = ((startColor >> 24) & 255) / 255.0f;
        float r0 = srgbToLinear(((startColor >> 16) & 255) / 255.0f);
        float g0 = srgbToLinear(((startColor >> 8) & 255) / 255.0f);
        float b0 = srgbToLinear((startColor & 255) / 255.0f);
        float a1 = ((endColor >> 24) & 255) / 255.0f;
        float r1 = srgbToLinear(((endColor >> 16) & 255) / 255.0f);
        float g1 = srgbToLinear(((endColor >> 8) & 255) / 255.0f);
        float b1 = srgbToLinear((endColor & 255) / 255.0f);
        float r = r1 - r0;
        float g = g1 - g0;
        float b = b1 - b0;
        float a = a1 - a0;
        // Interpolation happens in linear light, so the midpoint of black and white is linear 0.5.
        // That encodes to about 0.735, or channel 188, not 128.
        r1 = linearToSrgb(r0 + (r * fraction)) * 255.0f;
        g1 = linearToSrgb(g0 + (g * fraction)) * 255.0f;
        b1 = linearToSrgb(b0 + (b * fraction)) * 255.0f;
        // Alpha was never linearized, so it is blended as a plain byte fraction. The four rounded
        // channels are packed back into ARGB order.
        return (Math.round(255.0f * (a0 + (a * fraction))) << 24) | (((Math.round(r1) << 16) | (Math.round(g1) << 8)) | Math.round(b1));
    }
}
