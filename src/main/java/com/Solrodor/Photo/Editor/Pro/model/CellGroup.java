/*
 * Holds the cells of one layout in the order they were added. getCells returns the live list, so a
 * caller's changes to it show up here.
 */
package com.Solrodor.Photo.Editor.Pro.model;

import java.util.ArrayList;

/**
 * One mirror layout: the cells that fill the canvas together.
 */
public class CellGroup {
    private int id;
    private final ArrayList<PhotoCell> cells = new ArrayList<PhotoCell>();

    public void setId(int id) {
        this.id = id;
    }

    public void addCell(PhotoCell cell) {
        cells.add(cell);
    }

    public ArrayList<PhotoCell> getCells() {
        return cells;
    }
}
