/*
 * Mutable picker entry whose fields are read and written directly.
 */
package com.Solrodor.Photo.Editor.Pro.model;

/**
 * One picker entry. onSdCard is true for device photos and false for bundled asset photos.
 */
public class MediaItem {
    public String path;
    public boolean onSdCard = true;
    public boolean selected;
}
