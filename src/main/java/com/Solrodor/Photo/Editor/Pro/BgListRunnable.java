/*
 * Posted as a Runnable, it scrolls bgList to its first item through HorizontalListView.selectItem,
 * which starts no click.
 */
package com.Solrodor.Photo.Editor.Pro;

/**
 * When run, selects the first entry of bgList.
 */
class BgListRunnable implements Runnable {
    final EditorActivity editor;

    BgListRunnable(EditorActivity editor) {
        this.editor = editor;
    }
    @Override
    public void run() {
        editor.bgList.selectItem(0);
    }
}
