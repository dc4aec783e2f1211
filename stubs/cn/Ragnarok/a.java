// Stand-in for an outside image-filter library's filter entry point (the library is not served by
// the registries): a(src, style) returns a new filtered bitmap. Only the two styles the app asks
// for are drawn, 7 (old TV) and 17 (pencil sketch); any other style gives a plain copy.
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

public class a {

    public static Bitmap a(Bitmap src, int style) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        if (style == 7) {
            oldTv(px, w, h);
        } else if (style == 17) {
            sketch(px, w, h);
        } else {
            return src.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** Odd rows at half brightness as scan lines, plus grey noise of up to +-40 on every pixel. */
    private static void oldTv(int[] px, int w, int h) {
        Random random = new Random(w * 31L + h); // the same photo always gets the same noise
        for (int i = 0; i < px.length; i++) {
            double scale = (i / w) % 2 == 1 ? 0.5 : 1.0;
            int noise = random.nextInt(81) - 40;
            int c = px[i];
            px[i] = Color.argb(Color.alpha(c), clamp(Color.red(c) * scale + noise),
                    clamp(Color.green(c) * scale + noise), clamp(Color.blue(c) * scale + noise));
        }
    }

    /** Grey, then 255 minus the Sobel edge strength: white paper with dark lines on the edges. */
    private static void sketch(int[] px, int w, int h) {
        int[] grey = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            grey[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int l = Math.max(0, x - 1), r = Math.min(w - 1, x + 1);
                int t = Math.max(0, y - 1) * w, b = Math.min(h - 1, y + 1) * w, m = y * w;
                int gx = grey[t + r] + 2 * grey[m + r] + grey[b + r] - grey[t + l] - 2 * grey[m + l] - grey[b + l];
                int gy = grey[b + l] + 2 * grey[b + x] + grey[b + r] - grey[t + l] - 2 * grey[t + x] - grey[t + r];
                int v = clamp(255 - Math.sqrt((double) gx * gx + (double) gy * gy));
                px[m + x] = Color.argb(Color.alpha(px[m + x]), v, v, v);
            }
        }
    }

    private static int clamp(double v) {
        return v <= 0 ? 0 : v >= 255 ? 255 : (int) Math.round(v);
    }
}
