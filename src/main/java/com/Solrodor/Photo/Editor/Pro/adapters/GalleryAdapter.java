/*
 * Backs a gallery grid of MediaItem entries and loads each thumbnail through the supplied image
 * loader, from a file path or from the assets. It keeps a selection of at most six items:
 * toggleSelection changes the items' selected flags and selectedCount, getSelectedItems collects
 * the flagged items, and setItems replaces the whole list. Rows reuse GalleryViewHolder instances
 * stored as view tags, so toggleSelection expects a view that getView produced.
 */
package com.Solrodor.Photo.Editor.Pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.Solrodor.Photo.Editor.Pro.MainActivity;
import com.Solrodor.Photo.Editor.Pro.R;
import com.Solrodor.Photo.Editor.Pro.model.MediaItem;
import com.Solrodor.Photo.Editor.Pro.util.ImageSelectionHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter
{

	private ArrayList<MediaItem> items = new ArrayList<MediaItem>();
	private LayoutInflater inflater;
	private Context context;
	private boolean multiSelect;
	ImageLoader imageLoader;
	ImageSelectionHelper helper;

	/**
	 * Counts the items selected through toggleSelection. It starts at zero and only
	 * toggleSelection changes it.
	 */
	int selectedCount = 0;

	public GalleryAdapter(Context context, ImageLoader imageLoader)
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		helper = new ImageSelectionHelper(this.context);
		this.imageLoader = imageLoader;
	}

	public int getSelectedCount()
	{
		return selectedCount;
	}

	public MediaItem getMedia(int position)
	{
		return items.get(position);
	}
	
	public void toggleSelection(View v, int position)
	{
		// A new counter value goes to the helper on every toggle, including one refused at the
		// limit.
		helper.handleCount(MainActivity.incrementCounter());
		if(items.get(position).selected == true)
		{
			items.get(position).selected = false;
			selectedCount--;
		}
		else
		{
			
			// Allows at most six selections. With six already selected, a seventh tap leaves that
			// item unselected and shows the limit message.
			if(selectedCount < 6)
			{
				items.get(position).selected = true;
				selectedCount++;
			}
			else
			{
				Toast.makeText(context, context.getString(R.string.max_photo_alert), Toast.LENGTH_SHORT).show();
			}
		}

		// The view's tag must be the GalleryViewHolder set in getView; the mark then reflects the
		// item's flag after the change.
		GalleryViewHolder holder = (GalleryViewHolder) v.getTag();
		holder.selectedMark.setSelected(items.get(position).selected);
	}

	public void setItems(ArrayList items)
	{
		try
		{
			// The list is cleared before the copy, so if addAll fails, for example on a null list,
			// the adapter is left empty. The views are refreshed either way.
			this.items.clear();
			this.items.addAll(items);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		notifyDataSetChanged();
	}

	public void setMultiSelect(boolean multiSelect)
	{
		this.multiSelect = multiSelect;
	}

	public ArrayList getSelectedItems()
	{
		ArrayList selItems = new ArrayList();
		// Selected items are returned in list order.
		for (int i = 0; i < items.size(); i++)
		{
			if (items.get(i).selected)
			{
				selItems.add(items.get(i));
			}
		}
		return selItems;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getMedia(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		GalleryViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.custom_gallery_item, null);
			holder = new GalleryViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.imgQueue);
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.imgQueueMultiSelected);
			// The mark's visibility is set only when a row is inflated, so a reused row keeps the
			// multiSelect setting it was created with.
			if (multiSelect)
			{
				holder.selectedMark.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.selectedMark.setVisibility(View.GONE);
			}
			convertView.setTag(holder);
		}
		else
		{

			holder = (GalleryViewHolder) convertView.getTag();
		}
		holder.image.setTag(position);
		// Load the thumbnail from a file or from the assets
		try {
			
			
			
			// Items on the SD card load through a file URI built from their path, and all other
			// items through an assets URI. Each load gets a listener that shows a placeholder
			// while it runs.
			if(items.get(position).onSdCard){
				imageLoader.displayImage("file://"+items.get(position).path, holder.image, new LocalImageListener(this, holder  ));
				} 
			else {
				imageLoader.displayImage("assets://"+items.get(position).path, holder.image, new AssetImageListener(this, holder  ));
				}
			
				
			
			if (multiSelect)
			{
				holder.selectedMark.setSelected(items.get(position).selected);
				
				}
		} catch (Exception e) {

		   
		  // An exception here is only printed, and the row is still returned.
		  e.printStackTrace();
		    
		  }
			
				return convertView;
	}

}
