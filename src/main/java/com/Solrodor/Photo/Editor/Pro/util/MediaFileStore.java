/*
 * Both methods resolve names inside one folder on external storage. openOutputStream goes through
 * getFile, so the folder exists before the stream is opened.
 */
package com.Solrodor.Photo.Editor.Pro.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Files in the folder named after the package on external storage, the folder that
 * EditorActivity.getBackgroundFile uses. The folder is created when a file is asked for.
 */
public class MediaFileStore implements FileStore {
    private final File folder;

    public MediaFileStore(Context context) {
        folder = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
    }

    @Override
    public OutputStream openOutputStream(String name) throws FileNotFoundException {
        return new FileOutputStream(getFile(name));
    }

    @Override
    public File getFile(String name) {
        // mkdirs runs on every call and does nothing once the folder exists; if it cannot create
        // the folder, FileOutputStream throws FileNotFoundException.
        folder.mkdirs();
        return new File(folder, name);
    }
}
