package com.Solrodor.Photo.Editor.Pro;

/**
 * When run, selects the first entry of bgList.
 */
class ProgressRunnable implements Runnable {
    final EditorActivity editor;

    ProgressRunnable(EditorActivity editor) {
        this.editor = editor;
    }
    @Override
    public void run() {
        editor.bgList.selectItem(0);
    }
}
