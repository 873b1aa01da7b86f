/*
 * Robolectric tests that drive the gallery, its photo page and the asset provider end to end.
 * launchGallery makes AsyncTasks run inline and drains the main looper, so every thumbnail is
 * decoded before a test looks at it. Each test then acts through the real views, context menus or
 * permission callbacks. It checks the intents, files, broadcasts and toasts that result. Photos
 * are compared by the colour of their top-left pixel, decoded both from the asset and from the
 * shown bitmap.
 */
package com.elnorix.BeachesWallpaperG;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Gallery59213Test {

    /**
     * Asset folder that holds the gallery's photos; the file names from the string array are
     * appended to it.
     */
    private static final String FOLDER = "Gallery59213/gallery_468695_333925_59213/";

    /** Starts the gallery as the launcher does and lets its thumbnails load. */
    static Gallery59213 launchGallery() {
        // Makes every AsyncTask run on the calling thread, so image loads started during setup
        // finish inside it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Gallery59213 gallery = Robolectric.buildActivity(Gallery59213.class).setup().get();
        // Runs the onPostExecute calls posted to the main looper, which put the decoded images
        // into their views.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's MediaStore refuses rows that name their file (_data), as Android does for
        // apps that target SDK 29 and up; this app targets 28, so its rows are recorded instead.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        return gallery;
    }

    /**
     * Reads the raw bytes of the photo at the position from the assets; shown or copied images are
     * checked against these bytes.
     */
    private static byte[] photoBytes(Gallery59213 gallery, int position) throws IOException {
        String[] photos = gallery.getResources().getStringArray(R.array.Gallery59213_photo_files);
        try (InputStream in = gallery.getAssets().open(FOLDER + photos[position])) {
            return in.readAllBytes();
        }
    }

    /**
     * Top-left pixel of the bitmap the view shows, used as the photo's fingerprint.
     */
    private static int colourOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * The same fingerprint taken by decoding the asset bytes, for comparison with colourOf(view).
     */
    private static int colourOf(byte[] photo) {
        return BitmapFactory.decodeByteArray(photo, 0, photo.length).getPixel(0, 0);
    }

    /** Long-presses the thumbnail at the position: the menu that it gets. */
    private static ContextMenuBuilder longPress(Gallery59213 gallery, int position) {
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Child index stands for photo position here, as the grid lays out all three thumbnails.
        grid.getChildAt(position).createContextMenu(menu);
        return menu;
    }

    @Test
    public void opensGalleryWithAThumbnailOfEachPhoto() throws Exception {
        Gallery59213 gallery = launchGallery();
        RecyclerView grid = gallery.findViewById(R.id.recycler);

        assertEquals("Beaches Wallpaper G", gallery.getSupportActionBar().getTitle());
        // The gallery has no Up arrow, while the photo page tested below does.
        assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Each thumbnail shows the photo at its own position.
            assertEquals(colourOf(photoBytes(gallery, i)), colourOf(thumbnail));
        }
    }

    @Test
    public void tapOnAThumbnailOpensItsPhotoPage() throws Exception {
        Gallery59213 gallery = launchGallery();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Tapping the second thumbnail must start the photo page with position 1 in the
        // index_position extra.
        grid.getChildAt(1).performClick();

        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery59213_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index_position", -1));

        Gallery59213_Content page =
                Robolectric.buildActivity(Gallery59213_Content.class, intent).setup().get();
        // Lets the photo's load task hand its result to the view.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView photo = page.findViewById(R.id.photo);
        assertEquals(colourOf(photoBytes(gallery, 1)), colourOf(photo));
        // Guards against the default position 0 being used instead of the extra.
        assertNotEquals(colourOf(photoBytes(gallery, 0)), colourOf(photo));
        assertEquals("Beaches Wallpaper G", page.getSupportActionBar().getTitle());

        // The parent is the gallery: the Up arrow shows and leads back to it
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP,
                page.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // Up goes through AndromoActivity.onOptionsItemSelected. There ParentChecker picks the
        // first class in the page's parent list that exists and isn't the page itself.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertEquals(Gallery59213.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The page closes itself after starting its parent.
        assertTrue(page.isFinishing());
    }

    @Test
    public void longPressOffersWallpaperAndShare() {
        Gallery59213 gallery = launchGallery();
        ContextMenuBuilder menu = longPress(gallery, 2);

        assertEquals("Photo", menu.getHeaderTitle());
        // Both items share item id 2 and differ only in group id: 1 for wallpaper and 3 for share.
        assertEquals(2, menu.size());
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(2, menu.getItem(0).getItemId());
        assertEquals("Share", menu.getItem(1).getTitle());
        assertEquals(3, menu.getItem(1).getGroupId());
        assertEquals(2, menu.getItem(1).getItemId());
    }

    @Test
    public void setAsWallpaperCopiesThePhotoThenOpensTheChooserOrSetsItDirectly() throws Exception {
        Gallery59213 gallery = launchGallery();
        // Granting the permission up front takes the path that skips the rationale dialog.
        shadowOf(gallery.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MenuItem setAsWallpaper = longPress(gallery, 0).getItem(0);
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Beaches Wallpaper G");

        // First pass: the photo is copied, scanned and offered through the chooser.
        gallery.onContextItemSelected(setAsWallpaper);
        File copy = new File(folder, "wallpaper.jpg");
        assertArrayEquals(photoBytes(gallery, 0), Files.readAllBytes(copy.toPath()));
        // The media scanner is told of the copy by a broadcast that carries its file path.
        Intent scan = shadowOf(gallery.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy.getPath(), scan.getData().getPath());
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ATTACH_DATA intent for the copy's MediaStore row.
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString()
                .startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        // The MediaStore row records the copy's path in _data, which the provider registration in
        // launchGallery allows.
        assertEquals(copy.getPath(), shadowOf(gallery.getContentResolver()).getInsertStatements()
                .get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));

        // No app takes the chooser: the photo is set straight through WallpaperManager
        shadowOf(gallery.getApplication()).checkActivities(true);
        // Second pass: with checkActivities on, Robolectric refuses to start an intent that no
        // activity resolves. The chooser start therefore fails, and the gallery sets the wallpaper
        // itself.
        gallery.onContextItemSelected(setAsWallpaper);
        // The earlier wallpaper.jpg is kept, and the new copy is numbered wallpaper1.jpg.
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
        assertEquals(colourOf(photoBytes(gallery, 0)), shadowOf(WallpaperManager.getInstance(gallery))
                .getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        // No toast yet: the confirmation waits for the system's wallpaper-changed broadcast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Android tells of the new wallpaper
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Delivers the broadcast; only after this does the toast appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsWallpaperAsksForStoragePermissionAndGoesOnOnceGranted() throws Exception {
        Gallery59213 gallery = launchGallery();
        // Having Robolectric report that a rationale is due makes the gallery explain itself
        // before requesting.
        shadowOf(gallery.getPackageManager())
                .setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        gallery.onContextItemSelected(longPress(gallery, 1).getItem(0));

        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog leads to the permission request, with request code 2.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Drains any started intent, so the next check sees only what the denial starts.
        shadowOf(gallery).getNextStartedActivity();
        gallery.onRequestPermissionsResult(2, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denial starts nothing.
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // The grant resumes the pending action with the photo long-pressed earlier, position 1,
        // rather than a default.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        File copy = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Beaches Wallpaper G/wallpaper.jpg");
        assertArrayEquals(photoBytes(gallery, 1), Files.readAllBytes(copy.toPath()));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void shareHandsThePhotoToAnotherAppThroughTheAssetProvider() throws Exception {
        Gallery59213 gallery = launchGallery();
        // Item 1 of the menu is Share, here for the third photo.
        gallery.onContextItemSelected(longPress(gallery, 2).getItem(1));

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri photo = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share URI is the provider authority plus the asset path; position 2 is beach3.jpg.
        assertEquals("content://com.elnorix.BeachesWallpaperG.provider.FileAssetProvider/"
                + FOLDER + "beach3.jpg", photo.toString());

        // The app that receives the share reads the photo through the provider
        ContentResolver resolver = gallery.getContentResolver();
        assertEquals("image/jpeg", resolver.getType(photo));
        // Reading the URI goes through FileAssetProvider.openAssetFile and yields the asset's
        // exact bytes.
        try (InputStream in = resolver.openInputStream(photo)) {
            assertArrayEquals(photoBytes(gallery, 2), in.readAllBytes());
        }
        // A path that names no packaged asset fails with FileNotFoundException rather than
        // returning data.
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(
                Uri.withAppendedPath(photo, "../missing.jpg")));
    }
}
