/*
 * Both methods read only the image bounds first, choose inSampleSize from them, then decode again
 * with that sample size. sampleSize is shared by both. The file path and the asset path differ
 * only in where the bytes come from.
 */
package com.Solrodor.Photo.Editor.Pro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes photos sampled down by a power of two to about the requested size. Each method returns
 * null when the source can't be decoded.
 */
public class BitmapLoader {

    public static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The first decodeFile call fills only outWidth and outHeight, and sampleSize works from
        // those.
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeWithContext(Context context, String assetPath, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getAssets().open(assetPath);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = sampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            in = context.getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    // The largest power of two that keeps both sides at or above the requested size.
    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        // Example: 4000x3000 asked at 1000x700 doubles to 2 and then to 4, since 4000 / 4 = 1000
        // and 750 are still large enough, and stops because 4000 / 8 = 500 is too small; it
        // decodes at 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }
}
