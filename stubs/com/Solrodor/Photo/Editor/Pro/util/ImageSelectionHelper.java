// Stand-in for the app's ad pacer: the shared action counter decides when an interstitial ad
// would show. Ads are not rebuilt, so it keeps the last count it was given and shows nothing.
package com.Solrodor.Photo.Editor.Pro.util;

import android.content.Context;

public class ImageSelectionHelper {
    int count;

    public ImageSelectionHelper(Context context) {
    }

    public void handleCount(int count) {
        this.count = count;
    }

    public void setItems(int count) {
        this.count = count;
    }

    public void notifyCount(int count) {
        this.count = count;
    }

    public void handleBack() {
    }
}
