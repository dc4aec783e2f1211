/*
 * Plain holder for one cell: its view id, its mode (the value CellView draws by), and the
 * RelativeLayout params that place it. Setters replace the values without checks, and
 * getLayoutParams returns the stored object itself.
 */
package com.Solrodor.Photo.Editor.Pro.model;

import android.widget.RelativeLayout;

/**
 * One cell of a layout: its view id, its mirror mode and where it sits on the canvas.
 */
public class PhotoCell {
    private int id;
    private int mode;
    private RelativeLayout.LayoutParams layoutParams;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }
}
