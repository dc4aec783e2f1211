/*
 * Drives MainActivity through AppFlow.startMain and AppFlow.tap, then checks the logo size, the
 * button visibility, which activity each button starts, the alert shown when storage or a camera
 * is missing, and that back finishes the activity. Each test builds its own activity. Started
 * intents are read from the activity shadow's queue, where getNextStartedActivity takes one intent
 * off and gives null once none is left.
 */
package com.Solrodor.Photo.Editor.Pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The start screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void focusSizesTheLogoAndShowsTheButtons() {
        MainActivity main = AppFlow.startMain().get();
        int width = main.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, main.titleImage.getLayoutParams().width);
        // The logo fills the screen width at a 720 by 920 ratio; for a 320 px wide screen the
        // expected height is 320 * 920 / 720 = 408, with integer division dropping the fraction.
        assertEquals(width * 920 / 720, main.titleImage.getLayoutParams().height);
        assertEquals(View.VISIBLE, main.titleImage.getVisibility());
        assertEquals(View.VISIBLE, main.galleryButton.getVisibility());
        assertEquals(View.VISIBLE, main.cameraButton.getVisibility());
        // The button's bottom edge must not pass the container's height, meaning the button is not
        // pushed out below.
        assertTrue(main.galleryButton.getBottom() <= main.bottomContainer.getHeight());
    }

    @Test
    public void galleryButtonOpensTheEditorForAPick() {
        MainActivity main = AppFlow.startMain().get();
        AppFlow.tap(main.galleryButton);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), started.getComponent().getClassName());
        // The default true makes this fail if the extra is missing, so the intent must carry
        // camera=false explicitly.
        assertFalse(started.getBooleanExtra("camera", true));
    }

    @Test
    public void galleryButtonWithoutStorageTellsTheState() {
        // The storage state is set before the activity is built, so it is already in force when
        // the gallery button is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppFlow.tap(main.galleryButton);
        // No intent may be queued; instead the alert's message must end with the raw state string,
        // here ": unmounted".
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.endsWith(": " + Environment.MEDIA_UNMOUNTED));
    }

    @Test
    public void cameraButtonOpensTheCameraEditorOrTellsThereIsNone() {
        MainActivity main = AppFlow.startMain().get();
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        AppFlow.tap(main.cameraButton);
        // The default false means this passes only when the intent carries camera=true.
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("camera", false));

        // The same activity is reused; the first intent was already taken off the queue above, so
        // the null check below sees only the second tap.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        AppFlow.tap(main.cameraButton);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.noCamera),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void backClosesTheStartScreen() {
        MainActivity main = AppFlow.startMain().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
