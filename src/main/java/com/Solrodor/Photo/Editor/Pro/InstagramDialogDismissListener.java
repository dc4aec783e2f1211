/*
 * Closes the notice that appears when the Instagram choice can't be used, and leaves the editor as
 * it was.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.content.DialogInterface;

class InstagramDialogDismissListener implements DialogInterface.OnClickListener {

    final ShareChoiceListener choiceListener;

    InstagramDialogDismissListener(ShareChoiceListener listener) {
        choiceListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
