/*
 * Switches the shared list to filters and textures. It saves the current scroll offset, sets
 * listMode 3 so item taps go to the texture branch of EffectItemClickListener, binds
 * filterAdapter, hides save and share, and shows the list container.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.view.View;

import com.Solrodor.Photo.Editor.Pro.customComponents.HorizontalListView;

class FilterTabClickListener implements View.OnClickListener
{
	final EditorActivity activity;

	FilterTabClickListener(EditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		activity.savedScrollX = activity.bgScroll.getScrollX(); // record scroll position to return when list shown again
		activity.listMode = 3;
		activity.closeButton.setImageResource(R.drawable.effect_btn);
		activity.bgList = (HorizontalListView)activity.findViewById(R.id.bgListViewH);
		activity.bgList.setAdapter(activity.filterAdapter);
		activity.atMainScreen = false;
		activity.saveButton.setVisibility(View.GONE);
		activity.shareButton.setVisibility(View.GONE);
		activity.bgsContainer.setVisibility(View.VISIBLE);
	}

}
