/*
 * Test helpers that drive the app through Robolectric. MediaProvider and the tests share the
 * static devicePhotos and scanned fields, so registerMediaStore runs before a test and resets
 * scanned. startMain or openEditor then builds activities from the intents that earlier activities
 * queued on their shadows. finishTask, waitFor and idle advance the main looper so posted work and
 * layouts run before render draws the editor's save area. follow and answer take intents off the
 * queue, so each queued start can be used once.
 */
package com.Solrodor.Photo.Editor.Pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Walks the app from its start as a person would, for the tests.
 */
final class AppFlow {

    /** Device photos that the test media provider lists, in _ID order. */
    static String[] devicePhotos = {};

    /** Files that the media store was asked to scan, as a camera or share intent is sent. */
    static java.util.List<String> scanned = new java.util.ArrayList<>();

    /**
     * Stands in for the system's media store: lists devicePhotos, or fails when it is null, and
     * gives a file that an intent sends out a content address, as Android does for older apps.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A null list simulates a media store that fails; an empty array gives an empty
            // cursor.
            if (devicePhotos == null) {
                throw new IllegalStateException("media store unavailable");
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            for (int i = 0; i < devicePhotos.length; i++) {
                // _ID values start at 1 and follow the array order.
                cursor.addRow(new Object[]{devicePhotos[i], i + 1});
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Every call is recorded, and the returned address ends in the running count, so the
            // first file sent gets .../media/1.
            scanned.add(arg);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + scanned.size()));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void registerMediaStore() {
        scanned.clear();
        // Registering under the media store's authority sends the app's media queries to this
        // provider.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
    }

    /** Starts the app on a phone whose storage is mounted. */
    static ActivityController<MainActivity> startMain() {
        // Storage is marked mounted before setup, so the activity sees it from its first lifecycle
        // callback.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Window focus is given before idling, so work that waits for focus runs too.
        main.windowFocusChanged(true);
        idle();
        return main;
    }

    /** Presses and releases a view the way a finger does. */
    static void tap(View view) {
        tapAt(view, 5, 5);
    }

    static void tapAt(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up are 50 ms apart at the same point, which gesture handling reads as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Starts the activity that the last startActivity call of from asked for. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the next
        // start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Starts the picker that the editor asked for, resolved through the manifest as the phone does. */
    static ActivityController<CustomGalleryActivity> followPick(Activity from) {
        // peek leaves the intent queued, so a later answer call can still take it off and deliver
        // a result.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        String name = from.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // The intent must resolve to the app's own picker; any other activity fails the test with
        // its class name.
        if (!name.equals(CustomGalleryActivity.class.getName())) {
            throw new AssertionError(name);
        }
        ActivityController<CustomGalleryActivity> picker = Robolectric.buildActivity(CustomGalleryActivity.class, intent).setup();
        idle();
        return picker;
    }

    /** Gives the editor the result of the activity it started last. */
    static void answer(Activity editor, int resultCode, Intent data) {
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(request, resultCode, data);
    }

    /** Opens the editor from the gallery button with the picker's answer for path. */
    static EditorActivity openEditor(String path, boolean onSdCard) throws Exception {
        MainActivity main = startMain().get();
        tap(main.galleryButton);
        EditorActivity editor = follow(main, EditorActivity.class).get();
        // The picker's answer is given to the editor under the single_path and single_isOnSdCard
        // extras.
        answer(editor, Activity.RESULT_OK, new Intent().putExtra("single_path", path).putExtra("single_isOnSdCard", onSdCard));
        // The answer starts a FilterTask, so the helper waits for it before returning the editor.
        finishTask(editor);
        return editor;
    }

    /** Draws the saved area, the picture that a save writes. */
    static Bitmap render(EditorActivity editor) {
        idle();
        View area = editor.saveLayout;
        // The save area must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(picture));
        return picture;
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of 10 ms sleep plus an idle, about 5 seconds, before the final check
        // fails.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    /** Runs the editor's running FilterTask to its end. */
    static void finishTask(EditorActivity editor) throws Exception {
        // Blocks up to 10 seconds and throws TimeoutException after that; the idle then runs
        // whatever the task posted to the main thread.
        editor.backgroundTask.get(10, java.util.concurrent.TimeUnit.SECONDS);
        idle();
    }

    /** Runs what the main thread has due, layout passes included. */
    static void idle() {
        // Runs everything due on the main looper's clock within the next 100 ms, delayed posts
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void resetImageLoader() {
        // Destroying the shared loader clears its configuration, so the next test can initialise
        // it again.
        ImageLoader.getInstance().destroy();
    }
}
