/*
 * Closes the storage notice from GalleryButtonTouchListener when OK is pressed, and leaves the
 * start screen unchanged.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.content.DialogInterface;

class GalleryDialogDismissListener implements DialogInterface.OnClickListener {

    final GalleryButtonTouchListener buttonListener;

    GalleryDialogDismissListener(GalleryButtonTouchListener listener) {
        buttonListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
