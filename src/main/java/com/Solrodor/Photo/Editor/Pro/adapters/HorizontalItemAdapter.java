/*
 * Supplies thumbnails for the editor's horizontal list in four modes that match the activity's
 * listMode: 2 for stickers, 0 for modes, 1 for resolutions and 3 for filters and textures. Each
 * row finds its drawable by a name built from the position and shows it through the ImageLoader
 * singleton, which the constructor initialises. Item taps are handled by position alone, so
 * getItem and getItemId carry no data.
 */
package com.Solrodor.Photo.Editor.Pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Solrodor.Photo.Editor.Pro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class HorizontalItemAdapter extends BaseAdapter
{
	Context context;
	ImageLoaderConfiguration loaderConfig; 
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader; 
	int mode = 0;


	public HorizontalItemAdapter(Context context, int mode)
	{
		super();
		this.context = context;
		this.mode = mode;
		// Image loader configuration
		loaderConfig = new ImageLoaderConfiguration.Builder(this.context).build();
		// Thumbnails are cached on disk but not in memory, and a view keeps its old image until
		// the new one has loaded.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(false).cacheOnDisk(true).build();
		// Each constructor call initialises the singleton loader that all instances then share.
		ImageLoader.getInstance().init(loaderConfig);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount()
	{
		// Mode 3 adds one row for the no-texture entry: with 10 filters and 5 textures it reports
		// 16 rows. Any mode other than 0 to 3 reports 0 rows.
		return mode==2 ? Integer.valueOf(this.context.getString(R.string.number_of_pins)) : mode==0 ? 18 : mode==1 ? 9 : mode==3 
				? Integer.valueOf(this.context.getString(R.string.number_of_filter))+1+Integer.valueOf(this.context.getString(R.string.number_of_texture)) : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{


		View itemView;
		// A new row is inflated on every call, whatever convertView holds.
		itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_listview_item, null);

		ImageView imageView = (ImageView) itemView.findViewById(R.id.imageI);

		if (mode==2) // Sticker pins are loaded from R
		 {
			// Names are one-based, so position 0 shows pin1. A missing drawable leaves the row
			// without an image, and the mode and resolution branches below behave the same way.
			int pinId = this.context.getResources().getIdentifier("pin" + String.valueOf(position+1), "drawable", this.context.getPackageName());
			if (pinId>0)
			{
				imageLoader.displayImage("drawable://"+pinId, imageView, displayOptions);
			}
		}
		else if (mode==0)
		{
			int modeId = this.context.getResources().getIdentifier("mode" + String.valueOf(position+1), "drawable", this.context.getPackageName());
			if (modeId>0)
			{
				imageLoader.displayImage("drawable://"+modeId, imageView, displayOptions);
			}
		}
		else if (mode==1)
		{
			int resoId = this.context.getResources().getIdentifier("reso" + String.valueOf(position+1), "drawable", this.context.getPackageName());
			if (resoId>0)
			{
				imageLoader.displayImage("drawable://"+resoId, imageView, displayOptions);
			}
		}
		else if (mode==3)
		{
			int texId;
			// Row 0 is the no_texture entry, rows 1 to number_of_filter show filter1 onward, and
			// later rows show textures counted from 1. With 10 filters, position 11 shows
			// texture1.
			if (position>0)
			{
				if (position<=Integer.valueOf(this.context.getString(R.string.number_of_filter))) // load effect
				{
					texId = this.context.getResources().getIdentifier("filter" + String.valueOf(position), "drawable", this.context.getPackageName());
				}
				else // load texture
				{
					texId = this.context.getResources().getIdentifier("texture" + String.valueOf(position-Integer.valueOf(this.context.getString(R.string.number_of_filter))), "drawable", this.context.getPackageName());
				}
			}
			else
			{
				texId = this.context.getResources().getIdentifier("no_texture" , "drawable", this.context.getPackageName());
			}
			if (texId>0)
			{
				imageLoader.displayImage("drawable://"+texId, imageView, displayOptions);
			}
		}

		return itemView;
	}

}
