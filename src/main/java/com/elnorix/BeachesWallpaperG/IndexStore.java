package com.elnorix.BeachesWallpaperG;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The gallery index stored in the app's preferences.
 */
public final class IndexStore {

    public static int getIndex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("index", 0);
    }
}
