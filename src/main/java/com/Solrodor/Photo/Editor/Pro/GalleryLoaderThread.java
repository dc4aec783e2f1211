package com.Solrodor.Photo.Editor.Pro;

import android.os.Looper;

class GalleryLoaderThread extends Thread {
    final CustomGalleryActivity activity;

    GalleryLoaderThread(CustomGalleryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // The handler was created on the main thread, so the posted work runs there. This thread's
        // looper then keeps the thread alive.
        Looper.prepare();
        activity.handler.post(new GalleryUpdateRunnable(this));
        Looper.loop();
    }
}
