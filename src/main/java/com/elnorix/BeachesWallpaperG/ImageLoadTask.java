/*
 * Loads one asset image for one view. doInBackground decodes it on a worker thread and puts it
 * into the shared ImageCache. onPostExecute then shows it on the main thread, unless the view has
 * been given another asset in the meantime.
 */
package com.elnorix.BeachesWallpaperG;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset image off the main thread, keeps it in the ImageCache, and shows it in the
 * view if the view's tag still names that asset.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView view;
    private final String assetPath;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        Resources resources = view.getResources();
        try (InputStream in = resources.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Data that BitmapFactory can't decode gives null, so nothing is cached or shown.
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            ImageCache.getInstance(view.getContext()).put(assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            // A missing or unreadable asset likewise yields null and leaves the view as it is.
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        // A view whose tag now names another path keeps its current image, while the decoded one
        // stays cached for a later request.
        if (drawable != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
