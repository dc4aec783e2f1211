/*
 * Tests the gallery picker, reached either through the app's own path (main screen, editor, then
 * the editor's pick request) or started directly with the multi-pick action. Each test first fills
 * AppFlow's fake media store with device photo paths and then registers it, so the picker's loader
 * thread reads those paths next to the app's bundled sample images. The tests check the order and
 * filtering of the list, the result intents for single and multiple picks, the limits on how many
 * may be marked, and the empty and no-action cases.
 */
package com.Solrodor.Photo.Editor.Pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.Solrodor.Photo.Editor.Pro.model.MediaItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The picker, from the gallery button through the editor's pick request. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @After
    public void tearDown() {
        // The image loader is reset after every test, because the thumbnail test leaves loaded
        // images in it.
        AppFlow.resetImageLoader();
    }

    /** Opens the picker the way the app does, with the given device photos in the media store. */
    private CustomGalleryActivity openPicker(String... devicePhotos) {
        // The paths are set before the store is registered and the picker starts, so the first
        // load already sees them.
        AppFlow.devicePhotos = devicePhotos;
        AppFlow.registerMediaStore();
        MainActivity main = AppFlow.startMain().get();
        AppFlow.tap(main.galleryButton);
        EditorActivity editor = AppFlow.follow(main, EditorActivity.class).get();
        // followPick returns the picker activity that the editor started with its pick request.
        return AppFlow.followPick(editor).get();
    }

    private CustomGalleryActivity openMultiPicker(String... devicePhotos) {
        AppFlow.devicePhotos = devicePhotos;
        AppFlow.registerMediaStore();
        CustomGalleryActivity picker = Robolectric.buildActivity(CustomGalleryActivity.class,
                new Intent("mirror.ACTION_MULTIPLE_PICK")).setup().get();
        // Idling lets the loader thread hand its list to the main thread before the test reads the
        // adapter.
        AppFlow.idle();
        return picker;
    }

    @Test
    public void singlePickListsDevicePhotosAndSamplesAndReturnsTheTappedOne() throws Exception {
        // The path in .thumbs is a hidden folder, so it should not appear in the list.
        CustomGalleryActivity picker = openPicker("/sdcard/DCIM/a.jpg", "/sdcard/.thumbs/b.jpg", "/sdcard/DCIM/c.jpg");
        String[] samples = picker.getResources().getStringArray(R.array.customImages);
        // Bundled samples first, newest last, hidden paths left out.
        assertEquals(samples.length + 2, picker.adapter.getCount());
        // The samples are listed in reverse, so the last entry of the array comes first.
        assertEquals(samples[samples.length - 1], picker.adapter.getMedia(0).path);
        assertEquals("/sdcard/DCIM/c.jpg", picker.adapter.getMedia(samples.length).path);
        assertEquals("/sdcard/DCIM/a.jpg", picker.adapter.getMedia(samples.length + 1).path);
        assertEquals(View.GONE, picker.imgNoMedia.getVisibility());
        // Single pick hides the bottom bar, because a tap returns straight away and no Done button
        // is needed.
        assertEquals(View.GONE, picker.findViewById(R.id.llBottomContainer).getVisibility());
        // The loader thread ends once it has handed the load to the main thread.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof GalleryLoaderThread) {
                // The join waits at most 2 s, so a loader that never ends fails the assertion
                // instead of hanging the test.
                thread.join(2000);
                assertFalse(thread.isAlive());
            }
        }

        // The bundled thumbnail is loaded from the assets by the image loader.
        ImageView thumbnail = (ImageView) picker.gridGallery.getChildAt(0).findViewById(R.id.imgQueue);
        // A drawable with real size that is not the no_media placeholder shows that the sample's
        // real thumbnail was loaded.
        AppFlow.waitFor(() -> thumbnail.getDrawable() != null
                && thumbnail.getDrawable().getIntrinsicWidth() > 0
                && shadowOf(thumbnail.getDrawable()).getCreatedFromResId() != R.drawable.no_media);

        StartApp.screenshot(picker, "picker");
        GridView grid = picker.gridGallery;
        // Position samples.length is the first device photo, c.jpg, because the device photos
        // follow the samples.
        grid.performItemClick(grid.getChildAt(samples.length), samples.length, samples.length);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("/sdcard/DCIM/c.jpg", result.getStringExtra("single_path"));
        assertTrue(result.getBooleanExtra("single_isOnSdCard", false));

        // The second click comes after the picker is finishing, and it replaces the result; a
        // bundled sample is reported as not on the SD card.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertFalse(shadowOf(picker).getResultIntent().getBooleanExtra("single_isOnSdCard", true));
    }

    @Test
    public void multiPickMarksAtMostSixAndReturnsThem() throws Exception {
        CustomGalleryActivity picker = openMultiPicker("/sdcard/1.jpg", "/sdcard/2.jpg", "/sdcard/3.jpg", "/sdcard/4.jpg", "/sdcard/5.jpg");
        assertEquals(View.VISIBLE, picker.findViewById(R.id.llBottomContainer).getVisibility());
        GridView grid = picker.gridGallery;
        // Seven taps are one more than the limit, so the seventh must be refused.
        for (int i = 0; i < 7; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        StartApp.screenshot(picker, "multipicker");
        assertEquals(6, picker.adapter.getSelectedCount());
        assertEquals(picker.getString(R.string.max_photo_alert), ShadowToast.getTextOfLatestToast());
        // The mark is the selected state of each cell's overlay view, so the sixth cell is marked
        // and the seventh is not.
        assertTrue(grid.getChildAt(5).findViewById(R.id.imgQueueMultiSelected).isSelected());
        assertFalse(grid.getChildAt(6).findViewById(R.id.imgQueueMultiSelected).isSelected());
        // A second tap takes the mark away again.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(5, picker.adapter.getSelectedCount());

        AppFlow.tap(picker.btnNext);
        Intent result = shadowOf(picker).getResultIntent();
        String[] paths = new String[5];
        boolean[] onSdCard = new boolean[5];
        // Item 0 was unmarked, so the five marked items are 1 to 5, and the result lists them in
        // grid order.
        for (int i = 1; i < 6; i++) {
            MediaItem item = picker.adapter.getMedia(i);
            paths[i - 1] = item.path;
            onSdCard[i - 1] = item.onSdCard;
        }
        assertArrayEquals(paths, result.getStringArrayExtra("all_path"));
        assertArrayEquals(onSdCard, result.getBooleanArrayExtra("all_bolean"));
        // Item 1 is a bundled sample and item 5 is a device photo, so the flag array holds both
        // values.
        assertFalse(onSdCard[0]);
        assertTrue(onSdCard[4]);
    }

    @Test
    public void doneWithNothingMarkedStaysOpen() {
        CustomGalleryActivity picker = openMultiPicker("/sdcard/1.jpg");
        AppFlow.tap(picker.btnNext);
        assertFalse(picker.isFinishing());
        assertEquals(picker.getString(R.string.min_photo_alert), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noActionClosesAndNothingToShowShowsTheNoMediaImage() {
        // An intent with no action makes the picker close at once.
        CustomGalleryActivity closed = Robolectric.buildActivity(CustomGalleryActivity.class, new Intent()).setup().get();
        assertTrue(closed.isFinishing());

        // A media store that fails leaves the list empty.
        CustomGalleryActivity picker = openMultiPicker((String[]) null);
        assertEquals(0, picker.adapter.getCount());
        assertEquals(View.VISIBLE, picker.imgNoMedia.getVisibility());
        // The ad view is still created when the list is empty.
        assertNotNull(picker.adView);
    }
}
