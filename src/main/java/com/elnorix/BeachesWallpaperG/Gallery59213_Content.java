/*
 * Opens one gallery photo. The index extra picks a file name from the photo array, and the shared
 * ImageCache either returns the decoded image or starts an ImageLoadTask for it. The parent class
 * list gives the toolbar its Up arrow.
 */
package com.elnorix.BeachesWallpaperG;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Photo page: shows the gallery photo at the position given in the "index_position" extra.
 */
public class Gallery59213_Content extends AndromoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery59213_activity_title);

        String[] photoList = getResources().getStringArray(R.array.Gallery59213_photo_files);
        // A missing "index_position" extra falls back to 0, the first photo.
        String assetPath = "Gallery59213/gallery_468695_333925_59213/"
                + photoList[getIntent().getIntExtra("index_position", 0)];
        ImageView photo = findViewById(R.id.photo);
        // The tag is set before the lookup, so a load task started by that lookup finds the view
        // still naming this asset and shows the result.
        photo.setTag(assetPath);
        BitmapDrawable cached = ImageCache.getInstance(this)
                .getDrawable(assetPath, new ImageLoadTask(photo, assetPath));
        if (cached != null) {
            photo.setImageDrawable(cached);
        }
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery59213_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }
}
