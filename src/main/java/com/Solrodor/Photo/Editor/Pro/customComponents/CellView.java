/*
 * Draws one bitmap scaled to cover the cell, then mirrors or turns the result about the cell's
 * centre by its mode. setBitmap must run before syncMove, because syncMove reads the bitmap's size
 * to clamp the pan. A finger on the cell changes panX and panY through syncMove and then reports
 * the clamped pan to the CellDragListener, which can hand it to sibling cells through syncMove or
 * syncDrag. The scale, pan and mode are the only state; onDraw rebuilds the matrix from them on
 * every draw.
 */
package com.Solrodor.Photo.Editor.Pro.customComponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * One cell of a mirror layout. The picture covers the cell and is drawn by the cell's mode: 0 as
 * is, 1 flipped left-right, 2 flipped top-bottom, 3 both, 4 turned 180 degrees. The pan is kept in
 * the picture's unflipped coordinates, so cells that take the same pan stay mirrors of each other.
 */
public class CellView extends View {
    private final CellDragListener listener;
    private final int mode;
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private int cellWidth, cellHeight;
    private float scale, panX, panY, lastX, lastY;

    public CellView(Context context, CellDragListener listener, int mode) {
        super(context);
        this.listener = listener;
        this.mode = mode;
    }

    /**
     * Shows the bitmap scaled to cover width x height, centred when reset is true and keeping the
     * current pan when it is false.
     */
    public void setBitmap(Bitmap bitmap, int width, int height, boolean reset) {
        this.bitmap = bitmap;
        cellWidth = width;
        cellHeight = height;
        // Covering scale is the larger of the two ratios, so no side is left empty; for example a
        // 400x300 bitmap in a 200x200 cell gets max(0.5, 0.667) = 0.667 and shows as about
        // 267x200.
        scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (reset) {
            // The pan is half of the negative overhang: with the 267-wide picture in a 200-wide
            // cell, panX = (200 - 267) / 2, about -33.
            panX = (width - bitmap.getWidth() * scale) / 2;
            panY = (height - bitmap.getHeight() * scale) / 2;
        }
        // With reset false, the old pan is clamped again here, so it stays valid for the new size
        // or bitmap.
        syncMove(panX, panY);
    }

    /** Takes another cell's pan while its finger moves. */
    public void syncMove(float x, float y) {
        // The picture always covers the cell, so the pan stays between its overhang and 0.
        panX = Math.min(0, Math.max(cellWidth - bitmap.getWidth() * scale, x));
        // When a side fits exactly, for example a height of 200 in a 200-high cell, both bounds
        // are 0 and the pan on that axis is pinned to 0.
        panY = Math.min(0, Math.max(cellHeight - bitmap.getHeight() * scale, y));
        invalidate();
    }

    /** Takes another cell's pan when its finger lifts. */
    public void syncDrag(float x, float y) {
        syncMove(x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // The order matters: scale and pan place the picture in the cell first, and the flip or
        // turn then acts on the placed result about the cell centre, so mode 1 maps a drawn x to
        // cellWidth - x.
        matrix.setScale(scale, scale);
        matrix.postTranslate(panX, panY);
        float centreX = cellWidth / 2f, centreY = cellHeight / 2f;
        if (mode == 4) {
            matrix.postRotate(180, centreX, centreY);
        } else {
            matrix.postScale(mode == 1 || mode == 3 ? -1 : 1, mode == 2 || mode == 3 ? -1 : 1, centreX, centreY);
        }
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // With no bitmap the touch is not consumed, so the events of that gesture can go to
            // other views.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A finger's move on a flipped cell is a move the other way on the unflipped picture.
                float dx = event.getX() - lastX, dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                // Mode 4 is a 180-degree turn, which is a flip on both axes, so modes 3 and 4
                // reverse dx and modes 2 to 4 reverse dy.
                syncMove(panX + (mode == 1 || mode >= 3 ? -dx : dx), panY + (mode >= 2 ? -dy : dy));
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // The listener gets the pan after clamping, so sibling cells receive values
                    // already in range for this picture.
                    listener.onCellMoved(getId(), panX, panY);
                } else {
                    listener.onCellDragged(getId(), panX, panY);
                }
                break;
        }
        // Returning true from ACTION_DOWN on is what keeps the MOVE and UP events of the gesture
        // coming to this view.
        return true;
    }
}
