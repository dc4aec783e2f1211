/*
 * Hands out files by name within one folder, as a File or as an output stream opened on it.
 */
package com.Solrodor.Photo.Editor.Pro.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;

/**
 * Named files in one folder.
 */
public interface FileStore {
    OutputStream openOutputStream(String name) throws FileNotFoundException;

    File getFile(String name);
}
