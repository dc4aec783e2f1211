/*
 * In single-pick mode, a tap returns that item at once as "single_path" and "single_isOnSdCard"
 * extras with RESULT_OK and closes the gallery. position indexes the adapter's list, where the
 * bundled images come first.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.Solrodor.Photo.Editor.Pro.model.MediaItem;

class SinglePickClickListener implements AdapterView.OnItemClickListener {
    final CustomGalleryActivity activity;

    SinglePickClickListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

        MediaItem item = activity.adapter.getMedia(position);
        Intent i = new Intent().putExtra("single_path", item.path).putExtra("single_isOnSdCard", item.onSdCard);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();

    }
}
