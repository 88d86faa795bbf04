package com.sample.lottie;

class x {
    // sRGB component to linear light
    private static float b(float x) {
        // Standard sRGB decode. Values at or below 0.04045 are on the linear segment; above it the
        // 2.4 power curve applies. For example, 0.5 gives ((0.5 + 0.055) / 1.055)^2.4 ≈ 0.214.
        if (x <= 0.04045f) {
            return x / 12.92f;
        }
        return (float) Math.pow((x + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    // linear light component to sRGB
    private static float a(float x) {
        // Inverse of b. For example, 0.214 maps back to about 0.5. Keeping the two functions exact
        // inverses makes a blend at f = 0 or 1 return the input colors, up to rounding.
        if (x <= 0.0031308f) {
            return 12.92f * x;
        }
        return (float) ((Math.pow(x, 0.4166666567325592d) * 1.0549999475479126d) - 0.054999999701976776d);
    }

    // blends two ARGB colors in linear space; alpha is blended directly
    static int a(float f, int i0, int i1) {
        float a0 = ((float) ((i0 >> 24) & 255)) / 255.0f;
        float r0 = b(((float) ((i0 >> 16) & 255)) / 255.0f);
        float g0 = b(((float) ((i0 >> 8) & 255)) / 255.0f);
        float b0 = b(((float) (i0 & 255)) / 255.0f);
        float a1 = ((float) ((i1 >> 24) & 255)) / 255.0f;
        float r1 = b(((float) ((i1 >> 16) & 255)) / 255.0f);
        float g1 = b(((float) ((i1 >> 8) & 255)) / 255.0f);
        float b1 = b(((float) (i1 & 255)) / 255.0f);
        float r = r1 - r0;
        float g = g1 - g0;
        float b = b1 - b0;
        float a = a1 - a0;
        // Interpolation happens in linear light, so the midpoint of black and white is linear 0.5.
        // That encodes to about 0.735, or channel 188, not 128.
        r1 = a(r0 + (r * f)) * 255.0f;
        g1 = a(g0 + (g * f)) * 255.0f;
        b1 = a(b0 + (b * f)) * 255.0f;
        // Alpha was never linearized, so it is blended as a plain byte fraction. The four rounded
        // channels are packed back into ARGB order.
        return (Math.round(255.0f * (a0 + (a * f))) << 24) | (((Math.round(r1) << 16) | (Math.round(g1) << 8)) | Math.round(b1));
    }
}
