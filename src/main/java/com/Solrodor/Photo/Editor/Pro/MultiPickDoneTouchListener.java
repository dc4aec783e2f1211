/*
 * When the next button is released, returns the selected items as two parallel extras, "all_path"
 * and "all_bolean", where index i of each array describes the same item, and finishes with
 * RESULT_OK. With nothing selected it shows a toast instead and the gallery stays open.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.Solrodor.Photo.Editor.Pro.model.MediaItem;

import java.util.ArrayList;

class MultiPickDoneTouchListener implements View.OnTouchListener {

    final CustomGalleryActivity activity;

    MultiPickDoneTouchListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Acts only on release. Returning true for every action keeps the gesture's later events,
        // including the release, coming to this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:

                if (activity.adapter.getSelectedCount() > 0) {

                    ArrayList<MediaItem> selectedMedia = activity.adapter.getSelectedItems();
                    // Both arrays are sized from the same list and filled in one loop, so their
                    // lengths and order always match.
                    String[] allPath = new String[selectedMedia.size()];
                    boolean[] allBoolean = new boolean[selectedMedia.size()];

                    for (int i = 0; i < allPath.length; i++) {

                        allPath[i] = selectedMedia.get(i).path;
                        allBoolean[i] = selectedMedia.get(i).onSdCard;
                    }

                    Intent data = new Intent().putExtra("all_path", allPath).putExtra("all_bolean", allBoolean);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();

                } else {
                    Toast.makeText(activity, activity.getString(R.string.min_photo_alert), Toast.LENGTH_SHORT).show();
                }

                break;
        }

        return true;
    }
}
