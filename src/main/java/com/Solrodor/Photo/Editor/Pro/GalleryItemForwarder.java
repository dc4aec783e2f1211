/*
 * In multi-pick mode, passes each grid tap to the adapter, which toggles that position's selection
 * using the tapped view. The selection is returned later by MultiPickDoneTouchListener.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemForwarder implements AdapterView.OnItemClickListener {

    final CustomGalleryActivity activity;

    GalleryItemForwarder(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

        activity.adapter.toggleSelection(v, position);
    }
}
