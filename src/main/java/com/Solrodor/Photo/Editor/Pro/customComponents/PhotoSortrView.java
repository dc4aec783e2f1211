/*
 * Holds the stickers in a list whose order is the draw order, with the last one on top. Every
 * placement question goes through Sticker.fill: onDraw uses the matrix to draw the sticker and its
 * frame, and stickerAt inverts it to hit-test a touch. Only the selected sticker reacts to
 * touches. The listener is told its index on press, then -1 while a sticker is selected, and the
 * sticker count once none is. setImages followed by prepare adds stickers unselected. After
 * release, all bitmaps are recycled and the list is empty, so nothing is drawn.
 */
package com.Solrodor.Photo.Editor.Pro.customComponents;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The sticker layer over the photo cells. Each sticker is a bitmap placed by its centre, scale and
 * angle; one finger drags the selected sticker, two fingers scale and turn it about its centre. A
 * touch that starts on no sticker is not consumed, so the cells below still get it.
 */
public class PhotoSortrView extends View {
    /**
     * Draw order and hit order are the same list: onDraw walks it forward and stickerAt backward,
     * so the topmost sticker is the one a touch picks.
     */
    private final ArrayList<Sticker> stickers = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One matrix is reused by onDraw and stickerAt, and each refills it through Sticker.fill
     * before use.
     */
    private final Matrix matrix = new Matrix();
    private final Path frame = new Path();
    /**
     * Raw list; prepare adds only its Integer entries and skips anything else.
     */
    private ArrayList images = new ArrayList();
    private CellActionListener listener;
    /**
     * Null when no sticker is selected; drags and pinches change only this sticker.
     */
    private Sticker selected;
    // Gesture state: the pointer that drags, its last position, and where a pinch started.
    private int activeId = -1;
    private float lastX, lastY;
    private boolean pinching;
    private float pinchDistance, pinchAngle, pinchScale, pinchRotation;

