/*
 * Runs a photo editing screen that gets a source photo from a picker or the camera and shows it
 * across the cells of one of eighteen prebuilt layouts, passing each cell's mode value to
 * CellView. onCreate measures the screen, wires the toolbar buttons and list adapters, builds
 * every layout with buildLayoutGroups and then launches the picker or the camera. onActivityResult
 * decodes the returned image and hands it to applyBackground, which starts a FilterTask. Move and
 * drag events from one cell are passed on to every other cell of the current group so they act
 * together. Export draws the saveLayout view into a JPEG through MediaFileStore, and sharing opens
 * a chooser whose return, on request code 100, deletes the temporary file.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.Solrodor.Photo.Editor.Pro.adapters.HorizontalItemAdapter;
import com.Solrodor.Photo.Editor.Pro.util.BitmapLoader;
import com.Solrodor.Photo.Editor.Pro.util.BitmapRotator;
import com.Solrodor.Photo.Editor.Pro.util.FileStore;
import com.Solrodor.Photo.Editor.Pro.util.ImageSelectionHelper;
import com.Solrodor.Photo.Editor.Pro.util.MediaFileStore;
import com.Solrodor.Photo.Editor.Pro.util.MediaScanner;
import com.Solrodor.Photo.Editor.Pro.model.CellGroup;
import com.Solrodor.Photo.Editor.Pro.model.PhotoCell;
import com.Solrodor.Photo.Editor.Pro.customComponents.CellActionListener;
import com.Solrodor.Photo.Editor.Pro.customComponents.CellDragListener;
import com.Solrodor.Photo.Editor.Pro.customComponents.CellView;
import com.Solrodor.Photo.Editor.Pro.customComponents.HorizontalListView;
import com.Solrodor.Photo.Editor.Pro.customComponents.PhotoSortrView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both cell callback interfaces so each CellView can report presses, moves, drags and
 * remove-icon state back here; the listener and runnable classes wired up in onCreate and the back
 * handler are each built with a reference to this activity.
 */
public class EditorActivity extends Activity implements CellActionListener, CellDragListener {
    AdView adView;
    /**
     * Last coordinates reported by onCellMoved or onCellDragged; each callback overwrites both
     * values before passing the event on.
     */
    public float touchX, touchY;
    int bgIndex = 0;
    /**
     * Running counter for CellGroup ids; buildLayoutGroups increments it once per layout and never
     * resets it, so a second build continues numbering where the first stopped.
     */
    int groupId = 0;
    /**
     * Next id to give a PhotoCell; addCellViews reuses it as the CellView's view id, and RIGHT_OF
     * and BELOW rules point at it. Starting at 100001 and only ever increasing keeps every cell id
     * distinct, within one layout and across all of them.
     */
    int nextCellId = 100001;
    /**
     * Every layout built by buildLayoutGroups, in build order; currentGroupIndex selects the one
     * that is drawn and receives gestures.
     */
    ArrayList<CellGroup> groups = new ArrayList<CellGroup>();
    /**
     * Index into groups read by addCellViews, refreshCellViews and both gesture callbacks; it has
     * to stay below groups.size(), which is 18 once buildLayoutGroups has run.
     */
    int currentGroupIndex = 0;
    int listMode = 1, savedScrollX = 0;
    /**
     * True while the main editor controls are shown; onBackPressed uses it to choose between
     * asking to exit and returning to those controls.
     */
    boolean atMainScreen = true;
    /**
     * Pixel size of the drawing area; onCreate sets both to the screen width before
     * buildLayoutGroups divides them into cells, so while they are zero every cell would have zero
     * size.
     */
    int canvasWidth = 0;
    int canvasHeight = 0;
    /**
     * Scratch references reused by buildLayoutGroups while it assembles each layout; after it
     * returns they point to the last group built and to that group's last cell.
     */
    CellGroup currentGroup;
    PhotoCell currentCell;
    PhotoSortrView photoView;
    ImageView saveButton;
    ImageView shareButton;
    ImageView removeButton;
    ImageView effectButton;
    ImageView pinsButton;
    ImageView modeButton;
    ImageView resoButton;
    BaseAdapter modeAdapter;
    BaseAdapter resolutionAdapter;
    BaseAdapter stickerAdapter;
    BaseAdapter filterAdapter;
    RelativeLayout mainLayout;
    HorizontalListView bgList;
    HorizontalScrollView bgScroll;
    ImageView closeButton;
    RelativeLayout bgsContainer;
    ImageSelectionHelper helper;
    /**
     * Request codes matched in onActivityResult, together with 100 for the share chooser and 555
     * for the wallpaper result.
     */
    private static int pickRequestCode = 1, cameraRequestCode = 0;
    /**
     * Path of the image to decode: the picker result sets it, and on the camera path onCreate sets
     * it before launching so the result branch already knows where the capture went.
     */
    String selectedPath;
    /**
     * Decoded source image; applyBackground derives workingBitmap from it, and onDestroy recycles
     * it.
     */
    Bitmap originalBitmap;
    /**
     * Bitmap painted into every cell view by addCellViews and refreshCellViews; applyBackground
     * replaces it from originalBitmap on each run.
     */
    Bitmap workingBitmap;
    /**
     * Obtained in onCreate and used only when the 555 result arrives.
     */
    WallpaperManager wallpaperManager;
    /**
     * The FilterTask most recently started; applyBackground cancels it before starting a
     * replacement, so a newer request takes over from an older one.
     */
    FilterTask backgroundTask;
    /**
     * Set in onCreate only on the camera path; the camera result branch reads it, so that branch
     * relies on onCreate having taken the camera path first.
     */
    FileStore fileStore;
    /**
     * Fixed name for the camera capture, so each new capture overwrites the previous file; the
     * leading dot marks it hidden on Unix-style file systems.
     */
    String cameraFileName = ".savecamera.jpg";
    /**
     * The view that exportImage draws into a bitmap, so its contents at that moment are exactly
     * what is saved or shared.
     */
    RelativeLayout saveLayout;
    ProgressBar progressBar;
    DisplayMetrics displayMetrics;
    /**
     * Display density, multiplied by 1.5 or 2 in onCreate on larger screens.
     */
    float uiScale;
    RelativeLayout containerLayout;
    /**
     * File handed to a share chooser; when the chooser returns with code 100, onActivityResult
     * deletes it and hides the progress bar.
     */
    File shareFile;
    /**
     * Snapshot held only while exportImage writes it; onDestroy recycles it if it is still set.
     */
    Bitmap exportBitmap;
    int defaultSpacing = 20;

