/*
 * Lays PhotoSortrView out at 300 x 300 with one sticker, feeds it synthetic touch events and
 * judges the result by rendering the view into a bitmap and counting pixels. A CellActionListener
 * records every onCellPressed index in pressed and every updateRemoveIcon value in icons, so the
 * tests can check which callbacks fired and the last value sent. The box x 96..104, y 100..114,
 * around the sticker's left edge, serves as a probe that has paint only while the sticker is
 * selected and its frame is drawn.
 */
package com.Solrodor.Photo.Editor.Pro.customComponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.Solrodor.Photo.Editor.Pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The sticker layer on a 300 x 300 view; pin1 (a red disc) is added at the centre, 100 px wide. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSortrViewTest {
    private PhotoSortrView view;
    /**
     * JUnit makes a new instance for each test, so both lists start empty every time.
     */
    private final List<Integer> pressed = new ArrayList<>();
    private final List<Integer> icons = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Null attributes: the view is built as code would build it, not inflated from a layout.
        view = new PhotoSortrView(activity, null);
        view.setListener(new CellActionListener() {
            @Override public void onCellPressed(int index) { pressed.add(index); }
            @Override public void updateRemoveIcon(int index) { icons.add(index); }
        });
        // Measure and layout come before addSticker, so the view already has its final size when
        // the sticker is added.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.addSticker(R.drawable.pin1, true);
    }

    @Test
    public void dragMovesStickerAndFinishRemovesIt() {
        assertTrue(isRed(render(), 150, 150));
        // The down lands on the disc's centre and is consumed; the two moves add (30, 20) each, so
        // the disc centre should end at (210, 190).
        assertTrue(touch(MotionEvent.ACTION_DOWN, 150, 150));
        assertTrue(touch(MotionEvent.ACTION_MOVE, 180, 170));
        assertTrue(touch(MotionEvent.ACTION_MOVE, 210, 190));
        assertTrue(touch(MotionEvent.ACTION_UP, 210, 190));
        // One press with index 0 for the only sticker; the last remove-icon value is -1 after a
        // drag, 0 after finish, and 1 after a miss or applyChanges.
        assertEquals(List.of(0), pressed);
        assertEquals(-1, last(icons));
        Bitmap moved = render();
        assertTrue(isRed(moved, 210, 190));
        // Alpha 0 at the old centre shows the disc moved instead of being drawn in both places.
        assertEquals(0, Color.alpha(moved.getPixel(150, 150)));

        // finish takes the sticker away: afterwards nothing at all is painted anywhere in the
        // view.
        view.finish();
        assertEquals(0, last(icons));
        assertEquals(0, painted(render(), 0, 0, 300, 300));
    }

    @Test
    public void touchOnNoStickerIsNotConsumedAndClearsSelection() {
        assertTrue(painted(render(), 96, 100, 105, 115) > 0);
        // (20, 20) lies outside the 100..200 sticker box, so the down returns false and can reach
        // views beneath; it still clears the selection, emptying the frame probe, and fires no
        // press.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 20, 20));
        assertEquals(1, last(icons));
        assertTrue(pressed.isEmpty());
        assertEquals(0, painted(render(), 96, 100, 105, 115));
    }

    @Test
    public void pinchScalesAndTurnsSticker() {
        int before = painted(render(), 0, 0, 300, 300);
        // The first finger goes down at (130, 150); the pointer-down action below carries pointer
        // index 1 in the bits above ACTION_POINTER_INDEX_SHIFT, adding a second finger at (170,
        // 150).
        assertTrue(touch(MotionEvent.ACTION_DOWN, 130, 150));
        // Fingers 40 px apart on a level line, then 80 px apart on a 45 degree line: twice as big,
        // turned by 45 degrees about the centre.
        assertTrue(view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 150, 170, 150)));
        // With d = 40 / sqrt(2), about 28.28, the moved fingers are 2 * d * sqrt(2) = 80 px apart
        // on a 45 degree line, with their midpoint still at (150, 150).
        float d = (float) (40 / Math.sqrt(2));
        assertTrue(view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE,
                150 - d, 150 - d, 150 + d, 150 + d)));
        Bitmap after = render();
        // Doubling width and height quadruples the area; a bound of three times leaves room for
        // rounding at the edges.
        assertTrue(painted(after, 0, 0, 300, 300) > 3 * before);
        assertTrue(isRed(after, 150, 150));
        // The frame is now a diamond: its top corner is near (150, 9), and nothing is drawn where
        // an unturned 200 px frame would have its corner.
        assertTrue(painted(after, 140, 5, 160, 20) > 0);
        // A 200 px square centred at 150 would have its top-left corner at (50, 50); turned by 45
        // degrees, that corner moves to 150 - 100 * sqrt(2), about y 9 on the centre line.
        assertEquals(0, painted(after, 40, 40, 60, 60));
    }

    @Test
    public void applyChangesAndShareDrawNoFrame() {
        assertTrue(painted(render(), 96, 100, 105, 115) > 0);
        // applyChanges drops the frame but keeps the disc, and sends 1 as the last remove-icon
        // value.
        view.applyChanges();
        Bitmap saved = render();
        assertEquals(0, painted(saved, 96, 100, 105, 115));
        assertTrue(isRed(saved, 150, 150));
        assertEquals(1, last(icons));

        // A tap on the disc selects it again and brings the frame back; prepareForShare must then
        // hide the frame once more.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 150, 150));
        assertTrue(touch(MotionEvent.ACTION_UP, 150, 150));
        assertTrue(painted(render(), 96, 100, 105, 115) > 0);
        view.prepareForShare();
        assertEquals(0, painted(render(), 96, 100, 105, 115));
    }

    private boolean touch(int action, float x, float y) {
        // The down time, event time and meta state are all 0; the result tells whether the view
        // consumed the event.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Two finger pointers with ids 0 and 1; the remaining obtain arguments set meta and button
     * state 0, x and y precision 1, and device id, edge flags, source and flags 0.
     */
    private static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] xy = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i][0];
            coords[i].y = xy[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private Bitmap render() {
        // Every render draws onto a new transparent bitmap of the view's size, so alpha 0 means
        // nothing was drawn at that pixel.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean isRed(Bitmap bitmap, int x, int y) {
        int c = bitmap.getPixel(x, y);
        // The thresholds are loose (strong alpha and red, low green, blue unchecked), so
        // antialiased red near the disc edge still counts.
        return Color.alpha(c) > 200 && Color.red(c) > 180 && Color.green(c) < 120;
    }

    /** Pixels with any alpha in [left, right) x [top, bottom). */
    private static int painted(Bitmap bitmap, int left, int top, int right, int bottom) {
        int count = 0;
        for (int y = top; y < bottom; y++)
            for (int x = left; x < right; x++)
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) count++;
        return count;
    }

    private static int last(List<Integer> list) {
        // An empty list throws IndexOutOfBoundsException, which fails the test if no remove-icon
        // update was made.
        return list.get(list.size() - 1);
    }
}
