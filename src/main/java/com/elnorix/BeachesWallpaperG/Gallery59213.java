package com.elnorix.BeachesWallpaperG;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo gallery index page.
 */
public class Gallery59213 extends AndromoActivity implements ItemClickListener {

    // Define support of wallpaper setting action
    private static boolean wallpaperSupported = !FeatureCheck.isWallpaperDisabled();
    // Define the support of "share" action
    private static boolean shareSupported = true;

    /** Checker for "Up" navigation */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    // Available layout types
    static final int LAYOUT_LIST = 0;
    static final int LAYOUT_GRID = 1;

    // Currently active layout
    int currentIndex = -1;
    private int unusedIndex = -1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    Gallery59213.ThumbnailAdapter adapter;
    private int spanCount = 0;
    private int thumbnailSize = 0;
    private int layoutType = LAYOUT_GRID;

    // Pending position and runtime permissions request code for "Set As" operation
    private int pendingPosition;
    int permissionRequestCode;

    // Flag to keep track of wallpapering operations
    private boolean wallpaperSetPending = false;

    /**
     * Broadcast receiver used to display the "Wallpaper is set" message to
     * the user
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();

    // Private inner class for processing wallpaper change message callback
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The message is shown only when this activity started a direct setStream call. The
            // flag is cleared so later wallpaper changes by other apps show nothing. The chooser
            // path never sets the flag.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Set photo at the specified position of the list as wallpaper.
     * @param position Position of the photo in the index file list.
     */
    private void setAsWallpaper(int position) {
        if (!wallpaperSupported) {
            // Wallpaper setting is not supported. Do nothing
            return;
        }

        // Check the current API level
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.isChooserPreferred()) {
            if (!wallpaperSupported) {
                // If the feature is restricted, do nothing
                return;
            }

            String assetPath = getPhotoPath(position);
            if (assetPath != "") {
                Uri copiedPhoto = copyToPictures(position, wallpaperSupported);
                if (copiedPhoto == null) {
                    // Without a complete copy there is nothing to offer to the "Set As" apps
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File photoFile = new File(copiedPhoto.getPath());
                String path = photoFile.getAbsolutePath();

                // Look up the media content provider for the file URI
                Cursor cursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] {MediaStore.Images.Media._ID},
                        MediaStore.Images.Media.DATA + "=? ",
                        new String[] { path }, null);

                // If there is an entry in the cursor, then found
                Uri contentUri = null;
                // ACTION_ATTACH_DATA receivers expect a content URI. An existing MediaStore row
                // for the copied file is reused, and one is inserted only when none exists and the
                // file is present on disk.
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                    int id = cursor.getInt(columnIndex);
                    contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            String.valueOf(id));
                } else if (photoFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, path);
                    contentUri =
                            getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    values);
                }
                if (cursor != null) {
                    cursor.close();
                }

                if (contentUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the chosen app open the content URI without holding
                    // storage permission itself.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(
                            intent, getString(R.string.set_as_chooser_title));
                    // The chooser is started in a new task so the wallpaper app runs apart from
                    // this activity's stack.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        // No activity handles the "Set As" action
                        if (WallpaperFallback.hasFallbackHandler()) {
                            WallpaperFallback.runFallback(this);
                        }
                        else {
                            // Then set it using alternative method
                            try {
                                if (assetPath != "") {
                                    try {
                                        // Set flag so we can show a message
                                        wallpaperSetPending = true;
                                        // This fallback reads the packaged asset directly and does
                                        // not use the copied file.
                                        InputStream is = getResources().getAssets().open(assetPath);
                                        WallpaperManager.getInstance(this).setStream(is);
                                        is.close();

                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        // The flag is reset on failure so a later, unrelated
                                        // wallpaper change does not show the success message.
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // Cannot set wallpaper
                            }
                        }
                    }
                }
            }
        } else {
            String assetPath = getPhotoPath(position);
            if (assetPath != "") {
                try {
                    // Set flag so we can show a message
                    wallpaperSetPending = true;
                    InputStream is = this.getResources().getAssets().open(assetPath);
                    WallpaperManager.getInstance(this).setStream(is);
                    is.close();

                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Returns the reference to the asset file with selected index.
     * @param position Position of the asset in the sequence.
     * @return Index asset file name.
     */
    private String getPhotoPath(int position) {
        String folder = "Gallery59213/gallery_468695_333925_59213/";
        String[] photoList = getResources().getStringArray(R.array.Gallery59213_photo_files);
        return photoList[position] != "" ? folder + photoList[position] : "";
    }

    /**
     * Copy the photo to public "Pictures" folder on the device.
     * @param position Position of the photo in the index file list.
     */
    private Uri copyToPictures(int position, boolean asWallpaper) {
        String assetPath = getPhotoPath(position);
        if (assetPath != "") {
            // The asset path is relative, so the parsed URI is only used to take the last path
            // segment as the file name.
            Uri fileUri = Uri.parse(assetPath);
            if (fileUri == null) {
                return null;
            }
            String fileName = fileUri.getLastPathSegment();
            // The extension keeps its leading dot, for example "beach.jpg" gives ".jpg", which
            // uniqueFileUri appends directly after the name.
            String extension = fileName.substring(fileName.lastIndexOf("."));

            if (asWallpaper) {
                if (fileName != null && !"".equals(fileName)) {
                    extension = fileName.substring(fileName.lastIndexOf("."));
                } else {
                    extension = ".jpg";
                }
                // Wallpaper copies always use the base name "wallpaper" with the original
                // extension, so each repeated set adds a new numbered file.
                fileName = "wallpaper";
            } else {
                if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
            }

            // Get the "Pictures" folder location
            File targetDirectory;
            // From API 8 the public Pictures directory comes from the platform. Older versions
            // build the same path under external storage by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                // Get the version-specific path to the pictures folder
                targetDirectory = new File(Environment.
                        getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "Beaches Wallpaper G");
            } else {
                targetDirectory = new File(Environment.getExternalStorageDirectory() +
                        File.separator + "Pictures" + File.separator + "Beaches Wallpaper G");
            }
            if (!targetDirectory.exists()) {
                // Folder does not exist, create it
                targetDirectory.mkdirs();
            }
            String outFile = targetDirectory.getAbsolutePath();

            // Search for a unique name for the resulting file
            if (outFile != null) {
                outFile = uniqueFileUri(outFile, fileName, extension);
            }
            Uri result = (outFile != null) ? Uri.parse(outFile) : null;
            File newFile = (result != null) ? new File(result.getPath()) : null;

            if (newFile != null) {
                try {
                    // The media scanner broadcast makes the new file visible to gallery apps and
                    // to the MediaStore lookup in setAsWallpaper.
                    copyStream(getResources().getAssets().openFd(assetPath), newFile);
                    sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    // The copy is missing or partial: drop it and report the failure
                    newFile.delete();
                    return null;
                }
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Searches the specified folder for a file name that can be created. If the
     * initial name is already taken, numbers are added to the end of the
     * file name until the result can be accepted as a
     * new file name.
     * @param path Directory path
     * @param prefix Filename prefix
     * @param extension File extension (on POSIX systems) usually has .
     * preceding the actual extension
     * @return Full URI representation of the destination file
     */
    private static String uniqueFileUri(String path, String prefix, String extension) {
        String fullName = prefix + extension;
        File file = new File(path, fullName);
        int count = 0;
        // This stops at the first name that is free. For the prefix "wallpaper" and ".jpg" it
        // tries wallpaper.jpg, then wallpaper1.jpg, wallpaper2.jpg and so on, so earlier copies
        // are never overwritten.
        while (file.exists()) {
            count++;
            fullName = prefix + count + extension;
            file = new File(path, fullName);
        }
        return "file://" + path + File.separator + fullName;
    }

    /**
     * Copy a resource stream to the specified output file.
     * @param in Input resource stream
     * @param out Output file where results are saved
     * @throws IOException On I/O error, typically with the input/output stream
     */
    private static void copyStream(AssetFileDescriptor in, File out) throws IOException {
        /*
         * Take the default FileDescriptor from AssetManager and use it to read
         * the image file from packaged assets
         */

        InputStream fis = null;
        OutputStream fos = null;
        try {
            fis = new BufferedInputStream(in.createInputStream());
            fos = new BufferedOutputStream(new FileOutputStream(out));
            int read;
            // The file is copied in 8192-byte chunks, and each write uses only the count actually
            // read.
            byte[] buffer = new byte[8192];
            while ((read = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            // Closing the buffered output stream flushes its last partial buffer, so the copy is
            // complete only after this block runs. Close errors are rethrown like copy errors.
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    @Override
    public final void openPhotoDetail(int position) {
        try {
            // The detail page is loaded by name so that a missing class only makes the click do
            // nothing.
            Class photoClass = Class.forName("com.elnorix.BeachesWallpaperG.Gallery59213_Content");
            Intent intent = new Intent(this, photoClass);
            // CLEAR_TOP reuses an existing detail page on the back stack instead of stacking
            // another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Send the position to the detail page.
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
            // Detail page is not available; ignore the click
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
        return "Photo Index";
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int groupId = item.getGroupId();
        int menuItemIndex = item.getItemId();

        // Check if the event belong to context menu
        if (menuItemIndex == -1) {
            return super.onContextItemSelected(item);
        }

        // Group ids must match those used in onCreateContextMenu: 1 is wallpaper and 3 is share.
        // Group 2 is consumed without any action.
        switch (groupId) {
            case 1: // Device wallpaper
                if (wallpaperSupported) {
                    // The request code must match the case in onRequestPermissionsResult. The
                    // position is kept in a field because the permission result arrives later in a
                    // separate callback.
                    permissionRequestCode = 2;
                    pendingPosition = menuItemIndex;
                    // Check for the runtime storage permission
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Check if a rationale is needed
                        boolean rationale = ActivityCompat
                                .shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (rationale) {
                            // Display a dialog explaining the need for permission
                            String explanation =
                                    getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener =
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // This reads the field when the button is clicked,
                                                    // so it uses the code stored when the menu item was
                                                    // handled.
                                                    ActivityCompat.requestPermissions(
                                                            Gallery59213.this,
                                                            new String[] {
                                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                            },
                                                            permissionRequestCode);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    break;
                                            }
                                        }
                                    };

                            // Display a popup dialog to get user input
                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                            alertBuilder
                                    .setMessage(explanation)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create().show();
                        } else {
                            // No explanation needed; request the permission
                            ActivityCompat.requestPermissions(this,
                                    new String[] {
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    },
                                    permissionRequestCode);
                        }
                    } else {
                        // Handle the "Set As" operation
                        setAsWallpaper(pendingPosition);
                    }
                }
                return true;
            case 2:
                return true;
            case 3: // Share
                // Handle the Share action
                if (shareSupported) {
                    // Prepare the share intent
                    Intent shareIntent = null;
                    if (shareSupported) {
                        shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String assetPath = getPhotoPath(menuItemIndex);
                        // With no asset path there is nothing to share, but the item is still
                        // consumed.
                        if (assetPath == "") return true;
                        // The share goes through the app's asset content provider, so nothing is
                        // copied to storage. The authority string must match the provider's
                        // declared authority.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                                "content://com.elnorix.BeachesWallpaperG.provider.FileAssetProvider/"
                                        + assetPath));
                        shareIntent = Intent.createChooser(
                                shareIntent, getString(R.string.share_using));
                    }
                    // If we have a valid intent, start it
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register broadcast receiver to handle wallpaper setting
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver is registered here and unregistered in onDestroy, so the message can still
        // appear while the activity is stopped.
        registerReceiver(wallpaperChangeReceiver, filter);

        if (currentIndex == -1) {
            currentIndex = IndexStore.getIndex(this);
        }

        // Set the activity title
        setToolbarTitle(R.string.Gallery59213_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            // Set number of grid columns ("spans")
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // The column count is rounded up so the columns always cover the full width; the size
            // is then shrunk to fit. For a 1000x1920 display, min(333, 640) = 333, 1000 / 333 = 3,
            // and 3 < 3.003 raises it to 4, giving 250-pixel thumbnails. For 1080x1920 it stays at
            // 3 columns of 360. In landscape, 1920x1080 gives 360, then 5, then 6 columns of 320.
            spanCount = display.getWidth() / thumbnailSize;
            if (spanCount < (double) display.getWidth() / thumbnailSize) {
                spanCount++;
            }
            // Adjust thumbnail size to fit all thumbnails
            thumbnailSize = display.getWidth() / spanCount;
            // The size of the RecyclerView will not change
            recyclerView.setHasFixedSize(true);

            // Specify a layout manager
            switch (layoutType) {
                case LAYOUT_LIST:
                    // Use a linear layout manager
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case LAYOUT_GRID:
                    // Use a grid layout manager
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    // Default to simple linear layout
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            // Initialize the data for grid adapter
            adapter = new ThumbnailAdapter(this, thumbnailSize, this);
            // Spacing is added only in grid mode. The list layout is left without gaps.
            if (layoutType == LAYOUT_GRID) {
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }

            // Specify an adapter
            recyclerView.setAdapter(adapter);
        }

        // Show ad
        AdBanner.show(this, findViewById(R.id.contentAdLayout));
    }

    /**
     * Adapter class for the index data.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        Resources resources;
        /**
         * Thumbnails come from the index files array while actions use the photo files array at
         * the same position, so both arrays must list the photos in the same order and with the
         * same length.
         */
        int photoFilesResId = R.array.Gallery59213_photo_index_files;
        String[] photoFiles;
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        private int thumbnailWidth;

        /** Listener for click events */
        private ItemClickListener clickListener;

        /**
         * The class constructor which populates the data for the view.
         * @param context App context
         * @param thumbnailDisplaySize Desired width for the thumbnails
         */
        public ThumbnailAdapter(Context context, int thumbnailDisplaySize,
                                ItemClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesResId);
            // Get frame dimensions
            thumbnailWidth = thumbnailDisplaySize;

            // Register click listener
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;
            // A holder of another type or without a thumbnail view is left unbound.
            if (thumbnailHolder == null || thumbnailHolder.thumbnail == null) {
                return;
            }

            // This folder must match the one in getPhotoPath so thumbnails and actions refer to
            // the same photos.
            String thumbnailAsset = "Gallery59213/gallery_468695_333925_59213/"
                    + photoFiles[position];

            // Set up the image loading task
            ImageLoadTask imageLoad = new ImageLoadTask(thumbnailHolder.thumbnail, thumbnailAsset);
            // Remember reference to current image being loaded
            thumbnailHolder.thumbnail.setTag(thumbnailAsset);

            // Load the image
            BitmapDrawable testThumb = this.imageCache.getDrawable(thumbnailAsset, imageLoad);

            // Test result of image load
            if (testThumb != null) {
                // When the cache already holds the drawable, it is shown at once and the tag set
                // above is cleared.
                thumbnailHolder.thumbnail.setImageDrawable(testThumb);
                thumbnailHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(itemView, thumbnailWidth, clickListener);
        }

        /**
         * Custom view holder for use with grid adapter used
         * for managing the thumbnails.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            public ThumbnailViewHolder(View itemView, int thumbnailWidth, ItemClickListener listener) {
                super(itemView);
                this.listener = listener;

                // Set up click event for the items
                itemView.setOnClickListener(this);

                // The context menu is attached only when at least one of its actions can be
                // offered.
                if (wallpaperSupported || shareSupported) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Thumbnails are square, with the computed column width used as both width and
                    // height.
                    thumbnail.setLayoutParams(
                            new LinearLayout.LayoutParams(thumbnailWidth, thumbnailWidth));
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // The position is passed on unchanged, including -1 while the holder is
                    // unbound.
                    listener.openPhotoDetail(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position is passed as the menu item id. onContextItemSelected reads
                // it back as the photo position, and the group id selects the action.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperSupported) {
                    menu.add(1, position, Menu.NONE,
                            R.string.photo_context_menu_wallpaper);
                }
                if (shareSupported) {
                    menu.add(3, position, Menu.NONE,
                            R.string.photo_context_menu_share);
                }
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister broadcast receivers
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Show the ad once the delayed load happens
        AdBanner.show(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: { // set as wallpaper
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Handle the "Set As" operation
                    setAsWallpaper(pendingPosition);
                }
                break;
            }
            default: {
                // Request codes other than the wallpaper one are left to the base activity.
                super.onRequestPermissionsResult(
                        requestCode, permissions, grantResults);
            }
        }
    }
}