    /**
     * When true, a back press on the main screen finishes at once instead of showing the exit
     * dialog.
     */
    boolean exitConfirmed = false;

    /**
     * Draws a view's current appearance into a standalone Bitmap, or returns null when the drawing
     * cache could not be built. Focus and pressed states are cleared first so highlight styling
     * does not end up in the image; the caller owns the returned bitmap and is responsible for
     * recycling it.
     */
    Bitmap copyViewToBitmap(View view) {
        view.clearFocus();
        view.setPressed(false);
        // Caching is forced on for this call; the old settings are put back once it is built.
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        // A cache built earlier against a non-transparent background is discarded, so the rebuild
        // below uses the transparent background just set.
        if (color != Color.TRANSPARENT) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        // The view's own cache settings are put back right after the build, before the cached
        // bitmap is turned into the returned one.
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        if (cacheBitmap == null) {
            return null;
        } else {
            // A separate bitmap is made from the cache so the cache itself can be destroyed
            // straight away.
            Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
            view.destroyDrawingCache();
            return bitmap;
        }
    }

    // Get background wallpaper's URI
    final Uri getShareUri() {
        // File URI of the Background.jpg from getBackgroundFile, which also creates the folder and
        // an empty file if they are missing.
        return Uri.fromFile(getBackgroundFile());
    }

    // Detect if external storage is mounted
    private boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; read-only, shared, removed and every other state give false.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    // Creates Background.jpg in a folder named after the package on external storage.
    private File getBackgroundFile() {
        // Without mounted external storage there is no file

        File folder;
        File backgroundFile;

        // When storage is not mounted the method returns null, so callers must handle a missing
        // file.
        if (isExternalStorageMounted()) {
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + getPackageName()
                    + File.separator;
            folder = new File(path);
            if (!folder.exists()) {
                // mkdirs also creates any missing parent folders of the package-named folder.
                folder.mkdirs();
            }
            backgroundFile = new File(path, "Background.jpg");
            try {
                // createNewFile makes an empty file only when none exists, so an existing
                // Background.jpg keeps its content; an IOException is swallowed and the File
                // object is still returned.
                backgroundFile.createNewFile();
            } catch (IOException e) {

            }
        } else {
            backgroundFile = null;
        }


        return backgroundFile;
    }

