/*
 * Image loading callback for gallery thumbnails read from files. When a load starts, it puts the
 * no_media placeholder into the holder's image, so a reused row does not show its previous picture
 * while the new one loads.
 */
package com.Solrodor.Photo.Editor.Pro.adapters;

import android.view.View;

import com.Solrodor.Photo.Editor.Pro.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LocalImageListener extends SimpleImageLoadingListener {

	private final GalleryViewHolder holder;

	  LocalImageListener(GalleryAdapter galleryAdapter, GalleryViewHolder holder) {
	    
		
		this.adapter = galleryAdapter;
		this.holder = holder;
	  }

	  final GalleryAdapter adapter;

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	  holder.image.setImageResource(R.drawable.no_media);
	  super.onLoadingStarted(imageUri, view);
	}
			}
