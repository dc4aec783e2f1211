/*
 * Switches the shared list to stickers. It saves the scroll offset, sets listMode 2 so that item
 * taps add a pin sticker, binds stickerAdapter, hides save and share, shows the list container and
 * passes a new counter value to the helper.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.view.View;

import com.Solrodor.Photo.Editor.Pro.customComponents.HorizontalListView;

class StickerTabClickListener implements View.OnClickListener
{
	final EditorActivity activity;

	StickerTabClickListener(EditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		activity.savedScrollX = activity.bgScroll.getScrollX(); // record scroll position to return when list shown again
		activity.listMode = 2;
		activity.closeButton.setImageResource(R.drawable.sticker_btn);
		activity.bgList = (HorizontalListView)activity.findViewById(R.id.bgListViewH);
		activity.bgList.setAdapter(activity.stickerAdapter);
		activity.atMainScreen = false;
		activity.saveButton.setVisibility(View.GONE);
		activity.shareButton.setVisibility(View.GONE);
		activity.bgsContainer.setVisibility(View.VISIBLE);
		activity.helper.setItems(MainActivity.incrementCounter());
	}

}
