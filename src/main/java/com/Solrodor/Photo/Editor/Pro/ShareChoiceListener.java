/*
 * Handles a tap in the share chooser. Indices 0, 1 and 2 follow the Facebook, Twitter and
 * Instagram order of ShareClickListener's list. When the editor reports the chosen app available,
 * it shows progress, exports the image into shareFile and calls shareImage with a target key;
 * otherwise it shows a notice that can't be cancelled. The chooser is dismissed in every case.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class ShareChoiceListener implements DialogInterface.OnClickListener {
	final ShareClickListener shareClick;

	ShareChoiceListener(ShareClickListener shareClick) {
		this.shareClick = shareClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// err marks a choice that shared nothing. Only then is the shared counter incremented and
		// passed to helper.
		boolean err = false;
		// which is the position of the tapped entry in the single-choice list.
		switch (which){
			case 0:
				if (shareClick.editor.isFacebookInstalled(shareClick.editor)) {

					shareClick.editor.progressBar.setVisibility(View.VISIBLE);
					// The export is stored in editor.shareFile before shareImage reads it.
					shareClick.editor.shareFile = shareClick.editor.exportImage(true);
					shareClick.editor.shareImage("facebook", shareClick.editor.shareFile, " ");

				} else {
					err = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(shareClick.editor);
					builder.setMessage(shareClick.editor.getString(R.string.fb_not_installed)).setCancelable(false).setPositiveButton(R.string.ok, new FacebookDialogDismissListener(this));
					AlertDialog alert = builder.create();
					alert.show();
				}
				break;
			case 1:
				if (shareClick.editor.isTwitterAvailable(shareClick.editor)) {

					shareClick.editor.progressBar.setVisibility(View.VISIBLE);
					shareClick.editor.shareFile = shareClick.editor.exportImage(true);
					shareClick.editor.shareImage("twi", shareClick.editor.shareFile, " ");

				} else {
					err = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(shareClick.editor);
					builder.setMessage(shareClick.editor.getString(R.string.twitter_not_installed)).setCancelable(false).setPositiveButton(R.string.ok, new TwitterDialogDismissListener(this));
					AlertDialog alert = builder.create();
					alert.show();
				}
				break;
			case 2:
				if (shareClick.editor.isInstagramInstalled(shareClick.editor)) {

					shareClick.editor.progressBar.setVisibility(View.VISIBLE);
					shareClick.editor.shareFile = shareClick.editor.exportImage(true);
					shareClick.editor.shareImage("insta", shareClick.editor.shareFile, " ");

				} else {
					err = true;
					AlertDialog.Builder builder = new AlertDialog.Builder(shareClick.editor);
					builder.setMessage(shareClick.editor.getString(R.string.instagram_not_installed)).setCancelable(false).setPositiveButton(R.string.ok, new InstagramDialogDismissListener(this));
					AlertDialog alert = builder.create();
					alert.show();
				}
				break;
			// Any other index shares nothing and is counted as a miss.
			default:
				err = true;
				break;
		}
		// dismiss, unlike cancel, does not fire ShareCancelListener, so a choice that shared
		// nothing is counted here once and not again there.
		dialog.dismiss();
		if (err) {
			shareClick.editor.helper.handleCount(MainActivity.incrementCounter());
		}

	}
}
