package com.Solrodor.Photo.Editor.Pro;

/**
 * savedScrollX is used as the horizontal scroll offset for bgScroll.
 */
class ScrollRunnable implements Runnable {
    final EditorActivity editor;

    ScrollRunnable(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.bgScroll.scrollTo(editor.savedScrollX, 0);
    }
}
