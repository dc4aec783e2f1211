/*
 * Handles the apply button by calling finish on the activity's photo view, and does nothing while
 * that view is null.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.view.View;

class ApplyClickListener implements View.OnClickListener
{
	final EditorActivity activity;

	ApplyClickListener(EditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		if (activity.photoView != null)
		{
			activity.photoView.finish();
		}
	}
}
