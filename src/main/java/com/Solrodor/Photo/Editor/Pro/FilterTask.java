/*
 * Runs one of two background jobs for EditorActivity, chosen by the first of two Integer
 * parameters. Job 1 sizes the canvas for a ratio index and calls buildLayoutGroups. Job 2 replaces
 * workingBitmap with a filtered version of originalBitmap selected by filter index. doInBackground
 * copies the raw arguments into an Integer array for processFilter, and onPostExecute passes the
 * returned job number to finishFilter. Fields such as defaultSpacing, canvasWidth, canvasHeight
 * and workingBitmap are written on the worker thread, and finishFilter then updates the views on
 * the main thread.
 */
package com.Solrodor.Photo.Editor.Pro;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.Solrodor.Photo.Editor.Pro.util.BitmapFilters;

import cn.Ragnarok.a;

class FilterTask extends AsyncTask {
    final EditorActivity editor;

    FilterTask(EditorActivity editor) {
        this.editor = editor;
    }
    /**
     * Returns paramset[0] so finishFilter knows which job ran. If the task is cancelled, AsyncTask
     * calls onCancelled instead of onPostExecute, so the early 0 returns never reach finishFilter.
     * When the parameter count is not 2, no work is done and the first value is still returned.
     */
    protected Integer processFilter(Integer... paramset) {
        int ratioWidth = 3;
        int ratioHeight = 1;
        if (paramset.length == 2) {
            // Cancellation is checked before and between the costly steps, so a cancelled layout
            // job skips buildLayoutGroups.
            if (paramset[0] == 1) {
                if (isCancelled()) {
                    return 0;
                }
                // Maps the ratio index to width:height. Indices 0 to 4 are square or wider and use
                // no spacing; 5 to 8 are taller and use a spacing of 20.
                switch (paramset[1]) {
                    case 0:
                        ratioWidth = 1;
                        ratioHeight = 1;
                        editor.defaultSpacing = 0;
                        break;
                    case 1:
                        ratioWidth = 4;
                        ratioHeight = 3;
                        editor.defaultSpacing = 0;
                        break;
                    case 2:
                        ratioWidth = 3;
                        ratioHeight = 2;
                        editor.defaultSpacing = 0;
                        break;
                    case 3:
                        ratioWidth = 5;
                        ratioHeight = 3;
                        editor.defaultSpacing = 0;
                        break;
                    case 4:
                        ratioWidth = 2;
                        ratioHeight = 1;
                        editor.defaultSpacing = 0;
                        break;
                    case 5:
                        ratioWidth = 3;
                        ratioHeight = 4;
                        editor.defaultSpacing = 20;
                        break;
                    case 6:
                        ratioWidth = 2;
                        ratioHeight = 3;
                        editor.defaultSpacing = 20;
                        break;
                    case 7:
                        ratioWidth = 3;
                        ratioHeight = 5;
                        editor.defaultSpacing = 20;
                        break;
                    case 8:
                        ratioWidth = 1;
                        ratioHeight = 2;
                        editor.defaultSpacing = 20;
                        break;
                    default:
                        ratioWidth = 0;
                        ratioHeight = 0;
                        break;
                }
                // Spacing is scaled by uiScale and rounded with +0.5f. Example: widthPixels 1080,
                // spacing 20 and uiScale 1.5 give (int)(30.5) = 30, so canvasWidth = 1050; at 3:4,
                // canvasHeight = 1050*4/3 = 1400.
                editor.canvasWidth=editor.displayMetrics.widthPixels
                        -(int)(editor.defaultSpacing *editor.uiScale +0.5f);
                editor.canvasHeight = editor.canvasWidth * ratioHeight / ratioWidth;
                // If the height doesn't fit the container minus the spacing, height is fitted
                // instead and width recomputed. Continuing the example with a container height of
                // 1200: 1400 > 1170, so height = 1170 and width = 1170*3/4 = 877, because integer
                // division truncates.
                if(editor.canvasHeight>editor.containerLayout.getHeight()-
                        (int)(editor.defaultSpacing *editor.uiScale +0.5f)){
                    editor.canvasHeight=editor.containerLayout.getHeight()
                            -(int)(editor.defaultSpacing *editor.uiScale +0.5f);
                    editor.canvasWidth=editor.canvasHeight * ratioWidth / ratioHeight;
                }
                if (isCancelled()) {
                    return 0;
                }
                editor.buildLayoutGroups();
                if (isCancelled()) {
                    return 0;
                }
            } else if (paramset[0] == 2) {
                // The filter count is read from a string resource and parsed. Any index above it
                // gets an unfiltered bitmap before the switch is consulted, even if a case label
                // exists for that index.
                if( paramset[1] > Integer.valueOf(editor.getString(R.string.number_of_filter)) )
                    editor.workingBitmap = Bitmap.createBitmap(editor.originalBitmap);
                else
                switch (paramset[1]) {
                    case 0:
                        // Index 0 means no filter: workingBitmap is a bitmap created from the
                        // original.
                        editor.workingBitmap = Bitmap.createBitmap(editor.originalBitmap);
                        break;
                    case 1:
                        editor.workingBitmap = BitmapFilters.applyGrayscale(editor.originalBitmap);
                        break;
                    case 2:
                        // The sharpen filter is given a fixed strength of 80.0.
                        editor.workingBitmap = BitmapFilters.applySharpen(editor.originalBitmap,80.0);
                        break;
                    case 3:
                        editor.workingBitmap = a.a(editor.originalBitmap, 17);
                        break;
                    case 4:
                        editor.workingBitmap = BitmapFilters.applyInvert(editor.originalBitmap);
                        break;
                    case 5:
                        editor.workingBitmap = BitmapFilters.applyEmboss(editor.originalBitmap);
                        break;
                    case 6:
                        editor.workingBitmap = BitmapFilters.applyGamma(editor.originalBitmap, 0.5, 0.5, 0.5);
                        break;
                    case 7:
                        editor.workingBitmap = BitmapFilters.applyChannelFilter(editor.originalBitmap, 0.6, 0.6, 0.6);
                        break;
                    case 8:
                        editor.workingBitmap = BitmapFilters.reduceColorDepth(editor.originalBitmap,5);
                        break;
                    case 9:
                        // Cases 9 to 13 use the same shading filter, each with a different color
                        // resource.
                        editor.workingBitmap = BitmapFilters.applyColorShading(editor.originalBitmap,
                                editor.getResources().getColor(R.color.Beige));
                        break;
                    case 10:
                        editor.workingBitmap = BitmapFilters.applyColorShading(editor.originalBitmap,
                                editor.getResources().getColor(R.color.Bisque));
                        break;
                    case 11:
                        editor.workingBitmap = BitmapFilters.applyColorShading(editor.originalBitmap,
                                editor.getResources().getColor(R.color.DarkSeaGreen));
                        break;
                    case 12:
                        editor.workingBitmap = BitmapFilters.applyColorShading(editor.originalBitmap,
                                editor.getResources().getColor(R.color.BurlyWood));
                        break;
                    case 13:
                        editor.workingBitmap = BitmapFilters.applyColorShading(editor.originalBitmap,
                                editor.getResources().getColor(R.color.DarkKhaki));
                        break;
                    case 14:
                        editor.workingBitmap = BitmapFilters.boostChannel(editor.originalBitmap,2,0.5f);
                        break;
                    case 15:
                        editor.workingBitmap = BitmapFilters.applyTint(editor.originalBitmap,50);
                        break;
                    case 16:
                        editor.workingBitmap = BitmapFilters.boostChannel(editor.originalBitmap,3,6.7f);
                        break;
                    case 17:
                        editor.workingBitmap = BitmapFilters.applySepiaToning(editor.originalBitmap,1,100.0,80.0,200.0);
                        break;
                    case 18:
                        editor.workingBitmap = BitmapFilters.applyEngrave(editor.originalBitmap);
                        break;
                    case 19:
                        editor.workingBitmap = BitmapFilters.applySketch(editor.originalBitmap);
                        break;
                    case 20:
                        editor.workingBitmap = a.a(editor.originalBitmap,
                                7);
                        break;
                    default:
                        // Indices not listed, for example negative ones, also fall back to a
                        // bitmap created from the original.
                        editor.workingBitmap = Bitmap.createBitmap(editor.originalBitmap);
                        break;
                }
            }
        }
        // The job number passes through unchanged, so finishFilter receives 1 or 2.
        return paramset[0];
    }
    /**
     * Runs on the main thread through onPostExecute. Job 2 only refreshes existing cells, while
     * any other value rebuilds them with addCellViews before the views are revealed and the
     * progress bar is hidden.
     */
    protected void finishFilter(Integer task) {
        if (task == 2) {
            editor.refreshCellViews();
        } else
            editor.addCellViews();
        editor.mainLayout.setVisibility(View.VISIBLE);
        editor.photoView.setVisibility(View.VISIBLE);
        editor.progressBar.setVisibility(View.INVISIBLE);
    }@Override
    protected Object doInBackground(Object... paramset) {

        // The raw execute(0, 0) calls hand over an Object[], so it is copied into an Integer[].
        return processFilter(java.util.Arrays.copyOf(paramset, paramset.length, Integer[].class));

    }

    /**
     * Because the task is raw, the result arrives as Object and is cast back to the Integer that
     * processFilter returned.
     */
    @Override
    protected void onPostExecute(Object param) {

        finishFilter((Integer) param);

    }
}
