/*
 * Closes the no-camera notice from CameraButtonTouchListener when OK is pressed, and leaves the
 * start screen unchanged.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.content.DialogInterface;

class CameraDialogDismissListener implements DialogInterface.OnClickListener {

    final CameraButtonTouchListener buttonListener;

    CameraDialogDismissListener(CameraButtonTouchListener listener) {
        buttonListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
