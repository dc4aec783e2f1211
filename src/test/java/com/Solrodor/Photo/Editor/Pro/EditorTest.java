/*
 * Drives the photo editor through Robolectric, using the shared AppFlow helper to open it, tap,
 * wait and render the saved area to a bitmap. The helpers at the top make the inputs: writePhoto
 * builds a two-coloured JPEG whose halves show where a turn or mirror moved them, tapListItem
 * clicks an entry of the horizontal tab list, and drag sends a touch gesture into the saved area.
 * Each test opens its own editor, and tearDown resets the image loader after every test so that no
 * loaded state carries over.
 */
package com.Solrodor.Photo.Editor.Pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.Solrodor.Photo.Editor.Pro.customComponents.CellView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The editor, opened from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so the next test starts with a fresh image
        // loader.
        AppFlow.resetImageLoader();
    }

    /** Writes a JPEG, left half red and right half blue, with the given EXIF orientation. */
    private static File writePhoto(File file, int width, int height, int orientation) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Writes zeros, which are fully transparent pixels, over the left half; the stride of
        // width / 2 matches the array's row length.
        photo.setPixels(new int[width / 2 * height], 0, width / 2, 0, 0, width / 2, height);
        // DST_OVER paints red only behind what is already there, so the transparent left half
        // turns red and the blue right half stays blue.
        new android.graphics.Canvas(photo).drawColor(Color.RED, android.graphics.PorterDuff.Mode.DST_OVER);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 keeps the two halves close to pure red and blue, which isRed's loose
            // thresholds allow for.
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The orientation is added after the JPEG is written because ExifInterface edits the tags
        // of an existing file in place.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    private static boolean isRed(int color) {
        // The thresholds allow for JPEG noise and scaling, while still failing for blue and for
        // mixed colours.
        return Color.red(color) > 200 && Color.blue(color) < 60;
    }

    /** Taps the item at position of the open tab list, scrolling it into sight first. */
    private static void tapListItem(EditorActivity editor, int position) throws Exception {
        // Selecting the item first scrolls the list, and idling lets that scroll settle before the
        // tap position is worked out.
        editor.bgList.selectItem(position);
        AppFlow.idle();
        // The items are treated as squares as tall as the list, so an item's left edge sits at
        // position * size.
        int size = editor.bgList.getHeight(), width = editor.bgList.getWidth();
        // The scroll can never go past the end of the content, so the offset is capped at count *
        // size - width. For example, with 40 px items, 18 entries and a 320 px list, item 16 gives
        // min(640, 400) = 400, and the tap lands at 640 - 400 + 20 = 260.
        int offset = Math.min(position * size, editor.bgList.getAdapter().getCount() * size - width);
        AppFlow.tapAt(editor.bgList, position * size - offset + size / 2f, size / 2f);
        AppFlow.finishTask(editor);
    }

    /** Drags a finger across the saved area, through the sticker layer to the cells below. */
    private static void drag(EditorActivity editor, float x, float y, float dx) {
        long now = SystemClock.uptimeMillis();
        // Every event goes to saveLayout, not to a cell, so the view's own dispatch decides
        // whether the sticker layer or the cell below takes the gesture.
        editor.saveLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move is split into two steps, half of dx and then all of it, so that handlers
        // looking at the change between moves see motion twice before the finger lifts.
        editor.saveLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        editor.saveLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        editor.saveLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void aPickedDevicePhotoIsSampledTurnedAndShownInLayoutOne() throws Exception {
        File file = writePhoto(new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/wide.jpg"),
                1280, 640, ExifInterface.ORIENTATION_ROTATE_90);
        // true marks the path as a device file, not an asset name.
        EditorActivity editor = AppFlow.openEditor(file.getAbsolutePath(), true);
        // Sampled by 2 to the 320 px screen, then turned upright: the red half is on top.
        assertEquals(320, editor.originalBitmap.getWidth());
        assertEquals(640, editor.originalBitmap.getHeight());
        assertEquals(1, editor.mainLayout.getChildCount());
        // The rendered saved area matches the sampled picture's 320 px width.
        Bitmap picture = AppFlow.render(editor);
        assertEquals(320, picture.getWidth());
        // After a 90° turn the red left half is on top, so a pixel near the top centre is red and
        // one further down is not.
        assertTrue(isRed(picture.getPixel(160, 5)));
        assertFalse(isRed(picture.getPixel(160, 315)));
    }

    @Test
    public void aBundledPhotoComesFromTheAssets() throws Exception {
        EditorActivity editor = AppFlow.openEditor("samples/sample1.jpg", false);
        assertEquals(480, editor.originalBitmap.getWidth());
        assertEquals(View.VISIBLE, editor.mainLayout.getVisibility());
        // These ints are compared through JUnit's double overload, so the packed colour values may
        // differ by at most 0x0A0A0A as plain numbers.
        assertEquals(Color.rgb(0xE5, 0x39, 0x35), AppFlow.render(editor).getPixel(95, 100), 0x0A0A0A);
    }

    @Test
    public void aFileThatIsNoImageOrACancelledPickClosesTheEditor() throws Exception {
        // The .jpg name does not help, because the content is plain text that no image decoder
        // accepts.
        File text = new File(android.os.Environment.getExternalStorageDirectory(), "note.jpg");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a photo".getBytes());
        }
        MainActivity main = AppFlow.startMain().get();
        AppFlow.tap(main.galleryButton);
        EditorActivity editor = AppFlow.follow(main, EditorActivity.class).get();
        // The extras are the same two keys the picker puts in its single-pick result.
        AppFlow.answer(editor, Activity.RESULT_OK, new Intent().putExtra("single_path", text.getAbsolutePath()).putExtra("single_isOnSdCard", true));
        assertEquals(editor.getString(R.string.loadImageError), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        // The second run ends with a cancelled pick and no data, which must close the editor too.
        AppFlow.tap(main.galleryButton);
        EditorActivity cancelled = AppFlow.follow(main, EditorActivity.class).get();
        AppFlow.answer(cancelled, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void theCameraPhotoIsWrittenWhereTheEditorAskedAndShown() throws Exception {
        AppFlow.registerMediaStore();
        MainActivity main = AppFlow.startMain().get();
        // Without the camera feature set, the camera button might not start the capture.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        AppFlow.tap(main.cameraButton);
        EditorActivity editor = AppFlow.follow(main, EditorActivity.class).get();
        Intent capture = shadowOf(editor).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Android hands the camera the media store's address of the file in EXTRA_OUTPUT.
        assertEquals(Uri.parse("content://media/external/images/media/1"), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera's output file is the first path that AppFlow's media store recorded.
        File output = new File(AppFlow.scanned.get(0));
        assertEquals(new File(new File(android.os.Environment.getExternalStorageDirectory(), editor.getPackageName()), ".savecamera.jpg"), output);
        // The test writes the photo to that path itself, as the camera app would before it returns
        // RESULT_OK.
        writePhoto(output, 400, 400, ExifInterface.ORIENTATION_NORMAL);
        AppFlow.answer(editor, Activity.RESULT_OK, null);
        AppFlow.finishTask(editor);
        Bitmap picture = AppFlow.render(editor);
        // The photo was written with orientation normal, so red stays on the left and nothing is
        // turned.
        assertTrue(isRed(picture.getPixel(5, 160)));
        assertFalse(isRed(picture.getPixel(315, 160)));

        // A camera file that keeps only its EXIF header holds no picture: the editor closes.
        AppFlow.tap(main.cameraButton);
        EditorActivity empty = AppFlow.follow(main, EditorActivity.class).get();
        // The rewrite needs a real EXIF block, so a rotated photo is written first and its bytes
        // are read back.
        byte[] jpeg = java.nio.file.Files.readAllBytes(writePhoto(output, 40, 40, ExifInterface.ORIENTATION_ROTATE_90).toPath());
        // After the 2-byte start marker and the 2-byte segment marker, bytes 4 and 5 hold the
        // big-endian length of the first segment, and that length counts those two bytes as well.
        // The first 4 + length bytes therefore end exactly where that segment ends.
        int header = 4 + ((jpeg[4] & 0xFF) << 8 | jpeg[5] & 0xFF);
        try (FileOutputStream out = new FileOutputStream(output)) {
            out.write(jpeg, 0, header);
            // Adding the end-of-image marker makes the file a complete JPEG in structure, even
            // though it holds no image data.
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD9});
        }
        AppFlow.answer(empty, Activity.RESULT_OK, null);
        assertTrue(empty.isFinishing());
    }

    @Test
    public void theModeTabListsEighteenLayoutsAndATapShowsThatLayout() throws Exception {
        EditorActivity editor = AppFlow.openEditor("samples/sample1.jpg", false);
        // Opening a tab raises the counter kept in MainActivity by one, so its value is read
        // before the click.
        int before = MainActivity.counter;
        editor.modeButton.performClick();
        assertEquals(18, editor.bgList.getAdapter().getCount());
        assertEquals(View.VISIBLE, editor.bgsContainer.getVisibility());
        assertEquals(View.GONE, editor.saveButton.getVisibility());
        assertEquals(before + 1, MainActivity.counter);

        tapListItem(editor, 16);
        assertEquals(16, editor.mainLayout.getChildCount());
        // A second tap 100 ms after the one before clicks its own item too: layout 15, then 14.
        int size = editor.bgList.getHeight(), offset = 18 * size - editor.bgList.getWidth();
        // Robolectric's SystemClock.sleep moves the test clock forward, so the first tap comes 400
        // ms after the earlier work and the second comes 100 ms after the first.
        SystemClock.sleep(400);
        AppFlow.tapAt(editor.bgList, 15.5f * size - offset, size / 2f);
        SystemClock.sleep(100);
        AppFlow.tapAt(editor.bgList, 14.5f * size - offset, size / 2f);
        AppFlow.finishTask(editor);
        // The six children show that the second tap, on item 14, was the last one applied.
        assertEquals(6, editor.mainLayout.getChildCount());
        tapListItem(editor, 1);
        assertEquals(2, editor.mainLayout.getChildCount());
        // Layout 2 is the photo beside its left-right mirror.
        Bitmap picture = AppFlow.render(editor);
        // On a 320 px canvas, pixels 10 and 309 lie at the same distance from the outer edges of
        // the two cells.
        assertTrue(isRed(picture.getPixel(10, 100)));
        assertTrue(isRed(picture.getPixel(319 - 10, 100)));
        assertFalse(isRed(picture.getPixel(100, 100)));
    }

    @Test
    public void theRatioTabResizesTheCanvas() throws Exception {
        EditorActivity editor = AppFlow.openEditor("samples/sample1.jpg", false);
        editor.resoButton.performClick();
        // The ratio tab's list holds 9 entries.
        assertEquals(9, editor.bgList.getAdapter().getCount());
        tapListItem(editor, 1);
        Bitmap picture = AppFlow.render(editor);
        // Item 1 gives a 320 by 240 canvas, full width at a 4:3 ratio.
        assertEquals(320, picture.getWidth());
        assertEquals(240, picture.getHeight());
        // A taller ratio than the room leaves is fitted to the room's height, less the spacing.
        tapListItem(editor, 8);
        // The 20 px taken off the container height is the spacing that the editor leaves around
        // the canvas.
        int room = editor.containerLayout.getHeight() - 20;
        assertEquals(room, editor.canvasHeight);
        // Item 8 is a 1:2 ratio, so the width is half of the fitted height, rounded down.
        assertEquals(room / 2, editor.canvasWidth);
        assertEquals(room / 2, AppFlow.render(editor).getWidth());
    }

    @Test
    public void draggingOneCellPansEveryCellMirrored() throws Exception {
        EditorActivity editor = AppFlow.openEditor("samples/sample1.jpg", false);
        editor.modeButton.performClick();
        tapListItem(editor, 1);
        Bitmap before = AppFlow.render(editor);
        // The drag starts at x = 80, inside the left cell of layout 2, and moves 60 px to the
        // right.
        drag(editor, 80, 160, 60);
        Bitmap after = AppFlow.render(editor);
        assertFalse(before.sameAs(after));
        for (int x = 0; x < 160; x += 20) {
            // Every sampled pixel in the left cell equals its mirror point across the centre, so
            // both cells panned together.
            assertEquals(after.getPixel(x, 100), after.getPixel(319 - x, 100));
        }
        // The picture always covers the cell.
        drag(editor, 80, 160, 5000);
        // A drag of 5000 px would move the picture well out of the cell if it were not clamped, so
        // a non-transparent pixel at the edge shows the panning stops at the picture's border.
        assertNotEquals(0, Color.alpha(AppFlow.render(editor).getPixel(0, 100)));
        assertTrue(editor.mainLayout.getChildAt(0) instanceof CellView);
    }

    @Test
    public void closeAndBackOnAListBringBackTheMainControls() throws Exception {
        EditorActivity editor = AppFlow.openEditor("samples/sample1.jpg", false);
        // Scrolling before the tab opens puts a known position, 40, into savedScrollX, and the
        // later scroll to 0 proves that closing the tab brings that position back.
        editor.bgScroll.scrollTo(40, 0);
        editor.pinsButton.performClick();
        editor.bgScroll.scrollTo(0, 0);
        editor.closeButton.performClick();
        AppFlow.idle();
        assertEquals(View.VISIBLE, editor.saveButton.getVisibility());
        assertEquals(View.VISIBLE, editor.shareButton.getVisibility());
        assertEquals(View.GONE, editor.bgsContainer.getVisibility());
        assertEquals(editor.savedScrollX, editor.bgScroll.getScrollX());

        editor.resoButton.performClick();
        // Back on an open list only closes that list and returns to the main screen; it does not
        // ask to leave.
        editor.onBackPressed();
        AppFlow.idle();
        assertTrue(editor.atMainScreen);
        assertEquals(View.GONE, editor.bgsContainer.getVisibility());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingUnlessThePictureWasSaved() throws Exception {
        EditorActivity editor = AppFlow.openEditor("samples/sample1.jpg", false);
        editor.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(editor.getString(R.string.exitDialog), ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // The negative button only dismisses the dialog and keeps the editor open.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        assertTrue(editor.isFinishing());

        EditorActivity saved = AppFlow.openEditor("samples/sample1.jpg", false);
        saved.saveButton.performClick();
        // Item 0 of the save dialog is the gallery save, and after it the next back press closes
        // the editor without asking.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        saved.onBackPressed();
        assertTrue(saved.isFinishing());
    }

    @Test
    public void theFilterTabFiltersTheCellsAndLaysTexturesOverThem() throws Exception {
        EditorActivity editor = AppFlow.openEditor("samples/sample1.jpg", false);
        // The pixel at (200, 250) is sampled before any filter, so later samples can be compared
        // with it.
        int sky = AppFlow.render(editor).getPixel(200, 250);
        editor.pinsButton.performClick();
        // The filter list has 20 filters, one more entry, and 3 textures, 24 entries in all.
        assertEquals(20 + 1 + 3, editor.bgList.getAdapter().getCount());
        tapListItem(editor, 1);
        int grey = AppFlow.render(editor).getPixel(200, 250);
        // A grey pixel has equal red, green and blue, so the filter at item 1 turns the picture to
        // greyscale.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));

        // Past the 20 filters come the textures: the plain photo with a half-transparent layer on it.
        tapListItem(editor, 21);
        int textured = AppFlow.render(editor).getPixel(200, 250);
        assertNotEquals(sky, textured);
        assertTrue(Color.red(textured) > Color.red(sky));
        // Item 0 gives back the plain photo exactly, which shows the texture was a layer over the
        // picture and did not change the picture itself.
        tapListItem(editor, 0);
        assertEquals(sky, AppFlow.render(editor).getPixel(200, 250));
    }

    @Test
    public void theStickerTabAddsAStickerThatMovesAndIsRemoved() throws Exception {
        EditorActivity editor = AppFlow.openEditor("samples/sample1.jpg", false);
        Bitmap plain = AppFlow.render(editor);
        editor.effectButton.performClick();
        tapListItem(editor, 0);
        // Sticker 0 is placed at the centre of the 320 px canvas and is red there.
        assertTrue(isRed(AppFlow.render(editor).getPixel(160, 160)));
        // Once a sticker is added, the remove button shows its selected drawable.
        assertEquals(R.drawable.remove_btnsel, shadowOf(editor.removeButton.getDrawable()).getCreatedFromResId());

        drag(editor, 160, 160, 100);
        Bitmap moved = AppFlow.render(editor);
        // After a 100 px drag the sticker has left x = 140 and covers x = 260.
        assertFalse(isRed(moved.getPixel(140, 160)));
        assertTrue(isRed(moved.getPixel(260, 160)));
        // The sticker took the touch, so the photo below did not pan.
        assertEquals(plain.getPixel(20, 300), moved.getPixel(20, 300));

        editor.removeButton.performClick();
        assertTrue(plain.sameAs(AppFlow.render(editor)));
        // With no sticker left, the remove button goes back to its plain drawable.
        assertEquals(R.drawable.remove_btn, shadowOf(editor.removeButton.getDrawable()).getCreatedFromResId());
    }
}
