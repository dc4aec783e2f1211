/*
 * Swaps the camera button's image on press and release, and on release opens EditorActivity with
 * the "camera" extra set to true when the device reports a camera. Without a camera it shows a
 * notice that can't be cancelled, and its OK button is handled by CameraDialogDismissListener.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class CameraButtonTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    CameraButtonTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only press and release are handled. Returning true for every action keeps the rest of
        // the gesture, including the release, coming to this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.cameraButton.setImageResource(R.drawable.camera_btnsel);
                break;
            case MotionEvent.ACTION_UP:
            {
                activity.cameraButton.setImageResource(R.drawable.camera_btn);
                // The check runs on each release, so the same button leads either to the editor or
                // to the notice, depending on the device.
                if (MainActivity.hasCamera(activity)) {
                    Intent in = new Intent(activity, EditorActivity.class);
                    in.putExtra("camera", true);
                    activity.startActivity(in);
                } 
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getString(R.string.noCamera)).setCancelable(false).setPositiveButton(R.string.ok, new CameraDialogDismissListener(this));
                    AlertDialog alert = builder.create();
                    alert.show();
                }

                break;
            }
        }
        return true;
    }
}
