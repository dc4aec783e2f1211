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
        // looper is quit first, so loop returns at once and the thread ends.
        Looper.prepare();
        activity.handler.post(new GalleryUpdateRunnable(this));
        Looper.myLooper().quit();
        Looper.loop();
    }
}
