/*
 * Shows a grid of device images plus bundled images for picking one or several, and returns the
 * chosen paths to the caller as an activity result. onCreate reads the intent action and finishes
 * at once if there is none; otherwise it sets up the image loader and then the views. That order
 * matters because initViews hands imageLoader to the adapter and the scroll listener. The action
 * selects single-pick (SinglePickClickListener returns one item) or multi-pick
 * (GalleryItemForwarder toggles selections and MultiPickDoneTouchListener returns them).
 * GalleryLoaderThread then fills the adapter through the main-thread handler.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.Solrodor.Photo.Editor.Pro.adapters.GalleryAdapter;
import com.Solrodor.Photo.Editor.Pro.model.MediaItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.Collections;

public class CustomGalleryActivity extends Activity {

    GridView gridGallery;
    Handler handler;
    GalleryAdapter adapter;

    ImageView imgNoMedia;
    ImageView btnNext;

    String action;
    private ImageLoader imageLoader;

    /**
     * Configures the ImageLoader singleton with a loading placeholder, in-memory caching, exact
     * scaling and RGB_565 decoding (two bytes per pixel instead of four). Any exception is caught
     * and ignored, so setup continues with whatever imageLoader holds.
     */
    private void initImageLoader() {
        try {
            DisplayImageOptions.Builder dob = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565);
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getBaseContext())
                    .defaultDisplayImageOptions(dob.build())
                    .build();

            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);

        } catch (Exception e) {
        }

    }
    
    /**
     * Must run after initImageLoader and after action is set, since both are read here.
     */
    private void initViews() {
        handler = new Handler();
        gridGallery = (GridView) findViewById(R.id.gridGallery);

        gridGallery.setFastScrollEnabled(true);
        adapter = new GalleryAdapter(getApplicationContext(), imageLoader);
        // The two true flags pause image loading while the grid scrolls and while it flings, and
        // loading resumes when the grid stops.
        PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
        gridGallery.setOnScrollListener(listener);

        // Action names are compared ignoring case. If neither matches, no item click listener is
        // set and the adapter's multi-select flag is left as it was.
        if (action.equalsIgnoreCase("mirror.ACTION_MULTIPLE_PICK")) {
            findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
            gridGallery.setOnItemClickListener(mPickListener);
            adapter.setMultiSelect(true);

        } else if (action.equalsIgnoreCase("mirror.ACTION_PICK")) {
            findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
            gridGallery.setOnItemClickListener(sPickListener);
            adapter.setMultiSelect(false);
        }

        gridGallery.setAdapter(adapter);
        imgNoMedia = (ImageView) findViewById(R.id.imgNoMedia);

        btnNext = (ImageView) findViewById(R.id.nextI);
        // The next button is wired in both modes, but only the multi-pick layout shows its bottom
        // container.
        btnNext.setOnTouchListener(new MultiPickDoneTouchListener(this));

        // The thread only posts GalleryUpdateRunnable to handler, so the media query and the
        // adapter update run on the main thread.
        new GalleryLoaderThread(this).start();
    }

    /**
     * Both listeners are created with the activity instance, before onCreate, so they exist when
     * initViews attaches one of them.
     */
    AdapterView.OnItemClickListener mPickListener = new GalleryItemForwarder(this);

    AdapterView.OnItemClickListener sPickListener = new SinglePickClickListener(this);

    /**
     * Reads the adapter's current items, so it must be called after setItems.
     */
    final void refreshEmptyView(){
        if (adapter.isEmpty()) {
            imgNoMedia.setVisibility(View.VISIBLE);
        } else {
            imgNoMedia.setVisibility(View.GONE);
        }
    }

    /**
     * Collects media-store rows in ascending _ID order and skips any path containing "/.". It then
     * appends the customImages resources with onSdCard false and reverses the whole list. Example:
     * paths A (id 1) and B (id 2) plus resources R1, R2 give [A, B, R1, R2], which is returned as
     * [R2, R1, B, A].
     */
    final ArrayList loadGalleryImages(){
        ArrayList files = new ArrayList();

        try {
            final String[] columns = { Media.DATA, Media._ID };
            //order data by id
            final String orderBy = Media._ID;
            //Stores all the images from the gallery in Cursor
            Cursor imagecursor = managedQuery(Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, orderBy);

            if (imagecursor != null && imagecursor.getCount() > 0) {
                while (imagecursor.moveToNext()) {
                    MediaItem item = new MediaItem();
                    int dataColumnIndex = imagecursor.getColumnIndex(Media.DATA);
                    item.path = imagecursor.getString(dataColumnIndex);

                    // For example, "/sdcard/.thumbnails/x.jpg" is dropped, while
                    // "/sdcard/DCIM/x.jpg" is kept.
                    if (!item.path.contains("/.")) {
                        files.add(item);
                    }
                }
            }

            //load default gallery items
            String[] avImages = getResources().getStringArray(R.array.customImages);

            for (int i = 0; i < avImages.length; i++) {
                MediaItem item = new MediaItem();
                item.path = avImages[i];
                item.onSdCard = false;
                files.add(item);
            }

        } catch (Exception e) {
            // On failure, whatever was added before the exception is still reversed and returned.
            e.printStackTrace();
        }

        // Reversal puts the bundled images first, then media rows from highest _ID to lowest.
        Collections.reverse(files);
        return files;
    }
    @Override
    public void onCreate(Bundle b){
        super.onCreate(b);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_gallery);
        adView = (AdView) findViewById(R.id.adView);

        // 0 is the success code from Play services, so the ad is requested only when they are
        // available.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == 0) {
            adView.loadAd(new AdRequest.Builder().build());
        }

        action = getIntent().getAction();
        // Finishing and returning before initialization means neither the loader nor the grid is
        // set up without an action.
        if (action == null) {
            finish();
            return;
        }

        initImageLoader();
        initViews();
    }

    AdView adView;
}
