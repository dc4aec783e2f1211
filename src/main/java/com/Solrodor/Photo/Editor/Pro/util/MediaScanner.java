/*
 * The constructor does all the work; it passes no MIME type and no callback, so the scan's
 * completion is never reported to the caller.
 */
package com.Solrodor.Photo.Editor.Pro.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Has the system media scanner scan one file, so gallery apps add or drop it.
 */
public class MediaScanner {

    public MediaScanner(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
