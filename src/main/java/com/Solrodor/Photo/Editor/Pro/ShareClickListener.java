/*
 * When the share button is clicked, calls prepareForShare on the photo view and then opens a
 * single-choice list with no entry preselected (-1). A tap goes to ShareChoiceListener, and
 * cancelling goes to ShareCancelListener.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.app.AlertDialog;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    
	final EditorActivity editor;

    ShareClickListener(EditorActivity editor) {
        this.editor = editor;
    }
	@Override
	public void onClick(View v) {

		editor.photoView.prepareForShare();

		AlertDialog.Builder builder = new AlertDialog.Builder(editor);
		// The order of this list defines the indices 0, 1 and 2 that ShareChoiceListener switches
		// on.
		builder.setSingleChoiceItems(new CharSequence[]{"Facebook", "Twitter", "Instagram"}, -1, new ShareChoiceListener(this));
		AlertDialog dialog = builder.create();
		dialog.setOnCancelListener(new ShareCancelListener(this));
		dialog.show();
	}
}
