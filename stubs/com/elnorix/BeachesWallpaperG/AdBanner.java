package com.elnorix.BeachesWallpaperG;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad, so the ad area
 * stays empty.
 */
public final class AdBanner {

    public static void show(Activity activity, LinearLayout adLayout) {
    }
}
