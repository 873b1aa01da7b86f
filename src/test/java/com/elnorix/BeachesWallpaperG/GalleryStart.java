/*
 * Launches the gallery the same way the tests do and prints its toolbar title, grid column count
 * and number of thumbnail views. It also prints whether each thumbnail has an image, and asserts
 * nothing.
 */
package com.elnorix.BeachesWallpaperG;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric and prints what the gallery shows (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryStart {

    @Test
    public void start() {
        Gallery59213 gallery = Gallery59213Test.launchGallery();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        System.out.println("Title: " + gallery.getSupportActionBar().getTitle());
        System.out.println("Columns: " + ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        System.out.println("Thumbnails: " + grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // A null drawable means no decoded image reached that thumbnail.
            System.out.println("  " + i + ": " + (thumbnail.getDrawable() != null ? "image" : "no image"));
        }
    }
}
