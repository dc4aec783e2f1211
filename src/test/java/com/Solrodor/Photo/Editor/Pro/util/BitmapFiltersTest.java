/*
 * Tests BitmapFilters and a.a on a 6 x 5 gradient built by source, reading every result through
 * px, which also asserts that the output kept the 6 x 5 size. The assertions compare pixels with
 * exact formulas for invert, channel boost, channel filter, gamma and shading, require equal
 * channels for greyscale and for a.a style 17, and require each filter to return a new bitmap
 * while leaving its input unchanged.
 */
package com.Solrodor.Photo.Editor.Pro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.Ragnarok.a;

/** Pixel rules of the photo filters and of the outside library's stand-in, on a 6x5 gradient. */
@RunWith(RobolectricTestRunner.class)
public class BitmapFiltersTest {
    private static final int W = 6, H = 5;

    private static Bitmap source() {
        int[] px = new int[W * H];
        for (int i = 0; i < px.length; i++) {
            int x = i % W, y = i / W;
            // Red grows 40 per column (20..220), green 40 per row (30..190), and blue falls 30 per
            // column and 5 per row (220..50), so every pixel differs and no channel reaches 0 or
            // 255; Color.rgb makes every pixel opaque.
            px[i] = Color.rgb(20 + 40 * x, 30 + 40 * y, 220 - 30 * x - 5 * y);
        }
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(px, 0, W, 0, 0, W, H);
        return bitmap;
    }

    private static int[] px(Bitmap bitmap) {
        // A filter that changes the size fails here, before any pixel is compared.
        assertEquals(W, bitmap.getWidth());
        assertEquals(H, bitmap.getHeight());
        int[] px = new int[W * H];
        bitmap.getPixels(px, 0, W, 0, 0, W, H);
        return px;
    }

    @Test
    public void greyscaleHasEqualChannels() {
        for (int c : px(BitmapFilters.applyGrayscale(source()))) {
            assertEquals(Color.red(c), Color.green(c));
            assertEquals(Color.red(c), Color.blue(c));
        }
    }

    @Test
    public void invertFlipsChannelsAndTwiceGivesTheSource() {
        Bitmap src = source();
        int[] once = px(BitmapFilters.applyInvert(src));
        // Index 7 is column 1, row 1, rgb(60, 70, 185), so the inverted pixel must be rgb(195,
        // 185, 70).
        int s = px(src)[7];
        assertEquals(Color.rgb(255 - Color.red(s), 255 - Color.green(s), 255 - Color.blue(s)), once[7]);
        // Inverting twice must give back the source exactly, alpha included.
        assertArrayEquals(px(src), px(BitmapFilters.applyInvert(BitmapFilters.applyInvert(src))));
    }

    @Test
    public void boostRaisesOnlyItsChannel() {
        int[] src = px(source());
        // Channel numbers 1..3 are red, green and blue: the shift 24 - 8 * k gives 16, 8 and 0,
        // the bit offsets of those channels in an ARGB int.
        for (int channel = 1; channel <= 3; channel++) {
            int[] out = px(BitmapFilters.boostChannel(source(), channel, 0.5f));
            // With 0.5 the boosted channel must be round(before * 1.5), capped at 255: red 20
            // becomes 30, while red 220 gives 330 and is capped at 255.
            for (int i = 0; i < src.length; i++) {
                for (int k = 1; k <= 3; k++) {
                    int before = (src[i] >> (24 - 8 * k)) & 0xff, after = (out[i] >> (24 - 8 * k)) & 0xff;
                    if (k != channel) assertEquals(before, after);
                    else assertEquals(Math.min(255, Math.round(before * 1.5f)), after);
                }
            }
        }
    }

