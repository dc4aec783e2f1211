/*
 * Scrolls the list container back to the horizontal offset a tab listener saved; it is posted to
 * that view so it runs after layout.
 */
package com.Solrodor.Photo.Editor.Pro;

class ScrollRestoreRunnable implements Runnable
{
	final ListToggleClickListener parent;

	ScrollRestoreRunnable(ListToggleClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void run() 
	{
		parent.activity.bgScroll.scrollTo(parent.activity.savedScrollX, 0);
	}
	
}
