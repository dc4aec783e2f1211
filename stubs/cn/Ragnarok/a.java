package cn.Ragnarok;

import android.graphics.Bitmap;

// SKELETON: to be written for real.
public class a {
    public static Bitmap a(Bitmap src, int style) { return src.copy(Bitmap.Config.ARGB_8888, true); }
}
