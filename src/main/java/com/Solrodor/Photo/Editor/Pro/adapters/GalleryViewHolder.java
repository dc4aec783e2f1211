/*
 * Holds a gallery row's thumbnail and selection mark so that GalleryAdapter can find them again
 * from the row's tag.
 */
package com.Solrodor.Photo.Editor.Pro.adapters;

import android.widget.ImageView;

public class GalleryViewHolder
{
	final GalleryAdapter adapter;

	public GalleryViewHolder(GalleryAdapter adapter)
	{
		this.adapter = adapter;
	}

	ImageView image;
	ImageView selectedMark;
}
