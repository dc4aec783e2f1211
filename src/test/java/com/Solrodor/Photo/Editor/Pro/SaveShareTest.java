/*
 * Tests the editor's save and share dialogs on the bundled sample photo: saving to the gallery,
 * setting the wallpaper directly or through a crop app, and sharing through three named apps. Each
 * action is compared with AppFlow.render's picture of the saved area, allowing for JPEG loss. Apps
 * are installed into Robolectric's package manager with the matching intent filter, so a test can
 * run each path first with the app missing and then with it present. The shadow for
 * WallpaperManager is registered for the whole class through @Config.
 */
package com.Solrodor.Photo.Editor.Pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileOutputStream;

/** Saving, setting as wallpaper and sharing from the editor's buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SaveShareTest.CopyingWallpaperManager.class)
public class SaveShareTest {

    @After
    public void tearDown() {
        AppFlow.resetImageLoader();
    }

    /** A phone stores the wallpaper as it is set; Robolectric keeps the bitmap, which the app recycles. */
    @Implements(WallpaperManager.class)
    public static class CopyingWallpaperManager extends ShadowWallpaperManager {
        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect hint, boolean backup, int which) {
            // Copying here keeps a readable bitmap in the shadow even after the app recycles the
            // one it passed in.
            return super.setBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false), hint, backup, which);
        }
    }

    /** The editor on the bundled photo, with no started activity left over. */
    private static EditorActivity open() throws Exception {
        EditorActivity editor = AppFlow.openEditor("samples/sample1.jpg", false);
        // Clearing the started activities means a later check sees only the activities started by
        // the action under test.
        shadowOf(editor).clearNextStartedActivities();
        return editor;
    }

    private static File folder(Activity activity) {
        // The editor's files go into a folder named after the package under external storage.
        return new File(Environment.getExternalStorageDirectory(), activity.getPackageName());
    }

    /** Presses the button and picks item in the dialog it opens. */
    private static void choose(View button, int item) {
        button.performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        // Idling runs the work that the click posts before the test checks its results.
        AppFlow.idle();
    }

    /** Installs pkg with one activity that takes action on data of type. */
    private static void install(Activity activity, String pkg, String action, String type) throws Exception {
        ComponentName component = new ComponentName(pkg, pkg + ".Target");
        IntentFilter filter = new IntentFilter(action, type);
        // Implicit activity starts match only filters that include CATEGORY_DEFAULT, so without it
        // the installed app would not be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Adding the component comes before its filter, so the filter has an activity it belongs
        // to.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Same size, and a grid of pixels alike within what a JPEG changes. */
    private static void assertLooksLike(Bitmap expected, Bitmap actual) {
        int w = expected.getWidth(), h = expected.getHeight();
        assertEquals(w + "x" + h, actual.getWidth() + "x" + actual.getHeight());
        // The loops sample a 4 by 4 grid starting at 5 px. For a 320 px width, x takes the values
        // 5, 85, 165 and 245.
        for (int x = 5; x < w; x += w / 4) {
            for (int y = 5; y < h; y += h / 4) {
                int e = expected.getPixel(x, y), a = actual.getPixel(x, y);
                // The sum of the three channel differences must stay under 40, which allows for
                // JPEG rounding but not for a different picture.
                assertTrue(Math.abs(Color.red(e) - Color.red(a)) + Math.abs(Color.green(e) - Color.green(a))
                        + Math.abs(Color.blue(e) - Color.blue(a)) < 40);
            }
        }
    }

    @Test
    public void saveToGalleryWritesATimeNamedJpegOfTheSavedArea() throws Exception {
        EditorActivity editor = open();
        Bitmap expected = AppFlow.render(editor);
        long before = System.currentTimeMillis();
        choose(editor.saveButton, 0);
        // Only names made of digits followed by .jpg are counted, so hidden files such as
        // .share.jpg are left out.
        File[] saved = folder(editor).listFiles((dir, name) -> name.matches("\\d+\\.jpg"));
        assertEquals(1, saved.length);
        long time = Long.parseLong(saved[0].getName().replace(".jpg", ""));
        // The file name is a millisecond time taken during the save.
        assertTrue(before <= time && time <= System.currentTimeMillis());
        assertLooksLike(expected, BitmapFactory.decodeFile(saved[0].getPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        assertEquals(editor.getString(R.string.messageSaved), ShadowToast.getTextOfLatestToast());
        // A save sets exitConfirmed, which lets back close the editor without the exit dialog.
        assertTrue(editor.exitConfirmed);
    }

    @Test
    public void theWallpaperIsTheStretchedSavedAreaOrTheCropAppsCut() throws Exception {
        EditorActivity editor = open();
        ShadowWallpaperManager wallpaper = shadowOf(WallpaperManager.getInstance(editor));
        // With activity checking on, a start that no installed app can handle fails, so with no
        // crop app the editor has to set the wallpaper itself.
        shadowOf(editor.getApplication()).checkActivities(true);
        // The expected wallpaper is the saved area stretched to the screen size without filtering.
        Bitmap expected = Bitmap.createScaledBitmap(AppFlow.render(editor),
                editor.displayMetrics.widthPixels, editor.displayMetrics.heightPixels, false);
        choose(editor.saveButton, 1);
        // No activity was started, so the wallpaper was set without cropping.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertLooksLike(expected, wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(editor.getString(R.string.messageSaved), ShadowToast.getTextOfLatestToast());

        // Once a crop app is installed, the same menu item starts it.
        install(editor, "com.android.gallery3d", "com.android.camera.action.CROP", "image/*");
        choose(editor.saveButton, 1);
        IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(555, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertTrue(new File(crop.intent.getData().getPath()).exists());
        // Only the product of outputX and outputY is checked, 1100 * 1100.
        assertEquals(1100 * 1100, crop.intent.getIntExtra("outputX", 0) * crop.intent.getIntExtra("outputY", 0));
        File background = new File(folder(editor), "Background.jpg");
        assertEquals(Uri.fromFile(background), crop.intent.getParcelableExtra("output"));
        // The cut is 200 by 100 and magenta, so it cannot be mistaken for the stretched photo.
        Bitmap cut = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888); // the crop app's cut
        cut.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(background)) {
            cut.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The result carries an extra named data, and the editor then takes the wallpaper from
        // Background.jpg.
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", "x"));
        // The wallpaper must be the crop app's cut exactly as it was saved, not stretched to the
        // screen.
        assertLooksLike(cut, wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(editor.getString(R.string.wallpaperSuccessfullySet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheSavedAreaToTheChosenAppOrSaysItIsMissing() throws Exception {
        EditorActivity editor = open();
        Bitmap expected = AppFlow.render(editor);
        String[] apps = {"com.facebook.katana", "com.twitter.android", "com.instagram.android"};
        int[] missing = {R.string.fb_not_installed, R.string.twitter_not_installed, R.string.instagram_not_installed};
        File share = new File(folder(editor), ".share.jpg");
        // Each pass first runs the share with its app missing and then with it installed.
        for (int i = 0; i < apps.length; i++) {
            choose(editor.shareButton, i);
            AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(editor.getString(missing[i]), shadowOf(alert).getMessage());
            // With the app missing, only an alert appears and no chooser is started.
            assertNull(shadowOf(editor).getNextStartedActivityForResult());
            alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppFlow.idle();
            assertFalse(alert.isShowing());

            install(editor, apps[i], Intent.ACTION_SEND, "image/jpeg");
            choose(editor.shareButton, i);
            // The chooser gets a copy of the saved area, written to .share.jpg before the chooser
            // starts.
            assertLooksLike(expected, BitmapFactory.decodeFile(share.getPath()));
            IntentForResult chooser = shadowOf(editor).getNextStartedActivityForResult();
            assertEquals(100, chooser.requestCode);
            assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
            Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            // The inner send intent is bound to the chosen app's package, so the chooser offers
            // only that app.
            assertEquals(apps[i], send.getPackage());
            assertEquals(Uri.fromFile(share), send.getParcelableExtra(Intent.EXTRA_STREAM));
            shadowOf(editor).receiveResult(chooser.intent, Activity.RESULT_OK, null);
            // The chooser's result deletes the temporary share file.
            assertFalse(share.exists());
        }

        editor.shareButton.performClick();
        int before = MainActivity.counter;
        // Cancelling the share dialog without picking an item still raises the counter in
        // MainActivity by one.
        ShadowDialog.getLatestDialog().cancel();
        AppFlow.idle();
        assertEquals(before + 1, MainActivity.counter);
    }
}
