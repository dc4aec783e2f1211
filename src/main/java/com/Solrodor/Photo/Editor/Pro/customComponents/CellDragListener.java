/*
 * CellView calls onCellMoved on each finger move and onCellDragged on lift, passing its view id
 * and its clamped pan.
 */
package com.Solrodor.Photo.Editor.Pro.customComponents;

/**
 * What a cell tells the editor while its picture is panned, so the other cells can follow.
 */
public interface CellDragListener {
    void onCellMoved(int cellId, float x, float y);

    void onCellDragged(int cellId, float x, float y);
}
