/*
 * Runs on the main thread through the activity's handler. It loads the image list and gives it to
 * the adapter, and only then updates the empty-state image, so isEmpty sees the new items.
 */
package com.Solrodor.Photo.Editor.Pro;

import com.Solrodor.Photo.Editor.Pro.model.MediaItem;

import java.util.ArrayList;

class GalleryUpdateRunnable implements Runnable {
    final GalleryLoaderThread loaderThread;

    GalleryUpdateRunnable(GalleryLoaderThread loaderThread) {
        this.loaderThread = loaderThread;
    }

    @Override
    public void run() {

        final ArrayList<MediaItem> files = loaderThread.activity.loadGalleryImages();
        loaderThread.activity.adapter.setItems(files);
        loaderThread.activity.refreshEmptyView();
    }
}
