// Stand-in for the app's ad pacer: the shared action counter decides when an interstitial ad
// would show. Ads are not rebuilt, so it takes the counts and shows nothing.
package com.Solrodor.Photo.Editor.Pro.util;

import android.content.Context;

public class ImageSelectionHelper {

    public ImageSelectionHelper(Context context) {
    }

    public void handleCount(int count) {
    }

    public void setItems(int count) {
    }

    public void notifyCount(int count) {
    }

    public void handleBack() {
    }
}
