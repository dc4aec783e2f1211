/*
 * Closes the editor's notice dialog when its button is pressed and leaves the editor open.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.content.DialogInterface;

class EditorDialogDismissListener implements DialogInterface.OnClickListener{
    final EditorActivity editor;

    EditorDialogDismissListener(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
