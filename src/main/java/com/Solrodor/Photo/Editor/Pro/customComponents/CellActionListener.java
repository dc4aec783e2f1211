/*
 * PhotoSortrView calls these with a pressed sticker's index, and with -1 or the sticker count.
 */
package com.Solrodor.Photo.Editor.Pro.customComponents;

/**
 * What the sticker layer tells the editor.
 */
public interface CellActionListener {
    void onCellPressed(int index);

    void updateRemoveIcon(int index);
}