    /**
     * Saves the current saveLayout content as a full-quality JPEG through MediaFileStore and
     * returns its File. With editMode true it always writes ".share.jpg", so each share export
     * replaces the last; otherwise the name is the current time in milliseconds, for example
     * 1700000000000.jpg, which gives each save its own file.
     */
    public File exportImage(boolean editMode) {
        // Asks the VM to collect garbage before the large snapshot allocation; the call is only a
        // hint.
        System.gc();
        exportBitmap = copyViewToBitmap(saveLayout);
        FileStore store = new MediaFileStore(EditorActivity.this);
        String fileName = "";
        try {
            if (editMode)

                fileName = ".share.jpg";
            else {
                fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
            }
            // The store resolves the name to its own location; the finally block closes the stream
            // even if compress or flush throws.
            OutputStream fOut = store.openOutputStream(fileName);
            try {
                // Quality 100 is the highest JPEG setting; compress writes directly into the
                // store's stream.
                exportBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
            // The written file is passed to MediaScanner right after the stream closes, so the
            // scan sees the finished bytes.
            new MediaScanner(EditorActivity.this, store.getFile(fileName));
            // The snapshot is released as soon as it is on disk, and the field is cleared so
            // onDestroy does not recycle it a second time.
            exportBitmap.recycle();
            exportBitmap = null;
            return store.getFile(fileName);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return store.getFile(fileName);
    }

    /**
     * Builds one CellView per cell of the current group, in list order, with the cell's mode,
     * gives it the cell's id and layout params, paints workingBitmap at the cell's width and
     * height, and adds it to mainLayout. The RIGHT_OF and BELOW rules point at sibling ids, which
     * is why each view's id is set to its cell's id before it is added.
     */
    public void addCellViews() {
        for (int i = 0; i < groups.get(currentGroupIndex).getCells().size(); i++) {
            CellView view = new CellView(this, EditorActivity.this, groups.get(currentGroupIndex).getCells().get(i).getMode());
            view.setId(groups.get(currentGroupIndex).getCells().get(i).getId());
            if (groups.get(currentGroupIndex).getCells().get(i).getLayoutParams() != null)
                view.setLayoutParams(groups.get(currentGroupIndex).getCells().get(i).getLayoutParams());
            // The final true is what separates this first painting call from refreshCellViews,
            // which calls setBitmap with false.
            view.setBitmap(workingBitmap, groups.get(currentGroupIndex).getCells().get(i).getLayoutParams().width, groups.get(currentGroupIndex).getCells().get(i).getLayoutParams().height, true);
            mainLayout.addView(view);
        }
    }

    @Override
    public void onCellPressed(int i) {

    }

    @Override
    public void onCellMoved(int cellId, float x, float y) {

        touchX = x;
        touchY = y;
        for (int i = 0; i < groups.get(currentGroupIndex).getCells().size(); i++) {
            if (cellId != groups.get(currentGroupIndex).getCells().get(i).getId()) {
                CellView view = (CellView) findViewById(groups.get(currentGroupIndex).getCells().get(i).getId());
                if (view != null)
                    view.syncMove(x, y);
            }
        }
    }

    /**
     * Opens a chooser limited to ACTION_SEND image/jpeg activities whose lowercased package or
     * class name contains app, each carrying url as text and file as the stream. The first match
     * becomes the chooser's base intent and any others go into EXTRA_INITIAL_INTENTS, so at least
     * one activity has to match before remove(0) runs. Nothing happens when no ACTION_SEND
     * activity resolves at all.
     */
    public void shareImage(String app, File file, String url) {
        List<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        List<ResolveInfo> resInfos = getPackageManager()
                .queryIntentActivities(shareIntent, 0);
        if (!resInfos.isEmpty()) {
            for (ResolveInfo resInfo : resInfos) {
                Intent targetedShareIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                targetedShareIntent.setType("image/jpeg");
                // Both names are lowercased before the contains test, so app has to be given in
                // lowercase to match.
                if (resInfo.activityInfo.packageName.toLowerCase().contains(
                        app)
                        || resInfo.activityInfo.name.toLowerCase().contains(
                        app)) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, url);
                    targetedShareIntent.putExtra(Intent.EXTRA_STREAM,
                            Uri.fromFile(file));
                    // setPackage pins each intent to the package it was matched from, so choosing
                    // an entry opens that app directly.
                    targetedShareIntent.setPackage(resInfo.activityInfo.packageName);
                    targetShareIntents.add(targetedShareIntent);
                }
            }
            Intent chooserIntent = Intent.createChooser(
                    targetShareIntents.remove(0), "Select app to share");
            chooserIntent
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            targetShareIntents.toArray(new Parcelable[]{}));
            // Code 100 is what onActivityResult checks to delete the shared file and advance the
            // counter.
            startActivityForResult(chooserIntent, 100);
        }
    }

    /**
     * Returns true when a package with the fixed name is installed; getApplicationInfo throws
     * NameNotFoundException otherwise, and that becomes false.
     */
    boolean isFacebookInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo(
                    "com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

            return false;
        }
    }

    /**
     * Repaints the existing cell views of the current group with workingBitmap, finding each by
     * its cell id; cells with no view in the hierarchy are skipped, so the method never adds views
     * the way addCellViews does.
     */
    public void refreshCellViews() {
        for (int i = 0; i < groups.get(currentGroupIndex).getCells().size(); i++) {

            CellView view = (CellView) findViewById(groups.get(currentGroupIndex).getCells().get(i).getId());
            if (view != null) {
                view.setBitmap(workingBitmap, groups.get(currentGroupIndex).getCells().get(i).getLayoutParams().width, groups.get(currentGroupIndex).getCells().get(i).getLayoutParams().height, false);
            }
        }
    }

    @Override
    public void updateRemoveIcon(int i) {
        if (i == -1) {
            removeButton.setImageResource(R.drawable.remove_btnsel);
        } else {
            removeButton.setImageResource(R.drawable.remove_btn);
        }
    }

    @Override
    public void onCellDragged(int cellId, float x, float y) {
        touchX = x;
        touchY = y;
        for (int i = 0; i < groups.get(currentGroupIndex).getCells().size(); i++) {
            if (cellId != groups.get(currentGroupIndex).getCells().get(i).getId()) {
                CellView view = (CellView) findViewById(groups.get(currentGroupIndex).getCells().get(i).getId());
                if (view != null)
                    view.syncDrag(x, y);
            }
        }
    }

    /**
     * Returns true as soon as one ACTION_SEND image/jpeg activity has the fixed substring in its
     * lowercased package or class name, and false when none does or nothing resolves. It matches
     * on names rather than an exact package, so any app whose name contains the substring counts.
     */
    boolean isTwitterAvailable(Context context) {
        List<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        List<ResolveInfo> resInfos = context.getPackageManager()
                .queryIntentActivities(shareIntent, 0);
        if (!resInfos.isEmpty()) {
            for (ResolveInfo resInfo : resInfos) {
                Intent targetedShareIntent = new Intent(
                        android.content.Intent.ACTION_SEND);

                targetedShareIntent.setType("image/jpeg");
                if (resInfo.activityInfo.packageName.toLowerCase().contains(
                        "twi")
                        || resInfo.activityInfo.name.toLowerCase().contains(
                        "twi")) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT,
                            "Checkout my new photo! :) ");

                    targetedShareIntent.setPackage(resInfo.activityInfo.packageName);
                    targetShareIntents.add(targetedShareIntent);

                    return true;

                }
            }
        }
        return false;
    }

    // Builds every mirror layout; each cell gets a unique view id and a mirror mode.
    public void buildLayoutGroups() {
        // Clearing first keeps groups at exactly the 18 layouts below; groupId and nextCellId are
        // not reset, so a rebuild hands out new ids.
        groups.clear();
        // Layout 1
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;

        // One cell
        LayoutParams cellLayout = new LayoutParams(canvasWidth, canvasHeight);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentGroup.addCell(currentCell);
        currentCell.setLayoutParams(cellLayout);

        // Save layout
        groups.add(currentGroup);

        // Layout 2
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;
        // Two half-width cells side by side: on a 1080 px canvas each is 540 x 1080.
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight);
        // RIGHT_OF takes the first cell's id, read before currentCell is replaced, so the second
        // cell sits to its right.
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        // The counter moves past the first cell's id here and again after the second takes its id;
        // a layout starting at 100002 gives its cells 100002 and 100003 and leaves the counter at
        // 100004.
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(1);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);

        // Layout 3
        currentGroup = new CellGroup();
        // Layouts 3 to 5 repeat the side-by-side split of layout 2, differing only in the mode
        // pairs (1,0), (0,4) and (0,0).
        currentGroup.setId(groupId);
        groupId++;
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(1);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);

        // Layout 4
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(4);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);

        // Layout 5
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);

        // Layout 6
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;
        // Layouts 6 to 9 stack two full-width halves with BELOW, each 1080 x 540 on a 1080 px
        // canvas, with mode pairs (0,0), (0,4), (2,0) and (0,2).
        cellLayout = new LayoutParams(canvasWidth, canvasHeight / 2);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.BELOW,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);

        // Layout 7
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;
        cellLayout = new LayoutParams(canvasWidth, canvasHeight / 2);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.BELOW,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(4);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);

        // Layout 8
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;
        cellLayout = new LayoutParams(canvasWidth, canvasHeight / 2);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(2);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.BELOW,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);

        // Layout 9
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;
        cellLayout = new LayoutParams(canvasWidth, canvasHeight / 2);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.BELOW,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(2);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);

        // Layout 10
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;
        // Layout 10 is a 2 x 2 grid: the first cell is top-left, the second goes below it, the
        // third right of it, and the fourth below the third and right of the first.
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 2);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // The top-left id is kept in a local because currentCell moves on while two later cells
        // still need it as their RIGHT_OF anchor.
        int id1 = currentCell.getId();
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.BELOW,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);

        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                id1);
        // From here the counter is advanced both before and after each id is taken, so ids skip
        // values: starting from N the cells get N, N+1, N+3 and N+5, and the counter ends at N+6.
        // The ids stay distinct and increasing.
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 4th
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.BELOW,
                currentCell.getId());
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                id1);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);

        // Layout 11
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;
        // Layouts 11 to 13 reuse the 2 x 2 grid of layout 10 with a different mode for each cell:
        // (1,3,0,2), (0,2,1,3) and (2,0,3,1) in add order.
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 2);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(1);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        int id2 = currentCell.getId();
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 2);
        // BELOW names id2 directly; at this point it is the same cell as currentCell.
        cellLayout.addRule(RelativeLayout.BELOW,
                id2);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(3);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);

        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                id2);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 4th
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.BELOW,
                currentCell.getId());
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                id2);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(2);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);

        // Layout 12
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 2);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        int id3 = currentCell.getId();
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.BELOW,
                id3);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(2);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);

        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                id3);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(1);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 4th
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.BELOW,
                currentCell.getId());
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                id3);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(3);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);

        // Layout 13
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 2);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(2);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        int id13 = currentCell.getId();
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.BELOW,
                id13);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);

        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                id13);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(3);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 4th
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.BELOW,
                currentCell.getId());
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                id13);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(1);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);

        // Layout 14
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;
        // Layout 14 has two columns and three rows of canvasWidth/2 x canvasHeight/3 cells, 540 x
        // 360 each on a 1080 px canvas.
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 3);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        int id4 = currentCell.getId();
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 3);
        cellLayout.addRule(RelativeLayout.BELOW,
                id4);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);

        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 3);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                id4);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 4th
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 3);
        cellLayout.addRule(RelativeLayout.BELOW,
                currentCell.getId());
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                id4);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        // idt keeps the fourth cell's id, the right cell of the middle row, as the BELOW anchor
        // for the sixth cell.
        final int idt = nextCellId;
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 5th
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 3);
        cellLayout.addRule(RelativeLayout.BELOW,
                currentCell.getId());
        // The fifth cell goes below the fourth, which is in the right column, and
        // ALIGN_PARENT_LEFT moves it to the left edge, so it starts the bottom row.
        cellLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 6th
        cellLayout = new LayoutParams(canvasWidth / 2, canvasHeight / 3);
        // The sixth cell sits below the middle-right cell and right of the fifth, filling the
        // bottom-right slot.
        cellLayout.addRule(RelativeLayout.BELOW, idt);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);

        // Layout 15
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;
        // Layout 15 has three columns and two rows; integer division can leave a strip uncovered,
        // for example a 1000 px canvas gives 333 px columns that cover 999 px.
        cellLayout = new LayoutParams(canvasWidth / 3, canvasHeight / 2);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        int id14 = currentCell.getId();
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth / 3, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);

        cellLayout = new LayoutParams(canvasWidth / 3, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 4th
        cellLayout = new LayoutParams(canvasWidth / 3, canvasHeight / 2);
        // The fourth cell has only a BELOW rule, so it starts the second row at the left edge; the
        // fifth and sixth chain RIGHT_OF while staying below id14.
        cellLayout.addRule(RelativeLayout.BELOW,
                id14);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 5th
        cellLayout = new LayoutParams(canvasWidth / 3, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.BELOW,
                id14);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 6th
        cellLayout = new LayoutParams(canvasWidth / 3, canvasHeight / 2);
        cellLayout.addRule(RelativeLayout.BELOW,
                id14);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);

        // Layout 16
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;
        // Layout 16 is a 3 x 3 grid built row by row: id5 anchors the first row, the second-row
        // cells go BELOW id5, and idw4, the sixth cell at the end of row two, anchors row three.
        cellLayout = new LayoutParams(canvasWidth / 3, canvasHeight / 3);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        int id5 = currentCell.getId();
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth / 3, canvasHeight / 3);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);

        cellLayout = new LayoutParams(canvasWidth / 3, canvasHeight / 3);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 4th
        cellLayout = new LayoutParams(canvasWidth / 3, canvasHeight / 3);
        cellLayout.addRule(RelativeLayout.BELOW,
                id5);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 5th
        cellLayout = new LayoutParams(canvasWidth / 3, canvasHeight / 3);
        cellLayout.addRule(RelativeLayout.BELOW,
                id5);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 6th
        cellLayout = new LayoutParams(canvasWidth / 3, canvasHeight / 3);
        cellLayout.addRule(RelativeLayout.BELOW,
                id5);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        final int idw4 = nextCellId;
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 7th
        cellLayout = new LayoutParams(canvasWidth / 3, canvasHeight / 3);
        cellLayout.addRule(RelativeLayout.BELOW,
                idw4);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 8
        cellLayout = new LayoutParams(canvasWidth / 3, canvasHeight / 3);
        cellLayout.addRule(RelativeLayout.BELOW,
                idw4);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 9
        cellLayout = new LayoutParams(canvasWidth / 3, canvasHeight / 3);
        cellLayout.addRule(RelativeLayout.BELOW,
                idw4);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.getId();
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);

        // Layout 17
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;
        // Layouts 17 and 18 are 4 x 4 grids of quarter-size cells, 270 x 270 on a 1080 px canvas;
        // each row hangs BELOW one cell of the row above and chains RIGHT_OF within the row, with
        // id9, idw8 and idw12 as the row anchors in layout 17.
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        int id9 = currentCell.getId();
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);

        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);

        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 5th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                id9);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 6th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                id9);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 7th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                id9);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 8th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                id9);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        // idw8 keeps the last cell of row two so that every cell of row three can hang below it.
        final int idw8 = nextCellId;
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 9th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                idw8);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 10th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                idw8);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 11th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                idw8);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 12th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                idw8);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        // idw12 plays the same part for row four, keeping the last cell of row three.
        final int idw12 = nextCellId;
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 13th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                idw12);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 14th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                idw12);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 15th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                idw12);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 16th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                idw12);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.getId();
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);

        // Layout 18
        currentGroup = new CellGroup();
        currentGroup.setId(groupId);
        groupId++;
        // Layout 18 uses the same 4 x 4 placement with modes per row of 0,1,0,1, then 2,3,2,3,
        // then 0,1,0,1, then 2,3,2,3; id17, id17b and id17c serve as its row anchors.
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        int id17 = currentCell.getId();
        // 2 cell
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(1);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);

        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);

        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(1);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 5th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                id17);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(2);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 6th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                id17);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(3);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 7th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                id17);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(2);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 8th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                id17);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        final int id17b = nextCellId;
        nextCellId++;
        currentCell.setMode(3);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 9th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                id17b);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 10th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                id17b);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(1);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 11th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                id17b);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(0);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 12th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                id17b);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        final int id17c = nextCellId;
        nextCellId++;
        currentCell.setMode(1);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 13th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                id17c);
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(2);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 14th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                id17c);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(3);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 15th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                id17c);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        nextCellId++;
        currentCell.setMode(2);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // 16th
        cellLayout = new LayoutParams(canvasWidth / 4, canvasHeight / 4);
        cellLayout.addRule(RelativeLayout.BELOW,
                id17c);
        cellLayout.addRule(RelativeLayout.RIGHT_OF,
                currentCell.getId());
        nextCellId++;
        currentCell = new PhotoCell();
        currentCell.setId(nextCellId);
        currentCell.getId();
        nextCellId++;
        currentCell.setMode(3);
        currentCell.setLayoutParams(cellLayout);
        currentGroup.addCell(currentCell);
        // Save layout
        groups.add(currentGroup);
    }

    boolean isInstagramInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo(
                    "com.instagram.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Brings back the main controls: save and share become visible, the background list container
     * is removed from the layout, and BgListRunnable is queued on bgList to run on the UI thread
     * after the work already pending there.
     */
    public void showEditorControls() {
        saveButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        bgsContainer.setVisibility(View.GONE);
        bgList.post(new BgListRunnable(this));
    }

    public void applyBackground() {
        // Without a decoded source there is nothing to display, so the activity finishes instead.
        if (originalBitmap == null) {
            finish();
            return;
        }
        // Each run starts again from originalBitmap, so the result of an earlier FilterTask held
        // in workingBitmap is replaced rather than built upon.
        workingBitmap = Bitmap.createBitmap(originalBitmap);
        // INVISIBLE hides the container but keeps its space in the layout, unlike the GONE set in
        // showEditorControls.
        bgsContainer.setVisibility(View.INVISIBLE);
        if (backgroundTask != null) {
            // The previous task is cancelled with interruption allowed before the new one starts,
            // so only the latest request is left to finish.
            backgroundTask.cancel(true);
        }
        backgroundTask = new FilterTask(this);
        backgroundTask.execute(0, 0);
    }

    /**
     * Routes results by request code: 100 after sharing, pickRequestCode (1) after the picker,
     * cameraRequestCode (0) after the camera, and 555 for the wallpaper result. Every other case
     * finishes the activity, including a cancelled pick or capture, a pick that returns no data,
     * and a 555 result that is not RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (requestCode == 100) {
            // shareFile may be null when nothing was exported; after the delete, the same path is
            // passed to MediaScanner again.
            if (shareFile != null) {
                shareFile.delete();
                new MediaScanner(EditorActivity.this,
                        shareFile);
                progressBar.setVisibility(View.GONE);
            }
            // The counter advances on every return from the share chooser, whether or not a file
            // was set.
            helper.notifyCount(MainActivity.incrementCounter());
        } else if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && result != null) {
            selectedPath = result.getStringExtra("single_path");
            // The single_isOnSdCard flag chooses between decoding a file path followed by
            // BitmapRotator and BitmapLoader.decodeWithContext for other sources; both get the
            // screen width for each dimension, matching the square canvas.
            if (result.getBooleanExtra("single_isOnSdCard", false)) {
                originalBitmap = BitmapLoader.decode(selectedPath, displayMetrics.widthPixels, displayMetrics.widthPixels);
                // rotate runs only on a bitmap that decoded, and a null from either branch leads
                // to the error toast and finish below.
                if (originalBitmap != null) {
                    originalBitmap = BitmapRotator.rotate(selectedPath,
                            originalBitmap);
                }
            } else {
                originalBitmap = BitmapLoader.decodeWithContext(this, selectedPath, displayMetrics.widthPixels, displayMetrics.widthPixels);
            }
            if (originalBitmap != null) {
                applyBackground();
            } else {
                Toast.makeText(EditorActivity.this,
                        getString(R.string.loadImageError),
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
            // The capture was written to the file named by cameraFileName, whose path onCreate
            // already stored in selectedPath.
            new MediaScanner(EditorActivity.this,
                    fileStore.getFile(cameraFileName));
            originalBitmap = BitmapLoader.decode(selectedPath, displayMetrics.widthPixels, displayMetrics.widthPixels);
            originalBitmap = BitmapRotator.rotate(selectedPath, originalBitmap);
            applyBackground();
        } else if (requestCode == 555 && resultCode == Activity.RESULT_OK) {
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + getPackageName()
                    + File.separator;
            String backgroundPath = path + "Background.jpg";
            // Background.jpg is decoded at screen size and set as the wallpaper only when the
            // result carries extras; if setBitmap throws, the error is printed and the success
            // toast is skipped.
            if (result.getExtras() != null) {
                Bitmap bitmap = BitmapLoader.decode(backgroundPath, displayMetrics.widthPixels,
                        displayMetrics.heightPixels);

                try {
                    wallpaperManager.setBitmap(bitmap);
                    Toast.makeText(EditorActivity.this,
                            getString(R.string.wallpaperSuccessfullySet),
                            Toast.LENGTH_SHORT).show();
                    // decode may return null, so recycling is guarded; it runs only after
                    // setBitmap has succeeded.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // On the main screen, back either finishes when exitConfirmed is set or shows a
        // non-cancelable yes/no dialog whose buttons are handled by the two listener classes; from
        // any other screen it only returns to the main controls.
        if (atMainScreen) {
            // Ask before leaving the editor
            if (exitConfirmed) {
                finish();
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(getString(R.string.exitDialog))
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, new ExitDialogListener(this))
                        .setNegativeButton(R.string.no, new EditorDialogDismissListener(this));
                AlertDialog alert = dialog.create();
                alert.show();
            }
        } else {
            atMainScreen = true;
            showEditorControls();
            // ScrollRunnable is queued on bgScroll so it runs after showEditorControls has changed
            // the visibility of the controls.
            bgScroll.post(new ScrollRunnable(this));
            // Returning to the main controls advances the same counter as a return from the share
            // chooser.
            helper.notifyCount(MainActivity.incrementCounter());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // The helper is created before anything else because both the back handler and the share
        // result pass counter values to it.
        helper = new ImageSelectionHelper(this);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        wallpaperManager = WallpaperManager.getInstance(EditorActivity.this);
        saveLayout = (RelativeLayout) findViewById(R.id.imageForSaveR);
        mainLayout = (RelativeLayout) findViewById(R.id.mainR);
        containerLayout = (RelativeLayout) findViewById(R.id.mainContainerR);
        adView = (AdView) findViewById(R.id.adView);
        // Ads load only when isGooglePlayServicesAvailable returns 0, ConnectionResult.SUCCESS;
        // otherwise the AdView stays empty.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == 0) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        displayMetrics = getResources().getDisplayMetrics();
        // Screen diagonal in inches from pixel size and dpi: 1080 x 1920 at 480 dpi gives about
        // 2203 / 480 = 4.6, so uiScale stays at the density; 1600 x 2560 at 320 dpi gives about
        // 3019 / 320 = 9.4, so it doubles.
        double screenInches = Math.sqrt(displayMetrics.widthPixels * displayMetrics.widthPixels
                + displayMetrics.heightPixels * displayMetrics.heightPixels) / displayMetrics.densityDpi;
        uiScale = displayMetrics.density;
        // The larger threshold is tested first, so a screen over 9 inches gets only the factor of
        // 2, never both factors.
        if (screenInches > 9) {
            uiScale = uiScale * 2.0f;
        } else if (screenInches > 6) {
            uiScale = uiScale * 1.5f;
        }
        // Both sides take the width, making the canvas a square as wide as the screen in its
        // current orientation; this has to happen before buildLayoutGroups divides these values
        // into cells.
        canvasWidth = displayMetrics.widthPixels;
        canvasHeight = displayMetrics.widthPixels;
        shareButton = (ImageView) findViewById(R.id.shareI);
        shareButton.setOnClickListener(new ShareClickListener(this));
        saveButton = (ImageView) findViewById(R.id.saveI);
        saveButton.setOnClickListener(new SaveOptionsClickListener(this));
        bgScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
        bgsContainer = (RelativeLayout) findViewById(R.id.bgsContainerR);
        bgsContainer.setVisibility(View.VISIBLE);
        // The four adapters differ only in the integer passed to HorizontalItemAdapter; bgList
        // starts out with stickerAdapter.
        stickerAdapter = new HorizontalItemAdapter(EditorActivity.this,
                2);
        resolutionAdapter = new HorizontalItemAdapter(EditorActivity.this,
                1);
        modeAdapter = new HorizontalItemAdapter(EditorActivity.this,
                0);
        filterAdapter = new HorizontalItemAdapter(EditorActivity.this,
                3);
        bgList = (HorizontalListView) findViewById(R.id.bgListViewH);
        removeButton = (ImageView) findViewById(R.id.removeI);
        removeButton.setOnClickListener(new ApplyClickListener(this));
        effectButton = (ImageView) findViewById(R.id.effectI);
        effectButton.setOnClickListener(new StickerTabClickListener(this));
        pinsButton = (ImageView) findViewById(R.id.pinsI);
        pinsButton.setOnClickListener(new FilterTabClickListener(this));
        modeButton = (ImageView) findViewById(R.id.modeI);
        modeButton.setOnClickListener(new ModeTabClickListener(this));
        resoButton = (ImageView) findViewById(R.id.resoI);
        resoButton.setOnClickListener(new ResolutionTabClickListener(this));
        closeButton = (ImageView) findViewById(R.id.closeI);
        closeButton.setOnClickListener(new ListToggleClickListener(this));
        bgList.setAdapter(stickerAdapter);
        bgList.setOnItemClickListener(new EffectItemClickListener(this));
        // photoView starts with an empty image list, gets this activity as its listener, and is
        // prepared before the layouts are built.
        ArrayList photos = new ArrayList<>();
        photoView = (PhotoSortrView) findViewById(R.id.imageI);
        photoView.setListener(this);
        photoView.setImages(photos);
        photoView.prepare();
        // Runs after the canvas size is set, so every cell gets a non-zero size.
        buildLayoutGroups();
        Bundle bundle = getIntent().getExtras();
        // With a camera extra set to true the capture is launched with EXTRA_OUTPUT pointing at
        // the store's camera file; otherwise, including when there are no extras at all, the
        // custom pick action is started under pickRequestCode.
        if (bundle != null) {
            if (bundle.getBoolean("camera", false)) {
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                fileStore = new MediaFileStore(EditorActivity.this);
                // selectedPath is stored before the capture starts because the camera result
                // branch decodes from it and reads no path from the result.
                selectedPath = fileStore.getFile(cameraFileName).getAbsolutePath();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(fileStore.getFile(cameraFileName)));
                startActivityForResult(cameraIntent, cameraRequestCode);
            } else {
                startActivityForResult(
                        new Intent("mirror.ACTION_PICK"), pickRequestCode);
            }
        } else {
            startActivityForResult(
                    new Intent("mirror.ACTION_PICK"), pickRequestCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoView != null) {
            photoView.release();
        }
        if (exportBitmap != null) {
            exportBitmap.recycle();
            exportBitmap = null;
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (workingBitmap != null) {
            workingBitmap.recycle();
            workingBitmap = null;
        }
    }
}