    public PhotoSortrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.CYAN);
    }

    public void setListener(CellActionListener listener) {
        this.listener = listener;
    }

    /** Keeps the drawable resource ids that prepare() loads; the list may be empty. */
    public void setImages(ArrayList images) {
        this.images = images != null ? images : new ArrayList();
    }

    public void prepare() {
        for (Object id : images) {
            if (id instanceof Integer) addSticker((Integer) id, false);
        }
    }

    /** Adds the drawable at the centre, about a third of the smaller side (natural size before layout). */
    public void addSticker(int resId, boolean select) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        if (bitmap == null) return;
        // Before layout the width and height are 0, so the sticker sits at (0, 0) and the scale
        // stays 1.
        Sticker sticker = new Sticker(bitmap, getWidth() / 2f, getHeight() / 2f);
        int side = Math.min(getWidth(), getHeight());
        // Example: a 900x600 view and a 400x200 bitmap give side 600, scale 200 / 400 = 0.5, so
        // the sticker is drawn 200 px wide.
        if (side > 0) sticker.scale = side / 3f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        stickers.add(sticker);
        if (select) {
            selected = sticker;
            // -1 is the same signal a touch on a sticker sends: a sticker is selected.
            if (listener != null) listener.updateRemoveIcon(-1);
        }
        invalidate();
    }

    /** Removes the selected sticker, if any. */
    public void finish() {
        if (selected != null) {
            stickers.remove(selected);
            // The bitmap is recycled only after removal from the list, so onDraw never reaches a
            // recycled bitmap.
            selected.bitmap.recycle();
            selected = null;
        }
        deselect();
    }

    public void applyChanges() {
        deselect();
    }

    public void prepareForShare() {
        deselect();
    }

    public void release() {
        // The listener is not told here, and selection and gesture state are simply dropped;
        // afterwards onDraw has nothing to draw.
        for (Sticker sticker : stickers) sticker.bitmap.recycle();
        stickers.clear();
        selected = null;
    }

    private void deselect() {
        selected = null;
        pinching = false;
        // With nothing selected, the listener gets the current count; the selected case sends -1
        // instead.
        if (listener != null) listener.updateRemoveIcon(stickers.size());
        invalidate();
    }

    private Sticker stickerAt(float x, float y) {
        float[] point = new float[2];
        Matrix inverse = new Matrix();
        // Scanning from the end checks the topmost drawn sticker first, so overlapping stickers
        // resolve to the one on top.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            sticker.fill(matrix);
            // A matrix that cannot be inverted has no point to map back, so that sticker is
            // skipped.
            if (!matrix.invert(inverse)) continue;
            point[0] = x;
            point[1] = y;
            // The touch is mapped into the bitmap's own pixels, so a turned or scaled sticker is
            // hit exactly within its drawn rectangle.
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] < sticker.bitmap.getWidth() && point[1] < sticker.bitmap.getHeight())
                return sticker;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture chooses the sticker again, and a touch on empty space clears
                // the selection.
                selected = stickerAt(event.getX(), event.getY());
                pinching = false;
                if (selected == null) {
                    deselect();
                    // Not consuming the down event means this view gets nothing more from the
                    // gesture, and the cells beneath handle it.
                    return false;
                }
                // Index 0 is the only pointer on a down event, and it becomes the dragging
                // pointer.
                startDrag(event, 0);
                if (listener != null) {
                    listener.onCellPressed(stickers.indexOf(selected));
                    listener.updateRemoveIcon(-1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (selected != null && event.getPointerCount() == 2) {
                    pinching = true;
                    // The starting distance is floored at 1, so the scale ratio in MOVE never
                    // divides by zero.
                    pinchDistance = Math.max(distance(event), 1f);
                    pinchAngle = angle(event);
                    // The pinch keeps the starting scale and angle, so each move is computed from
                    // the start rather than added up.
                    pinchScale = selected.scale;
                    pinchRotation = selected.angle;
                }
                return selected != null;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) return false;
                if (pinching && event.getPointerCount() >= 2) {
                    // Example: a pinch that starts 100 px apart on scale 0.5 and is now 150 apart
                    // gives 0.75; the scale never drops below 0.05.
                    selected.scale = Math.max(pinchScale * distance(event) / pinchDistance, 0.05f);
                    // Both angles are in degrees, so turning the fingers 30 degrees turns the
                    // sticker 30 degrees from where it began.
                    selected.angle = pinchRotation + angle(event) - pinchAngle;
                } else {
                    int index = event.findPointerIndex(activeId);
                    // If the dragging pointer is no longer in the event, the move is ignored but
                    // still consumed.
                    if (index < 0) return true;
                    selected.x += event.getX(index) - lastX;
                    selected.y += event.getY(index) - lastY;
                    // Refreshing the last position after each step keeps every move a delta from
                    // the previous event.
                    startDrag(event, index);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The pinch ends; the drag goes on with a finger that is still down.
                pinching = false;
                // During POINTER_UP the lifting pointer is still in the event, so the drag
                // switches to index 1 when index 0 lifts and to index 0 otherwise.
                if (selected != null) startDrag(event, event.getActionIndex() == 0 ? 1 : 0);
                return selected != null;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pinching = false;
                // The selection is kept after the finger lifts, so the frame stays drawn until
                // deselect runs.
                activeId = -1;
                return selected != null;
            default:
                // Other actions are consumed only while a sticker is selected.
                return selected != null;
        }
    }

    private void startDrag(MotionEvent event, int index) {
        activeId = event.getPointerId(index);
        lastX = event.getX(index);
        lastY = event.getY(index);
    }

    private static float distance(MotionEvent event) {
        // Only pointers 0 and 1 are used, so a third finger does not change the pinch.
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        // The result is atan2 in degrees, between -180 and 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stickers are drawn in list order, which matches the top-first order stickerAt uses.
        for (Sticker sticker : stickers) {
            sticker.fill(matrix);
            canvas.drawBitmap(sticker.bitmap, matrix, bitmapPaint);
            if (sticker == selected) {
                // The frame is mapped by the same matrix but stroked in view pixels, so its width
                // does not change with the sticker's scale.
                frame.reset();
                frame.addRect(0, 0, sticker.bitmap.getWidth(), sticker.bitmap.getHeight(), Path.Direction.CW);
                frame.transform(matrix);
                canvas.drawPath(frame, framePaint);
            }
        }
    }

    private static class Sticker {
        final Bitmap bitmap;
        /**
         * x and y are the sticker's centre in view pixels, scale multiplies the bitmap size and
         * angle is in degrees.
         */
        float x, y, scale = 1f, angle;

        Sticker(Bitmap bitmap, float x, float y) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
        }

        /** Bitmap pixels to view pixels: centre on the origin, scale, turn, then move to (x, y). */
        void fill(Matrix m) {
            // Example: a 200x100 bitmap at scale 2, angle 0 and centre (300, 300) sends its corner
            // (0, 0) to (-100, -50), then (-200, -100), then (100, 200).
            m.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            m.postScale(scale, scale);
            m.postRotate(angle);
            m.postTranslate(x, y);
        }
    }
}
