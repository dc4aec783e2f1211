/*
 * Filters fall into three groups. Most go through map, which pulls the pixel array, passes each
 * pixel's unpacked channels to a PixelOp and writes the result into a new bitmap. Sharpen, emboss
 * and engrave go through convolve with a 3x3 kernel, a divisor and an offset. Sketch does its own
 * grey, box blur and dodge steps on int arrays. grey and clamp are shared, so every channel
 * written stays in 0 to 255 and is rounded the same way.
 */
package com.Solrodor.Photo.Editor.Pro.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Photo filters. Each method reads the source's pixels and returns a new mutable ARGB_8888 bitmap
 * of the same size; the source is never changed and alpha is kept.
 */
public class BitmapFilters {

    /** Maps one pixel's channels to a new ARGB colour. */
    private interface PixelOp {
        /**
         * Each channel arrives as 0 to 255, and the method returns a packed colour.
         */
        int apply(int a, int r, int g, int b);
    }

    public static Bitmap applyGrayscale(Bitmap src) {
        return map(src, (a, r, g, b) -> {
            int y = grey(r, g, b);
            // Example: pure red (255, 0, 0) gives grey 76 in all three channels.
            return Color.argb(a, y, y, y);
        });
    }

    public static Bitmap applySharpen(Bitmap src, double weight) {
        // The kernel's weights add up to weight - 8, which is also the divisor, so flat areas keep
        // their value; with weight 12, a flat 100 gives (1200 - 800) / 4 = 100.
        return convolve(src, new double[] {0, -2, 0, -2, weight, -2, 0, -2, 0}, weight - 8, 0);
    }

    public static Bitmap applyInvert(Bitmap src) {
        return map(src, (a, r, g, b) -> Color.argb(a, 255 - r, 255 - g, 255 - b));
    }

    public static Bitmap applyEmboss(Bitmap src) {
        // The kernel's weights add up to 0, so a flat area comes out as the offset 127 and only
        // edges move lighter or darker.
        return convolve(src, new double[] {-1, 0, -1, 0, 4, 0, -1, 0, -1}, 1, 127);
    }

    public static Bitmap applyGamma(Bitmap src, double red, double green, double blue) {
        // Each table is built once per call, so every pixel costs three array lookups.
        int[] lr = gammaTable(red), lg = gammaTable(green), lb = gammaTable(blue);
        return map(src, (a, r, g, b) -> Color.argb(a, lr[r], lg[g], lb[b]));
    }

    public static Bitmap applyChannelFilter(Bitmap src, double red, double green, double blue) {
        // Each factor multiplies its channel and the result is clamped: 200 * 1.5 = 300 becomes
        // 255.
        return map(src, (a, r, g, b) -> Color.argb(a, clamp(r * red), clamp(g * green), clamp(b * blue)));
    }

    public static Bitmap reduceColorDepth(Bitmap src, int step) {
        // Each channel drops to the bottom of its step-wide bin: v' = (v / step) * step.
        int s = Math.max(1, step);
        // Example with step 64: 200 gives 192 and 0 to 63 give 0. A step of 0 or less acts as 1,
        // which changes nothing.
        return map(src, (a, r, g, b) -> Color.argb(a, r / s * s, g / s * s, b / s * s));
    }

    public static Bitmap applyColorShading(Bitmap src, int color) {
        int cr = Color.red(color), cg = Color.green(color), cb = Color.blue(color);
        // Each channel is scaled by the colour's channel over 255: red 200 with a colour red of
        // 128 gives 25600 / 255 = 100 in integer maths.
        return map(src, (a, r, g, b) -> Color.argb(a, r * cr / 255, g * cg / 255, b * cb / 255));
    }

    public static Bitmap boostChannel(Bitmap src, int channel, float percent) {
        // percent is a fraction, so 0.2 gives a factor of 1.2 and red 220 becomes 255 after the
        // clamp. Channel 1 is red, 2 green and 3 blue; any other value leaves the pixel as it is.
        double f = 1 + percent;
        return map(src, (a, r, g, b) -> Color.argb(a,
                channel == 1 ? clamp(r * f) : r,
                channel == 2 ? clamp(g * f) : g,
                channel == 3 ? clamp(b * f) : b));
    }

    /** Turns the hue by the luminance-keeping rotation matrix (as SVG's hueRotate). */
    public static Bitmap applyTint(Bitmap src, int degrees) {
        // At 0 degrees c = 1 and s = 0, which makes the matrix the identity, for example m[0] =
        // 0.213 + 0.787 = 1 and m[1] = 0.
        double c = Math.cos(Math.toRadians(degrees)), s = Math.sin(Math.toRadians(degrees));
        double[] m = {
                0.213 + c * 0.787 - s * 0.213, 0.715 - c * 0.715 - s * 0.715, 0.072 - c * 0.072 + s * 0.928,
                0.213 - c * 0.213 + s * 0.143, 0.715 + c * 0.285 + s * 0.140, 0.072 - c * 0.072 - s * 0.283,
                0.213 - c * 0.213 - s * 0.787, 0.715 - c * 0.715 + s * 0.715, 0.072 + c * 0.928 + s * 0.072};
        return map(src, (a, r, g, b) -> Color.argb(a,
                clamp(m[0] * r + m[1] * g + m[2] * b),
                clamp(m[3] * r + m[4] * g + m[5] * b),
                clamp(m[6] * r + m[7] * g + m[8] * b)));
    }

