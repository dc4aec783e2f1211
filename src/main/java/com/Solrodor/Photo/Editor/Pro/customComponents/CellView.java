package com.Solrodor.Photo.Editor.Pro.customComponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

// SKELETON: to be written for real.
public class CellView extends View {
    public CellView(Context context, CellDragListener listener, int mode) { super(context); }
    public void setBitmap(Bitmap bitmap, int width, int height, boolean reset) { }
    public void syncMove(float x, float y) { }
    public void syncDrag(float x, float y) { }
}
