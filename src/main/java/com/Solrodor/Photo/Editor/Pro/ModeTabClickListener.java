/*
 * Switches the shared list to modes. It saves the scroll offset, sets listMode 0 so that item taps
 * start a mode FilterTask, binds modeAdapter, hides save and share, shows the list container and
 * passes a new counter value to the helper.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.view.View;

import com.Solrodor.Photo.Editor.Pro.customComponents.HorizontalListView;

class ModeTabClickListener implements View.OnClickListener
{
	final EditorActivity activity;

	ModeTabClickListener(EditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		activity.savedScrollX = activity.bgScroll.getScrollX(); // record scroll position to return when list shown again
		activity.listMode = 0;
		activity.closeButton.setImageResource(R.drawable.mode_btn);
		activity.bgList = (HorizontalListView)activity.findViewById(R.id.bgListViewH);
		activity.bgList.setAdapter(activity.modeAdapter);
		activity.atMainScreen = false;
		activity.saveButton.setVisibility(View.GONE);
		activity.shareButton.setVisibility(View.GONE);
		activity.bgsContainer.setVisibility(View.VISIBLE);
		activity.helper.setItems(MainActivity.incrementCounter());
	}

}
