/*
 * Reacts to a tap in the shared horizontal list according to the activity's listMode, which the
 * tab listeners set. Mode 2 adds a sticker. Modes 0, 1 and 3 hide the editor, show the progress
 * bar and start a new FilterTask: its first argument names the kind of change (0, 1 or 2) and its
 * second is the tapped position. Any earlier task is cancelled first, so backgroundTask holds only
 * the latest choice. Every tap, whatever the mode, ends by passing a new counter value to the
 * helper.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class EffectItemClickListener implements AdapterView.OnItemClickListener
{ 
	final EditorActivity activity;

	EffectItemClickListener(EditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if (activity.listMode == 2) // stickers mode
		{
			// Names are one-based, so position 0 maps to drawable pin1 and position 4 to pin5.
			// getIdentifier returns 0 when no such drawable exists, and the check below skips that
			// case.
			int pinId = activity.getResources().getIdentifier("pin" + String.valueOf(position+1), "drawable", activity.getPackageName());
			if (pinId>0)
			{
				activity.photoView.addSticker(pinId, true);
			}
				
		}
		else if (activity.listMode == 0) // Modes changed
		{
			activity.mainLayout.setVisibility(View.INVISIBLE);
			activity.photoView.setVisibility(View.INVISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			// groups must not be empty, because the modulo would divide by zero; with six groups,
			// position 8 selects group 2.
			activity.currentGroupIndex = position%activity.groups.size(); // keep the index within the group list
			activity.mainLayout.removeAllViews();
			if (activity.backgroundTask != null) activity.backgroundTask.cancel(true);
			activity.backgroundTask = new FilterTask(activity);
			activity.backgroundTask.execute(0,position);
		}
		else if (activity.listMode == 1) // Reso changed
		{
			activity.mainLayout.setVisibility(View.INVISIBLE);
			activity.photoView.setVisibility(View.INVISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.mainLayout.removeAllViews();
			if (activity.backgroundTask != null) activity.backgroundTask.cancel(true);
			activity.backgroundTask = new FilterTask(activity);
			activity.backgroundTask.execute(1,position);
		}
		else if (activity.listMode == 3) // Textures changed
		{
			// The transparent colour is replaced below only for texture positions, so filter
			// positions leave the view with no background image.
			activity.photoView.setBackgroundColor(Color.TRANSPARENT);
			activity.mainLayout.setVisibility(View.INVISIBLE);
			activity.photoView.setVisibility(View.INVISIBLE);
			activity.progressBar.setVisibility(View.VISIBLE);
			// Positions follow HorizontalItemAdapter: 0 is no texture, 1 to number_of_filter are
			// filters, and higher positions are textures. With number_of_filter at 10, position 12
			// loads texture2.
			if (position>Integer.valueOf(activity.getString(R.string.number_of_filter)))
			{
				int texId = activity.getResources().getIdentifier("texture" + String.valueOf(position-Integer.valueOf(activity.getString(R.string.number_of_filter))), "drawable", activity.getPackageName());
				if (texId>0)
				{
					activity.photoView.setBackgroundResource(texId);
				}
			}
			if (activity.backgroundTask != null) activity.backgroundTask.cancel(true);
			activity.backgroundTask = new FilterTask(activity);
			activity.backgroundTask.execute(2,position);
		}
		activity.helper.setItems(MainActivity.incrementCounter());
	}
}
