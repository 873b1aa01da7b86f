package com.elnorix.BeachesWallpaperG;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo is set as wallpaper: the "Set as" chooser first. This app registers no other
 * handler, so where no app takes the chooser the gallery sets the wallpaper directly.
 */
public final class WallpaperFallback {

    public static boolean isChooserPreferred() {
        return true;
    }

    public static boolean hasFallbackHandler() {
        return false;
    }

    /** Opens the system's wallpaper picker. */
    public static void runFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
