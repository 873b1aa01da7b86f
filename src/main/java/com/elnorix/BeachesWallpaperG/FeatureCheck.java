package com.elnorix.BeachesWallpaperG;

/**
 * The app's own switches for its features.
 */
public final class FeatureCheck {

    /** The "Set as wallpaper" action is on in this app. */
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
