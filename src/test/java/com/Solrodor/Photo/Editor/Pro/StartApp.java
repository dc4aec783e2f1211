/*
 * Launches MainActivity through AppFlow.startMain, draws its whole window into an ARGB bitmap and
 * saves it as a PNG under target, printing the file's absolute path. screenshot is static and
 * package-visible, so any test in this package can capture an activity the same way.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as the phone would: launches MainActivity, lets its window gain focus and writes
 * the start screen to target/start-screen.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File out = screenshot(AppFlow.startMain().get(), "start-screen");
        System.out.println("Start screen written to " + out.getAbsolutePath());
    }

    /** Draws the activity's window as the screen shows it, to target/NAME.png. */
    static File screenshot(Activity activity, String name) throws IOException {
        // The decor view covers the whole window, not just the content; its size is zero until the
        // window has been laid out, and Bitmap.createBitmap throws on a zero width or height.
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream throws FileNotFoundException.
        File out = new File("target/" + name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
