/*
 * When the share chooser is cancelled without a choice, for example with back or a tap outside,
 * increments the shared counter and passes the new value to the editor's helper, just as a choice
 * that shared nothing does.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnCancelListener{
    final ShareClickListener shareClick;

    ShareCancelListener(ShareClickListener shareClick) {
        this.shareClick = shareClick;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        shareClick.editor.helper.handleCount(MainActivity.incrementCounter());
    }
}
