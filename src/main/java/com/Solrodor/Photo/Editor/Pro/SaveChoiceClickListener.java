/*
 * Carries out the option picked in the export dialog. Index 0 writes the image to the gallery.
 * Index 1 exports the image and hands the file to a crop activity to be set as wallpaper; when no
 * crop activity exists, it sets the wallpaper directly from a bitmap of saveLayout. Both options
 * apply pending photo view changes first, mark the exit as confirmed and pass a new counter value
 * to the helper. The dialog is dismissed for any index.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

class SaveChoiceClickListener implements DialogInterface.OnClickListener
{
	final SaveOptionsClickListener parent;

	SaveChoiceClickListener(SaveOptionsClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		switch (which)
		{

		case 0: // Save to gallery
			// Pending edits are applied before the export so that the written image includes them.
			parent.activity.photoView.applyChanges();
			parent.activity.progressBar.setVisibility(View.VISIBLE);
			parent.activity.exportImage(false);
			parent.activity.progressBar.setVisibility(View.GONE);
			Toast.makeText(parent.activity, parent.activity.getString(R.string.messageSaved), Toast.LENGTH_SHORT).show();
			parent.activity.exitConfirmed = true;
			parent.activity.helper.setItems(MainActivity.incrementCounter());

			break;

		case 1: // Try to crop and set as wallpaper

			parent.activity.photoView.applyChanges();
			parent.activity.progressBar.setVisibility(View.VISIBLE);
			System.gc(); // Request gc before the export intent is called
			// test if crop is available, if not just put to wallpaper without expose size
			try
			{
				File toSdExport = parent.activity.exportImage(false);
				// The crop activity reads the exported file and writes a JPEG result to the share
				// URI; request code 555 identifies that result when it comes back to the activity.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(Uri.fromFile(toSdExport), "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("outputX", 1100);
				intent.putExtra("outputY", 1100);
				intent.putExtra("aspectX", 1100);
				intent.putExtra("aspectY", 1100);
				intent.putExtra("output", parent.activity.getShareUri());
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

				// Throws ActivityNotFoundException when no installed app handles the crop action,
				// which sends control to the fallback below.
				parent.activity.startActivityForResult(intent, 555);
			}
			catch (ActivityNotFoundException anf)
			{
				// NO CROP AVAILABLE
				parent.activity.exportBitmap = parent.activity.copyViewToBitmap(parent.activity.saveLayout); // export bitmap into memory
				try
				{
					// The bitmap is stretched to the display's width and height in pixels, without
					// filtering, before it becomes the wallpaper. An IOException from the
					// wallpaper manager is only printed.
					parent.activity.wallpaperManager.setBitmap(Bitmap.createScaledBitmap(parent.activity.exportBitmap, parent.activity.displayMetrics.widthPixels,
							parent.activity.displayMetrics.heightPixels, false));
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}

				if (parent.activity.exportBitmap != null)
				{
					// Recycling frees the exported bitmap's pixels at once, and clearing the field
					// keeps later code from using the recycled bitmap.
					parent.activity.exportBitmap.recycle();
					parent.activity.exportBitmap = null;
				}
			}

			parent.activity.progressBar.setVisibility(View.GONE);
			// On the crop path this message appears as soon as the crop activity starts, before
			// its result arrives.
			Toast.makeText(parent.activity, parent.activity.getString(R.string.messageSaved), Toast.LENGTH_SHORT).show();
			parent.activity.exitConfirmed = true;
			parent.activity.helper.setItems(MainActivity.incrementCounter());

			break;
		default:
			break;
		}

		dialog.dismiss();
	}

}
