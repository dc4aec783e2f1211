/*
 * Closes the dialog and then finishes EditorActivity, so pressing this button leaves the editor
 * screen.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener{
    final EditorActivity editor;

    ExitDialogListener(EditorActivity editor) {
        this.editor = editor;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        editor.finish();
    }
}
