/*
 * When the export dialog is dismissed without a choice, passes a new counter value to the
 * activity's helper, which it reaches through the parent listener.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnCancelListener
{
	final SaveOptionsClickListener parent;

	SaveCancelListener(SaveOptionsClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onCancel(DialogInterface di) 
	{
		parent.activity.helper.setItems(MainActivity.incrementCounter());
	}

}
