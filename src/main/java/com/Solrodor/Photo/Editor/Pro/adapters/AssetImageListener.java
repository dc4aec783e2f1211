package com.Solrodor.Photo.Editor.Pro.adapters;

import android.view.View;

import com.Solrodor.Photo.Editor.Pro.R;
import com.a.a.b.a.l;

class AssetImageListener extends l {

	private final GalleryViewHolder holder;

	  AssetImageListener(GalleryAdapter galleryAdapter, GalleryViewHolder holder) {
	    
		
		this.adapter = galleryAdapter;
		this.holder = holder;
	  }

	  final GalleryAdapter adapter;

	@Override
	public void a(String imageUri, View view) {
	  // Puts the no_media placeholder in the asset thumbnail before the inherited handling runs.
	  holder.image.setImageResource(R.drawable.no_media);
	  super.a(imageUri, view);
	}
			}
