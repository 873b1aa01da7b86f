package com.elnorix.BeachesWallpaperG;

/**
 * Listener for taps on the gallery's thumbnails.
 */
public interface ItemClickListener {
    void openPhotoDetail(int position);
}