    @Test
    public void channelFilterAndGammaDarkenEveryChannel() {
        int[] src = px(source());
        int[][] outs = {px(BitmapFilters.applyChannelFilter(source(), 0.6, 0.6, 0.6)),
                px(BitmapFilters.applyGamma(source(), 0.5, 0.5, 0.5))};
        for (int[] out : outs) {
            for (int i = 0; i < src.length; i++) {
                assertTrue(Color.red(out[i]) < Color.red(src[i]));
                assertTrue(Color.green(out[i]) < Color.green(src[i]));
                assertTrue(Color.blue(out[i]) < Color.blue(src[i]));
            }
        }
        // Pixel 0 is rgb(20, 30, 220), so the channel filter must give red round(20 * 0.6) = 12.
        assertEquals(Math.round(Color.red(src[0]) * 0.6), Color.red(outs[0][0]));
        // Gamma 0.5 is expected to square the normalised value: red 20 gives 255 * (20 / 255)^2,
        // about 1.57, which rounds to 2.
        assertEquals(Math.round(255 * Math.pow(Color.red(src[0]) / 255.0, 2)), Color.red(outs[1][0]));
    }

    @Test
    public void shadingByWhiteKeepsPixelsAndByAColourScalesEachChannel() {
        int[] src = px(source());
        // White shading must leave every pixel unchanged; rgb(255, 51, 0) keeps red, divides green
        // by 5 (51 / 255 = 0.2), so green 70 becomes 14, and sets blue to 0.
        assertArrayEquals(src, px(BitmapFilters.applyColorShading(source(), Color.WHITE)));
        int[] out = px(BitmapFilters.applyColorShading(source(), Color.rgb(255, 51, 0)));
        for (int i = 0; i < src.length; i++) {
            assertEquals(Color.rgb(Color.red(src[i]), Color.green(src[i]) / 5, 0), out[i]);
        }
    }

    @Test
    public void noFilterChangesItsSource() {
        Bitmap src = source();
        int[] before = px(src);
        // Fifteen calls on one source, including a.a styles 7 and 17; the source pixels are
        // compared once, after all of them have run.
        Bitmap[] outs = {BitmapFilters.applyGrayscale(src), BitmapFilters.applySharpen(src, 80.0),
                BitmapFilters.applyInvert(src), BitmapFilters.applyEmboss(src),
                BitmapFilters.applyGamma(src, 0.5, 0.5, 0.5), BitmapFilters.applyChannelFilter(src, 0.6, 0.6, 0.6),
                BitmapFilters.reduceColorDepth(src, 5), BitmapFilters.applyColorShading(src, Color.RED),
                BitmapFilters.boostChannel(src, 3, 6.7f), BitmapFilters.applyTint(src, 50),
                BitmapFilters.applySepiaToning(src, 1, 100.0, 80.0, 200.0), BitmapFilters.applyEngrave(src),
                BitmapFilters.applySketch(src), a.a(src, 7), a.a(src, 17)};
        for (Bitmap out : outs) {
            // Each result must be a new object; px then checks its size.
            assertNotSame(src, out);
            px(out);
        }
        assertArrayEquals(before, px(src));
    }

    @Test
    public void tvAndSketchStylesChangePixelsAndKeepSize() {
        int[] src = px(source());
        // Style 7 must change the pixels; style 17 must change them too and give equal red, green
        // and blue everywhere.
        assertFalse(Arrays.equals(src, px(a.a(source(), 7))));
        int[] sketch = px(a.a(source(), 17));
        assertFalse(Arrays.equals(src, sketch));
        for (int c : sketch) {
            assertTrue(Color.red(c) == Color.green(c) && Color.red(c) == Color.blue(c));
        }
    }

    @Test
    public void unknownStyleReturnsAnEqualCopy() {
        Bitmap src = source();
        // Style 3 is neither 7 nor 17, so a.a returns a mutable ARGB_8888 copy that matches the
        // source pixel for pixel.
        Bitmap out = a.a(src, 3);
        assertNotSame(src, out);
        assertArrayEquals(px(src), px(out));
    }
}
