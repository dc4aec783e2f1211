/*
 * Lays out one row of square items, each with a side equal to the view's height. scrollOffset is
 * the only scroll state, in pixels from the row's start. The gesture detector and selectItem
 * change it only through scrollToOffset, which clamps it and requests a layout. onLayout then
 * clears the children and re-adds just the items in sight from the views cache, creating a view
 * from the adapter only the first time its position shows. Taps are mapped back to positions from
 * the same offset and item size.
 */
package com.Solrodor.Photo.Editor.Pro.customComponents;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows its adapter's views in one row of square items as high as the list, scrolled sideways by
 * a finger. A tap calls the OnItemClickListener with the tapped position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int scrollOffset;
    // Item views by position, made once, so a thumbnail that loads late relayouts the same views.
    private final SparseArray<View> views = new SparseArray<View>();
    /**
     * A data change drops every cached view, so the next layout asks the adapter again for each
     * position that shows.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            views.clear();
            requestLayout();
        }
    };
    private final GestureDetector gestures;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is needed for the detector to go on and report scrolls
                // and taps for that gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the offset grows and the
                // items slide left with the finger.
                scrollToOffset((int) (scrollOffset + distanceX));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int size = getHeight();
                // Example: height 100, offset 250, tap at x 30 gives (30 + 250) / 100 = 2. A
                // height of 0 yields -1 and the tap is ignored.
                int position = size == 0 ? -1 : (int) ((e.getX() + scrollOffset) / size);
                if (adapter == null || position < 0 || position >= adapter.getCount()) {
                    return false;
                }
                // Children start at the first visible position, offset / size; in the example that
                // is 2, so position 2 is child 0.
                performItemClick(getChildAt(position - scrollOffset / size), position, adapter.getItemId(position));
                return true;
            }
        });
        // Every tap clicks its item: no double-tap detection swallows a quick second tap.
        gestures.setOnDoubleTapListener(null);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer leaves the old adapter first, so that adapter's later changes no longer
        // clear this list's cache.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        views.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter always starts from the start of the row.
        scrollOffset = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        selectItem(position);
    }

    /**
     * Scrolls the item at position to the start of the row without a click.
     */
    public void selectItem(int position) {
        scrollToOffset(position * getHeight());
    }

    private void scrollToOffset(int offset) {
        int count = adapter == null ? 0 : adapter.getCount();
        // The largest offset puts the last item at the right edge: 10 items of 100 in a 350-wide
        // view give 1000 - 350 = 650. When all items fit, the bound is negative and the max makes
        // it 0.
        scrollOffset = Math.max(0, Math.min(offset, count * getHeight() - getWidth()));
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every pass rebuilds the child list from scratch, so children never pile up across
        // scrolls; cached views are only re-attached.
        removeAllViewsInLayout();
        int size = bottom - top;
        if (adapter == null || size == 0) {
            return;
        }
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        // Only the items that show are made, from the first one the scroll leaves in sight.
        for (int position = scrollOffset / size; position < adapter.getCount()
                && position * size - scrollOffset < right - left; position++) {
            View child = views.get(position);
            if (child == null) {
                child = adapter.getView(position, null, this);
                views.put(position, child);
            }
            // addViewInLayout with preventRequestLayout true attaches the child without asking for
            // another layout while this one runs.
            addViewInLayout(child, -1, new LayoutParams(size, size), true);
            child.measure(spec, spec);
            int x = position * size - scrollOffset;
            child.layout(x, 0, x + size, size);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