    public static Bitmap applySepiaToning(Bitmap src, int depth, double red, double green, double blue) {
        return map(src, (a, r, g, b) -> {
            // Every channel starts from the same grey plus depth times its own factor: depth 20
            // with a red factor of 1 turns grey 100 into red 120.
            int y = grey(r, g, b);
            return Color.argb(a, clamp(y + depth * red), clamp(y + depth * green), clamp(y + depth * blue));
        });
    }

    public static Bitmap applyEngrave(Bitmap src) {
        // These weights also add up to 0, so flat areas come out as 95 and edges differ from it
        // along one diagonal.
        return convolve(src, new double[] {-2, 0, 0, 0, 2, 0, 0, 0, 0}, 1, 95);
    }

    /** Grey, then colour-dodge with the blurred inverted grey: flat areas go white, edges dark. */
    public static Bitmap applySketch(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = pixels(src);
        int[] lum = new int[px.length];
        int[] inv = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            lum[i] = grey(Color.red(px[i]), Color.green(px[i]), Color.blue(px[i]));
            inv[i] = 255 - lum[i];
        }
        // Example: a 1000x800 picture gives radius 8; pictures under 300 px on their short side
        // use the minimum of 2.
        int radius = Math.max(2, Math.min(w, h) / 100);
        // The first pass runs along rows and the second along columns, which together give a
        // square box blur.
        int[] blur = boxBlur(boxBlur(inv, w, h, radius, 1, 0), w, h, radius, 0, 1);
        for (int i = 0; i < px.length; i++) {
            // Dodge: where the blurred inverse matches the pixel, blur is 255 - lum and the result
            // is 255, so lum 100 with blur 155 gives white. lum 100 with blur 55 gives 25500 / 200
            // = 127. A blur of 255 is handled first because it would divide by zero.
            int v = blur[i] >= 255 ? 255 : Math.min(255, lum[i] * 255 / (255 - blur[i]));
            px[i] = Color.argb(Color.alpha(px[i]), v, v, v);
        }
        return toBitmap(px, w, h);
    }

    /** Rec. 601 luminance. */
    private static int grey(int r, int g, int b) {
        // The weights add up to 1, so white stays 255 and pure red gives 76.
        return (int) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
    }

    private static int clamp(double v) {
        // Values at or past either end are pinned to 0 or 255; values in between are rounded.
        return v <= 0 ? 0 : v >= 255 ? 255 : (int) Math.round(v);
    }

    private static int[] gammaTable(double gamma) {
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            // Each entry is 255 * (v / 255) to the power 1 / gamma: gamma 2 maps 64 to 128, gamma
            // 1 maps every value to itself, and gamma above 1 brightens.
            table[v] = clamp(255 * Math.pow(v / 255.0, 1 / gamma));
        }
        return table;
    }

    private static int[] pixels(Bitmap src) {
        int[] px = new int[src.getWidth() * src.getHeight()];
        // The stride is the width, so pixel (x, y) lands at y * w + x, the indexing the other
        // methods use.
        src.getPixels(px, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return px;
    }

    private static Bitmap toBitmap(int[] px, int w, int h) {
        // The output is always ARGB_8888, whatever the source's config.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    private static Bitmap map(Bitmap src, PixelOp op) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = op.apply(Color.alpha(c), Color.red(c), Color.green(c), Color.blue(c));
        }
        return toBitmap(px, src.getWidth(), src.getHeight());
    }

    /**
     * 3x3 convolution per colour channel: sum / divisor + offset, clamped. Neighbours past the
     * border repeat the edge pixel; alpha is the centre pixel's.
     */
    private static Bitmap convolve(Bitmap src, double[] kernel, double divisor, double offset) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = pixels(src);
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    // k % 3 - 1 and k / 3 - 1 turn k into column and row offsets from -1 to 1 in
                    // reading order, so kernel[4] is the centre.
                    int nx = Math.min(w - 1, Math.max(0, x + k % 3 - 1));
                    int ny = Math.min(h - 1, Math.max(0, y + k / 3 - 1));
                    int c = px[ny * w + nx];
                    r += kernel[k] * Color.red(c);
                    g += kernel[k] * Color.green(c);
                    b += kernel[k] * Color.blue(c);
                }
                out[y * w + x] = Color.argb(Color.alpha(px[y * w + x]),
                        clamp(r / divisor + offset), clamp(g / divisor + offset), clamp(b / divisor + offset));
            }
        }
        return toBitmap(out, w, h);
    }

    /** One pass of a box blur along (dx, dy); samples past the border repeat the edge value. */
    private static int[] boxBlur(int[] v, int w, int h, int radius, int dx, int dy) {
        int[] out = new int[v.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sum = 0;
                for (int t = -radius; t <= radius; t++) {
                    int nx = Math.min(w - 1, Math.max(0, x + t * dx));
                    int ny = Math.min(h - 1, Math.max(0, y + t * dy));
                    sum += v[ny * w + nx];
                }
                // Integer division truncates the average; radius 2 averages 5 samples.
                out[y * w + x] = sum / (2 * radius + 1);
            }
        }
        return out;
    }
}
