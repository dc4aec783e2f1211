package com.Solrodor.Photo.Editor.Pro.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

// SKELETON: to be written for real.
public class PhotoSortrView extends View {
    public PhotoSortrView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setListener(CellActionListener listener) { }
    public void setImages(ArrayList images) { }
    public void prepare() { }
    public void addSticker(int resId, boolean select) { }
    public void finish() { }
    public void applyChanges() { }
    public void prepareForShare() { }
    public void release() { }
}
