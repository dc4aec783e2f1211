/*
 * Returns to the main editor screen and restores the editor controls. It then posts a
 * ScrollRestoreRunnable so that the scroll offset a tab saved is applied after the list is laid
 * out again, and finally passes a new counter value to the helper.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.view.View;

class ListToggleClickListener implements View.OnClickListener
{
	final EditorActivity activity;

	ListToggleClickListener(EditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		activity.atMainScreen = true;
		activity.showEditorControls();
		activity.bgScroll.post(new ScrollRestoreRunnable(this));
		activity.helper.setItems(MainActivity.incrementCounter());
	}

}
