// Stand-in for Google Play services' availability check (not served by the registries): always
// answers 0, ConnectionResult.SUCCESS, so the app's ad calls run against the AdView stand-in.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    /**
     * The context is ignored; the real check inspects the device's Play services install and can
     * return codes such as SERVICE_MISSING.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
