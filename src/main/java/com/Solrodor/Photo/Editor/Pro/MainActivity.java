/*
 * Start screen with a title image and gallery and camera buttons. onCreate records the storage
 * state, creates ImageSelectionHelper, hides the three images and attaches the button listeners.
 * onWindowFocusChanged, each time focus is gained, sizes the title from the screen width,
 * positions the button row and shows everything. The static counter is shared with the share
 * listeners, which increment it and pass the new value to a helper.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.Solrodor.Photo.Editor.Pro.util.ImageSelectionHelper;

public class MainActivity extends Activity{

    /**
     * Static, so one count is shared by all activities in the process and is kept until the
     * process ends.
     */
    public static int counter = 0;
    ImageView titleImage;
    ImageView galleryButton;
    ImageView cameraButton;
    LinearLayout bottomContainer;
    String storageState;
    ImageSelectionHelper helper;
    
    /**
     * Increments before returning: the first call returns 1, the next returns 2.
     */
    public static int incrementCounter(){
        counter++;
        return counter;
    }

    /**
     * Asks the package manager whether the device declares FEATURE_CAMERA.
     */
    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @Override
    public void onBackPressed() {
        // The helper runs before the default back handling, which finishes this activity.
        helper.handleBack();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        helper = new ImageSelectionHelper(this);

        storageState = Environment.getExternalStorageState();

        titleImage = (ImageView) findViewById(R.id.titleI);
        // The images stay INVISIBLE rather than GONE, so they still take part in layout and have
        // real sizes by the time focus arrives.
        titleImage.setVisibility(View.INVISIBLE);

        galleryButton = (ImageView) findViewById(R.id.galeryI);
        galleryButton.setVisibility(View.INVISIBLE);

        cameraButton = (ImageView) findViewById(R.id.cameraI);
        cameraButton.setVisibility(View.INVISIBLE);

        bottomContainer = (LinearLayout) findViewById(R.id.bottomContainerL);

        galleryButton.setOnTouchListener(new GalleryButtonTouchListener(this));
        cameraButton.setOnTouchListener(new CameraButtonTouchListener(this));
      
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus gain, for example after a dialog or another activity closes, so the
        // layout is recomputed each time.
        if(hasFocus){
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float screenWidth = metrics.widthPixels;
            float screenHeight = metrics.heightPixels;

            titleImage.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
            cameraButton.setVisibility(View.VISIBLE);

            // The title spans the full width at a 720:920 aspect ratio; a width of 1080 gives
            // 1080/720*920 = 1380.
            int logoHeight = (int) (screenWidth / 720 * 920);
            RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams((int) screenWidth, logoHeight);
            logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            logoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            titleImage.setLayoutParams(logoLayoutParams);

            // Centers the button row in the space below the title. Example: a height of 1920 and a
            // title of 1380 leave 540, half is 270, and minus half of a 100-pixel button gives a
            // margin of 220.
            int marginBottom = (int) ((screenHeight - logoHeight) / 2.0F) - galleryButton.getHeight() / 2;

            RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // A zero or negative margin is skipped, so when the title fills most of the screen the
            // row sits flush at the bottom.
            if(marginBottom > 0){
                bottomLayoutParams.setMargins(0,0,0,marginBottom);
            }
            bottomContainer.setLayoutParams(bottomLayoutParams);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
