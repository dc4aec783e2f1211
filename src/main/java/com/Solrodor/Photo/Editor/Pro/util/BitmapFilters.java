package com.Solrodor.Photo.Editor.Pro.util;

import android.graphics.Bitmap;

// SKELETON: to be written for real.
public class BitmapFilters {
    public static Bitmap applyGrayscale(Bitmap src) { return src.copy(Bitmap.Config.ARGB_8888, true); }
    public static Bitmap applySharpen(Bitmap src, double weight) { return src.copy(Bitmap.Config.ARGB_8888, true); }
    public static Bitmap applyInvert(Bitmap src) { return src.copy(Bitmap.Config.ARGB_8888, true); }
    public static Bitmap applyEmboss(Bitmap src) { return src.copy(Bitmap.Config.ARGB_8888, true); }
    public static Bitmap applyGamma(Bitmap src, double red, double green, double blue) { return src.copy(Bitmap.Config.ARGB_8888, true); }
    public static Bitmap applyChannelFilter(Bitmap src, double red, double green, double blue) { return src.copy(Bitmap.Config.ARGB_8888, true); }
    public static Bitmap reduceColorDepth(Bitmap src, int step) { return src.copy(Bitmap.Config.ARGB_8888, true); }
    public static Bitmap applyColorShading(Bitmap src, int color) { return src.copy(Bitmap.Config.ARGB_8888, true); }
    public static Bitmap boostChannel(Bitmap src, int channel, float percent) { return src.copy(Bitmap.Config.ARGB_8888, true); }
    public static Bitmap applyTint(Bitmap src, int degrees) { return src.copy(Bitmap.Config.ARGB_8888, true); }
    public static Bitmap applySepiaToning(Bitmap src, int depth, double red, double green, double blue) { return src.copy(Bitmap.Config.ARGB_8888, true); }
    public static Bitmap applyEngrave(Bitmap src) { return src.copy(Bitmap.Config.ARGB_8888, true); }
    public static Bitmap applySketch(Bitmap src) { return src.copy(Bitmap.Config.ARGB_8888, true); }
}
