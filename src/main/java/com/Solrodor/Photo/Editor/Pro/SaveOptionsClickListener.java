/*
 * Opens a single-choice dialog with two entries, save to gallery and set as wallpaper, with
 * neither preselected. SaveChoiceClickListener handles a pick by its index, and SaveCancelListener
 * handles a dismissal without one.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.app.AlertDialog;
import android.view.View;

class SaveOptionsClickListener implements View.OnClickListener
{
	final EditorActivity activity;

	SaveOptionsClickListener(EditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		// Ask which export option to use
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setSingleChoiceItems(
				new CharSequence[] { activity.getResources().getString(R.string.saveToGalery), activity.getResources().getString(R.string.setAsWp) }, -1,
				new SaveChoiceClickListener(this));
		final AlertDialog dialog = builder.create();
		dialog.setOnCancelListener(new SaveCancelListener(this));
		dialog.show();
	}
}
