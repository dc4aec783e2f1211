package com.Solrodor.Photo.Editor.Pro.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

// SKELETON: to be written for real.
public class HorizontalListView extends AdapterView<ListAdapter> {
    ListAdapter adapter;
    public HorizontalListView(Context context, AttributeSet attrs) { super(context, attrs); }
    @Override public ListAdapter getAdapter() { return adapter; }
    @Override public void setAdapter(ListAdapter adapter) { this.adapter = adapter; }
    @Override public View getSelectedView() { return null; }
    @Override public void setSelection(int position) { }
    public void selectItem(int position) { }
}
