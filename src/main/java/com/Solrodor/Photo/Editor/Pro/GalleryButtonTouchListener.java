/*
 * Swaps the gallery button's image on press and release. On release it opens EditorActivity with
 * "camera" set to false when external storage is mounted; otherwise it shows a notice that can't
 * be cancelled, closed by GalleryDialogDismissListener.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

class GalleryButtonTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    GalleryButtonTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.galleryButton.setImageResource(R.drawable.gallery_btnsel);
                break;

            case MotionEvent.ACTION_UP:
                activity.galleryButton.setImageResource(R.drawable.gallery_btn);
                // storageState is captured once in MainActivity.onCreate, so a later mount or
                // unmount is only seen after the activity is recreated.
                if (activity.storageState.equals(Environment.MEDIA_MOUNTED)) {
                    Intent i = new Intent(activity, EditorActivity.class);
                    i.putExtra("camera", false);
                    activity.startActivity(i);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The raw state string is appended to the message, for example the message
                    // followed by "unmounted".
                    builder.setMessage(activity.getString(R.string.external_storage_message) + activity.storageState).setCancelable(false).setPositiveButton(R.string.ok, new GalleryDialogDismissListener(this));
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                break;
        }

        return true;
    }
}
